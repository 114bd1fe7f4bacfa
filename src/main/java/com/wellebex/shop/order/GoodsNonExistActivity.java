/*
 * Tells the user a product is expired or gone, and fills a recommendation view with goods the
 * server picks at random. onCreate binds the views before it starts the request, so
 * forRecommendView exists when the response arrives. The request sends the logged-in user's id as
 * JSON in the params query value. A loading dialog is shown first and hidden in both the error and
 * the success callback.
 */
package com.wellebex.shop.order;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.wellebex.R;
import com.wellebex.bean.RecommendGoodBean;
import com.wellebex.common.base.BaseActivity;
import com.wellebex.common.base.BaseApplication;
import com.wellebex.common.lib.http.HttpGetListener;
import com.wellebex.common.lib.http.HttpTool;
import com.wellebex.common.lib.tools.SomeTools;
import com.wellebex.common.view.ForRecommendView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品过期不存在
 */

public class GoodsNonExistActivity extends BaseActivity {
    @BindView(R.id.forRecommendView)
    ForRecommendView forRecommendView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nonexist_goods);
        ButterKnife.bind(this);
        showBack();
        setTitleBar("商品过期不存在");
        getRandomRecommendGoods();
    }

    /**
     * 随机推荐商品
     */
    private void getRandomRecommendGoods() {
        showLoadingDialog();
        JSONObject params = new JSONObject();
        try {
            // Reads the id from the stored login data, so this screen expects a logged-in user.
            params.put("userId", BaseApplication.getLoginData().row.id);
        } catch (JSONException ex) {
            // If adding the id fails, the request still goes out with the params object as built
            // so far.
            ex.printStackTrace();
        }
        HttpTool.getSubmit("https://shop.example/app/supply/v3/random/recommendGoods.htm?params=" + params.toString(), new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoadingDialog();
                SomeTools.noNetorErrorToast(GoodsNonExistActivity.this);
            }

            @Override
            public void onResponse(String result) {
                hideLoadingDialog();
                RecommendGoodBean bean = HttpTool.parseJson(result, RecommendGoodBean.class);
                // Only status 200 fills the view; any other status leaves the view as it was and
                // shows no message.
                if (bean.status == 200) {
                    forRecommendView.setDatas(bean.goods);
                }
            }
        });
    }
}
