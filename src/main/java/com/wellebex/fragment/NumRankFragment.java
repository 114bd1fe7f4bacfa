/*
 * Shows a ranking of users by total for either the day period (dateType 1) or the month period
 * (dateType 2), and reports the current user's place to a ChartsActivity host. getData fetches one
 * period with rankType 1, sorts the rows by total from highest to lowest, caches the rows together
 * with their count and time, binds a new adapter and sends the user's one-based position to the
 * host. changeToYtoay and changeToMonth switch the period, reusing cached rows when they exist and
 * fetching otherwise. They also set what, which picks the request the empty panel retries.
 * Failures and empty results hide the list and turn layout_no into a retry button.
 */
package com.wellebex.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.wellebex.R;
import com.wellebex.activity.ChartsActivity;
import com.wellebex.dialog.MyDialog;
import com.wellebex.findview.CcInject;
import com.wellebex.findview.ViewUtils;
import com.wellebex.gson.Chart;
import com.wellebex.http.HttpGetListener;
import com.wellebex.http.HttpTool;
import com.wellebex.common.lib.tools.LogUtils;
import com.wellebex.common.lib.tools.SomeData;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 代收量排名
 */
@SuppressLint("ValidFragment")
public class NumRankFragment extends Fragment {

    /**
     * Loading dialog, shown at the start of each getData call and dismissed in both callbacks.
     */
    private MyDialog my;

    @CcInject(R.id.listView_rank)
    private ListView listView_rank;

    @CcInject(R.id.layout_no)
    private LinearLayout layout_no;
    @CcInject(R.id.tv_no)
    private TextView tv_no;

    private MyAdapter adapter;
    /**
     * Sorted rows for dateType 1. It stays null until a fetch returns rows, and changeToYtoay
     * reuses it instead of fetching again.
     */
    private List<com.wellebex.gson.Chart.CharRow> rowsDay;
    private List<com.wellebex.gson.Chart.CharRow> rowsMonth;
    /**
     * chart.count of the cached day result, sent with the user's position to setAllUserNumLeft.
     */
    private int countDay;
    private int countMonth;
    /**
     * Assigned in the same step as rowsDay, so it has been set whenever rowsDay is non-null.
     */
    private String timeYestoday;
    private String timeMonth;
    /**
     * Period the retry panel reloads: 0 before any switch (the int default), 1 after changeToYtoay
     * and 2 after changeToMonth.
     */
    private int what;
    private ChartsActivity charts;

    /**
     * The charts activity receives the time text and the user's rank. The no-argument constructor
     * leaves it null until onCreateView takes it from the host activity.
     */
    public NumRankFragment(ChartsActivity charts) {
        this.charts = charts;
    }

    /**
     * The system recreates fragments through a public no-argument constructor, so this one is
     * needed even though charts is then filled in later.
     */
    public NumRankFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_yes_today, container, false);
        ViewUtils.inject(this, inflate);
        // If the host is some other activity, charts stays null.
        if (charts == null && getActivity() instanceof ChartsActivity) {
            charts = (ChartsActivity) getActivity();
        }
        my = new MyDialog(getActivity(), R.style.dialog);
        // First load is the day ranking, while what is still 0.
        getData(SomeData.clientID, 1, 1, true);
        return inflate;
    }

    private void getData(String userId, final int dateType, final int rankType, final boolean setAdapterOrNo) {
        my.show();

        // This JSONObject is fastjson's, whose put throws no checked exception, so no try block is
        // needed here.
        final JSONObject json = new JSONObject();
        json.put("userId", userId);
        json.put("dateType", dateType);
        json.put("rankType", rankType);

        LogUtils.e("tag2", "代收量url=http://app-server.example/app/rank/getRank.htm?params=" + json.toString());
        HttpTool.get("http://app-server.example/app/rank/getRank.htm?params=" + json.toString(), new HttpGetListener() {

            @Override
            public void onErrorResponse(VolleyError arg0) {
                LogUtils.e("tag2", "代收量VolleyErrorurl=" + arg0);
                // Hides the list if it is visible, so stale rows do not sit behind the retry
                // panel.
                if (listView_rank != null && listView_rank.getVisibility() == View.VISIBLE) {
                    listView_rank.setVisibility(View.INVISIBLE);
                }
                my.dismiss();
                // Shows the panel and arms its retry for the current value of what.
                refush();
            }

            @Override
            public void onResponse(String arg0) {

                my.dismiss();

                Type type = new TypeToken<Chart>() {
                }.getType();
                Chart chart = HttpTool.parseJson(arg0, type);
                String status = chart.status;
                // The status is compared as text. "200" is handled as success and "500" shows the
                // server's info; any other status only dismisses the dialog.
                if (status.equals("200")) {
                    final List<com.wellebex.gson.Chart.CharRow> rows = chart.rows;
                    // highest total first
                    Collections.sort(rows, new Comparator<Chart.CharRow>() {
                        @Override
                        public int compare(Chart.CharRow lhs, Chart.CharRow rhs) {
                            // Sorts from highest total to lowest: totals 5, 9, 7 become 9, 7, 5.
                            // Collections.sort is stable, so rows with equal totals keep the
                            // server's order.
                            return lhs.total < rhs.total ? 1 : (lhs.total > rhs.total ? -1 : 0);
                        }
                    });
                    LogUtils.e("tag2", "代收量onResponse=" + rows.toString());
                    int size = rows.size();
                    // An empty result is not cached, so switching back to this period fetches it
                    // again.
                    if (size == 0) {
                        refush();
                        tv_no.setText("服务器暂无排名\n点击重试");
                        listView_rank.setVisibility(View.INVISIBLE);
                        return;
                    }
                    // Caches the result by period. rankType is always 1 in this class, so only
                    // dateType decides which cache is filled.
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
                    charts.setTimeText(chart.time);
                    LogUtils.e("time", chart.time);

                    // Shows the list again if an earlier error or empty result hid it.
                    if (listView_rank != null && listView_rank.getVisibility() == View.INVISIBLE) {
                        listView_rank.setVisibility(View.VISIBLE);
                    }
                    adapter = new MyAdapter(rows);
                    listView_rank.setAdapter(adapter);

                    // The loop looks for the current user's row and reports index + 1 as the rank:
                    // a user at index 4 is sent as 5 with chart.count. SomeData.clientID must be a
                    // decimal integer string, or Integer.parseInt throws NumberFormatException.
                    for (int i = 0; i < rows.size(); i++) {
                        int id = rows.get(i).id;
                        if (id == Integer.parseInt(SomeData.clientID)) {
                            charts.setAllUserNumLeft(i + 1, chart.count);
                        }
                    }
                }
                // The toast needs a Context, so it is skipped if the fragment has been detached.
                if (status.equals("500") && getActivity() != null) {
                    Toast.makeText(getActivity(), chart.info + "", Toast.LENGTH_SHORT).show();
                }

            }
        });

    }

    /**
     * Hides the list and makes the empty panel the retry button. The listener reads what when it
     * is clicked, not when it is set: 0 and 1 both reload the day ranking, 2 reloads the month.
     */
    private void refush() {
        listView_rank.setVisibility(View.INVISIBLE);
        layout_no.setVisibility(View.VISIBLE);
        layout_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (what) {
                    case 0:
                        getData(SomeData.clientID, 1, 1, true);
                        break;
                    case 1:
                        getData(SomeData.clientID, 1, 1, false);
                        break;
                    case 2:
                        getData(SomeData.clientID, 2, 1, false);
                        break;
                }

            }
        });
    }

    /**
     * Sets what first, so a failed fetch below retries the month ranking. With cached rows the
     * list, the user's rank and the time text are restored without a request.
     */
    public void changeToMonth() {
        what = 2;
        if (rowsMonth != null) {
            listView_rank.setVisibility(View.VISIBLE);
            adapter = new MyAdapter(rowsMonth);
            listView_rank.setAdapter(adapter);
            for (int i = 0; i < rowsMonth.size(); i++) {
                int id = rowsMonth.get(i).id;
                if (id == Integer.parseInt(SomeData.clientID)) {
                    charts.setAllUserNumLeft(i + 1, countMonth);
                }
            }
            // An empty time string keeps the time text the host already shows.
            if (!timeMonth.equals("")) {
                charts.setTimeText(timeMonth);
            }
        } else {
            // No month cache yet, so the month ranking is fetched; a successful reply fills
            // rowsMonth for later switches.
            getData(SomeData.clientID, 2, 1, false);
            LogUtils.e("tag2", "我是getData(SomeData.clientID,2,1,false);");
        }

    }

    /**
     * Day counterpart of changeToMonth: sets what to 1, then reuses rowsDay or fetches dateType 1.
     */
    public void changeToYtoay() {
        what = 1;
        if (rowsDay != null) {
            listView_rank.setVisibility(View.VISIBLE);
            adapter = new MyAdapter(rowsDay);
            listView_rank.setAdapter(adapter);
            for (int i = 0; i < rowsDay.size(); i++) {
                int id = rowsDay.get(i).id;
                if (id == Integer.parseInt(SomeData.clientID)) {
                    charts.setAllUserNumLeft(i + 1, countDay);
                }
            }
            if (!timeYestoday.equals("")) {
                charts.setTimeText(timeYestoday);
            }
        } else {
            getData(SomeData.clientID, 1, 1, false);
        }
    }

    /**
     * Holds its own reference to the rows it was given, so each period binds a separate adapter.
     */
    class MyAdapter extends BaseAdapter {
        List<com.wellebex.gson.Chart.CharRow> rows;

        public MyAdapter(List<com.wellebex.gson.Chart.CharRow> rows) {
            super();
            this.rows = rows;
        }

        @Override
        public int getCount() {
            int size = 0;
            // Null or empty rows give 0 and leave layout_no as it is. Any rows hide the panel as a
            // side effect.
            if (rows != null && rows.size() > 0) {
                if (layout_no.getVisibility() == View.VISIBLE) {
                    layout_no.setVisibility(View.INVISIBLE);
                }
                size = rows.size();
            }
            return size;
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
            final MyHodler myH;
            if (convertView == null) {
                myH = new MyHodler();
                convertView = getActivity().getLayoutInflater().inflate(R.layout.item_for_phbt, null);
                myH.tv_phb_position = (TextView) convertView.findViewById(R.id.tv_phb_position); // 排行榜 -- 名次
                myH.tv_chart_nickname = (TextView) convertView.findViewById(R.id.tv_chart_nickname); // 代收量排行榜 -- 昵称
                myH.tv_yestoday_num = (TextView) convertView.findViewById(R.id.tv_yestoday_num); // 代收量排行榜 -- 单量
                myH.img_rank = (ImageView) convertView.findViewById(R.id.img_rank); // 排行榜 -- 奖牌图标
                convertView.setTag(myH);
            } else {
                myH = (MyHodler) convertView.getTag();
            }


            // The first three places show a medal image instead of the number. Each branch sets
            // both visibilities, because a recycled row may come from any place.
            if (position == 0) {
                myH.img_rank.setVisibility(View.VISIBLE);
                myH.tv_phb_position.setVisibility(View.GONE);
                myH.img_rank.setImageResource(R.drawable.jin);
            } else if (position == 1) {
                myH.img_rank.setVisibility(View.VISIBLE);
                myH.tv_phb_position.setVisibility(View.GONE);
                myH.img_rank.setImageResource(R.drawable.yin);
            } else if (position == 2) {
                myH.img_rank.setVisibility(View.VISIBLE);
                myH.tv_phb_position.setVisibility(View.GONE);
                myH.img_rank.setImageResource(R.drawable.tong);
            } else {
                myH.tv_phb_position.setVisibility(View.VISIBLE);
                myH.img_rank.setVisibility(View.GONE);
            }

            // position + 1 is added as integers before "" is appended, so position 0 shows "1",
            // not "01".
            myH.tv_phb_position.setText(position + 1 + "");
            myH.tv_chart_nickname.setText(rows.get(position).nickname + "");


            int id = rows.get(position).id;
            //跟别的用户用不同颜色标识
            if (id == Integer.parseInt(SomeData.clientID)) {
                // Colours the current user's nickname. The else branch resets other rows to black,
                // so a recycled row does not keep the highlight.
                myH.tv_chart_nickname.setTextColor(Color
                        .parseColor("#499BF7"));
            } else {
                myH.tv_chart_nickname.setTextColor(Color.parseColor("#000000"));
            }
            // Shows the total followed by the unit suffix.
            myH.tv_yestoday_num.setText(rows.get(position).total + "件");
            return convertView;
        }
    }

    /**
     * Holds the row views found once in getView, so recycled rows skip findViewById.
     */
    class MyHodler {
        TextView tv_phb_position;// 排行榜 -- 名次
        TextView tv_chart_nickname;// 代收量排行榜 -- 昵称
        TextView tv_yestoday_num;// 代收量排行榜 -- 单量
        ImageView img_rank;// 排行榜 -- 奖牌图标

    }
}
