/*
 * Loads the logged-in user's point breakdown from the server and writes it into five text views of
 * a shared layout. initViews binds the views and then calls getData. getData builds the query from
 * the user id and getSearchStatus, shows the loading dialog and posts the request. The response
 * callback parses the reply and fills the views. The parsed Info is kept in a field, and the views
 * must be bound before any response can arrive.
 */
package com.wellebex.person.ranking.integralfragment;

import android.widget.TextView;
import android.widget.Toast;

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

public class MonthIntegralFragment extends BaseRankingFragment {

    /**
     * Info from the last reply with status 200; it stays null until such a reply is parsed.
     */
    private IntegralBean.Info info;
    private TextView tv_integral_1, tv_integral_2, tv_integral_3, tv_integral_4, tv_integral_5;
    /**
     * Gates the loading dialog in getData; nothing in this class sets it to true, so each call
     * shows the dialog.
     */
    private boolean isLoadMore = false;

    @Override
    protected BaseListAdapter getAdapter() {
        return null;
    }

    @Override
    protected int getSearchStatus() {
        // Passed with the user id to HttpTool.queryIntegral to select which point summary the
        // server returns; the sibling fragments send 1 and 3.
        return 2;
    }

    @Override
    public void initViews() {
        setContentView(R.layout.item_fragment_intergral);

        tv_integral_1 = (TextView) findViewById(R.id.tv_integral_1);
        tv_integral_2 = (TextView) findViewById(R.id.tv_integral_2);
        tv_integral_3 = (TextView) findViewById(R.id.tv_integral_3);
        tv_integral_4 = (TextView) findViewById(R.id.tv_integral_4);
        tv_integral_5 = (TextView) findViewById(R.id.tv_integral_5);

        // Called last so all five views are already bound when the asynchronous reply writes to
        // them.
        getData();
    }

    protected void getData() {
        String params = HttpTool.queryIntegral(BaseApplication.getLoginData().row.id + "", getSearchStatus());
        if (!isLoadMore) {
            showLoadingDialog();
        }
        // The query is appended to the URL as a params argument even though the request is a POST.
        HttpTool.post("https://shop.example//app/rating/getUserPointInfo.htm" +
                "?params=" + params, new HttpGetListener() {
                    @Override
                    public void onResponse(String s) {
                        // Dismissed before parsing, so the dialog closes whatever the reply
                        // contains.
                        hideLoadingDialog();
                        Type type = new TypeToken<IntegralBean>() {}.getType();
                        try {
                            // The raw JSON is read first only for status; a body that is not JSON
                            // or lacks status throws JSONException, which is caught below and
                            // leaves the views unchanged.
                            JSONObject jsonObject = new JSONObject(s);
                            int status = jsonObject.getInt("status");
                            if (status == 200) {
                                // Only a 200 status is mapped onto IntegralBean; any other status
                                // updates nothing.
                                IntegralBean integralBean = HttpTool.parseJson(s, type);
                                info = integralBean.info;

                                tv_integral_1.setText("+" + info.expressPoint + "分");
                                tv_integral_2.setText("+" + info.purchasePoint + "分");
                                tv_integral_3.setText("+" + info.servicePoint + "分");
                                // The plus sign is added only above zero: 3 shows as "+3分", 0 as
                                // "0分" and -2 as "-2分".
                                if (info.commentPoint > 0) {
                                    tv_integral_4.setText("+" + info.commentPoint + "分");
                                } else {
                                    tv_integral_4.setText(info.commentPoint + "分");
                                }
                                // minusPoint gets no prefix, so any sign it carries is shown as
                                // is.
                                tv_integral_5.setText(info.minusPoint + "分");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        hideLoadingDialog();
                        // The toast takes its context from a view, which relies on initViews
                        // having bound tv_integral_1.
                        Toast.makeText(tv_integral_1.getContext(), "网络请求失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
