/*
 * Runs the goods search screen. Before any search it shows saved history chips and a hot panel of
 * trending words and recommended goods. A search swaps that panel for a result list and the bottom
 * cart bar. History lives in hisSearchList, newest first, and is written to SharedPreferences as
 * one ';'-joined string after each successful search, then read back. The activity registers with
 * EventBus in onCreate and unregisters in onDestroy. Quantity changes made in the result list are
 * posted as GoodsNumChangeEvent, and incoming events of that type patch the quantities in the
 * result adapter.
 */
package com.wellebex.shop.search;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.GsonBuilder;
import com.wellebex.R;
import com.wellebex.bean.Good;
import com.wellebex.bean.HotSearchBean;
import com.wellebex.bean.SearchInfo;
import com.wellebex.bean.ShopCarNumBean;
import com.wellebex.bean.StallInfo;
import com.wellebex.common.base.BaseApplication;
import com.wellebex.common.base.BaseShopActivity;
import com.wellebex.common.lib.http.HttpGetListener;
import com.wellebex.common.lib.http.HttpTool;
import com.wellebex.common.lib.tools.AppUtils;
import com.wellebex.common.lib.tools.LinearGradientFontSpan;
import com.wellebex.common.lib.tools.MaxLineFlowLayout;
import com.wellebex.common.lib.tools.SharedPreferencesUtils;
import com.wellebex.common.lib.tools.SomeTools;
import com.wellebex.common.lib.tools.SpecialCharInputFilter;
import com.wellebex.common.lib.tools.ToastUtils;
import com.wellebex.common.tip.dialog.MsgDialog;
import com.wellebex.common.view.BottomShopCar;
import com.wellebex.common.view.InnerGridView;
import com.wellebex.common.view.pull_to_refresh.PullToRefreshBase;
import com.wellebex.common.view.pull_to_refresh.PullToRefreshListView;
import com.wellebex.event.GoodsNumChangeEvent;
import com.wellebex.shop.HotRecommendAdapter;
import com.wellebex.shop.detail.CommodityDetailActivity;
import com.wellebex.shop.goods.GoodsAdapter;
import com.wellebex.shop.shophelper.ShopHelper;
import com.wellebex.shop.shophelper.shopholder.ShopCar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 商品搜索
 */
public class NewShopSearchActivity extends BaseShopActivity implements View.OnClickListener, AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<ListView> {
    private ImageView ivDel;
    private ImageView ivBack;
    private TextView searchTv;
    private InnerGridView gv;
    private PullToRefreshListView ptrlv;
    private EditText searchEt;

    private GoodsAdapter goodsSearchAdapter;
    private List<Good> goods;
    private ListView lv;
    private View emptyView;
    private ScrollView sv;
    private MaxLineFlowLayout mHistoryFl;
    private MaxLineFlowLayout mHotFl;
    private LinearLayout historyLl;
    private ImageView clearAllBtn;

    /**
     * Preference key for the history string, for example "milk;rice;tea".
     */
    private final String SEARCH_HISTORY = "historySearch";
    private RelativeLayout rlHistory;
    /**
     * Rebuilt from preferences by each initHistorySearch call, so any order kept only in memory is
     * replaced by the saved order.
     */
    List<String> hisSearchList;
    private BottomShopCar bottomShopCar;

    private TextView tvHotStars;
    /**
     * Defaults to 0 when the intent has no extra. A positive value scopes the cart request, is set
     * as the adapter's stall id, and makes a tapped result open the detail screen directly.
     */
    private int supplierId;
    /**
     * Only the value 2 has an effect: a non-modifying GoodsNumChangeEvent is posted during
     * initView.
     */
    private int jumpType = -1;
    /**
     * Shown as the hint, not as text, and used as the search word when the button is pressed on an
     * empty field.
     */
    private String searchKeyWord;
    private HotRecommendAdapter hotRecommendAdapter;
    private TextView tvHotSearch;
    private boolean isFromStall;
    /**
     * Passed with every cart update to bottomShopCar.updateStallGoods.
     */
    private double startPrice;
    private StallInfo.Stall stallById;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_shop_search);
        // Must stay paired with the unregister in onDestroy, since fromGoodDetailRefresh is a
        // subscriber on this instance.
        EventBus.getDefault().register(this);

        initView();

    }

    private void initView() {
        Intent intent = getIntent();
        supplierId = intent.getIntExtra("supplierId", 0);
        startPrice = intent.getDoubleExtra("startPrice", 0);
        isFromStall = intent.getBooleanExtra("isFromStall", false);


        searchKeyWord = intent.getStringExtra("searchKeyWord");
        jumpType = intent.getIntExtra("jumpType", -1);
        // The event is posted before any view is looked up, with modify set to false.
        if (jumpType == 2) {
            GoodsNumChangeEvent event = new GoodsNumChangeEvent();
            event.setModify(false);
            EventBus.getDefault().post(event);
        }


        gv = ((InnerGridView) findViewById(R.id.gv));
        searchEt = ((EditText) findViewById(R.id.search_et));
        searchTv = ((TextView) findViewById(R.id.search_btn));
        ivDel = ((ImageView) findViewById(R.id.ivDel));
        ivDel.setOnClickListener(this);
        ivBack = ((ImageView) findViewById(R.id.ivBack));
        tvHotSearch = ((TextView) findViewById(R.id.tv_hot_search));
        mHistoryFl = ((MaxLineFlowLayout) findViewById(R.id.history_fl));
        mHistoryFl.setMaxLine(2);
        mHotFl = ((MaxLineFlowLayout) findViewById(R.id.hot_fl));
        mHotFl.setMaxLine(2);
        sv = ((ScrollView) findViewById(R.id.sv));
        historyLl = ((LinearLayout) findViewById(R.id.history_ll));
        clearAllBtn = ((ImageView) findViewById(R.id.clear_all));
        rlHistory = ((RelativeLayout) findViewById(R.id.rl_history));

        lv = ((ListView) findViewById(R.id.ptr_lv));
        emptyView = findViewById(R.id.empty_view);

        lv.setOnItemClickListener(this);
        // A transparent drawable with height 1 gives a one-pixel invisible gap between rows.
        lv.setDivider(getResources().getDrawable(android.R.color.transparent));
        lv.setDividerHeight(1);
        clearAllBtn.setOnClickListener(this);
        bottomShopCar = ((BottomShopCar) findViewById(R.id.bottom_shop_car));
        // Stays hidden until a goods search response arrives.
        bottomShopCar.setVisibility(View.GONE);

        ivBack.setOnClickListener(this);
        searchTv.setOnClickListener(this);


        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing only shows the delete icon and never starts a search. Emptying the field
                // hides the result list, the empty view and the cart bar, and brings back the
                // history and hot panel.
                if (s.toString().length() > 0) {
                    ivDel.setVisibility(View.VISIBLE);
                } else {
                    ivDel.setVisibility(View.GONE);
                    lv.setVisibility(View.GONE);
                    emptyView.setVisibility(View.GONE);
                    sv.setVisibility(View.VISIBLE);
                    bottomShopCar.setVisibility(View.GONE);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // setFilters replaces the whole filter array, so SpecialCharInputFilter is the only input
        // filter on the field.
        searchEt.setFilters(new InputFilter[]{


                new SpecialCharInputFilter()

        });

        //适配爆款推荐字样
        tvHotStars = ((TextView) findViewById(R.id.tvHotStars));
        // The gradient span covers every character, from index 0 to the length of the text.
        SpannableString spannableString = new SpannableString("爆款推荐");
        LinearGradientFontSpan span = new LinearGradientFontSpan(
                Color.parseColor("#FF7E17"),
                Color.parseColor("#FF3332"));
        spannableString.setSpan(span, 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tvHotStars.setText(spannableString);


        // The keyword goes into the hint, so the field stays empty. The selection is therefore set
        // at 0, the end of the empty text.
        if (!TextUtils.isEmpty(searchKeyWord)) {
            searchEt.setHint(searchKeyWord);
            searchEt.setSelection(searchEt.getText().toString().length());
            searchTv.setText("搜索");
        }


        // The two network requests that follow complete independently, in either order.
        initHistorySearch();
        getHotSearchGood();

        getShoppingCarInfo();
    }

    private void getShoppingCarInfo() {
        JSONObject jo = new JSONObject();
        try {
            // Reads the logged-in user's id, so login data must be present before this screen
            // opens.
            jo.put("userId", BaseApplication.getLoginData().row.id);
            // The supplier is added only when positive; with 0 the request carries just the user
            // id.
            if (supplierId > 0) {
                jo.put("supplierId", supplierId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The JSON is appended to the query string as produced by JSONObject.toString(). Errors
        // are ignored, so the cart bar keeps whatever it showed before.
        HttpTool.getSubmit("https://shop.example/app/shoppingCart/info.htm?params=" + jo.toString(), new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }

            @Override
            public void onResponse(String s) {
                ShopCarNumBean shopCarNumBean = HttpTool.parseJson(s, ShopCarNumBean.class);

                // Only status 200 refreshes the cart bar, using startPrice from the intent.
                if (shopCarNumBean.status == 200) {
                    bottomShopCar.updateStallGoods(shopCarNumBean.data, startPrice);

                }

            }
        });
    }

    private void initHistorySearch() {
        // A fresh list is created on every call, dropping any entries held only in memory.
        hisSearchList = new ArrayList<>();
        // The default "" on first run leads to the else branch, which hides the history header.
        String hisWord = (String) SharedPreferencesUtils.getParam(this, SEARCH_HISTORY, "");
        if (hisWord.length() > 0) {
            // Old chips are removed first, so rebuilding after each search does not duplicate
            // them.
            mHistoryFl.removeAllViews();
            // Java's split drops trailing empty strings, so a saved "a;b;" reads back as [a, b].
            String[] strings = hisWord.split(";");
            if (strings.length > 0) {
                Collections.addAll(hisSearchList, strings);
                for (int i = 0; i < hisSearchList.size(); i++) {
                    TextView historyGood = (TextView) LayoutInflater.from(this).inflate(R.layout.history_good_tv, mHistoryFl, false);
                    historyGood.setText(hisSearchList.get(i));
                    // The word is copied into a final local so the click handler can read it. It
                    // is taken when the chip is built, not when the chip is tapped.
                    final String finalWord = hisSearchList.get(i);
                    historyGood.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            searchEt.setText(finalWord);
                            searchEt.setSelection(finalWord.length());
                            search(finalWord);

                        }
                    });
                    mHistoryFl.addView(historyGood);
                }

                // Both the header and the chip row follow the list size.
                if (hisSearchList == null || hisSearchList.size() <= 0) {
                    rlHistory.setVisibility(View.GONE);
                    mHistoryFl.setVisibility(View.GONE);

                } else {
                    rlHistory.setVisibility(View.VISIBLE);
                    mHistoryFl.setVisibility(View.VISIBLE);
                }

            }
        } else {
            rlHistory.setVisibility(View.GONE);
        }
    }

    /**
     * 将搜索历史中相同的词放到开头，不同的加到开头
     */

    private void updateSearchHistory(String searchWord) {
        // remove(Object) drops the first equal entry, so a repeated word moves to the front
        // instead of appearing twice. For example, [b, a, c] searched with a becomes [a, b, c].
        if (hisSearchList.contains(searchWord)) {
            hisSearchList.remove(searchWord);
        }
        hisSearchList.add(0, searchWord);
    }

    /**
     * 保存搜索关键词到本地，最多保存10个
     */
    private void saveSearchHistory() {
        StringBuilder sb = new StringBuilder();
        // With an empty list nothing is written, so the stored string keeps its previous value.
        if (hisSearchList != null && hisSearchList.size() > 0) {
            // At most 10 words are written. With 12 entries, indices 0 to 9 are written, and the
            // separator check compares against 11, so a ';' also follows the tenth word. That
            // trailing ';' is discarded by split on reload.
            int size = hisSearchList.size() < 10 ? hisSearchList.size() : 10;
            for (int i = 0; i < size; i++) {
                sb.append(hisSearchList.get(i));
                if (i != hisSearchList.size() - 1) {
                    sb.append(";");
                }
            }
            SharedPreferencesUtils.setParam(this, SEARCH_HISTORY, sb.toString());
        }
    }

    private void clearAllSearchHistory() {
        // Writing "" makes the next initHistorySearch take its hidden branch. The old chips stay
        // in the layout but are not visible.
        SharedPreferencesUtils.setParam(this, SEARCH_HISTORY, "");
        hisSearchList.clear();
        rlHistory.setVisibility(View.GONE);
        mHistoryFl.setVisibility(View.GONE);
    }

    //爆款推荐加载
    private void getHotSearchGood() {
        // Every callback below hides this dialog: the error path, and the end of onResponse
        // whatever the status.
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(BaseApplication.getLoginData().row.id));
        final Map<String, String> map = new HashMap<>();
        // The user id map is serialised by Gson and sent as the single form field "params".
        map.put("params", new GsonBuilder().enableComplexMapKeySerialization().create().toJson(params));

        HttpTool.postOne("https://shop.example/app/user/topsearchV2.htm", new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoadingDialog();
            }

            @Override
            public void onResponse(final String s) {
                final HotSearchBean hotSearchBean = HttpTool.parseJson(s, HotSearchBean.class);
                if (hotSearchBean.status == 200) {

                    //热搜词适配
                    if (hotSearchBean.data.hotBrand.size() > 0) {
                        tvHotSearch.setVisibility(View.VISIBLE);
                        for (int i = 0; i < hotSearchBean.data.hotBrand.size(); i++) {
                            TextView hotGood = (TextView) LayoutInflater.from(NewShopSearchActivity.this).inflate(R.layout.history_good_tv, mHotFl, false);
                            hotGood.setText(hotSearchBean.data.hotBrand.get(i));
                            // The index is captured, and a tap reads the word at that index from
                            // the same response bean.
                            final int finalI = i;
                            hotGood.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    searchEt.setText(hotSearchBean.data.hotBrand.get(finalI));
                                    searchEt.setSelection(hotSearchBean.data.hotBrand.get(finalI).length());
                                    search(hotSearchBean.data.hotBrand.get(finalI));
                                }
                            });
                            mHotFl.addView(hotGood);
                        }
                    }

                    //适配商品
                    if (hotSearchBean.data.goods.size() > 0) {

                        // The adapter is built only once, so a later response with goods would not
                        // replace the grid contents.
                        if (hotRecommendAdapter == null) {
                            hotRecommendAdapter = new HotRecommendAdapter(NewShopSearchActivity.this, hotSearchBean.data.goods);
                            gv.setAdapter(hotRecommendAdapter);
                        }

                    }
                    // Shown for any status-200 response, even when no goods came back.
                    tvHotStars.setVisibility(View.VISIBLE);

                }
                hideLoadingDialog();
            }
        }, map);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivDel:
                // Setting empty text also fires the TextWatcher's empty branch. The same views are
                // reset here as well, and then the keyboard is opened.
                searchEt.setText("");
                lv.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
                sv.setVisibility(View.VISIBLE);
                bottomShopCar.setVisibility(View.GONE);
                AppUtils.openKeybord(searchEt, this);
                break;
            case R.id.search_btn:

                // Empty field and no intent keyword gives a toast and no search. Empty field with
                // keyword "tea" puts "tea" into the field, and the search runs with "tea".
                if (TextUtils.isEmpty(searchEt.getText().toString()) && TextUtils.isEmpty(searchKeyWord)) {
                    ToastUtils.showLongToast(NewShopSearchActivity.this, "请输入商品名称");
                    return;
                }
                if (TextUtils.isEmpty(searchEt.getText().toString()) && !TextUtils.isEmpty(searchKeyWord)) {
                    searchEt.setText(searchKeyWord);
                    searchEt.setSelection(searchEt.getText().toString().length());
                }

                search(searchEt.getText().toString());
                break;
            case R.id.ivBack:
                finish();
                break;
            case R.id.clear_all:
                // Only the right button clears the history; the left button closes the dialog with
                // no effect.
                new MsgDialog(this, "确定要清空搜索历史？", "清空后无法恢复，请谨慎操作", true, new MsgDialog.OnButtonClickListener() {
                    @Override
                    public void OnLeftClick() {

                    }

                    @Override
                    public void OnRightClick() {
                        clearAllSearchHistory();
                    }
                }).show();


                break;

        }
    }

    /**
     * 查询商品
     */

    private void search(String searchWord) {
        // The keyboard is hidden before the loading dialog appears.
        if (SomeTools.isSoftInputShow(this)) {
            SomeTools.hideSoftInput(this, searchEt);
        }
        showLoadingDialog();
        // The blank-stripped word is the one both recorded in history and sent to the server.
        searchWord = SomeTools.replaceBlank(searchWord);
        // The history changes in memory now but is persisted only after a status-200 response.
        updateSearchHistory(searchWord);


        // The result list replaces the scroll panel only when it is hidden, so repeated searches
        // leave the layout as it is.
        if (lv.getVisibility() == View.GONE) {
            lv.setVisibility(View.VISIBLE);
            sv.setVisibility(View.GONE);
        }


        JSONObject jo = new JSONObject();

        try {
            jo.put("goodsName", searchWord);
            // Unlike the cart request, supplierId is always sent, even when it is 0.
            jo.put("supplierId", supplierId);
            jo.put("userId", BaseApplication.getLoginData().row.id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpTool.get("https://shop.example/app/goods/listV2.htm?params=" + jo.toString(), new HttpGetListener() {
            @Override
            public void onResponse(String result) {

                // The cart bar becomes visible on any response, including a non-200 status.
                if (bottomShopCar.getVisibility() == View.GONE) {
                    bottomShopCar.setVisibility(View.VISIBLE);
                }
                SearchInfo searchInfo = HttpTool.parseJson(result, SearchInfo.class);
                if (searchInfo.status == 200) {
                    // The list is saved and then reloaded from preferences, so after a search the
                    // in-memory history is cut to the saved 10 words.
                    saveSearchHistory();
                    initHistorySearch();

                    // Runs on the new result list before that list reaches the adapter.
                    ShopCar.getInstance().syncGoodsBuyNumber(searchInfo.data);
                    // On the first successful search the empty view is attached, goods takes this
                    // result list, and the adapter is created. Later searches only call resetData,
                    // and goods is assigned only in this branch.
                    if (goodsSearchAdapter == null) {
                        lv.setEmptyView(emptyView);

                        goods = searchInfo.data;
                        goodsSearchAdapter = new GoodsAdapter(NewShopSearchActivity.this, goods, 0, isFromStall);
                        goodsSearchAdapter.setOnGoodNumChangeListener(new GoodsAdapter.onGoodsNumChangeListener() {
                            @Override
                            public void onChange(final ShopCarNumBean.DataBean dataBean) {
                                //搜索结果改变时底部购物车的改变
                                bottomShopCar.updateStallGoods(dataBean, startPrice);

                                //通知商品数量变化
                                GoodsNumChangeEvent event = new GoodsNumChangeEvent();
                                // Reads the first entry of goodsInfoList, which therefore must not
                                // be empty.
                                event.setGoodNum(dataBean.goodsInfoList.get(0).goodsNum);
                                event.setGoodsId(dataBean.goodsInfoList.get(0).goodsId);
                                event.setModify(true);

                                EventBus.getDefault().post(event);


                            }
                        });

                        // Set only for a positive supplier, matching the cart request's rule.
                        if (supplierId > 0) {
                            goodsSearchAdapter.setStallId(supplierId);
                        }
                        lv.setAdapter(goodsSearchAdapter);

                    } else {
                        goodsSearchAdapter.resetData(searchInfo.data);
                    }
                }
                hideLoadingDialog();
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoadingDialog();

            }
        });

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes goods. With a supplier the detail screen gets the item's goodsId
        // and supplierId; otherwise ShopHelper.locateGood handles the item.
        if (supplierId > 0) {
            Intent intent = new Intent(this, CommodityDetailActivity.class);
            intent.putExtra("goodsId", goods.get(position).goodsId);
            intent.putExtra("supplierId", goods.get(position).supplierId);
            startActivity(intent);
        } else {
            ShopHelper.locateGood(this, goods.get(position));
        }
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

        // Repeats the search with the field's current text, which also moves that word to the
        // front of the history.
        search(searchEt.getText().toString());
    }

    /**
     * Pull-up does nothing; results are never loaded page by page.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops event delivery to this finished activity.
        EventBus.getDefault().unregister(this);
    }


    /**
     * 同步搜索结果中的商品数量
     */

    @Subscriber
    public void fromGoodDetailRefresh(GoodsNumChangeEvent event) {
        // 尚未搜索时没有结果列表
        if (goodsSearchAdapter == null) {
            return;
        }
        // Every item whose goodsId equals the event's id gets the event's count. For example, an
        // event with id 7 and count 3 sets shoppingCartGoodsNum to 3 on each item with id 7. The
        // list is then redrawn once.
        int size = goodsSearchAdapter.mListData.size();
        for (int i = 0; i < size; i++) {
            if (event.getGoodsId() == goodsSearchAdapter.mListData.get(i).goodsId) {
                goodsSearchAdapter.mListData.get(i).shoppingCartGoodsNum = event.getGoodNum();
            }
        }


        goodsSearchAdapter.notifyDataSetChanged();

    }
}
