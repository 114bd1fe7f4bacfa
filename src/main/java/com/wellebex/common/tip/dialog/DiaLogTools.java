/*
 * Static helpers that build and show MsgDialog prompts for input hints, capture success, pickup
 * codes, capture errors and network or server errors. Each helper that creates a dialog first
 * checks CommonUtils.isForeground and returns silently if the activity is not in front.
 * showDialogNoNetError and showBackInfo go through showDiaLogWarning, so they share that check.
 * The latest dialog is kept in one static field that each call replaces.
 */
package com.wellebex.common.tip.dialog;

import android.app.Activity;

import com.wellebex.R;
import com.wellebex.common.lib.tools.CommonUtils;
import com.wellebex.common.lib.tools.NetWorkTool;

public class DiaLogTools {

    /**
     * Each call overwrites this reference and does not dismiss the previous dialog.
     */
    private static MsgDialog dialog;

    /**
     * 录入手机号
     */
    public static void showDiaLogEForBianhao(Activity activity, String title, String content) {

        if (!CommonUtils.isForeground(activity)) return;

        dialog = new MsgDialog(activity, title, content, true);
        dialog.show();
    }

    /**
     * 成功
     */
    public static void showDiaLogSuccess(Activity activity, String title, String expressCompany, String expressNO, String accepter) {

        if (!CommonUtils.isForeground(activity)) return;

        // Builds three labelled parts, with each value on its own tab-indented line under its
        // label.
        String content = "收件人：" + "\n\t" + accepter + "\n快递单号：" + "\n\t" + expressNO + "\n快递公司：" + "\n\t" + expressCompany;
        dialog = new MsgDialog(activity, title, content, false);
        dialog.show();
    }

    /**
     * 快递到货取货码
     */
    public static void showDiaLogReceiveExpress(Activity activity, String knightName, String title, String content) {

        if (!CommonUtils.isForeground(activity)) return;

        // The rider name is put on the first line, and the caller's content follows on the next.
        String info = "快递员：" + knightName + "\n" + content;
        dialog = new MsgDialog(activity, title, info, true);
        dialog.show();
    }

    /**
     * 快递收件异常
     */
    public static void showDiaLogExpressError(Activity activity, String title, MsgDialog.OnButtonClickListener clickListener) {

        if (!CommonUtils.isForeground(activity)) return;

        // The dialog has a title but no content. The back key and outside touches are disabled, so
        // the passed listener receives the user's choice.
        dialog = new MsgDialog(activity, title, null, false, clickListener);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * 录入手机号有误,无网重试
     */
    public static void showDiaLogWarning(Activity activity, String content) {

        if (!CommonUtils.isForeground(activity)) return;

        dialog = new MsgDialog(activity, null, content, false);
        dialog.show();
    }

    /**
     * 无网,等网络忙提示
     */
    public static void showDialogNoNetError(Activity activity) {

        // If a network is available the server is treated as busy; with no network, the no-network
        // string is shown.
        if (NetWorkTool.isNetworkAvailable(activity)) {
            showDiaLogWarning(activity, activity.getString(R.string.net_busy));
        } else {
            showDiaLogWarning(activity, activity.getString(R.string.no_net));
        }
    }

    /**
     * 服务器错误,提示
     */
    public static void showBackInfo(Activity activity, String info) {
        // A null info falls back to the generic busy message, while an empty string is shown as it
        // is.
        if (info != null) {
            showDiaLogWarning(activity, info);
        } else {
            showDiaLogWarning(activity, activity.getString(R.string.net_busy));
        }
    }

}
