/*
 * Fetches the logged-in user's overall point summary and shows it in the shared points layout,
 * adding a good-review rate line. initViews binds six text views and then starts getData. getData
 * posts a query built from the user id and a search status of 1. On a reply with status 200, the
 * callback fills the five point views, reveals the rate view and stores the parsed Info. The views
 * must be bound before the reply comes back, which is why getData runs last in initViews.
 */
package com.wellebex.person.ranking.integralfragment;

import android.view.View;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.wellebex.R;
import com.wellebex.bean.IntegralBean;
import com.wellebex.common.base.BaseApplication;
import com.wellebex.common.base.BaseListAdapter;
import com.wellebex.common.lib.http.HttpGetListener;
import com.wellebex.common.lib.http.HttpTool;
import com.wellebex.person.ranking.rankfragment.BaseRankingFragment;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

public class TotalIntegralFragment extends BaseRankingFragment {


    /**
     * Holds the Info of the latest successful reply; it is null before one arrives.
     */
    private IntegralBean.Info info;
    private TextView tv_integral_1, tv_integral_2, tv_integral_3, tv_integral_4, tv_integral_5,
            tv_good_rate;
    /**
     * Stays false within this class, so every getData call opens the loading dialog.
     */
    private boolean isLoadMore = false;

    @Override
    protected BaseListAdapter getAdapter() {
        return null;
    }

    @Override
    protected int getSearchStatus() {
        // Search status sent with the user id; the month and yesterday fragments send 2 and 3 to
        // the same endpoint.
        return 1;
    }

    @Override
    public void initViews() {
        setContentView(R.layout.item_fragment_intergral);

        tv_integral_1 = (TextView) findViewById(R.id.tv_integral_1);
        tv_integral_2 = (TextView) findViewById(R.id.tv_integral_2);
        tv_integral_3 = (TextView) findViewById(R.id.tv_integral_3);
        tv_integral_4 = (TextView) findViewById(R.id.tv_integral_4);
        tv_integral_5 = (TextView) findViewById(R.id.tv_integral_5);
        tv_good_rate = (TextView) findViewById(R.id.tv_good_rate);

        // Runs after every findViewById so the callback never writes to an unbound view.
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
                        // Closes the dialog first, on every reply, before any parsing can fail.
                        hideLoadingDialog();
                        Type type = new TypeToken<IntegralBean>() {}.getType();
                        try {
                            // A JSONObject is built only to read status; malformed JSON or a
                            // missing status raises JSONException, handled below without touching
                            // the views.
                            JSONObject jsonObject = new JSONObject(s);
                            int status = jsonObject.getInt("status");
                            if (status == 200) {
                                // The TypeToken type maps the whole body onto IntegralBean,
                                // including the top-level goodRate next to info.
                                IntegralBean integralBean = HttpTool.parseJson(s, type);
                                info = integralBean.info;

                                tv_integral_1.setText("+" + info.expressPoint + "分");
                                tv_integral_2.setText("+" + info.purchasePoint + "分");
                                tv_integral_3.setText("+" + info.servicePoint + "分");
                                // Positive comment points get a plus, zero and negative do not: 4
                                // gives "+4分" and -1 gives "-1分".
                                if (info.commentPoint > 0) {
                                    tv_integral_4.setText("+" + info.commentPoint + "分");
                                } else {
                                    tv_integral_4.setText(info.commentPoint + "分");
                                }
                                // The rate line is revealed only once a status-200 reply has been
                                // parsed.
                                tv_good_rate.setVisibility(View.VISIBLE);
                                // goodRate is multiplied by 100 before concatenation, so it is
                                // read as a fraction; the product is printed unrounded.
                                tv_good_rate.setText("好评率" + integralBean.goodRate * 100 + "%");
                                tv_integral_5.setText(info.minusPoint + "分");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // On a network error only the dialog is closed, and the views keep their
                        // layout text.
                        hideLoadingDialog();
                    }
                });

    }
}
