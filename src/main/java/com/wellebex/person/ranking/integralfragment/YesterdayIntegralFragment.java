/*
 * Shows the logged-in user's point breakdown under status 3, together with note lines describing
 * the activity behind it. initViews binds five point views and five note views, then calls
 * getData. getData posts the user id and status to the point-info endpoint. A reply with status
 * 200 is mapped onto IntegralBean, and its Info fills the point views. The same Info also makes
 * the notes visible and writes parcel count and order amounts into the first three notes. Failures
 * close the dialog and, while the fragment is still attached, show a toast.
 */
package com.wellebex.person.ranking.integralfragment;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.wellebex.R;
import com.wellebex.bean.IntegralBean;
import com.wellebex.common.base.BaseApplication;
import com.wellebex.common.base.BaseListAdapter;
import com.wellebex.common.lib.http.HttpGetListener;
import com.wellebex.common.lib.http.HttpTool;
import com.wellebex.common.lib.tools.SomeTools;
import com.wellebex.person.ranking.rankfragment.BaseRankingFragment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 昨日积分
 */
public class YesterdayIntegralFragment extends BaseRankingFragment {

    /**
     * Point values, one per point type, written by the response callback.
     */
    private TextView tv_integral_1, tv_integral_2, tv_integral_3, tv_integral_4, tv_integral_5;
    /**
     * Explanatory lines under the point values; the callback makes all five visible but writes
     * text only to the first three.
     */
    private TextView tv_note_1, tv_note_2, tv_note_3, tv_note_4, tv_note_5;
    /**
     * Never set to true here, so getData always opens the loading dialog.
     */
    private boolean isLoadMore = false;
    /**
     * Info from the latest reply with status 200; it stays null before that.
     */
    private IntegralBean.Info info;

    @Override
    protected BaseListAdapter getAdapter() {
        return null;
    }

    @Override
    protected int getSearchStatus() {
        // Sent to HttpTool.queryIntegral with the user id; the sibling fragments use 1 and 2.
        return 3;
    }

    @Override
    public void initViews() {
        setContentView(R.layout.item_fragment_intergral);

        tv_integral_1 = (TextView) findViewById(R.id.tv_integral_1);
        tv_integral_2 = (TextView) findViewById(R.id.tv_integral_2);
        tv_integral_3 = (TextView) findViewById(R.id.tv_integral_3);
        tv_integral_4 = (TextView) findViewById(R.id.tv_integral_4);
        tv_integral_5 = (TextView) findViewById(R.id.tv_integral_5);
        tv_note_1 = (TextView) findViewById(R.id.tv_note_1);
        tv_note_2 = (TextView) findViewById(R.id.tv_note_2);
        tv_note_3 = (TextView) findViewById(R.id.tv_note_3);
        tv_note_4 = (TextView) findViewById(R.id.tv_note_4);
        tv_note_5 = (TextView) findViewById(R.id.tv_note_5);

        // Must come after all ten findViewById calls because the reply writes to every one of
        // these views.
        getData();
    }

    protected void getData() {
        String params = HttpTool.queryIntegral(BaseApplication.getLoginData().row.id + "", getSearchStatus());
        if (!isLoadMore) {
            showLoadingDialog();
        }
        HttpTool.post("https://shop.example//app/rating/getUserPointInfo.htm" +
                "?params=" + params, new HttpGetListener() {
                    @Override
                    public void onResponse(String s) {
                        // Hidden first so the dialog closes even if parsing throws.
                        hideLoadingDialog();
                        try {
                            // Parsed as plain JSON only to check status; invalid JSON or a missing
                            // status key throws JSONException, caught below, and no view changes.
                            JSONObject jsonObject = new JSONObject(s);
                            int status = jsonObject.getInt("status");
                            if (status == 200) {
                                // IntegralBean is not generic, so the class literal serves where
                                // the other fragments use a TypeToken.
                                IntegralBean integralBean = HttpTool.parseJson(s, IntegralBean.class);
                                info = integralBean.info;

                                //昨日明细
                                tv_note_1.setVisibility(View.VISIBLE);
                                // The notes become visible only after a successful reply.
                                tv_note_2.setVisibility(View.VISIBLE);
                                tv_note_3.setVisibility(View.VISIBLE);
                                tv_note_4.setVisibility(View.VISIBLE);
                                // Notes 4 and 5 become visible but get no text here, so they show
                                // whatever the layout gives them.
                                tv_note_5.setVisibility(View.VISIBLE);
                                tv_note_1.setText("昨日收件" + info.expressAmount + "件");
                                // Both amounts are passed through SomeTools.doubleFormat, while
                                // expressAmount above is printed unformatted.
                                tv_note_2.setText("昨日进货订单" + SomeTools.doubleFormat(info.purchasePrice) + "元");
                                tv_note_3.setText("昨日服务订单流水" + SomeTools.doubleFormat(info.servicePrice) + "元");

                                tv_integral_1.setText("+" + info.expressPoint + "分");
                                tv_integral_2.setText("+" + info.purchasePoint + "分");
                                tv_integral_3.setText("+" + info.servicePoint + "分");
                                // The plus is added only above zero: 2 shows as "+2分", 0 as "0分"
                                // and -3 as "-3分".
                                if (info.commentPoint > 0) {
                                    tv_integral_4.setText("+" + info.commentPoint + "分");
                                } else {
                                    tv_integral_4.setText(info.commentPoint + "分");
                                }
                                // minusPoint is shown without a prefix, so its own sign is the
                                // only sign shown.
                                tv_integral_5.setText(info.minusPoint + "分");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        hideLoadingDialog();
                        // The reply can arrive after the fragment is detached; getActivity then
                        // returns null, and the toast is skipped.
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), "加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

}
