/*
 * Searches deliveries by the phone text typed in the search box. A query is sent to a paged
 * endpoint, and each response either replaces or extends the list in WaitsendSearchAdapter. The
 * search button acts as "cancel", closing the screen, while the box is empty. It acts as "search"
 * once text is typed. Three flags steer each response: isReset replaces the list, isLoadMore
 * appends to it, and page is rolled back on failure. The clipboard is checked twice. In onCreate
 * it decides whether to pop up the keyboard after a delay. In onResume, new clipboard text is
 * offered once in a dialog as a search.
 */
package com.wellebex.express.waitsend;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.wellebex.R;
import com.wellebex.bean.WaitSendListBean;
import com.wellebex.common.base.BaseActivity;
import com.wellebex.common.base.BaseApplication;
import com.wellebex.common.lib.http.HttpGetListener;
import com.wellebex.common.lib.http.HttpTool;
import com.wellebex.common.lib.tools.CommonUtils;
import com.wellebex.common.lib.tools.Constants;
import com.wellebex.common.lib.tools.SharedPreferencesUtils;
import com.wellebex.common.lib.tools.ToastUtils;
import com.wellebex.common.tip.dialog.MsgDialog;
import com.wellebex.common.view.pull_to_refresh.PullToRefreshBase;
import com.wellebex.common.view.pull_to_refresh.PullToRefreshBase.OnRefreshListener;
import com.wellebex.common.view.pull_to_refresh.PullToRefreshListView;
import com.wellebex.common.view.pull_to_refresh.PullToRefreshListView.OnListViewScrollToBottomListener;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 功能：送货上门搜索
 */
public class WaitSendSearchActivity extends BaseActivity implements OnRefreshListener<ListView>, View.OnClickListener {
    private View mLoadingErrorView;
    private TextView mTVLoadingError;
    private PullToRefreshListView mPullListView;
    private OnListViewScrollToBottomListener mOnListViewScrollToBottomListener;
    private ListView mListView;
    private WaitsendSearchAdapter mWaitsendSearchAdapter;
    private ClipboardManager clipboard;
    private ClipData cdText;


    /**
     * Set before a request whose response must replace the list, by pull-down or by a repeat
     * search; cleared once that response or an error arrives.
     */
    public boolean isReset;
    /**
     * isLoadMore marks a scroll-to-bottom request whose response is appended. isCancle stays true
     * while the box is empty, and then the button closes the screen.
     */
    private boolean isLoadMore, isCancle = true;
    /**
     * The 1-based page sent as toPage. It is raised before a load-more request and lowered again
     * if that request fails.
     */
    public int page = 1;
    /**
     * Stays true until the first response creates the adapter. Until then a search needs no reset,
     * because creating the adapter already fills it.
     */
    private boolean isFirstLoad = true;
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");

    private EditText mEditSearch;
    private Button mBtnSearch;

    /**
     * Holds the last clipboard item read, so the dialog callback can put its text into the search
     * box.
     */
    private ClipData.Item item = null;
    private Handler mHandler = new Handler();
    /**
     * Posted with a delay to open the keyboard on the search box; onStop removes it if it is still
     * pending.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            CommonUtils.showInputKeyBoard(mEditSearch);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_waitsend_search);
        mLoadingErrorView = findViewById(R.id.loading_error);
        mTVLoadingError = (TextView) findViewById(R.id.tv_loading_error);
        mBtnSearch = (Button) findViewById(R.id.btn_search);
        mEditSearch = (EditText) findViewById(R.id.edit_search);
        mBtnSearch.setOnClickListener(this);

        mEditSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Typing switches the button to search and shows the list. Emptying the box
                // switches it back to cancel, empties the adapter and hides the list.
                // mPullListView is assigned further down in onCreate, which works because nothing
                // in onCreate changes the text.
                if (charSequence != null && charSequence.length() != 0) {
                    isCancle = false;
                    mBtnSearch.setText("搜索");
                    mPullListView.setVisibility(View.VISIBLE);
                } else {
                    isCancle = true;
                    mBtnSearch.setText("取消");
                    if(mWaitsendSearchAdapter!= null){
                        mWaitsendSearchAdapter.resetData(null);
                    }
                    mPullListView.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        mPullListView = (PullToRefreshListView) findViewById(R.id.plv_waitsend);
        mPullListView.setOnRefreshListener(this);
        // Pull-up loading is off; further pages come only from the scroll-to-bottom listener.
        mPullListView.setPullLoadEnabled(false);
        mPullListView.setPullRefreshEnabled(true);
        mListView = mPullListView.getRefreshableView();
        mListView.setVerticalScrollBarEnabled(false);
        mListView.setHorizontalScrollBarEnabled(false);
        // Each time the list hits bottom, the next page is requested for appending. onResponse
        // attaches this listener only after a full page.
        mOnListViewScrollToBottomListener = new OnListViewScrollToBottomListener() {
            @Override
            public void onScrollToBottom() {
                page++;
                isLoadMore = true;
                waitSendData();
            }
        };

        clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        try {
            // With an empty clipboard, getPrimaryClipDescription returns null, and the caught
            // NullPointerException still opens the keyboard.
            if (clipboard.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
                cdText = clipboard.getPrimaryClip();
                item = cdText.getItemAt(0);
                String clipboardStr = (String) SharedPreferencesUtils.getParam(this, "clipboard", "");
                // If the text matches what was already offered, onResume shows no dialog, so the
                // keyboard opens. If the text is new, the keyboard stays shut, because onResume
                // will show the dialog instead.
                if (item.getText() != null && clipboardStr.equals(item.getText().toString())) {
                    mHandler.postDelayed(mRunnable, Constants.delayTime);
                }
            } else {
                mHandler.postDelayed(mRunnable, Constants.delayTime);
            }
        }catch (NullPointerException e){
            mHandler.postDelayed(mRunnable, Constants.delayTime);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            if (clipboard.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
                cdText = clipboard.getPrimaryClip();
                item = cdText.getItemAt(0);
                String clipboardStr = (String) SharedPreferencesUtils.getParam(this, "clipboard", "");
                // The text is saved before the dialog is shown, so each distinct clipboard text is
                // offered only once, even across later resumes.
                if (item.getText() != null && !clipboardStr.equals(item.getText().toString())) {
                    SharedPreferencesUtils.setParam(this, "clipboard", item.getText().toString());
                    MsgDialog dialog = new MsgDialog(this, "查询剪切板的内容", item.getText().toString(), true);
                    dialog.setOnButtonClickListener(new MsgDialog.OnButtonClickListener() {
                        @Override
                        public void OnRightClick() {
                            // Filling the box first fires the watcher, which clears isCancle.
                            // Without that, onClick would close the screen instead of searching.
                            mEditSearch.setText(item.getText());
                            mEditSearch.setSelection(item.getText().length());
                            onClick(mBtnSearch);
                        }

                        @Override
                        public void OnLeftClick() {

                        }
                    });
                    dialog.show();
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
    }

    // 重置数据
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-down starts again from page 1 and replaces the whole list.
        isReset = true;
        page = 1;
        waitSendData();
    }

    public void waitSendData() {
        // The loading dialog is hidden again in both callbacks.
        showLoadingDialog();
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("userId", BaseApplication.getLoginData().row.id);
            jsonObj.put("toPage", page);
            // The query is the search box text, sent as tel.
            jsonObj.put("tel", mEditSearch.getText().toString());
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        // The parameters go as URL-encoded JSON in the query string, even though the request is a
        // POST.
        String url = "https://api.example/app/user/d2d/v3/findPage.htm?params=" + Uri.encode(jsonObj.toString());
        HttpTool.post(url, new HttpGetListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoadingDialog();
                // Lowering page after a failed load-more lets the next scroll retry the same page.
                if (isLoadMore) {
                    page--;
                    isLoadMore = false;
                }
                isReset = false;
                // Ends the pull-down indicator whether or not a pull started the request.
                mPullListView.onPullDownRefreshComplete();
            }

            @Override
            public void onResponse(String response) {
                hideLoadingDialog();
                WaitSendListBean wsWaitSendList = HttpTool.parseJson(response, WaitSendListBean.class);
                // The first response creates the adapter with its data. When isReset is also set,
                // the branch below loads the same data again.
                if (mWaitsendSearchAdapter == null) {
                    mWaitsendSearchAdapter = new WaitsendSearchAdapter(WaitSendSearchActivity.this);
                    mWaitsendSearchAdapter.resetData(wsWaitSendList.data);
                    mListView.setAdapter(mWaitsendSearchAdapter);
                    isFirstLoad = false;
                }
                if (isLoadMore) {
                    mWaitsendSearchAdapter.addData(wsWaitSendList.data);
                    isLoadMore = false;
                }
                if (isReset) {
                    mWaitsendSearchAdapter.resetData(wsWaitSendList.data);
                    isReset = false;
                    mListView.setSelection(0);
                }
                // The count is checked after appending or resetting, so the empty message appears
                // only when nothing is listed at all.
                if (mWaitsendSearchAdapter.getCount() == 0) {
                    mLoadingErrorView.setVisibility(View.VISIBLE);
                    mTVLoadingError.setText("没有查询到对应快递！");
                } else {
                    mLoadingErrorView.setVisibility(View.GONE);
                    mTVLoadingError.setText("");
                }

                // A page of 9 or fewer items counts as the last page, so the bottom listener is
                // removed. For example, 10 items keeps paging on, while 9 shows the toast and
                // stops.
                if (wsWaitSendList.data == null || wsWaitSendList.data.size() <= 9) {
                    ToastUtils.showLongToast(WaitSendSearchActivity.this, "已加载全部数据！");
                    mPullListView.setOnListViewScrollToBottomListener(null);
                } else {
                    mPullListView.setOnListViewScrollToBottomListener(mOnListViewScrollToBottomListener);
                }
                mPullListView.onPullDownRefreshComplete();
                // The "last updated" label is refreshed only after a successful response.
                setLastUpdateTime();
            }
        });
    }

    private void setLastUpdateTime() {
        String text = mDateFormat.format(new Date(System.currentTimeMillis()));
        mPullListView.setLastUpdatedLabel(text);
    }

    @Override
    public void onClick(View v) {
        // In cancel mode the screen closes with result code 10009, and no request is made.
        if (isCancle) {
            setResult(10009);
            finish();
            return;
        }

        CommonUtils.hideInputKeyBoard(mEditSearch);
        // After the first load, a new search starts again at page 1 and replaces the list instead
        // of appending to it.
        if (!isFirstLoad) {
            page = 1;
            isReset = true;
        }
        waitSendData();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Removing the pending runnable stops the keyboard from opening once the screen is no
        // longer visible.
        if(mRunnable != null){
            mHandler.removeCallbacks(mRunnable);
        }
    }
}
