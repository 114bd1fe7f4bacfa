/*
 * Declares the callbacks a batch screen exposes. Results of express checks, position service, task
 * info, label loading, deletions and submissions arrive through these methods. showLoading and
 * hideLoading switch the progress display on and off, while getContext and getIEMI supply values
 * the caller needs.
 */
package com.wellebex.express.speed.batch.bird;

import android.content.Context;

import com.wellebex.bean.ExpressCheckBean;
import com.wellebex.bean.LabelManageBean;
import com.wellebex.bean.TaskDetail;
import com.wellebex.express.speed.batch.bean.BatchBean;

import java.util.List;

public interface BirdBatchView {
    void onExpressCheckError();

    /**
     * Receives the check result together with its vid, status code and message.
     */
    void onExpressCheck(ExpressCheckBean checkBean, String vid, int status, String msg);

    void onPositionService(int status);

    void hideLoading();

    void showLoading();

    void onDeleteBatchSuccess();

    void onQueryMobileLocation(String location);

    void onQuestionExpressV2(String result);

    void onExpressFull(ExpressCheckBean checkBean);

    void setEntryEnable();

    void onPostTaskSuccess();

    void onCounterSuccess(ExpressCheckBean checkBean, boolean isMoreBatch);

    Context getContext();

    void onSubmitWithLocationCodeError();

    void onTaskInfo(TaskDetail taskDetail);

    void onSubmitWithLocationCode(String result);

    void onQuestionExpress(BatchBean currentBean, String result, int position);

    void showNonserviceTip(String serviceTip);

    void onDeleteBatchError();

    String getIEMI();

    void onLabelsSuccess(List<LabelManageBean.Data.UsedList> data);

    void onCheckExpressNumSuccess(String expressNum);

    void onTaskInfoRefresh();
}
