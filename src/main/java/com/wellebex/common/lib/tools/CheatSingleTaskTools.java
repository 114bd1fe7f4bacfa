/*
 * Keeps per-number counts in a lazily created, shared CheatTable. updateCheatTypeThree bumps the
 * type-3 count for sends under fifteen minutes old. isSatisfyCondition resets that count and shows
 * a warning when the table reports a match.
 */
package com.wellebex.common.lib.tools;

import android.app.Activity;
import android.content.Context;

import com.wellebex.common.sqlite.CheatTable;
import com.wellebex.common.tip.dialog.MsgDialog;
import com.wellebex.common.tip.dialog.MsgDialog2;

/**
 * 号码异常检测逻辑
 */
public class CheatSingleTaskTools {
    private static CheatTable mCheatTable;

    private CheatSingleTaskTools() {
        throw new AssertionError();
    }

    /**
     * Synchronized so that concurrent first calls create only one table; the unsynchronized null
     * checks in callers only skip this call once the table exists.
     */
    private static synchronized CheatTable initTask(Context mContext) {
        if (mCheatTable == null) {
            mCheatTable = new CheatTable(mContext);
        }
        return mCheatTable;
    }

    public static void updateCheatTypeThree(Context mContext, long sendTime, String buyerPhone) {
        if (mCheatTable == null) {
            mCheatTable = initTask(mContext);
        }

        long curTime = System.currentTimeMillis();
        // 15 * 60 * 1000 is fifteen minutes in milliseconds; older sends leave the count
        // unchanged.
        if (curTime - sendTime < 15 * 60 * 1000) {
            mCheatTable.updateCheatCount(buyerPhone, 3);
        }
    }

    /**
     * 判断是否满足异常条件，满足时重置计数并弹出提示
     */
    public static void isSatisfyCondition(final Context mContext, final String phoneNumber, final long sendTime, boolean isCall) {
        if (mCheatTable == null) {
            mCheatTable = initTask(mContext);
        }

        if (mCheatTable.satisfyType(phoneNumber, sendTime, isCall).size() > 0) {
            mCheatTable.resetCheatCount(phoneNumber, 3);
            // The context must be an Activity because it is cast for the dialog; both buttons do
            // nothing beyond what the dialog itself does.
            MsgDialog2 msgDialog = new MsgDialog2((Activity) mContext, "提示", "系统检测到该号码今日代收数量异常,继续录入可能导致该号码无法使用服务，影响您的正常收益，特此提示。", false, new MsgDialog.OnButtonClickListener() {
                @Override
                public void OnLeftClick() {

                }

                @Override
                public void OnRightClick() {

                }
            }, "知道了");
            msgDialog.show();
            msgDialog.setCancelable(false);
            msgDialog.setCanceledOnTouchOutside(false);
        }
    }
}
