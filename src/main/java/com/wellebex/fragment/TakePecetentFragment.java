/*
 * Shows a ranking list of users sorted by rate for one of two date types. The list is fetched with
 * a GET whose params JSON holds userId, dateType and rankType. The host ChartsActivity calls
 * changeToYtoay or changeToMonth, which store the choice in what and reload. On failure or an
 * empty result, refush shows a tap-to-retry layout that repeats the request that matches what. A
 * successful response is sorted by recRate from high to low and bound to a new adapter, and the
 * current user's 1-based rank and the total count are reported back to ChartsActivity.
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
import com.wellebex.findview.CcInject;
import com.wellebex.findview.ViewUtils;
import com.wellebex.gson.Chart;
import com.wellebex.http.HttpGetListener;
import com.wellebex.http.HttpTool;
import com.wellebex.common.lib.tools.SomeData;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/*******
 * 排行榜碎片
 */
@SuppressLint("ValidFragment")
public class TakePecetentFragment extends Fragment {

    /**
     * Null when the no-argument constructor was used; it is then resolved from getActivity() when
     * a rank is reported.
     */
    private ChartsActivity charts;
    @CcInject(R.id.listView_pecetent)
    private ListView listView_pecetent;
    @CcInject(R.id.tv_failure)
    private TextView tv_failure;
    @CcInject(R.id.layout_no)
    private LinearLayout layout_no;
    /**
     * Holds the last chosen view: 0 for the initial load, 1 after changeToYtoay, 2 after
     * changeToMonth. refush uses it to repeat the matching request.
     */
    private int what;
    private MyAdapter adapter;

    /**
     * The non-default constructor is why the ValidFragment lint check is suppressed. A fragment
     * recreated by the system uses the empty constructor, so charts starts as null.
     */
    public TakePecetentFragment(ChartsActivity charts) {
        this.charts = charts;
    }

    public TakePecetentFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_this_month, container, false);
        ViewUtils.inject(this, inflate);
        getData(SomeData.clientID, 1, 2, true);
        return inflate;
    }

    /**
     * Sets a new retry listener each time it is called, replacing the previous one, so a tap
     * always uses the current value of what.
     */
    private void refush() {
        layout_no.setVisibility(View.VISIBLE);
        layout_no.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (what) {
                    case 0:
                        // Cases 0 and 1 request the same dateType 1; they differ only in the
                        // boolean argument.
                        getData(SomeData.clientID, 1, 2, true);
                        break;
                    case 1://今天按钮
                        getData(SomeData.clientID, 1, 2, false);
                        break;
                    case 2://本月按钮
                        getData(SomeData.clientID, 2, 2, false);
                        break;
                    default:
                        break;
                }

            }
        });
    }

    private void getData(String clientID, int dateType, int rankType, final boolean setAdapterOrNo) {
        JSONObject json = new JSONObject();
        // fastjson's put throws no checked exception, so no try block is needed here, unlike
        // org.json.
        json.put("userId", clientID);
        json.put("dateType", dateType);
        json.put("rankType", rankType);
        HttpTool.get("http://sh.courier-app.example/app/rank/getRank.htm?params=" + json.toString(),
                new HttpGetListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        tv_failure.setText("连接服务器失败\n点击重试");
                        if (listView_pecetent != null && listView_pecetent.getVisibility() == View.VISIBLE) {
                            // The list is made INVISIBLE rather than GONE, and the check at the
                            // success branch restores it only from that state.
                            listView_pecetent.setVisibility(View.INVISIBLE);
                        }
                        refush();
                    }

                    @Override
                    public void onResponse(String response) {
                        Chart parseJson = HttpTool.parseJson(response, new TypeToken<Chart>() {
                        }.getType());
                        String status = parseJson.status;
                        // status is a string in Chart, compared to "200" and "500".
                        if (status.equals("200")) {
                            List<Chart.CharRow> rows = parseJson.rows;
                            // 按比率从高到低排序
                            Collections.sort(rows, new Comparator<Chart.CharRow>() {
                                @Override
                                public int compare(Chart.CharRow lhs, Chart.CharRow rhs) {
                                    // Descending order: rhs is compared before lhs. For example,
                                    // "85.5" sorts before "70". recRate must parse as a double, or
                                    // the sort throws.
                                    return Double.compare(Double.parseDouble(rhs.recRate), Double.parseDouble(lhs.recRate));
                                }
                            });
                            int size = rows.size();
                            if (size == 0) {
                                tv_failure.setText("服务器暂无排名\n点击重试");
                                listView_pecetent.setVisibility(View.INVISIBLE);
                                refush();
                                return;
                            }
                            if (listView_pecetent != null && listView_pecetent.getVisibility() == View.INVISIBLE) {
                                listView_pecetent.setVisibility(View.VISIBLE);
                            }

                            // A new adapter is built for every successful response, so the old
                            // rows are dropped entirely.
                            adapter = new MyAdapter(rows);
                            listView_pecetent.setAdapter(adapter);
                            for (int i = 0; i < rows.size(); i++) {
                                int id = rows.get(i).id;
                                // SomeData.clientID must be a numeric string here. A match at
                                // index 4 reports rank 5.
                                if (id == Integer.parseInt(SomeData.clientID)) {
                                    if (charts == null && getActivity() instanceof ChartsActivity) {
                                        charts = (ChartsActivity) getActivity();
                                    }
                                    if (charts != null) {
                                        charts.setAllUserNumRight(i + 1, parseJson.count);
                                    }
                                }
                            }

                        }
                        // Only "500" shows the server's info; any other non-200 status leaves the
                        // screen unchanged.
                        if (status.equals("500") && getActivity() != null) {
                            Toast.makeText(getActivity(), parseJson.info + "", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    class MyAdapter extends BaseAdapter {
        public MyAdapter(List<Chart.CharRow> rows) {
            this.rows = rows;
        }

        List<Chart.CharRow> rows = null;

        @Override
        public int getCount() {
            // Hides the retry layout as soon as the list has rows to show.
            if (rows != null && rows.size() > 0) {
                if (layout_no.getVisibility() == View.VISIBLE) {
                    layout_no.setVisibility(View.INVISIBLE);
                }
                return rows.size();
            } else {
                return 0;
            }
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
            MyHodler myH = null;
            if (convertView == null) {
                myH = new MyHodler();
                convertView = getActivity().getLayoutInflater().inflate(R.layout.item_for_phbt, null);
                myH.tv_phb_position = (TextView) convertView.findViewById(R.id.tv_phb_position);
                myH.tv_chart_nickname = (TextView) convertView.findViewById(R.id.tv_chart_nickname);
                myH.tv_yestoday_num = (TextView) convertView.findViewById(R.id.tv_yestoday_num);
                myH.img_rank = (ImageView) convertView.findViewById(R.id.img_rank);
                convertView.setTag(myH);
            } else {
                myH = (MyHodler) convertView.getTag();
            }
            // The first three positions show the jin, yin and tong images instead of the number
            // text; every other row shows its number.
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
            // The number is set even when hidden, so a recycled row is correct once it becomes
            // visible again.
            myH.tv_phb_position.setText((position + 1) + "");
            myH.tv_chart_nickname.setText(rows.get(position).nickname + "");

            int id = rows.get(position).id;
            // The current user's name is drawn in blue and all others in black; both branches set
            // a color so recycled rows never keep the highlight.
            if (id == Integer.parseInt(SomeData.clientID)) {
                myH.tv_chart_nickname.setTextColor(Color.parseColor("#499BF7"));
            } else {
                myH.tv_chart_nickname.setTextColor(Color.parseColor("#000000"));
            }

            // recRate is shown as given with a percent sign, e.g. "85.5" becomes "85.5%".
            myH.tv_yestoday_num.setText(rows.get(position).recRate + "" + "%");
            return convertView;
        }
    }

    class MyHodler {
        ImageView img_rank;
        TextView tv_phb_position;
        TextView tv_chart_nickname;
        TextView tv_yestoday_num;
    }

    public void changeToMonth() {
        // Recorded before the request so a later retry tap repeats the dateType 2 request.
        what = 2;
        getData(SomeData.clientID, 2, 2, false);
    }

    public void changeToYtoay() {
        // Recorded before the request so a later retry tap repeats the dateType 1 request.
        what = 1;
        getData(SomeData.clientID, 1, 2, false);
    }
}
