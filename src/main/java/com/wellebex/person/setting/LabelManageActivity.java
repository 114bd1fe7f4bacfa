/*
 * Shows the user's expression tags in a ChannelView and lets the user add, delete, reorder and
 * save them against the server. onCreate starts getExpressLabel, which fills two groups: tags in
 * use and a library of unused system and user tags. The view reports edits through the
 * OnChannelListener callbacks, which mark the screen as having unsaved changes by clearing
 * isCanBack. saveLabel forwards the view's tag strings to saveExpressLabel. A successful add or
 * save reloads the lists, and the reload resets the buttons and flags to the idle state. Every
 * exit path sets result code 1030.
 */
package com.wellebex.person.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.gson.GsonBuilder;
import com.wellebex.R;
import com.wellebex.bean.BaseBean;
import com.wellebex.bean.LabelManageBean;
import com.wellebex.common.base.BaseActivity;
import com.wellebex.common.base.BaseApplication;
import com.wellebex.common.lib.http.HttpGetListener;
import com.wellebex.common.lib.http.HttpTool;
import com.wellebex.common.lib.tools.SharedPreferencesUtils;
import com.wellebex.common.lib.tools.SomeTools;
import com.wellebex.common.lib.tools.ToastUtils;
import com.wellebex.common.tip.dialog.CreateLabelDialog;
import com.wellebex.common.tip.dialog.FullScreenDialog;
import com.wellebex.common.tip.dialog.MsgDialog;
import com.wellebex.common.tip.dialog.MsgDialog2;
import com.wellebex.common.view.ChannelView;
import com.wellebex.common.view.ExpressGuidePage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Function:标签管理
 */
public class LabelManageActivity extends BaseActivity implements ChannelView.OnChannelListener {

    @BindView(R.id.channelView)
    ChannelView mChannelView;
    @BindView(R.id.tv_delete)
    TextView mTvDelete;
    @BindView(R.id.tv_label_add)
    TextView mTvLabelAdd;
    @BindView(R.id.tv_save)
    TextView mTvSave;
    @BindView(R.id.ll_operation)
    LinearLayout mLlOperation;
    @BindView(R.id.show_one_view)
    ExpressGuidePage mExpressGuidePage;

    /**
     * Only the first load shows the loading dialog here; later loads come after addExpressLabel or
     * saveExpressLabel, which show it themselves, and the load's response hides it.
     */
    private boolean isFirst = true;
    /**
     * False for the first load so opening the screen shows no "saved" toast; after the first
     * successful load it stays true, so every later successful reload shows the toast, including
     * the one after an add.
     */
    private boolean isShowSaveTip = false;
    /**
     * Cleared by the ChannelView callbacks when edits are pending and set back to true by each
     * successful load; onBackPressed reads it to decide whether to ask before leaving.
     */
    private boolean isCanBack = true;
    /**
     * Set only by the "save and exit" button of the back-press dialog; it makes a successful save
     * finish the activity instead of reloading.
     */
    private boolean isSaveAndQiut = false;

    /**
     * Tags in use, the first group given to the view; also checked for duplicate names when
     * adding.
     */
    private List<LabelManageBean.Data.LabelList> labelLists = new ArrayList<>();
    /**
     * Library tags with tagStatus 0, system tags first and then user tags.
     */
    private List<LabelManageBean.Data.LabelList> labelLibs = new ArrayList<>();

    /**
     * Set when the view reports a deletion, so leaving delete mode saves instead of showing the
     * add button again.
     */
    private boolean isExistDeleteOperation = false;
    /**
     * Says which action tv_delete performs next: true enters delete mode and false leaves it.
     */
    private boolean isDelete = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_label_manage);
        ButterKnife.bind(this);
        showBack();
        setTitleBar("标签管理");
        mChannelView.setOnChannelItemClickListener(this);

        // The request is asynchronous, so the one-time dialogs below show while it runs.
        getExpressLabel();

        // The tip is shown once: the stored int becomes 1 after showing, so later visits skip it.
        if ((int) SharedPreferencesUtils.getParam(this, "label_manage_tip", 0) == 0) {
            MsgDialog msgDialog = MsgDialog.bulidUncancelableTipDialog(this, "提示", getResources().getString(R.string.label_manage_tip));
            msgDialog.show();
            SharedPreferencesUtils.setParam(this, "label_manage_tip", 1);
        }

        // The full-screen help image appears only on the first entry, tracked by a separate
        // boolean preference.
        if (!((boolean) SharedPreferencesUtils.getParam(this, "label_manage_first_in", false))) {
            FullScreenDialog fullScreenDialog = new FullScreenDialog(this, R.drawable.help_label_one);
            fullScreenDialog.show();
            SharedPreferencesUtils.setParam(this, "label_manage_first_in", true);
        }
    }

    private void getExpressLabel() {
        if (isFirst) {
            showLoadingDialog();
            isFirst = false;
        }

        // The body is a single form field "params" holding a JSON string; for user id 42 it is
        // params={"userId":"42"}.
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("userId", String.valueOf(BaseApplication.getLoginData().row.id));

        Map<String, String> params = new HashMap<>();
        params.put("params", new GsonBuilder().enableComplexMapKeySerialization().create().toJson(hashMap));

        HttpTool.postOne("https://app.example/app/user/expressTag/list.htm",
                new HttpGetListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        hideLoadingDialog();
                        SomeTools.noNetorErrorToast(LabelManageActivity.this);
                    }

                    @Override
                    public void onResponse(String response) {
                        hideLoadingDialog();
                        LabelManageBean bean = HttpTool.parseJson(response, LabelManageBean.class);
                        // Any status other than 200 only shows the server's info text and leaves
                        // the current lists as they are.
                        if (bean.status == 200) {
                            // LinkedHashMap keeps insertion order, so the in-use group is placed
                            // before the library group.
                            Map<String, List<LabelManageBean.Data.LabelList>> channel = new LinkedHashMap<>();

                            // Both lists are cleared and refilled with fresh copies, so repeated
                            // loads do not pile up entries.
                            labelLists.clear();
                            for (int i = 0; i < bean.data.usedList.size(); i++) {
                                LabelManageBean.Data.LabelList labelList = new LabelManageBean.Data.LabelList();
                                labelList.tagId = bean.data.usedList.get(i).tagId;
                                labelList.tagName = bean.data.usedList.get(i).tagName;
                                labelList.tagStatus = bean.data.usedList.get(i).tagStatus;
                                labelList.isSystem = true;
                                labelLists.add(labelList);
                            }

                            labelLibs.clear();
                            for (int i = 0; i < bean.data.systemList.size(); i++) {
                                LabelManageBean.Data.LabelList labelList = new LabelManageBean.Data.LabelList();
                                // Entries whose tagStatus is not 0 are left out of the library.
                                if (bean.data.systemList.get(i).tagStatus == 0) {
                                    labelList.tagId = bean.data.systemList.get(i).tagId;
                                    labelList.tagName = bean.data.systemList.get(i).tagName;
                                    labelList.tagStatus = bean.data.systemList.get(i).tagStatus;
                                    labelList.isSystem = true;
                                    labelLibs.add(labelList);
                                }
                            }
                            // User tags are appended after the system ones and are marked isSystem
                            // false.
                            for (int i = 0; i < bean.data.userList.size(); i++) {
                                LabelManageBean.Data.LabelList labelList = new LabelManageBean.Data.LabelList();
                                if (bean.data.userList.get(i).tagStatus == 0) {
                                    labelList.tagId = bean.data.userList.get(i).tagId;
                                    labelList.tagName = bean.data.userList.get(i).tagName;
                                    labelList.tagStatus = bean.data.userList.get(i).tagStatus;
                                    labelList.isSystem = false;
                                    labelLibs.add(labelList);
                                }
                            }

                            channel.put("使用中的标签", labelLists);
                            channel.put("标签词库", labelLibs);
                            mChannelView.setChannels(channel);
                            mChannelView.setChannelNormalBackground(R.drawable.bg_channel_normal);
                            mChannelView.setChannelSelectedBackground(R.drawable.bg_channel_selected);
                            // Returns the screen to idle: operation bar and add button shown, save
                            // button hidden, the next delete click enters delete mode, and back
                            // leaves without asking.
                            mLlOperation.setVisibility(View.VISIBLE);
                            mTvLabelAdd.setVisibility(View.VISIBLE);
                            mTvSave.setVisibility(View.GONE);
                            isDelete = true;
                            isCanBack = true;
                            mTvDelete.setText("删除");
                            isExistDeleteOperation = false;

                            if (isShowSaveTip) {
                                ToastUtils.showLongToast(LabelManageActivity.this, "保存成功");
                            }
                            isShowSaveTip = true;
                        } else {
                            ToastUtils.showLongToast(LabelManageActivity.this, bean.info);
                        }
                    }
                }, params);
    }

    /**
     * Posts a new tag name with the user id; on status 200 the whole list is reloaded so the new
     * tag appears as the server stored it.
     */
    private void addExpressLabel(String tag) {
        showLoadingDialog();
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("userId", String.valueOf(BaseApplication.getLoginData().row.id));
        hashMap.put("tag", tag);

        Map<String, String> params = new HashMap<>();
        params.put("params", new GsonBuilder().enableComplexMapKeySerialization().create().toJson(hashMap));

        HttpTool.postOne("https://app.example/app/user/expressTag/add.htm",
                new HttpGetListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        hideLoadingDialog();
                        SomeTools.noNetorErrorToast(LabelManageActivity.this);
                    }

                    @Override
                    public void onResponse(String response) {
                        hideLoadingDialog();
                        BaseBean bean = HttpTool.parseJson(response, BaseBean.class);
                        if (bean.status == 200) {
                            getExpressLabel();
                        } else {
                            ToastUtils.showLongToast(LabelManageActivity.this, bean.info);
                        }
                    }
                }, params);
    }

    /**
     * Posts the view's tag strings; usedTags is always sent, while removeTags is sent only when it
     * is not empty, so a removeTag of "" gives a body with just userId and usedTags.
     */
    private void saveExpressLabel(String userTag, String removeTag) {
        showLoadingDialog();

        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("userId", String.valueOf(BaseApplication.getLoginData().row.id));
        hashMap.put("usedTags", userTag);
        if(!removeTag.equals("")){
            hashMap.put("removeTags", removeTag);
        }

        Map<String, String> params = new HashMap<>();
        params.put("params", new GsonBuilder().enableComplexMapKeySerialization().create().toJson(hashMap));

        HttpTool.postOne("https://app.example/app/user/expressTag/edit.htm",
                new HttpGetListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        hideLoadingDialog();
                        SomeTools.noNetorErrorToast(LabelManageActivity.this);
                    }

                    @Override
                    public void onResponse(String response) {
                        // On success the loading dialog is not hidden here: either the reload's
                        // response hides it or the activity finishes; only the failure path hides
                        // it directly.
                        BaseBean bean = HttpTool.parseJson(response, BaseBean.class);
                        if (bean.status == 200) {
                            if(!isSaveAndQiut){
                                getExpressLabel();
                            }else{
                                setResult(1030);
                                finish();
                            }
                        } else {
                            hideLoadingDialog();
                            ToastUtils.showLongToast(LabelManageActivity.this, bean.info);
                        }
                    }
                }, params);
    }

    /**
     * Called by the view when a tag is clicked or moved; the operation bar is swapped for the save
     * button and back now asks before leaving.
     */
    @Override
    public void channelItemClick() {
        mLlOperation.setVisibility(View.GONE);
        mTvSave.setVisibility(View.VISIBLE);
        isCanBack = false;

        // Hands the guide page a preference key and a help image for this step.
        mExpressGuidePage.initView("label_manage_first_move", R.drawable.help_label_two);
    }

    /**
     * Records that a deletion happened, so finishing delete mode will save, and hides the add
     * button while edits are pending.
     */
    @Override
    public void deleteLabelClick() {
        isExistDeleteOperation = true;
        mTvLabelAdd.setVisibility(View.GONE);
        isCanBack = false;
    }

    /**
     * Listener callback through which the view hands over its tag strings for the edit request.
     */
    @Override
    public void saveLabel(String userTag, String removeTag) {
        saveExpressLabel(userTag, removeTag);
    }

    /**
     * Example for tv_delete: the first click calls deleteOperation and changes the text to "完成";
     * the second calls completeOperation, restores "删除", and then either saves (if a deletion was
     * reported) or shows the add button again.
     */
    @OnClick({R.id.tv_delete, R.id.tv_label_add, R.id.tv_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_delete:
                if (isDelete) {
                    mChannelView.deleteOperation();
                    mTvDelete.setText("完成");
                    mTvLabelAdd.setVisibility(View.GONE);
                } else {
                    mChannelView.completeOperation();
                    mTvDelete.setText("删除");
                    if (isExistDeleteOperation) {
                        mChannelView.saveLabelOperation();
                    } else {
                        mTvLabelAdd.setVisibility(View.VISIBLE);
                    }
                }
                // The toggle flips after either branch, so clicks alternate between entering and
                // leaving delete mode.
                isDelete = !isDelete;
                break;
            case R.id.tv_label_add:
                CreateLabelDialog createLabelDialog = new CreateLabelDialog(this);
                createLabelDialog.setOnButtonClickListener(new CreateLabelDialog.OnButtonClickListener() {
                    @Override
                    public void OnRightClick(String labelName) {
                        // The name is compared exactly against both lists; a match shows a toast
                        // and sends no request.
                        for (int i = 0; i < labelLists.size(); i++) {
                            if (labelLists.get(i).tagName.equals(labelName)) {
                                ToastUtils.showLongToast(LabelManageActivity.this, "该标签已存在");
                                return;
                            }
                        }
                        for (int i = 0; i < labelLibs.size(); i++) {
                            if (labelLibs.get(i).tagName.equals(labelName)) {
                                ToastUtils.showLongToast(LabelManageActivity.this, "该标签已存在");
                                return;
                            }
                        }

                        addExpressLabel(labelName);
                    }
                });
                createLabelDialog.show();
                break;
            case R.id.tv_save:
                // Asks the view to run its save operation.
                mChannelView.saveLabelOperation();
                break;
        }
    }

    /**
     * With no pending edits, back sets result 1030 and leaves at once. Otherwise a dialog offers
     * two choices: discarding exits with 1030, while "save and exit" sets isSaveAndQiut so that
     * the exit happens only after saveExpressLabel succeeds.
     */
    @Override
    public void onBackPressed() {
        if (isCanBack) {
            setResult(1030);
            super.onBackPressed();
        } else {
            MsgDialog2 msgDialog2 = new MsgDialog2(this, "提示", "您尚未保存修改的结果，是否保存", true, new MsgDialog.OnButtonClickListener() {
                @Override
                public void OnLeftClick() {
                    setResult(1030);
                    finish();
                }

                @Override
                public void OnRightClick() {
                    isSaveAndQiut = true;
                    mChannelView.saveLabelOperation();
                }
            }, "不保存", "保存并退出");
            msgDialog2.show();
        }
    }
}
