// Stand-in for the JPush Android SDK (cn.jpush.android), not served by any registry here. There is
// no push server: setting an alias or tags is confirmed (code 0); a local notification, when its time comes,
// is shown and broadcast to the app as JPush does (ACTION_NOTIFICATION_RECEIVED, and
// ACTION_NOTIFICATION_OPENED when tapped), with the same action and extra names.
package cn.jpush.android.api;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import cn.jpush.android.data.JPushLocalNotification;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class JPushInterface {

    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_RICHPUSH_CALLBACK = "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK";
    public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";
    public static final String EXTRA_TITLE = "cn.jpush.android.TITLE";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static final List<Runnable> pending = new ArrayList<>();
    private static final List<Integer> shown = new ArrayList<>();

    /**
     * setDebugMode, init, onResume and onPause have empty bodies in this stub, while in the real
     * SDK init starts the push service and its connection to the JPush servers.
     */
    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void setAlias(Context context, final String alias, final TagAliasCallback callback) {
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(0, alias, null);
            }
        });
    }

    public static void setTags(Context context, final Set<String> tags, final TagAliasCallback callback) {
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(0, null, tags);
            }
        });
    }

    public static void addLocalNotification(Context context, final JPushLocalNotification notification) {
        final Context app = context.getApplicationContext();
        Runnable fire = new Runnable() {
            @Override
            public void run() {
                pending.remove(this);
                show(app, notification);
            }
        };
        pending.add(fire);
        // A broadcast time already past gives a delay of zero, so the notification is shown on the
        // next pass of the main looper.
        HANDLER.postDelayed(fire, Math.max(0, notification.getBroadcastTime() - System.currentTimeMillis()));
    }

    public static void clearLocalNotifications(Context context) {
        for (Runnable r : pending) {
            HANDLER.removeCallbacks(r);
        }
        pending.clear();
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Integer id : shown) {
            nm.cancel(id);
        }
        shown.clear();
    }

    private static Intent broadcast(Context app, String action, JPushLocalNotification n) {
        Intent intent = new Intent(action);
        intent.setPackage(app.getPackageName());
        intent.putExtra(EXTRA_NOTIFICATION_ID, (int) n.getNotificationId());
        intent.putExtra(EXTRA_TITLE, n.getTitle());
        intent.putExtra(EXTRA_ALERT, n.getContent());
        return intent;
    }

    private static void show(Context app, JPushLocalNotification n) {
        int id = (int) n.getNotificationId();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            nm.createNotificationChannel(new NotificationChannel("jpush", "JPush", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(app, "jpush");
        } else {
            builder = new Notification.Builder(app);
        }
        int icon = app.getApplicationInfo().icon;
        PendingIntent open = PendingIntent.getBroadcast(app, id, broadcast(app, ACTION_NOTIFICATION_OPENED, n),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        builder.setSmallIcon(icon != 0 ? icon : android.R.drawable.ic_dialog_info)
                .setContentTitle(n.getTitle())
                .setContentText(n.getContent())
                .setAutoCancel(true)
                .setContentIntent(open);
        nm.notify(id, builder.build());
        shown.add(id);
        app.sendBroadcast(broadcast(app, ACTION_NOTIFICATION_RECEIVED, n));
    }
}
