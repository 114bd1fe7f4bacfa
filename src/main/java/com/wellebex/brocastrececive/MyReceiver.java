/*
 * Handles JPush broadcasts. When the user opens a notification, it starts one of three activities,
 * chosen by the notification id and by whether a nickname is stored. For any other action it scans
 * the extras and stores the alert text as a PushMsg with a timestamp. It then raises the unread
 * counter in shared preferences and asks a live MainActivity to refresh. The static context is set
 * at the start of each onReceive so that the static printBundle can reach preferences.
 */
package com.wellebex.brocastrececive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.wellebex.activity.MainActivity;
import com.wellebex.activity.PushMsgActivity;
import com.wellebex.activity.WelcomeActivity;
import com.wellebex.gson.PushMsg;
import com.wellebex.common.lib.tools.LogUtils;
import com.wellebex.common.lib.tools.SharedPreferencesUtils;

import java.sql.Date;
import java.text.SimpleDateFormat;

public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "Xcc";
    /**
     * Overwritten on every broadcast. printBundle reads it, so it is only valid once onReceive has
     * stored it.
     */
    private static  Context context;

    @Override
    public void onReceive(Context context, Intent intent) {
        MyReceiver.context = context;
        Bundle bundle = intent.getExtras();
        LogUtils.e(TAG, "44");
        // Opening a notification only routes to a screen; messages are stored and counted in the
        // other branch.
        if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            LogUtils.d(TAG, "[MyReceiver] 用户点击打开了通知");
            // A notification carrying the fixed id 5222597 goes straight to MainActivity without
            // the login check.
            if (bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID)==5222597){
                LogUtils.e("tag","本地通知");
                Intent i = new Intent(context, MainActivity.class);
                // NEW_TASK is needed because a receiver's context has no activity task to start
                // into.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                context.startActivity(i);
            }else {
                LogUtils.e("tag","!本地通知");
                String nickname = (String) SharedPreferencesUtils.getParam(context, "nickname", "");
                // An empty stored nickname is read as not logged in; the default "" also covers a
                // key that is missing.
                if (nickname.equals("")){
                    //没登录，跳转登录界面
                    Intent i = new Intent(context, WelcomeActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    context.startActivity(i);
                }else {
                    //在登录了，跳转信息界面
                    Intent i = new Intent(context, PushMsgActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    context.startActivity(i);
                }
            }
        } else {
            printBundle(bundle);
        }
    }


    // 保存推送消息并更新未读数
    private static String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        // Every extra is visited, but only the EXTRA_ALERT key causes any work.
        for (String key : bundle.keySet()) {
                if (key.equals(JPushInterface.EXTRA_ALERT)){
                    LogUtils.e(TAG,"boby="+bundle.getString(key));

                    String boby = bundle.getString(key);

                    // The pattern gives year 年 month 月 day 日, then three spaces, then 24-hour time
                    // with seconds.
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日   HH:mm:ss");
                    Date curDate  = new Date(System.currentTimeMillis());//获取当前时间
                    String date = formatter.format(curDate);


                    if (bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID)==5222597){
                        LogUtils.e("tag","本地通知");
                    }else{
                        LogUtils.e("tag","!本地通知");
                        PushMsg pm = new PushMsg(boby, date);
                        pm.save();

                        // Both branches store noread + 1, so a count of 0 becomes 1 and a count of
                        // 3 becomes 4.
                        int noread = (Integer)SharedPreferencesUtils.getParam(context, "noread", 0);
                        if (noread==0){
                            SharedPreferencesUtils.setParam(context,"noread",1);
                        }else{
                            SharedPreferencesUtils.setParam(context,"noread",noread + 1);
                        }

                        // The stored count is updated either way; the screen is only told when a
                        // MainActivity instance exists.
                        if (MainActivity.instance!=null){
                            MainActivity.instance.msgWeiDu();
                        }

                    }
                }
        }
        return sb.toString();
    }



}
