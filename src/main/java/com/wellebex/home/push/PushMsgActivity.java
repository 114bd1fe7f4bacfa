/*
 * Lists the push messages stored by PushMsgDao and lets the user open each one in WebActivity.
 * getMsg reads every message from the DAO into the shared list `all` and binds a fresh MyAdapter
 * to it. It runs once at creation, on pull-down refresh, and whenever an "updateMsg" broadcast
 * arrives while the activity is between onStart and onStop. Tapping a row marks that message read
 * in the database and in `all`, then opens its content URL. List positions index `all` directly,
 * so the adapter and the click handler must keep the same list.
 */
package com.wellebex.home.push;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.bean.PushMsg;
import com.wellebex.common.base.BaseActivity;
import com.wellebex.common.base.BaseApplication;
import com.wellebex.common.base.BaseListAdapter;
import com.wellebex.common.sqlite.PushMsgDao;
import com.wellebex.common.view.pull_to_refresh.PullToRefreshBase;
import com.wellebex.common.view.pull_to_refresh.PullToRefreshListView;
import com.wellebex.home.NewHomeActivity;
import com.wellebex.home.web.WebActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class PushMsgActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView> , View.OnClickListener,AdapterView.OnItemClickListener{
    
    private PullToRefreshListView mPullListView;
    private ListView mListView;
    private MyAdapter msgAdapter;
    private ArrayList<PushMsg> all;
    private PushMsgDao mPushMsgDao;
    UpdateMsgReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_msg);
        
        setTitleBar(R.string.message_center);
        showBack();
        
        mPullListView = (PullToRefreshListView) findViewById(R.id.listview);
        mPullListView.setOnRefreshListener(this);
        mPullListView.setPullLoadEnabled(false);
        mPullListView.setPullRefreshEnabled(false);
        mListView = mPullListView.getRefreshableView();
        mListView.setVerticalScrollBarEnabled(false);
        mListView.setHorizontalScrollBarEnabled(false);
        mListView.setOnItemClickListener(this);
        
        // The divider is fully transparent, so rows are separated only by a 10 dp gap.
        mListView.setDivider(new ColorDrawable(Color.parseColor("#00000000")));
        mListView.setDividerHeight(BaseApplication.get().dip2px(this, 10.0F));
        // One receiver instance is kept so that onStart registers, and onStop unregisters, the
        // same object.
        receiver=new UpdateMsgReceiver();
        getMsg(); 
    }
    
    @Override
    public void initData() {
        super.initData();
    }
    
    /**
     * The DAO is created on first use. When the DAO returns null or an empty list, the current
     * `all` and adapter stay as they were. Otherwise both are replaced.
     */
    private void getMsg() {
        if(mPushMsgDao==null){
            mPushMsgDao=new PushMsgDao(this);
        }
        // This cast requires getAllMsg to return an ArrayList at runtime. Any other List type
        // throws ClassCastException.
        ArrayList<PushMsg> msgs = (ArrayList<PushMsg>) mPushMsgDao.getAllMsg();
        if (msgs != null && msgs.size() > 0) {
            all = msgs;
            msgAdapter = new MyAdapter(this);
            mListView.setAdapter(msgAdapter);
            msgAdapter.addData(all);
        }
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_head_left:
            finish();
            // After finishing, the back button starts NewHomeActivity. FLAG_ACTIVITY_NEW_TASK lets
            // it launch as a task of its own.
            Intent intent=new Intent(this, NewHomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            startActivity(intent);
            break;

        default:
            break;
        }
    }
    
    class MyAdapter extends BaseListAdapter {
        /**
         * modifyDate is parsed as epoch milliseconds and shown in the device time zone. For
         * example, 0 in a UTC zone reads "1970-01-01 00:00".
         */
        private SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd HH:mm");

        public MyAdapter(Activity context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled. ViewH, stored as the view tag, avoids repeated findViewById
            // calls.
            ViewH viewHolder = null;
            PushMsg msg = (PushMsg) getItem(position);
            if (convertView == null) {
                viewHolder = new ViewH();
                convertView = mInflater.inflate(R.layout.item_list_msg, null);
                viewHolder.titleTv=(TextView) convertView.findViewById(R.id.title_tv);
                viewHolder.timeTv=(TextView) convertView.findViewById(R.id.time_tv);
                viewHolder.tipView=convertView.findViewById(R.id.tip_view);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewH) convertView.getTag();
            }
            if (msg != null) {
                viewHolder.titleTv.setText(msg.getTitle());
                // A modifyDate that is not a number throws NumberFormatException here.
                viewHolder.timeTv.setText(format.format(Long.valueOf(msg.getModifyDate())));
                // Both branches set visibility because a recycled row keeps the unread marker
                // state of the message it last showed.
                if(msg.getIsRead()>0){
                    viewHolder.tipView.setVisibility(View.GONE);
                }
                else{
                    viewHolder.tipView.setVisibility(View.VISIBLE);
                }
            }
            return convertView;
        }
    }
    
    class ViewH {
        TextView titleTv,timeTv;
        View tipView;
    }

    @Override
    public void finish() {
        super.finish();
        
    }

    @Override
    public void onPullDownToRefresh(
            PullToRefreshBase<ListView> refreshView) {
        // Pull refresh is switched off in onCreate, so this reload runs only if pulling is
        // enabled.
        getMsg();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // Both the database row and the in-memory item are updated. Without the update to the
        // item, the unread marker would stay until the next getMsg.
        mPushMsgDao.setMsgReadById(all.get(position).getId());
        Intent mIntent=new Intent(PushMsgActivity.this,WebActivity.class);
        mIntent.putExtra("url", all.get(position).getContentUrl());
        startActivity(mIntent);
        
        all.get(position).setIsRead(1);
        msgAdapter.notifyDataSetChanged();
    }
    
    @Override
    protected void onStart() {
        super.onStart();
        IntentFilter filter=new IntentFilter();
        filter.addAction("updateMsg");
        // Broadcasts are received only while the activity is started. Any "updateMsg" sent while
        // it is stopped is missed, and no reload happens on return.
        registerReceiver(receiver, filter);
    }
    
    @Override
    protected void onStop() {
        super.onStop();
        unregisterReceiver(receiver);
    }
    
    class UpdateMsgReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            // Dynamically registered receivers run on the main thread, so replacing the adapter
            // here is done on the UI thread.
            getMsg();
        }
        
    }

}
