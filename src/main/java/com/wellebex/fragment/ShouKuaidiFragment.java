/*
 * Shows the user's list of parcel-receiving tasks from the server and reloads it on creation, on
 * resume, when the fragment is shown again and on pull-to-refresh. getDate sends the user id,
 * parses a TaskList into the shared datasList and then either shows the empty layout or binds the
 * list through the adapter, which reads datasList directly. The argument "reflush" marks a full
 * reload: the progress bar is shown and a fresh adapter is set; any other value only notifies the
 * existing adapter. When the Home key sends the app to the background, or the fragment is
 * destroyed, notifyHalfTime schedules a local JPush reminder if tasks remain, or clears local
 * notifications if none remain.
 */
package com.wellebex.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.data.JPushLocalNotification;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.wellebex.R;
import com.wellebex.activity.KuaiDiLuRuActivity;
import com.wellebex.activity.XinJianKuaiDiActivity;
import com.wellebex.findview.CcInject;
import com.wellebex.findview.ViewUtils;
import com.wellebex.gson.TaskList;
import com.wellebex.http.HttpGetListener;
import com.wellebex.http.HttpTool;
import com.wellebex.common.lib.tools.LogUtils;
import com.wellebex.common.lib.tools.SharedPreferencesUtils;
import com.wellebex.common.lib.tools.SomeData;
import com.wellebex.common.lib.tools.SomeTools;
import com.wellebex.xlistview.XListView;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/******
 * 收快递Fragment
 */
public class ShouKuaidiFragment extends BaseFragment implements XListView.IXListViewListener, View.OnClickListener {
    int count = 2;
    @CcInject(R.id.bar_shou)
    private LinearLayout bar_shou;
    @CcInject(R.id.xlistview)
    private XListView listView;
    @CcInject(R.id.layout_no)
    private LinearLayout layout_no;
    @CcInject(R.id.tv_nodada)
    private TextView tv_nodada;
    @CcInject(R.id.btn_kuaidiluru)
    private Button btn_kuaidiluru;
    private View inflate;
    private MyXListViewAdpater myAdapter;
    private List<TaskList.TaskDatas> datasList;
    /**
     * Listens for ACTION_CLOSE_SYSTEM_DIALOGS. Only the "homekey" reason triggers the reminder
     * logic; the "recentapps" reason is matched but does nothing. It is registered in
     * someThingInit and unregistered in onDestroyView.
     */
    private BroadcastReceiver mHomeKeyEventReceiver = new BroadcastReceiver() {
        String SYSTEM_REASON = "reason";
        String SYSTEM_HOME_KEY = "homekey";
        String SYSTEM_HOME_KEY_LONG = "recentapps";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(SYSTEM_REASON);
                if (TextUtils.equals(reason, SYSTEM_HOME_KEY)) {//表示按了home键,程序到了后台
                    notifyHalfTime();
                } else if (TextUtils.equals(reason, SYSTEM_HOME_KEY_LONG)) {
                    //表示长按home,选择运行的其他的程序
                }
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflate = inflater.inflate(R.layout.fragment_shou_kuaiti_test, container, false);
        // Fills the @CcInject fields from the inflated view, so it must run before someThingInit,
        // which uses listView and btn_kuaidiluru.
        ViewUtils.inject(this, inflate);//注解库的使用....
        someThingInit();

        getDate("reflush");
        return inflate;
    }

    /******
     * 初始化
     *
     *
     */
    private void someThingInit() {
        myAdapter = new MyXListViewAdpater();
        listView.setXListViewListener(this);
        btn_kuaidiluru.setOnClickListener(this);
        // Pull-up loading is off, matching the empty onLoadMore, so only pull-to-refresh triggers
        // getDate(""), which reloads the whole list.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        // Registered on the host activity each time the view is created, and balanced by the
        // unregister call in onDestroyView.
        getActivity().registerReceiver(mHomeKeyEventReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));

    }

    /*****
     * 如果我是从服务器请求数据 那么我在请求前 吧所有的View都隐藏了 这样就不用再添加了
     *
     *
     */
    private void getDate(final String reflush) {
        layout_no.setVisibility(View.GONE);
        // Only the exact string "reflush" counts as a full reload; onRefresh passes "", so the bar
        // is not shown on a pull refresh.
        if (reflush.equals("reflush")) {
            bar_shou.setVisibility(View.VISIBLE);
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // Loads the id once from SharedPreferences key "clientId" when the static value is
            // still empty, then reuses it.
            if (SomeData.clientID.equals("")) {
                SomeData.clientID = (String) SharedPreferencesUtils.getParam(getActivity(), "clientId", "");
            }
            jsonObject.put("userId", SomeData.clientID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.e("tag", "收快递接口地址=http://sh.courier-app.example/app/task/page.htm?params=" + jsonObject.toString());
        // The JSON is appended as the params query value, e.g. params={"userId":"42"}.
        HttpTool.post("http://sh.courier-app.example/app/task/page.htm?params=" + jsonObject.toString(), new HttpGetListener() {
            @Override
            public void onResponse(String response) {
                LogUtils.e("tag", "收快递返回=" + response);
                if (reflush.equals("reflush")) {
                    // Null-checked because the response can arrive after the view is gone.
                    if (bar_shou != null) {
                        bar_shou.setVisibility(View.GONE);
                    }
                }

                Type type = new TypeToken<TaskList>() {
                }.getType();
                TaskList parseJson = HttpTool.parseJson(response, type);
                if (parseJson.status == 200) {
                    // Replaces the list reference; the adapter always reads this field, so
                    // notifyDataSetChanged picks up the new list without re-setting the adapter.
                    datasList = parseJson.datas;
                    LogUtils.e("tag", "我从服务器返回datasList.size=" + datasList.size());
                    if (datasList.size() == 0) {
                        // The adapter is set even for an empty result so that getCount returns 0
                        // and any earlier rows disappear behind the empty-state layout.
                        listView.setAdapter(myAdapter);
                        layout_no.setVisibility(View.VISIBLE);
                        tv_nodada.setText("您还没有录入任何快递,下拉刷新");
                        // getActivity() can be null if the fragment detached while the request was
                        // running.
                        if (getActivity() != null) {
                            try {
                                //清除所有通知
                                JPushInterface.clearLocalNotifications(getActivity().getApplicationContext());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    if (datasList.size() > 0) {
                        layout_no.setVisibility(View.GONE);
                        // A full reload re-sets the adapter; a pull refresh only notifies, which
                        // assumes an earlier full reload already attached myAdapter.
                        if (reflush.equals("reflush")) {
                            listView.setAdapter(myAdapter);
                        } else {
                            myAdapter.notifyDataSetChanged();
                        }

                    }
                    stopReflush();//停止刷新
                } else {
                    // For any non-200 status, the server's info text is shown if it is non-empty.
                    String parseInfo = HttpTool.parseInfo(response);
                    if (!parseInfo.equals("") && getActivity() != null) {
                        Toast.makeText(getActivity(), parseInfo, Toast.LENGTH_SHORT).show();
                    }
                    stopReflush();//停止刷新
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if (reflush.equals("reflush")) {
                    if (bar_shou != null) {
                        bar_shou.setVisibility(View.GONE);
                    }
                }
                if (getActivity() != null) {
                    SomeTools.noNetorErrorToast(getActivity());
                }
                stopReflush();//停止刷新
            }
        });


    }

    @Override
    public void onRefresh() {
        //请求数据 那么其他的界面也都被隐藏了
        layout_no.setVisibility(View.GONE);
        // Passes "" so the bar stays hidden and the existing adapter is only notified.
        getDate("");
    }

    @Override
    public void onLoadMore() {

    }

    /***
     * 刷新完成后 使用这个方法 让它停止刷新
     *
     *
     */
    private void stopReflush() {
        (new Handler()).postDelayed(new Runnable() {
            public void run() {
                // Runs 300 ms after stopReflush is called. It resets both the header and footer
                // states even though load-more is disabled.
                listView.stopRefresh();
                listView.stopLoadMore();
            }
        }, 300);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_kuaidiluru:
                // Opens the screen for entering a new parcel.
                Intent intent = new Intent(getActivity(), XinJianKuaiDiActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }

    }

    @Override
    public void onPause() {
        super.onPause();

    }


    /*****
     * 快递任务列表的适配器
     */
    class MyXListViewAdpater extends BaseAdapter {
        public MyXListViewAdpater() {
        }

        @Override
        public int getCount() {
            // Hides the progress bar once the list first asks for the count, i.e. once data is
            // bound. datasList must be non-null here, which holds because the adapter is only set
            // after datasList is assigned.
            if (bar_shou != null && bar_shou.getVisibility() == View.VISIBLE) {
                bar_shou.setVisibility(View.GONE);
            }
            return datasList.size();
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
            final TaskList.TaskDatas taskDatas = datasList.get(position);
            LogUtils.e("shou", "getView");
            ItemData data = null;
            // View-holder pattern: children are looked up once per inflated row and cached in the
            // tag for recycled rows.
            if (convertView == null) {
                data = new ItemData();
                convertView = getActivity().getLayoutInflater().inflate(R.layout.xlistview_item_test, null);
                data.img_kuaidi_icon = (ImageView) convertView.findViewById(R.id.img_kuaidi_icon);
                data.tv_kuaidi_name = (TextView) convertView.findViewById(R.id.tv_kuaidi_name);
                data.tv_kuaidi_number = (TextView) convertView.findViewById(R.id.tv_kuaidi_number);
                data.tv_kuaidi_allcount = (TextView) convertView.findViewById(R.id.tv_kuaidi_allcount);
                data.tv_kuaidi_weilu = (TextView) convertView.findViewById(R.id.tv_kuaidi_weilu);
                data.tv_kuaidi_date = (TextView) convertView.findViewById(R.id.tv_kuaidi_date);
                data.btn_dianjijixu = (Button) convertView.findViewById(R.id.btn_dianjijixu);
                convertView.setTag(data);
            } else {
                data = (ItemData) convertView.getTag();
            }
            data.tv_kuaidi_name.setText(taskDatas.partnerName);
            // Appending "" makes a String, so setText(CharSequence) is called rather than the int
            // overload, which would treat the number as a resource id.
            data.tv_kuaidi_number.setText(taskDatas.courierNo + "");
            data.tv_kuaidi_allcount.setText(taskDatas.taskNumber + "");
            data.tv_kuaidi_weilu.setText(taskDatas.unFinishNumber + "");
            data.tv_kuaidi_date.setText(taskDatas.createDate + "");
            SomeTools.setExpressIcon(taskDatas.partnerName, data.img_kuaidi_icon);
            // A new listener is set on every bind and captures this row's taskDatas, so a recycled
            // row opens the task it currently shows.
            data.btn_dianjijixu.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), KuaiDiLuRuActivity.class);
                    // The task id is passed as the string extra "info".
                    intent.putExtra("info", taskDatas.id + "");
                    startActivity(intent);
                }
            });
            return convertView;
        }

    }

    class ItemData {
        TextView tv_kuaidi_allcount;
        ImageView img_kuaidi_icon;
        TextView tv_kuaidi_name;
        TextView tv_kuaidi_number;
        TextView tv_kuaidi_weilu;
        TextView tv_kuaidi_date;
        Button btn_dianjijixu;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads fully each time the fragment becomes visible again.
        if (!hidden) {
            LogUtils.e("tag", "onHiddenChanged");
            getDate("reflush");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.e("tag", "onResume");
        // Together with the call in onCreateView, a newly created fragment issues two full loads.
        getDate("reflush");
    }

    @Override
    public void onDestroyView() {
        getActivity().unregisterReceiver(mHomeKeyEventReceiver);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Schedules or clears the reminder based on the last loaded list.
        notifyHalfTime();
    }

    private void notifyHalfTime() {
        // SomeData.noLuRuNum is static; if no list was ever loaded, the previously stored count is
        // used.
        if (datasList != null) {
            SomeData.noLuRuNum = datasList.size();
        }
        // A count of zero clears pending local notifications instead of scheduling one.
        if (SomeData.noLuRuNum == 0) {
            try {
                //清除所有通知
                JPushInterface.clearLocalNotifications(getActivity().getApplicationContext());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                JPushLocalNotification notification = new JPushLocalNotification();
                notification.setBuilderId(0);
                notification.setContent("您还有未录完的快递。");
                notification.setTitle("蓝店提示");
                // The same fixed id is used for every reminder this method schedules.
                notification.setNotificationId(5222597);
                // 30 * 60 * 1000 = 1,800,000 ms, so the reminder fires thirty minutes from now.
                notification.setBroadcastTime(System.currentTimeMillis() + 30 * 60 * 1000);
                // Inside try, so a failure here, including a null getActivity() during teardown,
                // is only printed.
                JPushInterface.addLocalNotification(getActivity().getApplicationContext(), notification);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
