/*
 * Lists the courier brands linked to the logged-in user and lets the user switch each link on or
 * off. onCreate sets up the list and fetches it. The reply builds a new DuijieManagerAdapter whose
 * callback opens a confirm dialog, and confirming posts the flipped status through operateStatus.
 * After a successful change the list is fetched again and a fresh adapter replaces the old one, so
 * rows show the server's state rather than a local edit. Both requests pack their fields into one
 * JSON string sent under the key params.
 */
package com.wellebex.person.setting;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.volley.VolleyError;
import com.google.gson.GsonBuilder;
import com.wellebex.R;
import com.wellebex.bean.BaseBean;
import com.wellebex.bean.UserPartnerListBean;
import com.wellebex.common.base.BaseActivity;
import com.wellebex.common.base.BaseApplication;
import com.wellebex.common.base.BaseDecoration;
import com.wellebex.common.lib.http.HttpGetListener;
import com.wellebex.common.lib.http.HttpTool;
import com.wellebex.common.lib.tools.SomeTools;
import com.wellebex.common.tip.dialog.DuijieDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * 快递对接管理
 */
public class DuijieManagerActivity extends BaseActivity {
    @BindView(R.id.recyclerManager)
    RecyclerView recyclerManager;
    private Unbinder unbinder;
    private DuijieManagerAdapter duijieManagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_duijie_manager);
        // The unbinder is kept so onDestroy can clear the bound view when the screen goes away.
        unbinder = ButterKnife.bind(this);

        showBack();
        setTitleBar("快递对接管理");

        recyclerManager.addItemDecoration(new BaseDecoration(this));
        recyclerManager.setLayoutManager(new LinearLayoutManager(this));

        userPartnerList(true);
    }

    /**
     * 快递品牌列表
     */
    private void userPartnerList(boolean isShow) {
        // isShow is false for the refetch after a status change, because operateStatus has already
        // shown and hidden its own loading dialog.
        if (isShow) {
            showLoadingDialog();
        }

        Map<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(BaseApplication.getLoginData().row.id));

        Map<String, String> p = new HashMap<>();

        // The server gets a single form field, params, holding the inner map as JSON, for example
        // {"userId":"42"}.
        p.put("params", new GsonBuilder().enableComplexMapKeySerialization().create().toJson(params));

        HttpTool.postOne("https://api.shop.example/app/user/partner/manager/listUserPartner.htm", new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoadingDialog();
                SomeTools.noNetorErrorToast(DuijieManagerActivity.this);
            }

            @Override
            public void onResponse(String response) {
                hideLoadingDialog();
                final UserPartnerListBean userPartnerListBean = HttpTool.parseJson(response, UserPartnerListBean.class);
                // recyclerManager is null once onDestroy has unbound the views, so a reply that
                // arrives after the screen closed is dropped. Any status other than 200 leaves the
                // current list as it was.
                if (userPartnerListBean.status == 200 && recyclerManager != null) {
                    duijieManagerAdapter = new DuijieManagerAdapter(DuijieManagerActivity.this, userPartnerListBean.data);
                    duijieManagerAdapter.setCallback(new DuijieManagerAdapter.Callback() {
                        @Override
                        public void callback(final int brandId, final int status) {
                            // A status of 0 picks the enable title, text and button, and every
                            // other value picks the disable set. For example, a row with status 1
                            // shows the disable dialog.
                            final DuijieDialog duijieDialog = DuijieDialog.instance(status == 0 ? "是否开启" : "是否关闭", status == 0 ? "如开启，录入该快递品牌的包裹后，物流记录将自动显示蓝店代签收记录，且快递小哥无需再手动签收。" : "如关闭，录入该快递品牌的包裹后，物流记录不会显示蓝店代签收记录，快递小哥需进行手动签收", "取消", status == 0 ? "开启" : "关闭");
                            duijieDialog.setOnActionListener(new DuijieDialog.OnActionListener() {
                                @Override
                                public void onRight() {
                                    // The status sent is the opposite of the row's: 0 becomes 1,
                                    // and anything else becomes 0. For a row with status 1 this
                                    // calls operateStatus(brandId, 0).
                                    operateStatus(brandId, status == 0 ? 1 : 0);
                                }

                                @Override
                                public void onLeft() {

                                }
                            });
                            duijieDialog.show(getFragmentManager(), "duijie");
                        }
                    });
                    recyclerManager.setAdapter(duijieManagerAdapter);
                }
            }
        }, p);
    }

    /**
     * number is the brand number the adapter handed to the callback. It is sent as the number
     * field beside the new status.
     */
    private void operateStatus(final int number, int status) {
        showLoadingDialog();

        Map<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(BaseApplication.getLoginData().row.id));
        params.put("number", String.valueOf(number));
        params.put("status", String.valueOf(status));

        Map<String, String> p = new HashMap<>();

        p.put("params", new GsonBuilder().enableComplexMapKeySerialization().create().toJson(params));

        HttpTool.postOne("https://api.shop.example/app/user/partner/manager/changeStatus.htm", new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoadingDialog();
                SomeTools.noNetorErrorToast(DuijieManagerActivity.this);
            }

            @Override
            public void onResponse(String response) {
                hideLoadingDialog();
                BaseBean baseBean = HttpTool.parseJson(response, BaseBean.class);
                // Only a 200 reply triggers the quiet refetch. Otherwise the list keeps showing
                // the old status.
                if (baseBean.status == 200) {
                    // The old adapter reference is dropped here, and userPartnerList sets a new
                    // one when its reply arrives.
                    duijieManagerAdapter = null;
                    userPartnerList(false);
                }
            }
        }, p);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            // Unbinding clears recyclerManager, which the list reply checks before touching the
            // view.
            unbinder.unbind();
        }
    }
}
