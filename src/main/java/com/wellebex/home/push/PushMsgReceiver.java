/*
 * Receives JPush broadcasts and turns each push into app behaviour: onReceive stores the context
 * and a fresh PushMsgDao, then sends the bundle to one of three handlers by intent action. Each
 * handler parses the JSON in EXTRA_EXTRA and branches on msgType. Custom messages raise app
 * broadcasts, build custom notifications and play sounds. Displayed notifications can fetch
 * message content from the server and save it locally. Opened notifications route the user to an
 * activity. Handlers, helpers and asynchronous HTTP callbacks all share the static context and
 * msgType fields, and universalHead must build the RemoteViews that is then handed to
 * universalFoot.
 */
package com.wellebex.home.push;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.widget.RemoteViews;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.wellebex.R;
import com.wellebex.bean.PushMsg;
import com.wellebex.common.base.BaseApplication;
import com.wellebex.common.lib.http.HttpGetListener;
import com.wellebex.common.lib.http.HttpTool;
import com.wellebex.common.lib.tools.Constants;
import com.wellebex.common.lib.tools.LogUtils;
import com.wellebex.common.lib.tools.SharedPreferencesUtils;
import com.wellebex.common.sqlite.PushMsgDao;
import com.wellebex.express.complain.NonServiceRecordActivity;
import com.wellebex.express.pick.ExpressPickActivity;
import com.wellebex.express.receive.TdDetailActivity;
import com.wellebex.express.record.WaitSendOrderDetailActivity;
import com.wellebex.home.NewHomeActivity;
import com.wellebex.home.web.NoTitleWebActivity;
import com.wellebex.person.MyAdviserActivity;
import com.wellebex.shop.CouponActivity;
import com.wellebex.shop.order.MyOrderDetailActivity;
import com.wellebex.user.login.LoginActivity;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JPush 自定义接收器
 */
public class PushMsgReceiver extends BroadcastReceiver {

    /**
     * Log tag used only by printBundle; the other log calls use the default tag or the literal
     * "minminmin".
     */
    private static final String TAG = "MyDebug";
    /**
     * Recreated on every onReceive and read later by the getMsgById and printBundle HTTP callbacks
     * to store fetched messages.
     */
    private PushMsgDao mPushMsgDao;


    /**
     * Static so one player outlives each short-lived receiver instance; it is created lazily on
     * the first msgType 5 notification and then reused, and start is skipped while it is still
     * playing so overlapping pushes do not restart the sound.
     */
    public static MediaPlayer sendtohomeTipPlayer;
    /**
     * Same lazy, shared pattern for the new-pickup-request sound of msgType 2, but only used when
     * the pick_apply_voice preference is on.
     */
    public static MediaPlayer mPickApplyPlayer;
    /**
     * Static and overwritten at the start of every onReceive, so helpers and late HTTP callbacks
     * use whichever context was stored most recently.
     */
    private static Context context;
    /**
     * Boxed so that "no msgType key" (null) differs from every real number; messageReceived and
     * notifyReceived reset it to null before parsing, while notifyOpend uses a local of the same
     * name that hides this field.
     */
    private static Integer msgType;//消息类型


    /**
     * The context and DAO must be assigned before dispatch because every handler and helper reads
     * them; the registration, rich-push and connection-change actions reach empty branches and do
     * nothing.
     */
    @Override
    public void onReceive(Context context, Intent intent) {

        PushMsgReceiver.context = context;
        Bundle bundle = intent.getExtras();
        mPushMsgDao = new PushMsgDao(context);

        LogUtils.e("JPush Received.");
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {

        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {

            messageReceived(bundle);

        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {

            notifyReceived(bundle);

        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {

            notifyOpend(bundle);

        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {

        } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {

        }
    }

    /**
     * Handles custom messages that JPush does not display itself, so any notification the user
     * sees here is built by this code. msgId stays -1 when the key is absent, and only the msgType
     * 12 branch uses it, as a process id. For example, extra {"msgType":2} with the pickup page
     * not in front posts a notification, wakes the screen and plays the request sound.
     */
    private void messageReceived(Bundle bundle) {
        LogUtils.e("JPUSH Message Received.");
        if (bundle == null) {
            return;
        }
        String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
        int msgId = -1;
        try {
            if (extra != null) {
                JSONObject json = new JSONObject(extra);
                // Cleared first so a msgType left from an earlier push cannot drive this message
                // when the key is missing.
                msgType = null;
                if (json.has("msgType")) {
                    msgType = json.getInt("msgType");
                }

                if (json.has("msgId")) {
                    msgId = json.getInt("msgId");
                }


                // Values with no branch here (for example 3, 4, 5 or 8) fall through with no
                // effect for custom messages.
                if (msgType != null) {
                    if (msgType == 1) {//超时件 支付成功消息 Message Received.
                        LogUtils.e("超时件 支付成功 Message Received.");
                        // Only listeners registered for this exact action string react; this
                        // receiver adds no extras.
                        context.sendBroadcast(new Intent("timeoutExpressPaySuccess"));
                    } else if (msgType == 2) {//有新的取件申请

                        // getShortClassName drops the app package and keeps a leading dot, so an
                        // activity under the app package compares as
                        // ".express.pick.ExpressPickActivity"; if the page is on top of the app in
                        // front, it gets a broadcast to refresh in place instead of a
                        // notification.
                        if (getTopActivityShortName(context).equals(".express.pick.ExpressPickActivity") && isAppForgroud(context)) {
                            //是取件页面 并且在前台

                            context.sendBroadcast(new Intent("pickExpressApply"));
                        } else {//不在页面或者在后台
                            //这里是发送通知栏消息。
                            NotificationManager mNotifyManager = (NotificationManager) context
                                    .getSystemService(Context.NOTIFICATION_SERVICE);
                            // The express_pick_apply extra of 1 travels to ExpressPickActivity
                            // when the user taps the notification.
                            Intent notificationIntent = new Intent(context, ExpressPickActivity.class);//点击通知栏之后跳到哪里
                            notificationIntent.putExtra("express_pick_apply", 1);
                            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                    Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                            // Request code 0 and no flags mean an equal existing PendingIntent is
                            // reused; this is harmless here because this intent's extras never
                            // change.
                            PendingIntent pIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);
                            Notification notification = new Notification.Builder(context)
                                    .setSmallIcon(R.drawable.myicon)
                                    .setContentTitle("小铺")
                                    .setContentText("老板，您有新的取件申请，请尽快处理")
                                    .setContentIntent(pIntent)
                                    .setAutoCancel(true)
                                    .setDefaults(Notification.DEFAULT_LIGHTS)
                                    .build();
                            // The long millisecond clock is narrowed to int, so successive
                            // notifications normally get different ids and stack instead of
                            // replacing each other.
                            int messageNotificationID = (int) System.currentTimeMillis();
                            mNotifyManager.notify(messageNotificationID, notification);

                            //点亮屏幕
                            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                            // The bright wake lock with ACQUIRE_CAUSES_WAKEUP turns the screen on
                            // when the notification arrives, and ON_AFTER_RELEASE keeps it lit a
                            // little after release.
                            PowerManager.WakeLock mWl = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK |
                                    PowerManager.ACQUIRE_CAUSES_WAKEUP |
                                    PowerManager.ON_AFTER_RELEASE, "");
                            // The timeout form releases the lock by itself after 10000 ms (10
                            // seconds), which is why no release call follows.
                            mWl.acquire(10000);
                        }

                        //播放声音
                        if ((boolean) SharedPreferencesUtils.getParam(context, "pick_apply_voice", true)) {
                            if (mPickApplyPlayer == null) {
                                mPickApplyPlayer = MediaPlayer.create(context, R.raw.newpick_apply);
                            }
                            if (!mPickApplyPlayer.isPlaying()) {
                                mPickApplyPlayer.start();
                            }
                        }

                    } else if (msgType == 6 || msgType == 9) {//门店订单消息，门店审核包裹

                        // When there is no login data the url is null, and normalCustom also skips
                        // the url extra in that case.
                        normalCustom(bundle, BaseApplication.getLoginData() == null ? null
                                : "https://bc.shopservice.example/html/member/index.html#/OrderRecord?fromApp=1&shanghuId=" + BaseApplication.getLoginData().row.id);

                    } else if (msgType == 7) {//门店动态消息

                        // The t parameter is the current time in milliseconds, so each
                        // notification carries a different url.
                        normalCustom(bundle, BaseApplication.getLoginData() == null ? null
                                : "https://bc.shopservice.example/html/member/tweetsAd.html#/home?shanghuId=" + BaseApplication.getLoginData().row.id + "&t=" + System.currentTimeMillis());

                    } else if (msgType == 10) {//优惠券过期提醒


                        // Coupon reminders reuse the shared custom layout: universalHead fills the
                        // title and text, and universalFoot posts it with the coupon intent.
                        RemoteViews bigView = universalHead(bundle);
                        Intent couponIntent = new Intent(context, CouponActivity.class);
                        couponIntent.putExtra("isCheck", false);
                        couponIntent.putExtra("isPersonIn", true);
                        couponIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        universalFoot(couponIntent, bundle, bigView);

                    } else if (msgType == 12) {//合作运营商自配送，订单即将超时
                        // Here msgId is a process id; the notification is only posted later, if
                        // the server lookup returns an order id.
                        getOrderIdByProcessId(bundle, msgId);
                    }
                } else {
                    // A message with no msgType is only logged.
                    LogUtils.e("This MSG does not contain msgType parameter.");
                }
            }
        } catch (JSONException e) {
            // Malformed JSON or a non-integer msgType or msgId ends handling here; any broadcast
            // or notification sent before the failure stays in place.
            e.printStackTrace();
        }
    }


    /**
     * 返回当前栈顶 activity 的短类名（当前应用下的类以 . 开头）
     *
     * @param cxt
     * @return
     */
    private String getTopActivityShortName(Context cxt) {
        // getRunningTasks(1) returns at most the front task; an empty list yields "", which
        // matches no page name.
        ActivityManager am = (ActivityManager) cxt.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (tasks.isEmpty()) {
            return "";
        }
        ActivityManager.RunningTaskInfo topTask = tasks.get(0);
        // The caller compares this short name with a dotted path relative to the app package.
        return topTask.topActivity.getShortClassName();
    }

    /**
     * True only when the top task's package equals this app's package, ignoring case; a null
     * context gives false.
     */
    private boolean isAppForgroud(Context context) {
        if (context != null) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            String packageName = context.getPackageName();
            ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
            String currentPackageName = cn.getPackageName();
            if (!TextUtils.isEmpty(currentPackageName) && currentPackageName.equalsIgnoreCase(packageName))
                return true;

        }
        return false;
    }

    /**
     * 收到推送后，自动显示的通知才走这里。
     */
    private void notifyReceived(Bundle bundle) {
        // Handles pushes that JPush has already shown as notifications, so this method only adds
        // side effects: fetching content, broadcasting, sound and wake-up.
        final NotificationManager mNotifyManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
                context);
        LogUtils.e("JPUSH Notify Received.");
        if (bundle == null) {
            return;
        }
        String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
        try {
            if (extra != null) {
                JSONObject json = new JSONObject(extra);
                LogUtils.e("notify message content : " + json.toString());

                msgType = null;
                if (json.has("msgType")) {
                    msgType = json.getInt("msgType");
                }
                if (msgType != null) {
                    // Type 0 carries a server-side news id in msgId; the full message is fetched
                    // and saved by getMsgById, and nothing is done when msgId is absent.
                    if (msgType == 0) {

                        if (json.has("msgId")) {
                            int newsId = json.getInt("msgId");
                            //去请求服务器关于这条消息的内容，保存到本地。拼推送上过来的id
                            getMsgById(newsId);
                        }
                    } else if (msgType == 1) { //支付成功 Message Received.

                        LogUtils.e("超时件 支付成功 Received.");
                        // Same broadcast as the custom-message path, so listeners see paid-timeout
                        // events from either delivery route.
                        context.sendBroadcast(new Intent("timeoutExpressPaySuccess"));

                    } else if (msgType == 5) {//有门店单子了

                        //播放声音
                        if (sendtohomeTipPlayer == null) {
                            // Unlike the pickup sound, this store-order sound is not controlled by
                            // any preference.
                            sendtohomeTipPlayer = MediaPlayer.create(context, R.raw.sendhome_tip);
                        }
                        if (!sendtohomeTipPlayer.isPlaying()) {
                            sendtohomeTipPlayer.start();
                        }
                        //点亮屏幕
                        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                        PowerManager.WakeLock mWl = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK |
                                PowerManager.ACQUIRE_CAUSES_WAKEUP |
                                PowerManager.ON_AFTER_RELEASE, "");
                        // The screen is lit for 10 seconds, the same as for custom notifications.
                        mWl.acquire(10000);
                    }

                } else {
                    LogUtils.e("This MSG does not contain msgType parameter.");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the server for one news item and stores it. A missing status is treated as 0, so only
     * an explicit 200 with a news field leads to saving and broadcasting; network errors are
     * ignored. For example, newsId 42 gives the query params={"newsId":42}.
     */
    private void getMsgById(final int newsId) {
        String locUrl = "https://sh.shopservice.example//app/news/getById.htm";
        JSONObject paramsJson = new JSONObject();
        try {
            paramsJson.put("newsId", newsId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.e(locUrl + "?params=" + paramsJson.toString());
        // The parameters go in the query string as JSON text, not in a request body.
        HttpTool.post(locUrl + "?params=" + paramsJson.toString(), new HttpGetListener() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    int statusCode = 0;
                    if (json.has("status")) {
                        statusCode = json.getInt("status");
                    }
                    LogUtils.e("getById response : " + response);
                    if (statusCode == 200) {

                        if (json.has("news")) {
                            String msg = json.getString("news");
                            Gson gson = new Gson();
                            PushMsg pushMsg = gson.fromJson(msg, PushMsg.class);
                            // isRead is set to 0 and the receive time to the local clock,
                            // overriding whatever Gson read from the server JSON.
                            pushMsg.setIsRead(0);
                            pushMsg.setReceiveTime(System.currentTimeMillis());
                            mPushMsgDao.saveMsg(pushMsg);
                            //保存好消息 ，刷新信息列表
                            context.sendBroadcast(new Intent("updateMsg"));
                            Intent msgIntent = new Intent("newNotifyReceived");
                            msgIntent.putExtra("show", true);
                            msgIntent.putExtra("id", pushMsg.getId());
                            msgIntent.putExtra("url", pushMsg.getContentUrl());
                            msgIntent.putExtra("title", pushMsg.getTitle());
                            context.sendBroadcast(msgIntent);
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });

    }


    /**
     * 根据 processId 查询订单id，并显示跳转订单详情的通知
     */
    private void getOrderIdByProcessId(final Bundle bundle, final int processId) {
        // Looks up the order behind a process id and, on status 200, posts a notification that
        // opens that order's details. Both status and info must be present, since getInt throws
        // and the catch drops the push; the bundle is captured so the notification still uses this
        // push's title and message after the network delay.
        String locUrl = "https://sh.shopservice.example/app/order/process/getOrderIdByProcessId.htm";
        JSONObject paramsJson = new JSONObject();
        try {
            paramsJson.put("processId", processId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpTool.getSubmit(locUrl + "?params=" + paramsJson.toString(), new HttpGetListener() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    int statusCode = json.getInt("status");
                    if (statusCode == 200) {
                        // The info field holds the order id as an integer.
                        int orderId = json.getInt("info");
                        RemoteViews bigView = universalHead(bundle);
                        Intent intent = new Intent(context, MyOrderDetailActivity.class);
                        intent.putExtra("orderId", orderId);
                        intent.putExtra("processId", processId);
                        intent.putExtra("formOrderListToAdapterStatus", 90);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        universalFoot(intent, bundle, bigView);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }

    /**
     * 用户点击通知
     */
    private void notifyOpend(Bundle bundle) {
        // Handles a tap on any JPush notification. msgId defaults to 0 and msgType to -1 here, so
        // a push without these keys, or with unreadable JSON, still routes and ends in the generic
        // message list branch.
        String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
        int msgId = 0;
        int msgType = -1;
        try {
            if (extra != null) {
                JSONObject json = new JSONObject(extra);
                if (json.has("msgId")) {
                    msgId = json.getInt("msgId");
                }
                if (json.has("msgType")) {
                    msgType = json.getInt("msgType");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        LogUtils.d("minminmin", "[MyReceiver] 用户点击打开了通知");
        // A notification id equal to Constants.local marks a notification created on the device,
        // and every such tap opens the home screen whatever msgType is.
        if (bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID) == Constants.local) {
            LogUtils.e("minminmin", "本地通知");
            //本地通知，跳到首页。
            Intent mIntent = new Intent(context, NewHomeActivity.class);
            mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            context.startActivity(mIntent);


        } else {
            LogUtils.e("minminmin", "!本地通知");

            // An empty saved nickname, which is also the default, is treated as logged out, so the
            // tap opens the login screen.
            String nickName = (String) SharedPreferencesUtils.getParam(context, "nickname", "");
            boolean is48Notify = (boolean) SharedPreferencesUtils.getParam(context, "is48HourseNotify", false);
            if (nickName.equals("")) {
                //未保存昵称，跳转登录界面
                Intent loginIntent = new Intent(context, LoginActivity.class);
                loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                context.startActivity(loginIntent);
            } else {
                // While the is48HourseNotify flag is set, a tap only clears it and opens nothing;
                // the next tap routes normally.
                if (is48Notify) {
                    //只重置标记
                    SharedPreferencesUtils.setParam(context, "is48HourseNotify", false);
                } else {

                    // For type 5 the msgId is a package id, widened to long for the click record
                    // and the d2dId extra.
                    if (msgType == 5) {//'有门店单子了Received.'
                        //msgId = 包裹id
                        long packageId = msgId;
                        //点击日志记录
                        HttpTool.clickRecord(3, packageId);

                        //跳转到订单详情
                        Intent intent = new Intent(context, WaitSendOrderDetailActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("d2dId", Long.valueOf(packageId));
                        context.startActivity(intent);
                    } else if (msgType == 3) {//接单   taskId= 任务id
                        // Types 3 and 8 both pass msgId as a long taskId, but to different detail
                        // screens.
                        Intent intent = new Intent(context, TdDetailActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("taskId", Long.valueOf(msgId));//任务id
                        context.startActivity(intent);
                    } else if (msgType == 4) { //进入个人中心->我的顾问
                        Intent intent = new Intent(context, MyAdviserActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    } else if (msgType == 7) {//门店动态
                        // The url extra is added only with login data; without it the web activity
                        // starts with no url.
                        Intent intent = new Intent(context, NoTitleWebActivity.class);
                        if (BaseApplication.getLoginData() != null) {
                            intent.putExtra("url", "https://bc.shopservice.example/html/member/tweetsAd.html#/home?shanghuId=" + BaseApplication.getLoginData().row.id + "&t=" + System.currentTimeMillis());
                        }
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        context.startActivity(intent);

                    } else if (msgType == 8) {//有新的非业务件来了 未接单非业务件详情
                        Intent intent = new Intent(context, NonServiceRecordActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("taskId", Long.valueOf(msgId));//任务id
                        context.startActivity(intent);
                    } else {//走到这的意思 这条是从服务器上拿下来的消息
                        //打开自定义的Activity
                        //接收普通消息
                        HttpTool.clickRecord(3, msgId);

                        // Every other type, including the -1 default and type 0 server news,
                        // records the click with msgId and opens the message list without passing
                        // any id.
                        Intent intent = new Intent(context, PushMsgActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        context.startActivity(intent);
                    }
                }
            }

        }
    }

    /**
     * Logs bundle contents. For notification-received intents it scans the keys and, at the alert
     * key, fetches and saves a news item unless the notification is local; other actions only log
     * the custom message text. The builder is never appended to, so the result is always an empty
     * string.
     */
    private String printBundle(Intent intent) {
        StringBuilder sb = new StringBuilder();
        Bundle bundle = intent.getExtras();
        if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {

            for (String key : bundle.keySet()) {
                if (key.equals(JPushInterface.EXTRA_ALERT)) {
                    LogUtils.e(TAG, "boby=" + bundle.getString(key));
                    String boyStr = bundle.getString(key);
                    SimpleDateFormat formatter = new SimpleDateFormat(
                            "yyyy年MM月dd日   HH:mm:ss");
                    Date curDate = new Date(System.currentTimeMillis());
                    String str = formatter.format(curDate);
                    if (bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID) == Constants.local) {
                        LogUtils.e("minminmin", "本地通知");
                    } else {
                        LogUtils.e("minminmin", "!本地通知");

                        LogUtils.v("minminmin", "收到通知,去服务器取内容");
                        HttpTool.get("https://sh.shopservice.example//app/news/getById.htm?params=", new HttpGetListener() {
                            @Override
                            public void onResponse(String response) {
                                LogUtils.e("minminmin", "测试数据：" + response);

                                if (TextUtils.isEmpty(response)) {
                                    return;
                                }
                                try {
                                    JSONObject json = new JSONObject(response);
                                    int statusCode = 0;
                                    if (json.has("status")) {
                                        statusCode = json.getInt("status");
                                    }
                                    String msg = null;
                                    if (json.has("news")) {
                                        msg = json.getString("news");
                                    }
                                    // On status 200 the news JSON is saved as Gson read it,
                                    // without the isRead and receive-time stamping done in
                                    // getMsgById.
                                    if (statusCode == 200) {
                                        Gson gson = new Gson();
                                        PushMsg pushMsg = gson.fromJson(msg, PushMsg.class);
                                        LogUtils.e("推送", "" + pushMsg.toString());
                                        mPushMsgDao.saveMsg(pushMsg);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onErrorResponse(VolleyError error) {

                            }
                        });
                    }
                }

            }
        } else {
            SimpleDateFormat formatter = new SimpleDateFormat(
                    "yyyy年MM月dd日   HH:mm:ss");
            Date curDate = new Date(System.currentTimeMillis());
            String str = formatter.format(curDate);
            String content = bundle.getString(JPushInterface.EXTRA_MESSAGE);
            LogUtils.v("minminmin", "收到自定义消息:" + content);
            // Empty custom content is only logged; no further action follows.
            if (content == null || "".equals(content)) {
                LogUtils.v("minminmin", "坑爹的空消息。");
            }
        }
        return sb.toString();
    }


    /**
     * 通知栏自定义布局：填入推送的标题和内容
     */
    private RemoteViews universalHead(Bundle bundle) {
        // Builds the custom notification body from the push title and message; the caller passes
        // it to universalFoot.
        RemoteViews bigView = new RemoteViews(context.getPackageName(), R.layout.notification_layout_big);
        bigView.setTextViewText(R.id.tv_title, bundle.getString(JPushInterface.EXTRA_TITLE));
        bigView.setTextViewText(R.id.tv_content, bundle.getString(JPushInterface.EXTRA_MESSAGE));

        return bigView;
    }

    /**
     * Posts a max-priority notification whose collapsed and expanded views are both the given
     * layout, with default sound, vibration and lights, then wakes the screen for 10 seconds.
     * Tapping it starts the given intent and removes the notification.
     */
    private void universalFoot(Intent intent, Bundle bundle, RemoteViews bigView) {
        NotificationManager mNotifyManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        // A distinct request code per notification keeps a separate PendingIntent, so each
        // notification opens with its own orderId, processId or coupon extras.
        PendingIntent pi = PendingIntent.getActivity(context, (int) System.currentTimeMillis(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        Notification notification = new Notification.Builder(context)
                .setSmallIcon(R.drawable.myicon)
                .setContentTitle(bundle.getString(JPushInterface.EXTRA_TITLE))
                .setContent(bigView)
                .setContentIntent(pi)
                .setPriority(Notification.PRIORITY_MAX)
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL)//气泡样式
                .build();
        // Both fields are assigned directly so the expanded and collapsed states show the same
        // custom layout.
        notification.bigContentView = bigView;
        notification.contentView = bigView;
        // Computed separately from the request code above, so the two values can differ by a
        // millisecond; each only needs to differ from earlier notifications.
        mNotifyManager.notify((int) System.currentTimeMillis(), notification);
        //气泡效果 点亮屏幕
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock mWl = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "");
        mWl.acquire(10000);
    }


    /**
     * 普通的自定义样式 点击之后跳转指定链接
     *
     * @param bundle
     * @param url
     */
    private void normalCustom(Bundle bundle, String url) {
        // Fills the same layout as universalHead, then posts a notification that opens the given
        // url in the web activity.
        RemoteViews bigView = new RemoteViews(context.getPackageName(), R.layout.notification_layout_big);
        bigView.setTextViewText(R.id.tv_title, bundle.getString(JPushInterface.EXTRA_TITLE));
        bigView.setTextViewText(R.id.tv_content, bundle.getString(JPushInterface.EXTRA_MESSAGE));

        NotificationManager mNotifyManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);


        //点击通知后打开网页
        Intent notificationIntent = new Intent(context, NoTitleWebActivity.class);
        if (BaseApplication.getLoginData() != null) {
            // Callers already pass null when there is no login data, so this check and theirs
            // agree.
            notificationIntent.putExtra("url", url);
        }
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        // A distinct request code per notification keeps a separate PendingIntent, so each
        // notification opens its own url.
        PendingIntent pIntent = PendingIntent.getActivity(context, (int) System.currentTimeMillis(), notificationIntent, 0);

        Notification notification = new Notification.Builder(context)
                .setSmallIcon(R.drawable.myicon)
                .setContentTitle(bundle.getString(JPushInterface.EXTRA_TITLE))
                .setContent(bigView)
                .setContentIntent(pIntent)
                .setPriority(Notification.PRIORITY_MAX)
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL)//气泡样式
                .build();
        notification.bigContentView = bigView;
        notification.contentView = bigView;
        // Each call gets a new clock-based id, so notifications from repeated pushes stack.
        mNotifyManager.notify((int) System.currentTimeMillis(), notification);

        //气泡效果 点亮屏幕
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock mWl = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "");
        // Same 10-second wake-up as universalFoot.
        mWl.acquire(10000);
    }
}
