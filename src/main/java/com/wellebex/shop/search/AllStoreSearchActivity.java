/*
 * Shop-search screen: the user types a store keyword or taps a history or hot-word tag, and
 * searchStore sends the keyword to the supplier search endpoint and fills the list through
 * StallsAdapter. Past keywords are kept in shared preferences under SEARCH_HISTORY as one
 * ';'-joined string. initHistorySearch turns that string into hisSearchList and one clickable tag
 * per word, updateSearchHistory moves a word to the front of the in-memory list, and
 * saveSearchHistory writes the list back. The text watcher and the delete icon switch the screen
 * between the history/hot-word panel (historyLl) and the result list (lv).
 */
package com.wellebex.shop.search;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.wellebex.R;
import com.wellebex.bean.StallData;
import com.wellebex.bean.StoreHotSearchBean;
import com.wellebex.common.base.BaseActivity;
import com.wellebex.common.base.BaseApplication;
import com.wellebex.common.lib.http.HttpGetListener;
import com.wellebex.common.lib.http.HttpTool;
import com.wellebex.common.lib.tools.AppUtils;
import com.wellebex.common.lib.tools.MaxLineFlowLayout;
import com.wellebex.common.lib.tools.SharedPreferencesUtils;
import com.wellebex.common.lib.tools.SomeTools;
import com.wellebex.common.lib.tools.SpecialCharInputFilter;
import com.wellebex.common.lib.tools.ToastUtils;
import com.wellebex.common.tip.dialog.MsgDialog;
import com.wellebex.shop.StallsAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 搜索页
 *
 */

public class AllStoreSearchActivity extends BaseActivity {

    @BindView(R.id.empty_view)
    TextView emptyView;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.search_btn)
    TextView searchBtn;
    @BindView(R.id.search_et)
    EditText searchEt;
    @BindView(R.id.ivDel)
    ImageView ivDel;
    @BindView(R.id.llSearch)
    FrameLayout llSearch;
    @BindView(R.id.layout_title)
    RelativeLayout layoutTitle;
    @BindView(R.id.ptr_lv)
    ListView lv;
    @BindView(R.id.clear_all)
    ImageView clearAll;
    @BindView(R.id.rl_history)
    RelativeLayout rlHistory;
    @BindView(R.id.history_fl)
    MaxLineFlowLayout mHistoryFl;
    @BindView(R.id.tv_hot_search)
    TextView tvHotSearch;
    @BindView(R.id.hot_fl)
    MaxLineFlowLayout mHotFl;
    @BindView(R.id.history_ll)
    LinearLayout historyLl;

    /**
     * Preference key for the history string; saving and clearing both write to it, and reading it
     * back rebuilds the history tags.
     */
    private final String SEARCH_HISTORY = "allHistorySearch";
    private StallsAdapter mAdapter;
    /**
     * In-memory history, newest first; initHistorySearch replaces it with a fresh list on each
     * call, so after every successful search it mirrors the stored string.
     */
    List<String> hisSearchList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_search);
        ButterKnife.bind(this);

        // A transparent drawable with height 1 leaves a one-pixel gap between result rows instead
        // of a visible line.
        lv.setDivider(getResources().getDrawable(android.R.color.transparent));
        lv.setDividerHeight(1);

        // Both tag layouts are given a limit of 2 lines.
        mHistoryFl.setMaxLine(2);
        mHotFl.setMaxLine(2);

        searchEt.setFilters(new InputFilter[]{new SpecialCharInputFilter()});

        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Emptying the field, by typing or by setText("") from ivDel, hides the result
                // list and empty view and brings back the history panel; non-empty text only shows
                // the delete icon, and results stay hidden until a search runs.
                if (charSequence.toString().length() > 0) {
                    ivDel.setVisibility(View.VISIBLE);
                } else {
                    ivDel.setVisibility(View.GONE);
                    lv.setVisibility(View.GONE);
                    historyLl.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // History is built from preferences right away, while the hot words only appear when the
        // network callback returns.
        initHistorySearch();
        getHotSearchGood();
    }

    @OnClick({R.id.ivBack, R.id.search_btn, R.id.ivDel, R.id.clear_all})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.search_btn:
                // The check is on the raw text, so a whitespace-only entry passes here; the
                // request itself sends the trimmed text.
                if (TextUtils.isEmpty(searchEt.getText().toString())) {
                    ToastUtils.showLongToast(AllStoreSearchActivity.this, "请输入店铺名称");
                    return;
                }
                searchStore(searchEt.getText().toString());
                break;
            case R.id.ivDel:
                // setText("") also fires onTextChanged, which applies the same visibility switch;
                // the keyboard is then reopened for a new entry.
                searchEt.setText("");
                lv.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
                historyLl.setVisibility(View.VISIBLE);
                AppUtils.openKeybord(searchEt, AllStoreSearchActivity.this);
                break;
            case R.id.clear_all:
                // History is cleared only from the dialog's right button; the left button does
                // nothing in this class.
                MsgDialog msgDialog = new MsgDialog(AllStoreSearchActivity.this, "确定要清空搜索历史？",
                        "清空后无法恢复，请谨慎操作", true, new MsgDialog.OnButtonClickListener() {
                    @Override
                    public void OnLeftClick() {

                    }

                    @Override
                    public void OnRightClick() {
                        clearAllSearchHistory();
                    }
                });
                msgDialog.show();
                break;
        }
    }

    /**
     * Rebuilds hisSearchList and the history tags from the stored string, e.g. "b;a;c" gives three
     * tags in that order. An empty stored value hides the section without removing old tag views,
     * which stay hidden until a non-empty string triggers removeAllViews and a rebuild.
     */
    private void initHistorySearch() {
        hisSearchList = new ArrayList<>();
        String hisSearch = (String) SharedPreferencesUtils.getParam(AllStoreSearchActivity.this, SEARCH_HISTORY, "");
        if (!TextUtils.isEmpty(hisSearch)) {
            mHistoryFl.removeAllViews();
            String[] strings = hisSearch.split(";");
            if (strings.length > 0) {
                Collections.addAll(hisSearchList, strings);

                for (int i = 0; i < hisSearchList.size(); i++) {
                    TextView textView = (TextView) LayoutInflater.from(AllStoreSearchActivity.this).inflate(R.layout.history_good_tv, mHistoryFl, false);
                    textView.setText(hisSearchList.get(i));
                    final String finalWord = hisSearchList.get(i);
                    // The listener keeps the word shown on this tag, so it searches that word
                    // even if the in-memory list is reordered later.
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            searchEt.setText(finalWord);
                            searchEt.setSelection(finalWord.length());
                            searchStore(finalWord);
                        }
                    });
                    mHistoryFl.addView(textView);
                }

                if (hisSearchList != null && hisSearchList.size() > 0) {
                    rlHistory.setVisibility(View.VISIBLE);
                    mHistoryFl.setVisibility(View.VISIBLE);
                } else {
                    rlHistory.setVisibility(View.GONE);
                    mHistoryFl.setVisibility(View.GONE);
                }
            }
        } else {
            rlHistory.setVisibility(View.GONE);
            mHistoryFl.setVisibility(View.GONE);
        }

    }

    /**
     * 处理搜索历史数据
     *
     * @param hisWord 存入数据
     */
    private void updateSearchHistory(String hisWord) {
        // Moves an existing word to the front rather than adding a duplicate: with [a, b, c],
        // searching b yields [b, a, c] and searching d yields [d, b, a, c]. It changes memory
        // only; the list is written out later by saveSearchHistory.
        if (hisSearchList.contains(hisWord)) {
            hisSearchList.remove(hisWord);
        }
        hisSearchList.add(0, hisWord);
    }

    /**
     * 保存搜索历史词（最多10条，以";"分隔）
     */
    private void saveSearchHistory() {
        // Joins at most the first 10 entries with ';', e.g. [b, a, c] becomes "b;a;c"; an empty or
        // null list writes nothing, so the old stored value stays.
        StringBuilder builder = new StringBuilder();
        if (hisSearchList != null && hisSearchList.size() > 0) {
            int size = hisSearchList.size() < 10 ? hisSearchList.size() : 10;
            for (int i = 0; i < size; i++) {
                builder.append(hisSearchList.get(i));
                if (i != hisSearchList.size() - 1) {
                    builder.append(";");
                }
            }
            SharedPreferencesUtils.setParam(AllStoreSearchActivity.this, SEARCH_HISTORY, builder.toString());
        }
    }

    /**
     * 清空所有的搜索历史词
     */
    private void clearAllSearchHistory() {
        // Clears both stored and in-memory history; tag views stay in mHistoryFl but hidden, and
        // initHistorySearch removes them on the next non-empty rebuild.
        SharedPreferencesUtils.setParam(AllStoreSearchActivity.this, SEARCH_HISTORY, "");
        hisSearchList.clear();
        rlHistory.setVisibility(View.GONE);
        mHistoryFl.setVisibility(View.GONE);
    }

    /**
     * 获取热搜词 商品
     */
    private void getHotSearchGood() {
        // The dialog is closed in both callbacks, on error and after any response.
        showLoadingDialog();
        Map<String, Object> map = new HashMap<>();
        // userId is converted to a string, put in a map, and the map's JSON is sent as the single
        // form field "params".
        map.put("userId", String.valueOf(BaseApplication.getLoginData().row.id));
        final Map<String, String> params = new HashMap<>();
        Gson paramsGson = new GsonBuilder().enableComplexMapKeySerialization().create();
        params.put("params", paramsGson.toJson(map));
        HttpTool.postOne("https://mall.example/app/user/hotBrand.htm", new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError e) {
                hideLoadingDialog();
            }

            @Override
            public void onResponse(String s) {
                final StoreHotSearchBean bean = HttpTool.parseJson(s, StoreHotSearchBean.class);

                // Tags are added only when status is 200 and data has entries; otherwise
                // tvHotSearch and mHotFl keep their layout state.
                if (bean.status == 200 && bean.data.size() > 0) {
                    tvHotSearch.setVisibility(View.VISIBLE);
                    for (int i = 0; i < bean.data.size(); i++) {
                        TextView textView = (TextView) LayoutInflater.from(AllStoreSearchActivity.this).inflate(R.layout.history_good_tv, mHotFl, false);
                        textView.setText(bean.data.get(i));
                        // Each listener keeps the index and reads the word from bean.data when
                        // tapped, filling the field with the cursor at the end before searching.
                        final int finalI1 = i;
                        textView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                searchEt.setText(bean.data.get(finalI1));
                                searchEt.setSelection(bean.data.get(finalI1).length());
                                searchStore(bean.data.get(finalI1));
                            }
                        });
                        mHotFl.addView(textView);
                    }
                }

                hideLoadingDialog();

            }
        }, params);

    }

    /**
     * 店铺搜索
     *
     * @param keywords 搜索的关键词
     */
    private void searchStore(String keywords) {
        // Hides the keyboard and swaps the history panel for the list before the request goes out,
        // so results appear in place.
        if (SomeTools.isSoftInputShow(AllStoreSearchActivity.this)) {
            SomeTools.hideSoftInput(AllStoreSearchActivity.this, searchEt);
        }
        if (lv.getVisibility() == View.GONE) {
            lv.setVisibility(View.VISIBLE);
            historyLl.setVisibility(View.GONE);
        }

        // The history entry is built from the argument after replaceBlank, while the request below
        // sends the field's trimmed text; tag taps set the field to the word before calling, so
        // both carry the same word.
        updateSearchHistory(SomeTools.replaceBlank(keywords));
        showLoadingDialog();

        // The parameters go as a JSON string in the query's params value; an exception while
        // building the object is only printed, and the request still goes out with whatever was
        // put.
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("userId", BaseApplication.getLoginData().row.id);
            jsonObj.put("zoneId", BaseApplication.getLoginData().row.zoneId);
            jsonObj.put("keyword", searchEt.getText().toString().trim());
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpTool.get("https://mall.example/app/supply/v3/getUserSuppliers/V2.htm?params=" + jsonObj.toString(), new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError e) {
                hideLoadingDialog();
            }

            @Override
            public void onResponse(String s) {
                hideLoadingDialog();
                StallData stallData = HttpTool.parseJson(s, StallData.class);

                // History is saved and reloaded only after a status-200 reply, so a failed search
                // moves the word in memory without persisting it at that point.
                if (stallData.status == 200) {
                    saveSearchHistory();
                    initHistorySearch();

                    // Adapter and empty view are set up once, on the first successful search;
                    // later searches only replace the data, and the ListView shows emptyView
                    // whenever the adapter has no rows.
                    if (mAdapter == null) {
                        lv.setEmptyView(emptyView);
                        mAdapter = new StallsAdapter(AllStoreSearchActivity.this);
                        lv.setAdapter(mAdapter);
                    }
                    mAdapter.resetData(stallData.data);
                }
            }
        });

    }
}
