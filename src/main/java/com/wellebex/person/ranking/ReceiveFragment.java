/*
 * Loads the receive-rate ranking for the logged-in user, sorts it from highest to lowest rate and
 * shows it in a list, reporting the user's own place to the hosting RankingActivity. The first
 * request, for yesterday, is sent from initViews. After that, RankingActivity drives reloads
 * through changeToMonth and changeToYesterday, which record in what which request to repeat. A
 * failed or empty response shows the error view, and tapping it sends the request chosen by what
 * again. Rows alternate background colors, highlight the user's own name and mark the top three
 * with images instead of numbers.
 */
package com.wellebex.person.ranking;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.wellebex.R;
import com.wellebex.bean.Chart;
import com.wellebex.common.base.BaseApplication;
import com.wellebex.common.base.BaseFragment;
import com.wellebex.common.lib.http.HttpGetListener;
import com.wellebex.common.lib.http.HttpTool;
import com.wellebex.common.lib.tools.LogUtils;
import com.wellebex.common.tip.dialog.LoadingDialog;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description: "领取率"排名碎片
 */
public class ReceiveFragment extends BaseFragment {

    private View mViewError;
    private TextView mTVError;
    private ListView mListView;
    private MyAdapter adapter;
    /**
     * Cast from getActivity(), so this fragment must be hosted by RankingActivity or the cast
     * throws ClassCastException.
     */
    private RankingActivity context;
    private LoadingDialog loading;


    @Override
    public void initViews() {
        super.initViews();
        setContentView(R.layout.fragment_receive);
        mListView = (ListView) findViewById(R.id.listview_receiver);
        mListView.setVerticalScrollBarEnabled(false); // 禁止滚动条
        mListView.setHorizontalScrollBarEnabled(false);
        mViewError = findViewById(R.id.loading_error);
        mTVError = (TextView) findViewById(R.id.tv_loading_error);
        if (mListView == null)
            LogUtils.e("", "mListView is null");
        if (mViewError == null)
            LogUtils.e("", "mViewError is null");
        if (mTVError == null)
            LogUtils.e("", "mTVError is null");
        context = (RankingActivity) getActivity();
        loading = new LoadingDialog(getActivity(), R.style.dialog);
        // dateType 1 with rankType 2 asks for yesterday's receive-rate ranking; this is the same
        // request that retry case 0 repeats.
        getData(BaseApplication.getLoginData().row.id + "", 1, 2,true); //1表示昨日  2表示"领取率"类型
    }

    //初始化刷新
    private int what;
    /**
     * The what field selects which request a retry repeats: 0 before any date change, 1 after
     * changeToYesterday and 2 after changeToMonth. Cases 0 and 1 both send dateType 1 and differ
     * only in the last flag. This method shows the error view and replaces its click listener with
     * one that resends the selected request.
     */
    private void refresh() {
        mViewError.setVisibility(View.VISIBLE);
        mViewError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String userId = BaseApplication.getLoginData().row.id + "";
                switch (what) {
                    case 0:
                        getData(userId, 1, 2,true);
                        break;
                    case 1:
                        getData(userId, 1, 2,false);
                        break;
                    case 2:
                        getData(userId, 2, 2,false);
                        break;
                }
            }
        });
    }


    // 拉取领取率排名信息的方法
    private void getData(String userId, int dateType, int rankType, boolean showFlag) {

        JSONObject param = new JSONObject();
        try {
            param.put("userId", userId);
            param.put("dateType", dateType);   //1表示昨日 2表示当月
            param.put("rankType", rankType);   //1表示收件   2表示领取率
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The JSON goes into the query as is, e.g. {"userId":"42","dateType":1,"rankType":2}.
        // userId is sent as a string because it is built with + "".
        String url = "https://app.example/app/rank/getRank.htm?params=" + param.toString();

        HttpTool.get(url, new HttpGetListener() {
            // 网络拉取排名信息失败的回调
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the list is hidden and the error view's listener calls refresh. So
                // the first tap only installs the retry listener, and a second tap resends the
                // request.
                if (mTVError != null)
                    mTVError.setText("连接服务器失败\n点击重试");
                if (mViewError != null) {
                    mViewError.setVisibility(View.VISIBLE);
                    mViewError.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            refresh();
                        }
                    });
                }
                if (mListView != null && mListView.getVisibility() == View.VISIBLE)
                    mListView.setVisibility(View.GONE);
            }

            // 网络成功拉取到排名信息
            @Override
            public void onResponse(String response) {
                // These run before status is checked, so any reply, including a "500", hides the
                // error view and shows the list.
                mViewError.setVisibility(View.GONE);//提示文字部分移除
                mListView.setVisibility(View.VISIBLE);//人员排名显示
                Chart chart = HttpTool.parseJson(response, new TypeToken<Chart>() {
                }.getType());
                String status = chart.status;
                // Only "200" fills the list. "500" shows the server's info text as a toast, and
                // any other status leaves only the view changes above.
                if (status.equals("200")) {
                    List<Chart.CharRow> rows = chart.rows;
                    // 按领取率从高到低排序
                    Collections.sort(rows, new Comparator<Chart.CharRow>() {
                        @Override
                        public int compare(Chart.CharRow lhs, Chart.CharRow rhs) {
                            // recRate strings are parsed as doubles, so "85.5" ranks above "60".
                            // Equal rates return 0, and because Collections.sort is stable they
                            // keep the server's order.
                            if (Double.parseDouble(lhs.recRate) < Double.parseDouble(rhs.recRate)) return 1;
                            else if (Double.parseDouble(lhs.recRate) > Double.parseDouble(rhs.recRate)) return -1;
                            else {
                                return 0;
                            }
                        }
                    });
                    // An empty ranking shows its own message and calls refresh, so tapping the
                    // message retries.
                    if (rows.size() == 0) {
                        // 暂时没有排名表
                        mTVError.setText("服务器暂无排名\n点击重试");
                        mListView.setVisibility(View.INVISIBLE);
                        refresh();
                    } else {
                        // Makes the list visible again when an earlier empty result left it
                        // INVISIBLE.
                        if (mListView != null && mListView.getVisibility() == View.INVISIBLE)
                            mListView.setVisibility(View.VISIBLE);
                        else LogUtils.e("", "mListView is null");
                        adapter = new MyAdapter(rows);
                        mListView.setAdapter(adapter);

                        // 刷新领取率排名信息
                        for (int i = 0; i < rows.size(); i++) {
                            // Finds the user's index in the sorted list and reports index plus
                            // one, with chart.count as the total; for example, index 4 and count
                            // 30 give "5" and "/30". If the user is not in the list, the header is
                            // left unchanged.
                            if (rows.get(i).id == BaseApplication.getLoginData().row.id)
                                context.setReceiverInfo(i + 1, chart.count);
                        }

                    }
                }// error
                if (status.equals("500")) {
                    BaseApplication.get().showToast(getActivity(),""+chart.info);
                }
            }
        });
    }

    public void changeToMonth() {
        // Set before the request so that a failed month load retries the month; changeToYesterday
        // does the same with 1.
        what = 2;
        getData(BaseApplication.getLoginData().row.id + "", 2, 2,false);
    }

    public void changeToYesterday() {
        what = 1;
        getData(BaseApplication.getLoginData().row.id + "", 1, 2,false);
    }

    class MyAdapter extends BaseAdapter {
        List<Chart.CharRow> rows;

        public MyAdapter(List<Chart.CharRow> rows) {
            this.rows = rows;
        }

        @Override
        public int getCount() {
            // Besides counting, this hides the error view whenever there are rows, so a filled
            // list is not left under the error text.
            if (rows == null || rows.size() <= 0) return 0;
            if (mViewError.getVisibility() == View.VISIBLE)//提示文字消失
                mViewError.setVisibility(View.INVISIBLE);
            return rows.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            // Reuses the holder stored in a recycled row's tag instead of looking up the child
            // views again.
            MyHodler myHodler = null;
            if (convertView == null) {
                myHodler = new MyHodler();
                convertView = getActivity().getLayoutInflater().inflate(R.layout.item_list_rank, null);
                myHodler.layout = convertView.findViewById(R.id.layout);
                myHodler.tv_phb_position = (TextView) convertView.findViewById(R.id.tv_phb_position);
                myHodler.tv_chart_nickname = (TextView) convertView.findViewById(R.id.tv_chart_nickname);
                myHodler.tv_yestoday_num = (TextView) convertView.findViewById(R.id.tv_yestoday_num);
                myHodler.img_rank = (ImageView) convertView.findViewById(R.id.img_rank);
                convertView.setTag(myHodler);
            } else {
                myHodler = (MyHodler) convertView.getTag();
            }
            // Even positions get color_ee and odd ones get white, giving striped rows.
            if(i%2==0){
                myHodler.layout.setBackgroundColor(getActivity().getResources().getColor(R.color.color_ee));
            }else{
                myHodler.layout.setBackgroundColor(getActivity().getResources().getColor(android.R.color.white));
            }
            // The logged-in user's name is drawn in the theme color; everyone else's is drawn in
            // color_64.
            if (rows.get(i).id == BaseApplication.getLoginData().row.id) {
                myHodler.tv_chart_nickname.setTextColor(getResources().getColor(R.color.common_bg_color));
            } else {
                myHodler.tv_chart_nickname.setTextColor(getResources().getColor(R.color.color_64));
            }
            // Positions 0 to 2 show an image and hide the number. Each branch sets both
            // visibilities and the rate color, because a recycled row keeps whatever the previous
            // position left.
            if (i == 0) {
                myHodler.img_rank.setVisibility(View.VISIBLE);
                myHodler.tv_phb_position.setVisibility(View.GONE);
                myHodler.img_rank.setImageResource(R.drawable.jin);
                myHodler.tv_yestoday_num.setTextColor(getResources().getColor(R.color.color_ed5736));
            } else if (i == 1) {
                myHodler.img_rank.setVisibility(View.VISIBLE);
                myHodler.tv_phb_position.setVisibility(View.GONE);
                myHodler.img_rank.setImageResource(R.drawable.yin);
                myHodler.tv_yestoday_num.setTextColor(getResources().getColor(R.color.color_ed5736));
            } else if (i == 2) {
                myHodler.img_rank.setVisibility(View.VISIBLE);
                myHodler.tv_phb_position.setVisibility(View.GONE);
                myHodler.img_rank.setImageResource(R.drawable.tong);
                myHodler.tv_yestoday_num.setTextColor(getResources().getColor(R.color.color_ed5736));
            } else {
                myHodler.tv_phb_position.setVisibility(View.VISIBLE);
                myHodler.img_rank.setVisibility(View.GONE);
                myHodler.tv_yestoday_num.setTextColor(getResources().getColor(R.color.common_bg_color));
            }

            // Set on every row even when hidden; for example, position 3 shows "4".
            myHodler.tv_phb_position.setText(i + 1 + "");
            myHodler.tv_chart_nickname.setText(rows.get(i).nickname + "");
            // The rate string is shown as sent, with a percent sign added, so "85.5" shows
            // "85.5%".
            myHodler.tv_yestoday_num.setText(rows.get(i).recRate + "%");


            return convertView;
        }
    }


    /**
     * Holds one row's child views; getView stores it in the row's tag.
     */
    class MyHodler {
        TextView tv_phb_position;
        TextView tv_chart_nickname;
        TextView tv_yestoday_num;
        ImageView img_rank;
        View layout;
    }


}
