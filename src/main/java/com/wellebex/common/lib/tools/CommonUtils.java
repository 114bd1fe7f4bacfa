/*
 * Static checks and device queries for input screens: keyboard show and hide for any view, format
 * checks on phone numbers, codes and passwords, and whether an activity is on top of the current
 * task. It also rewrites an icon path to its circular variant and finds the device's IPv4 address,
 * trying Wi-Fi first and the network interfaces second.
 */
package com.wellebex.common.lib.tools;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 键盘、输入检查等
 */
public class CommonUtils {

    private CommonUtils() {
        throw new AssertionError();
    }

    public static void showInputKeyBoard(View view) {
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // requestFocus first gives the input method a focused view to attach to; SHOW_IMPLICIT
        // makes the request a hint rather than a forced show.
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideInputKeyBoard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static boolean checkMobile(String mobile) {
        // Accepts exactly 11 digits starting with 1, such as "13800000000"; any digit may follow
        // the leading 1.
        return mobile != null && Pattern.matches("^1\\d{10}$", mobile);
    }

    public static boolean checkCode(String code) {
        return !TextUtils.isEmpty(code);
    }

    public static boolean checkPwd(String pwd) {
        return !TextUtils.isEmpty(pwd);
    }

    public static boolean checkPwdEqual(String pwd, String confirmPwd) {
        // A null pwd never counts as equal, even when confirmPwd is also null.
        return pwd != null && pwd.equals(confirmPwd);
    }

    public static boolean isNumber(String str) {
        // An empty string fails because the pattern needs at least one digit.
        return str != null && Pattern.matches("^\\d+$", str);
    }

    /**
     * 该界面是否在前台
     */
    public static boolean isForeground(Activity activity) {
        if (activity == null || TextUtils.isEmpty(activity.getClass().getName())) {
            return false;
        }
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the top activity of the first running task is compared, by full class name.
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
        if (list != null && list.size() > 0 && list.get(0).topActivity != null) {
            return activity.getClass().getName().equals(list.get(0).topActivity.getClassName());
        }
        return false;
    }

    /**
     * 快递公司圆形图标地址
     */
    public static String getCircleImgPath(String path) {
        if (path == null) {
            return null;
        }
        int dot = path.lastIndexOf('.');
        // "_circle" goes before the extension only when the last dot lies after the last slash:
        // "img/sf.png" becomes "img/sf_circle.png", while "v1.2/logo" comes back unchanged.
        return dot > path.lastIndexOf('/') ? path.substring(0, dot) + "_circle" + path.substring(dot) : path;
    }

    public static String getIPAddress(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null && wifiManager.isWifiEnabled()) {
            WifiInfo info = wifiManager.getConnectionInfo();
            int ip = info == null ? 0 : info.getIpAddress();
            if (ip != 0) {
                // The Wi-Fi address int holds the first octet in its lowest byte, so 0x0101A8C0
                // prints as 192.168.1.1.
                return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + (ip >> 24 & 0xFF);
            }
        }
        try {
            // Used when Wi-Fi is off or has no address: returns the first non-loopback 4-byte
            // address across all interfaces, or null when none is found or the listing throws.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
