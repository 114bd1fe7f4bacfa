/*
 * Callbacks that a batch entry screen implements so other code can drive it. They cover loading
 * state, the results and errors of express checks, deletes, task posting, location lookups and
 * label loading. The screen also supplies its Context and getIEMI. Success and failure come
 * through separate methods, such as onDeleteBatchSuccess and onDeleteBatchError.
 */
package com.wellebex.express.speed.batch;

import android.content.Context;

import com.wellebex.bean.ExpressCheckBean;
import com.wellebex.bean.LabelManageBean;
import com.wellebex.bean.TaskDetail;
import com.wellebex.express.speed.batch.bean.BatchBean;

import java.util.List;

interface BatchView {
  void showLoading();

  void onCounterSuccess(ExpressCheckBean checkBean, boolean isPrivilege);

  void onDeleteBatchSuccess();

  void onDeleteBatchError();

  void setEntryEnable();

  void onPostTaskSuccess();

  void onExpressFull(ExpressCheckBean checkBean);

  void hideLoading();

  Context getContext();

  void onTaskInfo(TaskDetail taskDetail);

  void onQueryMobileLocation(String location);

  void onPositionService(int positionCode);

  void onIsShowPrivate(int isShow);

  String getIEMI();

  void onSubmitWithLocationCode(String location);

  void onSubmitWithLocationCodeError();

  /**
   * Carries the check result together with the number checked, the request type and an extra
   * string.
   */
  void onExpressCheck(ExpressCheckBean checkBean, String expressNum, int requestType, String string);

  void onExpressCheckError();

  void onCheckExpressNumSuccess(String expressNum);

  void onTaskInfoRefresh();

  void onQuestionExpress(BatchBean batchBean, String expressNum, int type);

  void onQuestionExpressV2(String expressNum);

  void showNonserviceTip(String result);

  void onLabelsSuccess(List<LabelManageBean.Data.UsedList> data);
}
