/*
 * Callback contract for the fast batch screen: through it other code gets the screen's context and
 * device identifier, shows or hides a loading state, and delivers the results of express checks,
 * label loads, counter updates, location submissions, batch deletions, task posts and mobile
 * location queries. Several operations come with a matching error callback next to their success
 * callback.
 */
package com.wellebex.express.speed.batch.hw;

import android.content.Context;

import com.wellebex.bean.ExpressCheckBean;
import com.wellebex.bean.LabelManageBean;
import com.wellebex.bean.TaskDetail;
import com.wellebex.express.speed.batch.bean.BatchBean;

import java.util.List;

/**
 * Package-private, so only types in the same package can implement or call it.
 */
interface FastBatchView {
    Context getContext();

    void showLoading();

    void hideLoading();

    String getIEMI();

    void onIsShowPrivate(int isShowPrivate);

    void onTaskInfo(TaskDetail taskDetail);

    void onExpressCheck(ExpressCheckBean expressCheckBean, String name, int flag,String expressCode);

    void onPositionService(int flag);

    void onQuestionExpress(BatchBean batchBean, String jobItemId, int flag, boolean isChanged);

    void onTaskInfoRefresh();

    void onLabelsSuccess(List<LabelManageBean.Data.UsedList> labelList);

    void setEntryEnable();

    void onCounterSuccess(ExpressCheckBean expressCheckBean, boolean addOrSub);

    void showNonserviceTip(String hint);

    void onExpressCheckError();

    void onSubmitWithLocationCodeError();

    void onDeleteBatchSuccess();

    void onDeleteBatchError();

    void onCheckExpressNumSuccess(String expressNum);

    void onSubmitWithLocationCode(String s);

    void onQueryMobileLocation(String mobileLocation);

    void onExpressFull(ExpressCheckBean expressCheckBean);

    void onPostTaskSuccess();

    void onQuestionExpressV2(String jobItemId);
}
