/*
 * Fetches a ranking list from the server for two periods, sorts it by total in descending order
 * and shows it in a ListView through an inner adapter. initViews loads period 1 at once; the host
 * then switches periods through changeToYesterday and changeToMonth, which reuse a cached list for
 * that period or fetch one. The field what records the selected period; it decides whether a late
 * response is shown and which request the retry view repeats. Each shown list also reports the
 * logged-in user's 1-based rank and the response count to the host, which initViews casts to
 * RankingActivity.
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

public class NumRankFragment extends BaseFragment {
    private ListView mListView;
    private MyAdapter adapter;
    private RankingActivity context;
    /**
     * Cached sorted list for dateType 1; rowsMonth holds dateType 2, and null means that period
     * has not been loaded yet.
     */
    private List<Chart.CharRow> rowsDay;// 昨日排行
    private List<Chart.CharRow> rowsMonth;
    /**
     * Count and time from the same response as the cached list, replayed when switching back to
     * that period without a new request.
     */
    private int countDay;
    private int countMonth;
    private String timeYestoday;
    private String timeMonth;
    private LoadingDialog loading;
    /**
     * 0 until a period is chosen, 1 after changeToYesterday, 2 after changeToMonth; 0 and 1 both
     * select dateType 1.
     */
    private int what;
    private View mViewError;// 加载失败, 重新连接
    private TextView mTVError;

    @Override
    public void initViews() {
        super.initViews();
        setContentView(R.layout.fragment_num_rank);
        mListView = (ListView) findViewById(R.id.listview);
        mListView.setVerticalScrollBarEnabled(false);
        mListView.setHorizontalScrollBarEnabled(false);
        mViewError = findViewById(R.id.loading_error);
        mTVError = (TextView) findViewById(R.id.tv_loading_error);
        // The host must be a RankingActivity, since setTimeText and setCollectInfo are called on
        // it for every displayed list.
        context = (RankingActivity) getActivity();
        loading = new LoadingDialog(getActivity(), R.style.dialog);
        // Initial load for dateType 1 and rankType 1 while what is still 0.
        getData(BaseApplication.getLoginData().row.id + "", 1, 1, true);
    }


    /**
     * 请求排行数据
     */
    private void getData(final String userId, final int dateType,
                         final int rankType, boolean showProgress) {



        // The parameters are serialised as one JSON object into the params query value, for
        // example {"userId":"42","dateType":1,"rankType":1}.
        JSONObject object = new JSONObject();
        try {
            object.put("userId",userId);
            object.put("dateType",dateType);
            object.put("rankType",rankType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.e("tag2","代收量url=https://api.example/app/rank/getRank.htm?params=" + object.toString());
        HttpTool.get("https://api.example/app/rank/getRank.htm?params=" + object.toString(),
                new HttpGetListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        LogUtils.e("tag2","代收量VolleyErrorurl="+ volleyError);
                        // On a network error the list is hidden and refresh shows the retry view.
                        if (mListView != null && mListView.getVisibility() == View.VISIBLE) {
                            mListView.setVisibility(View.INVISIBLE);
                        }
                        refresh();
                    }

                    @Override
                    public void onResponse(String response) {
                        Chart chart = HttpTool.parseJson(response, new TypeToken<Chart>() {
                        }.getType());
                        String status = chart.status;
                        if (status.equals("200")){
                            List<Chart.CharRow> rows = chart.rows;
                            // 按总量从多到少排序
                            Collections.sort(rows, new Comparator<Chart.CharRow>() {

                                @Override
                                public int compare(Chart.CharRow lhs, Chart.CharRow rhs) {
                                    if (lhs.total == rhs.total) {
                                        return 0;
                                    }
                                    if(lhs.total < rhs.total){
                                        return 1;
                                    }else{
                                        return -1;
                                    }

                                }});
                            LogUtils.e("tag2","代收量onResponse=" + rows.toString());

                            // An empty list is not cached, so switching to that period later sends
                            // a new request; the retry view text is replaced to say the server has
                            // no ranking.
                            if (rows.size() == 0) {
                                refresh();
                                mTVError.setText("服务器暂无排名\n点击重试");
                                mListView.setVisibility(View.INVISIBLE);// 隐藏
                                return;
                            }
                            // Only rankType 1 is cached: dateType 1 fills the day fields and
                            // dateType 2 the month fields, each overwriting any earlier result.
                            if (dateType == 1 && rankType == 1) {
                                rowsDay = rows;
                                countDay = chart.count;
                                timeYestoday = chart.time;
                            }
                            if (dateType == 2 && rankType == 1) {
                                rowsMonth = rows;
                                countMonth = chart.count;
                                timeMonth = chart.time;
                            }
                            // A response for a period that is no longer selected is only cached.
                            if (dateType != (what == 2 ? 2 : 1)) {
                                return;
                            }
                            context.setTimeText(chart.time);
                            LogUtils.e("time",chart.time);
                            if (mListView != null
                                    && mListView.getVisibility() == View.INVISIBLE) {
                                mListView.setVisibility(View.VISIBLE);
                            }
                            // A new adapter is built for each displayed list instead of updating
                            // the old one.
                            adapter = new MyAdapter(rows);
                            mListView.setAdapter(adapter);
                            // The rank sent to the host is the index plus one, so a user at index
                            // 0 is rank 1. The loop does not stop at a match, so a repeated id
                            // reports its last position; if the user is absent, setCollectInfo is
                            // not called for this list.
                            for (int i = 0; i < rows.size(); i++) {
                                if (rows.get(i).id == BaseApplication.getLoginData().row.id) {
                                    context.setCollectInfo(i + 1, chart.count);
                                }
                            }

                        }
                        // Status "500" shows the server's info text as a toast; any status other
                        // than "200" or "500" changes nothing on screen.
                        if (status.equals("500")){
                            BaseApplication.get().showToast(getActivity(), "" + chart.info );
                        }
                    }
                });
    }

    /**
     * 显示加载失败视图，点击重试
     */
    private void refresh() {
        // Hides the list, shows the error view and installs a new retry listener on each call.
        if (mListView != null) {
            mListView.setVisibility(ListView.INVISIBLE);
        }
        if (mViewError != null) {
            mViewError.setVisibility(View.VISIBLE);
            mViewError.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String userId = BaseApplication.getLoginData().row.id + "";
                    // Retries the request matching the selected period: what 0 (the initial load)
                    // and 1 both request dateType 1, and 2 requests dateType 2.
                    switch (what) {
                        case 0:
                            getData(userId, 1, 1, true);
                            break;

                        case 1:
                            getData(userId, 1, 1, false);
                            break;
                        case 2:
                            getData(userId, 2, 1, false);
                            break;
                    }
                }
            });
        }
    }

    /**
     * 改成月份
     */
    public void changeToMonth() {
        // what is set before fetching so that the month response passes the period check in
        // getData and is displayed.
        what = 2;
        if (rowsMonth != null) {
            mListView.setVisibility(View.VISIBLE);
            adapter = new MyAdapter(rowsMonth);
            mListView.setAdapter(adapter);
            for (int i = 0; i < rowsMonth.size(); i++) {
                if (rowsMonth.get(i).id == BaseApplication.getLoginData().row.id) {
                    context.setCollectInfo(i + 1, countMonth);
                }
            }

            // The cached time is shown only when it is non-empty; otherwise the host keeps its
            // previous time text.
            if (!timeMonth.equals("")) {
                context.setTimeText(timeMonth);
            }
        } else {
            getData(BaseApplication.getLoginData().row.id+"", 2, 1, false);
            LogUtils.e("tag2","我是getData(SomeData.clientID,2,1,false);");
        }
    }

    /**
     * 改成昨天
     */
    public void changeToYesterday() {
        // Mirrors changeToMonth for dateType 1, using rowsDay, countDay and timeYestoday.
        what = 1;
        if (rowsDay != null) {
            mListView.setVisibility(View.VISIBLE);
            adapter = new MyAdapter(rowsDay);
            mListView.setAdapter(adapter);
            for (int i = 0; i < rowsDay.size(); i++) {
                if (rowsDay.get(i).id == BaseApplication.getLoginData().row.id) {
                    context.setCollectInfo(i + 1, countDay);
                }
            }

            if (!timeYestoday.equals("")) {
                context.setTimeText(timeYestoday);
            }
        } else {
            getData(BaseApplication.getLoginData().row.id+"", 1, 1, false);
        }
    }

    /**
     * Binds one sorted list to the rows of the ListView; getItem and getItemId return fixed
     * placeholder values, so only position is used to reach the data.
     */
    class MyAdapter extends BaseAdapter {
        List<Chart.CharRow> rows;

        public MyAdapter(List<Chart.CharRow> rows) {
            this.rows = rows;
        }

        @Override
        public int getCount() {
            // Besides counting, this hides the error view whenever the list is non-empty; the
            // ListView queries the count after setAdapter, so showing data also clears the retry
            // view.
            if (rows != null && rows.size() > 0) {
                if (mViewError.getVisibility() == View.VISIBLE) {
                    mViewError.setVisibility(View.INVISIBLE);
                }
                return rows.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @SuppressWarnings("deprecation")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MyHodler hodler;
            // Inflates the row layout once per recycled view and keeps its child views in the tag,
            // so later calls skip findViewById.
            if (convertView == null) {
                hodler = new MyHodler();
                convertView = getActivity().getLayoutInflater().inflate(
                        R.layout.item_list_rank, null);
                hodler.layout = convertView.findViewById(R.id.layout);
                hodler.tv_phb_position = (TextView) convertView
                        .findViewById(R.id.tv_phb_position);
                hodler.tv_chart_nickname = (TextView) convertView
                        .findViewById(R.id.tv_chart_nickname);
                hodler.tv_yestoday_num = (TextView) convertView
                        .findViewById(R.id.tv_yestoday_num);
                hodler.img_rank = (ImageView) convertView
                        .findViewById(R.id.img_rank);
                convertView.setTag(hodler);
            } else {
                hodler = (MyHodler) convertView.getTag();
            }
            // 处理偶数项背景色
            if (position % 2 == 0) {
                // Even positions 0, 2, 4 get color_ee and odd positions white, giving alternating
                // row backgrounds.
                hodler.layout.setBackgroundColor(getActivity().getResources().getColor(R.color.color_ee));
            } else {
                hodler.layout.setBackgroundColor(getActivity().getResources().getColor(android.R.color.white));
            }
            // The logged-in user's nickname is coloured with common_bg_color; the else branch is
            // needed because a recycled view may still carry the highlight from another row.
            if (rows.get(position).id == BaseApplication.getLoginData().row.id) {
                hodler.tv_chart_nickname.setTextColor(getResources().getColor(R.color.common_bg_color));
            }else {
                hodler.tv_chart_nickname.setTextColor(getResources().getColor(R.color.color_64));
            }
            // Positions 0, 1 and 2 show the jin, yin and tong images in place of the number text
            // and colour the total with color_ed5736.
            if (position == 0) {
                hodler.img_rank.setVisibility(View.VISIBLE);
                hodler.tv_phb_position.setVisibility(View.GONE);
                hodler.img_rank.setImageResource(R.drawable.jin);
                hodler.tv_yestoday_num.setTextColor(getResources().getColor(
                        R.color.color_ed5736));
            } else if (position == 1) {
                hodler.img_rank.setVisibility(View.VISIBLE);
                hodler.tv_phb_position.setVisibility(View.GONE);
                hodler.img_rank.setImageResource(R.drawable.yin);
                hodler.tv_yestoday_num.setTextColor(getResources().getColor(
                        R.color.color_ed5736));
            } else if (position == 2) {
                hodler.img_rank.setVisibility(View.VISIBLE);
                hodler.tv_phb_position.setVisibility(View.GONE);
                hodler.img_rank.setImageResource(R.drawable.tong);
                hodler.tv_yestoday_num.setTextColor(getResources().getColor(
                        R.color.color_ed5736));
            } else {
                // Restores the number and hides the image, because a recycled view may come from
                // one of the top three rows.
                hodler.tv_phb_position.setVisibility(View.VISIBLE);
                hodler.img_rank.setVisibility(View.GONE);
                hodler.tv_yestoday_num.setTextColor(getResources().getColor(
                        R.color.common_bg_color));
            }
            // The position text is set for every row, though it is hidden for the top three;
            // position 3 shows "4".
            hodler.tv_phb_position.setText((position + 1) + "");
            hodler.tv_chart_nickname.setText(rows.get(position).nickname + "");
            // Shows the total followed by the unit 件, for example "12件".
            hodler.tv_yestoday_num.setText(rows.get(position).total + "件");
            return convertView;
        }
    }

    /**
     * Holds the child views of one row, stored in the row view's tag by getView.
     */
    class MyHodler {
        View layout;
        TextView tv_phb_position;
        TextView tv_chart_nickname;
        TextView tv_yestoday_num;
        ImageView img_rank;
    }

}
