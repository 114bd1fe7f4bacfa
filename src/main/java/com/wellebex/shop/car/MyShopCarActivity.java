/*
 * Shows the logged-in user's shopping cart as an expandable list grouped by supplier, with a
 * footer that lists invalid goods. From here the user can edit, batch-delete, delete one good,
 * clear invalid goods, or verify one supplier's goods and go on to payment. getShopCarData does
 * each load: on a status-200 response it rebuilds the adapter and footer. reSetData resets the
 * bottom bar and drops the adapter first, so bar taps do nothing until a new adapter exists. The
 * header label "编辑"/"完成" doubles as the edit-mode state. A GoodsNumChangeEvent patches counts in
 * place and makes the next onResume skip its reload.
 */
package com.wellebex.shop.car;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.wellebex.R;
import com.wellebex.bean.BaseBean;
import com.wellebex.bean.Good;
import com.wellebex.bean.ShopCarBean;
import com.wellebex.bean.ShopCarGoodVerifyBean;
import com.wellebex.common.base.BaseActivity;
import com.wellebex.common.base.BaseApplication;
import com.wellebex.common.lib.http.HttpGetListener;
import com.wellebex.common.lib.http.HttpTool;
import com.wellebex.common.lib.tools.SomeTools;
import com.wellebex.common.lib.tools.ToastUtils;
import com.wellebex.common.tip.dialog.MsgDialog;
import com.wellebex.common.tip.dialog.MsgDialog2;
import com.wellebex.common.tip.dialog.NewMsgDialog;
import com.wellebex.common.tip.pop.GoodsInvalidAdapter;
import com.wellebex.common.view.InnerListView;
import com.wellebex.event.GoodsNumChangeEvent;
import com.wellebex.shop.pay.BasePayActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class MyShopCarActivity extends BaseActivity {
    //购物车ExpandableListView对象
    @BindView(R.id.shopcar_lv)
    ExpandableListView lv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * The footer is inflated again on each successful load or clear, and this reference is how the
     * old one is removed first, so only one footer stays attached.
     */
    private View footView;
    /**
     * Points into the current footer; it is shown whenever any supplier group or invalid good
     * remains.
     */
    private TextView tvNoMore;
    //购物车适配器对象
    private MyShopCarAdapter myShopCarAdapter;
    //门店列表集合
    private List<ShopCarBean.Data.SupplierInfoList> supplierInfoLists;
    //失效商品集合
    private List<Good> invalidGoodList;
    @BindView(R.id.tvDelNum)
    TextView tvDelNum; //全部删除数量
    //删除按钮
    @BindView(R.id.ivDel)
    ImageView ivDel;
    /**
     * Kept as a field because the confirm dialog's callback reads the joined ids after
     * onViewClicked has returned.
     */
    private StringBuilder stringBuilder;
    @BindView(R.id.btn_head_right_text)
    TextView btnHeadRightText;
    @BindView(R.id.btn_head_right_img)
    ImageView btnHeadRightImg;
    @BindView(R.id.btn_head_right)
    LinearLayout btnHeadRight;
    @BindView(R.id.rlDelBottom)
    RelativeLayout rlDelBottom;
    @BindView(R.id.empty_view)
    TextView emptyView;
    /**
     * Set true before reloads started by pull-to-refresh or batch delete, and false before other
     * reloads.
     */
    private boolean isReset;
    /**
     * Delay in milliseconds passed to finishRefresh and finishLoadmore.
     */
    private final int SMART_REFRESH_LAYOUT_DURATION = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_shop_car);
        // Paired with unregister in onDestroy, so fromGoodDetailRefresh gets events only while
        // this activity exists.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        //标题
        setTitleBar("购物车");
        //显示返回按钮
        showBack();
        //更换标题栏文字等
        btnHeadRightImg.setVisibility(View.GONE);
        // This label is the edit-mode state: "编辑" means not editing and "完成" means editing.
        // onViewClicked and getShopCarData compare against these exact strings, so changing the
        // text changes the behaviour.
        btnHeadRightText.setText("编辑");
        btnHeadRightText.setTextColor(getResources().getColor(R.color.color_009eff));
        //listview
        lv = findViewById(R.id.shopcar_lv);
        //去掉扩展ListView右边的箭头
        lv.setGroupIndicator(null);
        //隐藏扩展ListView用来区分组下项的东西
        lv.setDividerHeight(0);//设置分割线的高度
        // Lets row children such as check controls take focus before the list does; the list gets
        // focus only when no descendant wants it.
        lv.setDescendantFocusability(ExpandableListView.FOCUS_AFTER_DESCENDANTS);
        lv.setFocusable(false);

        lv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            // Returning true consumes every group click, so a group cannot be collapsed. Together
            // with the expand loop after each load, all supplier groups stay open.
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                return true;
            }
        });

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh goes through reSetData, so the bottom bar is reset just as on
                // resume.
                isReset = true;
                reSetData();
            }
        });
        // onResume runs after onCreate and also calls reSetData unless the event flag is set, so a
        // first launch issues this request and then another.
        getShopCarData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // If a GoodsNumChangeEvent arrived, the list was already patched in place. That one reload
        // is skipped and the flag is cleared. Otherwise each return to this screen reloads the
        // cart.
        if (!isFromGoodDetailRefresh) {
            isReset = false;
            reSetData();
        } else isFromGoodDetailRefresh = false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Runs when an Intent is delivered to this existing instance; the cart reloads the same
        // way as on resume.
        isReset = false;
        reSetData();
    }

    /**
     * Puts the bottom bar back to unselected "全选" with delete disabled. Nulling the adapter makes
     * onViewClicked and the check callback ignore input until a successful load builds a new one.
     */
    private void reSetData() {
        tvDelNum.setText("全选");
        tvDelNum.setSelected(false);
        ivDel.setEnabled(false);
        myShopCarAdapter = null;
        getShopCarData();
    }

    //监听点击事件
    @OnClick({R.id.btn_head_right, R.id.ivDel, R.id.tvDelNum})
    public void onViewClicked(View view) {
        // While a reload is pending, or after it failed, there is no adapter, and taps do nothing.
        if (myShopCarAdapter == null) return;
        switch (view.getId()) {
            case R.id.btn_head_right:
                ivDel.setEnabled(false);
                tvDelNum.setSelected(false);
                tvDelNum.setText("已选 (0)");
                rlDelBottom.setVisibility(btnHeadRightText.getText().toString().trim().equals("编辑") ? View.VISIBLE : View.GONE);
                //判断是否处于编辑模式
                myShopCarAdapter.setEdit(btnHeadRightText.getText().toString().trim().equals("编辑"));
                //设置标题栏文字
                String headTxt = btnHeadRightText.getText().toString().trim().equals("编辑") ? "完成" : "编辑";
                btnHeadRightText.setText(headTxt);
                myShopCarAdapter.notifyDataSetChanged();
                break;
            // Gathers the id of every good with isDeleteCheck set, across all suppliers; checked
            // ids 12 and 30 give "12,30,".
            case R.id.ivDel:
                stringBuilder = new StringBuilder();
                stringBuilder.delete(0, stringBuilder.length());
                for (int j = 0; j < supplierInfoLists.size(); j++) {
                    for (int i = 0; i < supplierInfoLists.get(j).goodList.size(); i++) {
                        if (supplierInfoLists.get(j).goodList.get(i).isDeleteCheck) {
                            stringBuilder.append(supplierInfoLists.get(j).goodList.get(i).id).append(",");
                        }
                    }
                }
                // More than one character means at least one id and its comma were appended. The
                // trailing comma is then cut, so "12,30," becomes "12,30". With nothing checked,
                // no dialog appears.
                if (stringBuilder.length() > 1) {
                    stringBuilder.delete(stringBuilder.length() - 1, stringBuilder.length());
                    NewMsgDialog actionDialog = NewMsgDialog.instance("温馨提示", "确定删除该商品？", "取消", "确定");
                    actionDialog.setOnActionListener(new NewMsgDialog.OnActionListener() {
                        @Override
                        public void onRight() {
                            // Confirming sends the joined ids as a batch delete, which reloads the
                            // whole cart on success.
                            deleteGoodsFromShopCar(stringBuilder.toString(), true);
                        }

                        @Override
                        public void onLeft() {

                        }
                    });
                    actionDialog.show(getFragmentManager(), "delete_good");
                }
                break;
            // Flips the select-all state, applies it to every good through allCheck, then shows
            // the checked count or "全部". Delete is enabled only for a count above zero, so
            // select-all on an empty cart leaves it disabled.
            case R.id.tvDelNum:
                tvDelNum.setSelected(!tvDelNum.isSelected());
                myShopCarAdapter.allCheck(tvDelNum.isSelected());
                myShopCarAdapter.notifyDataSetChanged();

                if (tvDelNum.isSelected()) {
                    tvDelNum.setText(String.format(Locale.getDefault(), "已选 (%d)", myShopCarAdapter.checkDeleteNum()));
                } else {
                    tvDelNum.setText("全部");
                }
                ivDel.setEnabled(myShopCarAdapter.checkDeleteNum() > 0);
                break;
        }
    }

    //停止swipe下拉或上拉的转圈
    private void stopSwipe() {
        // Ends whichever animation is running, load-more first. When neither is active, as after a
        // resume or new-intent load, nothing happens.
        if (refreshLayout != null) {
            if (refreshLayout.isLoading()) refreshLayout.finishLoadmore(SMART_REFRESH_LAYOUT_DURATION);
            else if (refreshLayout.isRefreshing()) refreshLayout.finishRefresh(SMART_REFRESH_LAYOUT_DURATION);
        }
    }

    //获取购物车商品信息列表
    private void getShopCarData() {
        // Every response path below hides this dialog again.
        showLoadingDialog();
        JSONObject jsonObject = new JSONObject();
        try {
            // The user id goes into a JSON object that is sent as the "params" query value.
            jsonObject.put("userId", BaseApplication.getLoginData().row.id);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        String url = "https://shop.example/app/shoppingCart/list.htm?params=" + jsonObject.toString();
        HttpTool.getSubmit(url, new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoadingDialog();
                // On a network error the adapter is left as it was, which is null after reSetData;
                // only the spinner is stopped.
                SomeTools.noNetorErrorToast(MyShopCarActivity.this);
                stopSwipe();
            }

            @Override
            public void onResponse(String s) {
                hideLoadingDialog();
                ShopCarBean bean = HttpTool.parseJson(s, ShopCarBean.class);
                // On a non-200 status the previous list stays on screen, but the adapter field stays
                // null, so the bar's and rows' taps change nothing; the refresh spinner is still
                // stopped below.
                if (bean.status == 200) {
                    // Later handlers read and change these two lists: single delete removes from
                    // supplierInfoLists, and the invalid-goods clear empties invalidGoodList.
                    supplierInfoLists = bean.data.supplierInfoList;
                    invalidGoodList = bean.data.invalidGoodList;
                    //创建adapter对象
                    myShopCarAdapter = new MyShopCarAdapter(MyShopCarActivity.this, lv, supplierInfoLists);
                    //是否处于编辑模式
                    myShopCarAdapter.setEdit(btnHeadRightText.getText().toString().trim().equals("完成"));
                    myShopCarAdapter.setOnVerifyListener(new MyShopCarAdapter.onVerifyListener() {
                        @Override
                        public void onVerify(ShopCarBean.Data.SupplierInfoList supplierInfoList) {
                            StringBuilder stringBuilder = new StringBuilder();
                            //判断是那个门店信息
                            int size = supplierInfoList.goodList.size();
                            // Joins the ids of every good in this supplier group with commas and
                            // no trailing comma; ids 5, 8 and 9 give "5,8,9".
                            for (int i = 0; i < size; i++) {
                                if (i == supplierInfoList.goodList.size() - 1)
                                    stringBuilder.append(supplierInfoList.goodList.get(i).id);
                                else
                                    stringBuilder.append(supplierInfoList.goodList.get(i).id).append(",");
                            }
                            verifyShopCarGood(stringBuilder.toString(), supplierInfoList);
                        }
                    });
                    myShopCarAdapter.setOnDeleteCheckListener(new MyShopCarAdapter.onDeleteCheckListener() {
                        @Override
                        public void onCheck() {
                            // The adapter can be nulled by reSetData or a batch delete while this
                            // listener is still reachable.
                            if (myShopCarAdapter == null) return;
                            // With three goods checked the label reads "已选 (3)"; at zero it falls
                            // back to "全选". The select-all state follows isDelAllCheck.
                            tvDelNum.setText(myShopCarAdapter.checkDeleteNum() > 0 ? "已选 (" + myShopCarAdapter.checkDeleteNum() + ")" : "全选");
                            ivDel.setEnabled(myShopCarAdapter.checkDeleteNum() > 0);
                            tvDelNum.setSelected(myShopCarAdapter.isDelAllCheck());
                        }
                    });
                    //删除某个商品回调
                    myShopCarAdapter.setOnGoodsDelListener(new MyShopCarAdapter.OnGoodsDelListener() {
                        @Override
                        public void delete(int id) {
                            // A single delete sends one id, and on success it removes that good
                            // locally without reloading.
                            deleteGoodsFromShopCar(String.valueOf(id), false);
                        }
                    });
                    //适配器
                    lv.setAdapter(myShopCarAdapter);
                    //自动展开二级列表
                    for (int i = 0; i < myShopCarAdapter.getGroupCount(); i++) {
                        lv.expandGroup(i);
                    }
                    // Removing the previous footer before adding the new one keeps reloads from
                    // stacking footers.
                    if (footView != null) lv.removeFooterView(footView);
                    footView = LayoutInflater.from(MyShopCarActivity.this).inflate(R.layout.foot_shopcar_invalid, null);
                    LinearLayout llInvalid = footView.findViewById(R.id.llInvalid);
                    // The invalid section, its clear button and its list are set up only when the
                    // server returned invalid goods.
                    llInvalid.setVisibility(bean.data.invalidGoodList.size() > 0 ? View.VISIBLE : View.GONE);
                    if (bean.data.invalidGoodList.size() > 0) {
                        TextView tvClear = footView.findViewById(R.id.tvClear);
                        tvClear.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Only the right button clears; the left one just closes the
                                // dialog.
                                new MsgDialog2(MyShopCarActivity.this, "确定清空失效商品？", "", true, new MsgDialog.OnButtonClickListener() {
                                    @Override
                                    public void OnRightClick() {
                                        clearInvalidGoods();
                                    }

                                    @Override
                                    public void OnLeftClick() {

                                    }
                                }).show();
                            }
                        });
                        InnerListView lvInvalid = footView.findViewById(R.id.lvInvalid);
                        lvInvalid.setAdapter(new GoodsInvalidAdapter(MyShopCarActivity.this, 1, bean.data.invalidGoodList));
                    }
                    tvNoMore = footView.findViewById(R.id.tvNoMore);
                    // The "no more" line and the empty view are opposites: the empty view shows
                    // only when both lists are empty.
                    tvNoMore.setVisibility(supplierInfoLists.size() > 0 || invalidGoodList.size() > 0 ? View.VISIBLE : View.GONE);
                    lv.addFooterView(footView);
                    emptyView.setVisibility(supplierInfoLists.size() > 0 || invalidGoodList.size() > 0 ? View.GONE : View.VISIBLE);
                }
                // Runs for any status, so pull-to-refresh ends even when the data was rejected.
                stopSwipe();
            }
        });
    }

    //验证购物车中商品信息变更及库存问题
    private void verifyShopCarGood(String shopCarIds, final ShopCarBean.Data.SupplierInfoList supplierInfoList) {
        // Posts the user id and cart ids as one JSON string under the form key "params". On status
        // 200, too much stock or too many per order each reload the cart and show a message.
        // Otherwise the group opens BasePayActivity. A non-200 status reloads and shows the
        // server's info; a network error only toasts.
        showLoadingDialog();
        Map<String, String> map = new HashMap<>();
        map.put("userId", String.valueOf(BaseApplication.getLoginData().row.id));
        map.put("shoppingCartIds", shopCarIds);
        Map<String, String> params = new HashMap<>();
        GsonBuilder gsonb = new GsonBuilder();
        Gson gson = gsonb.enableComplexMapKeySerialization().create();
        String result = gson.toJson(map);
        params.put("params", result);
        HttpTool.postOne("https://shop.example/app/shoppingCart/good/verify.htm", new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoadingDialog();
                SomeTools.noNetorErrorToast(MyShopCarActivity.this);
            }

            @Override
            public void onResponse(String s) {
                hideLoadingDialog();
                ShopCarGoodVerifyBean bean = HttpTool.parseJson(s, ShopCarGoodVerifyBean.class);
                if (bean.status == 200) {
                    if (bean.data.overGoodsStock) {
                        isReset = false;
                        reSetData();
                        new MsgDialog2(MyShopCarActivity.this, "加入的数量已超出最大库存数量", "", true, false).show();
                    } else if (bean.data.overRestrictNum) {
                        isReset = false;
                        reSetData();
                        // The limit shown is the goodsNum of the first entry in goodsInfoList.
                        ToastUtils.showLongToast(MyShopCarActivity.this, "该商品单笔订单限购数量为" + bean.data.goodsInfoList.get(0).goodsNum);
                    } else {
                        Intent intent = new Intent(MyShopCarActivity.this, BasePayActivity.class);
                        // The group travels as an Intent extra, so its type must be Serializable
                        // or Parcelable for this putExtra overload to compile.
                        intent.putExtra("SupplierInfoList", supplierInfoList);
                        startActivity(intent);
                    }
                } else {
                    isReset = false;
                    reSetData();
                    ToastUtils.showLongToast(MyShopCarActivity.this, bean.info);
                }
            }
        }, params);
    }

    /**
     * Asks the server to drop all invalid goods, then updates the screen locally without reloading
     * the cart.
     */
    private void clearInvalidGoods() {
        showLoadingDialog();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", BaseApplication.getLoginData().row.id);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        String url = "https://shop.example/app/shoppingCart/good/clear/invalid.htm?params=" + jsonObject.toString();
        HttpTool.getSubmit(url, new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoadingDialog();
                SomeTools.noNetorErrorToast(MyShopCarActivity.this);
            }

            @Override
            public void onResponse(String s) {
                hideLoadingDialog();
                BaseBean bean = HttpTool.parseJson(s, BaseBean.class);
                if (bean.status == 200) {
                    // The footer is swapped for a fresh one with the invalid section hidden, so
                    // the old invalid list and clear button disappear together.
                    lv.removeFooterView(footView);
                    footView = LayoutInflater.from(MyShopCarActivity.this).inflate(R.layout.foot_shopcar_invalid, null);
                    LinearLayout llInvalid = footView.findViewById(R.id.llInvalid);
                    llInvalid.setVisibility(View.GONE);
                    lv.addFooterView(footView);
                    invalidGoodList.clear();
                    tvNoMore = footView.findViewById(R.id.tvNoMore);
                    // With the invalid list now empty, visibility depends only on whether any
                    // supplier group remains.
                    tvNoMore.setVisibility(supplierInfoLists.size() > 0 ? View.VISIBLE : View.GONE);
                    emptyView.setVisibility(supplierInfoLists.size() > 0 ? View.GONE : View.VISIBLE);
                }
            }
        });
    }

    /**
     * The request is the same for both kinds of delete; isBatchDel only decides what happens after
     * a status-200 response.
     */
    private void deleteGoodsFromShopCar(String shopCarIds, final boolean isBatchDel) {
        showLoadingDialog();
        Map<String, String> map = new HashMap<>();
        map.put("userId", String.valueOf(BaseApplication.getLoginData().row.id));
        map.put("shoppingCartIds", shopCarIds);
        Map<String, String> params = new HashMap<>();
        GsonBuilder gsonb = new GsonBuilder();
        Gson gson = gsonb.enableComplexMapKeySerialization().create();
        String result = gson.toJson(map);
        params.put("params", result);
        HttpTool.postOne("https://shop.example/app/shoppingCart/good/batchDelete.htm", new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoadingDialog();
                SomeTools.noNetorErrorToast(MyShopCarActivity.this);
            }

            @Override
            public void onResponse(String s) {
                hideLoadingDialog();
                BaseBean bean = HttpTool.parseJson(s, BaseBean.class);
                if (bean.status == 200) {
                    // A batch delete repeats reSetData's steps except that the select-all state is
                    // left as it is, then reloads everything.
                    if (isBatchDel) {
                        isReset = true;
                        tvDelNum.setText("全选");
                        ivDel.setEnabled(false);
                        myShopCarAdapter = null;
                        getShopCarData();
                    } else {
                        int supplierCount = supplierInfoLists.size();
                        for (int j = 0; j < supplierCount; j++) {
                            int goodsCount = supplierInfoLists.get(j).goodList.size();
                            for (int i = 0; i < goodsCount; i++) {
                                // Here shopCarIds holds one id, parsed back to a number. The first
                                // match in each group is removed, and the break stops the inner
                                // loop before the shrunken list's indexes are used again.
                                if (supplierInfoLists.get(j).goodList.get(i).id == Integer.valueOf(shopCarIds)) {
                                    supplierInfoLists.get(j).goodList.remove(i);
                                    break;
                                }
                            }
                        }
                        // Walking backwards keeps each removal from skipping the next group. With
                        // groups A{1} and B{2,3}, deleting 1 empties A, A is dropped, and B stays.
                        for (int i = supplierInfoLists.size() - 1; i >= 0; i--) {
                            if (supplierInfoLists.get(i).goodList.size() == 0) supplierInfoLists.remove(i);
                        }
                        myShopCarAdapter.notifyDataSetChanged();
                        // tvNoMore is set by the successful load that created the adapter sending
                        // this delete.
                        tvNoMore.setVisibility(supplierInfoLists.size() > 0 || invalidGoodList.size() > 0 ? View.VISIBLE : View.GONE);
                        emptyView.setVisibility(supplierInfoLists.size() > 0 || invalidGoodList.size() > 0 ? View.GONE : View.VISIBLE);
                    }
                }
            }
        }, params);
    }

    /**
     * Set by fromGoodDetailRefresh and cleared by the next onResume, which then skips one reload.
     */
    private boolean isFromGoodDetailRefresh = false;

    @Subscriber
    public void fromGoodDetailRefresh(GoodsNumChangeEvent event) {
        // The flag is set whether or not the event is a modification, so the next resume skips its
        // reload in both cases.
        isFromGoodDetailRefresh = true;
        if (event.isModify()) {
            int supplierCount = myShopCarAdapter.mSupplierInfoList.size();
            for (int j = 0; j < supplierCount; j++) {
                int goodsCount = myShopCarAdapter.mSupplierInfoList.get(j).goodList.size();
                for (int i = 0; i < goodsCount; i++) {
                    // There is no break, so every cart line with the matching goodsId, in any
                    // supplier group, gets the new count.
                    if (event.getGoodsId() == myShopCarAdapter.mSupplierInfoList.get(j).goodList.get(i).goodsId) {
                        myShopCarAdapter.mSupplierInfoList.get(j).goodList.get(i).goodsNum = event.getGoodNum();
                    }
                }
            }
            myShopCarAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops event delivery to this destroyed activity; it matches the register call in
        // onCreate.
        EventBus.getDefault().unregister(this);
    }
}
