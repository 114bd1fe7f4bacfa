package com.wellebex.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.activeandroid.query.Delete;
import com.wellebex.R;
import com.wellebex.findview.CcInject;
import com.wellebex.findview.OnClick;
import com.wellebex.findview.ViewUtils;
import com.wellebex.gson.PushMsg;
import com.wellebex.common.lib.tools.LogUtils;
import com.wellebex.common.lib.tools.SharedPreferencesUtils;
import com.wellebex.xlistview.XListView;

import java.util.List;

/**
 * 通知入库信息
 *
 */
public class PushMsgActivity extends Activity {


	@CcInject(R.id.listview_pushmsg)
	private XListView listview;
	private MyAdapter my;
	private List<PushMsg> all;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_push_msg);
		LogUtils.e("tag", "PushMsgActivity,all");
		ViewUtils.inject(this);
		listview.setPullLoadEnable(false);
		listview.setPullRefreshEnable(false);
		getMsg();
	}

	@OnClick(R.id.layout_qingkong)
	public void layout_qingkong(View view){
		new Delete().from(PushMsg.class).execute();
		all = PushMsg.getAll();
		if (my == null) {
			my = new MyAdapter();
			listview.setAdapter(my);
		} else {
			my.notifyDataSetChanged();
		}
	}

	@OnClick(R.id.back)
	public void back(View view){
		finish();
		Intent i=new Intent(this,MainActivity.class);  
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);   
        startActivity(i); 
	}

	private void getMsg(){
		SharedPreferencesUtils.setParam(this, "noread", 0);
		all = PushMsg.getAll();
		LogUtils.e("tag", "PushMsgActivity,all"+all.toString());
		if (all!= null && all.size() > 0) {
			my = new MyAdapter();
			listview.setAdapter(my);
		}
	}

	class MyAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return (all!= null && all.size()!=0) ? all.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
				ViewH viewH;
				PushMsg pushMsg = all.get(all.size() - position - 1);

				if (convertView == null) {
					viewH = new ViewH();
					convertView = getLayoutInflater().inflate(R.layout.item_pushmsg, null);
					viewH.tv_msg = (TextView) convertView.findViewById(R.id.tv_push_msg);
					viewH.tv_date = (TextView) convertView.findViewById(R.id.tv_push_date);
					convertView.setTag(viewH);
				} else {
					viewH = (ViewH) convertView.getTag();
				}
				
				viewH.tv_msg.setText(pushMsg.getMsg());
				viewH.tv_date.setText(pushMsg.getDate());
				Animation anim = AnimationUtils.loadAnimation(PushMsgActivity.this,
						R.anim.trans_totop);
				viewH.tv_msg.startAnimation(anim);
			return convertView;
		}
	}

	class ViewH {
		TextView tv_msg;
		TextView tv_date;
		Button btn_pushmsg_delete;
	}
}
