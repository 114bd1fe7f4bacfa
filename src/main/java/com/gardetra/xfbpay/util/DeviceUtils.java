package com.gardetra.xfbpay.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

/**
 * Static helpers that read device, network and package details. Most getters catch their own
 * failures and return a fallback string instead of throwing. getNetWorkType does not catch, so
 * failures there propagate.
 */
public class DeviceUtils {

    private static final String TAG = "DeviceUtils";

    /**
     * Failure details are logged through LOG only when this flag is true. Otherwise failures pass
     * silently and only the fallback value shows.
     */
    private static boolean DEBUG = false;

    private static final String UNKNOWN = "unknown";

    /** network type:3G. **/
    private static final int NET_TYPE_3G = 3;

    /** network type:4G. **/
    private static final int NET_TYPE_4G = 4;

    /** network type:2G. **/
    private static final int NET_TYPE_2G = 2;

    /** network type:wifi. **/
    private static final int NET_TYPE_WIFI = 1;


    /** 
     * Get the version of android OS.
     * @param  context  the related context.
     * @return String  the version of android OS.
     */
    public static String getAndroidVersion(Context context) {
        String androidVersion = null;
        try {
            // This reports the numeric API level, for example "19" on Android 4.4, not a release
            // name.
            androidVersion = String.valueOf(android.os.Build.VERSION.SDK_INT);
            return androidVersion;
        } catch (Exception e) {
            if (DEBUG) {
                LOG.logI("Failed to get the androidVersion info." + e);
            }
            return UNKNOWN;
        }
    }

    
    /**
     * Get the app's version.
     * @param context the related context.
     * @return String app's version.
     */
    public static String getAPPVersion(Context context) {
        // This is a fixed value. It does not read the installed package the way getPkgVersionName
        // and getPkgVersionCode do.
        return "1.0.0";
    }
    
    
    /**
     * Get the app and sdk version.
     * @param context the related context.
     * @return String app and sdk version.
     */
    public static String getSDKVersion(Context context) {
        return "1.0.0";
    }

    /** 
     * Get the IMEI of the equipment.
     * @param  context  the related context.
     * @return String  the IMEI of the equipment. or unknown.
     */
    public static String getIMEI(Context context) {
        String deviceID = null;
        try {
            /**
             * tm.getDeviceId() -需要READ_PHONE_STATE权限，
             * 如果有的手机少了需要给用户提示，没有权限不能直接return
             * 在有些设备上，需要hook 拒绝敏感权限授权给非法程序的框架才会抛出此异常
             * 需要catch
             */
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			Log.i("STL", "tm.getDeviceId");
			deviceID = tm.getDeviceId();
            
            //若为空，则将其赋值为unknown
            if (TextUtils.isEmpty(deviceID)) {
                deviceID = UNKNOWN;
            }
        } catch (Exception e) {
            if (DEBUG) {
                LOG.logI("Failed to get the hw info." + e);
            }
            deviceID = UNKNOWN;
        }
        return deviceID;
    }
    
    /**
     * Get the IMSI of the equipment.
     * @param  context  the related context.
     * @return String  the IMSI of the equipment. or unknown.
     */
    public static String getIMSI(Context context) {
        String subscriberID = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			Log.i("STL", "tm.getSubscriberId");
			subscriberID = tm.getSubscriberId();
            //若为空，则将其赋值为unknown
            if (TextUtils.isEmpty(subscriberID)) {
                subscriberID = UNKNOWN;
            }
        } catch (Exception e) {
            if (DEBUG) {
                LOG.logI("Failed to get the IMSI info!" + e);
            }
            subscriberID = UNKNOWN;
        }
        return subscriberID;
    }

    
    /**
     * Get the terminal type of the android equipment.
     * @return String the terminal type of the android equipment.
     */
    public static String getTerminalType() {
		// This is a fixed string, the same on every device.
		return "com.gardetra.xfbpay";
    }

    /**
     * Get the type of mini equipment. different android equipments are differentiated by this.
     * @param context the related context.
     * @return String  the type of mini equipment.
     */
    public static String getModel(Context context) {
        String model = null;
        try {
            model = android.os.Build.MODEL;
            return model;
        } catch (Exception e) {
            if (DEBUG) {
                LOG.logI("failed to get the model info." + e);
            }
            // Unlike the other getters, a failure here yields an empty string, not "unknown".
            model = "";
            return model;
        }
    }

    /**
     * Get NET_TYPE .
     * @param  context   the related context.
     * @return String  NET_TYPE .
     */
    public static String getNetWorkType(Context context) {
        String netType = UNKNOWN;
        int netState = 0;
        // 获取NetworkInfo对象
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // When there is no active network, "unknown" is returned before any telephony call.
        if (networkInfo == null) {
            return netType;
        }

        // 判断是否为移动网络，其他类型均视为WIFI
        int netType1 = networkInfo.getType();
        // Only TYPE_MOBILE is examined further. Every other active type is reported as "WIFI",
        // including types that are neither mobile nor Wi-Fi.
        if (netType1 == ConnectivityManager.TYPE_MOBILE) {

            /**
             * 若为2G网络 Network Type : NETWORK_TYPE_GPRS 联通2g Network Type :
             * NETWORK_TYPE_CDMA 电信2g Network Type : NETWORK_TYPE_EDGE 移动2g
             * Network Type : NETWORK_TYPE_1xRTT 电信2g
             **/
            TelephonyManager telephonyManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);

            // If NetworkUtils.isNetworkAvaialble reports false, netState stays 0 and the result is
            // "unknown", even though a mobile network is active.
            if (NetworkUtils.isNetworkAvaialble(context)) {
                int networkType = telephonyManager.getNetworkType();
                switch (networkType) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                    netState = NET_TYPE_2G;
                    break;
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    netState = NET_TYPE_3G;
                    break;
                case TelephonyManager.NETWORK_TYPE_LTE:
                    netState = NET_TYPE_4G;
                    break;
                // Mobile network types not listed above, including any newer generation, leave
                // netState at 0 and map to "unknown".
                default:
                    break;
                }
            }
        } else {
            netState = NET_TYPE_WIFI;
        }
        // netState values 1 to 4 map to labels. 0 means the type could not be determined and falls
        // to the default.
        switch (netState) {
        case NET_TYPE_WIFI:
            netType = "WIFI";
            break;
        case NET_TYPE_2G:
            netType = "2G";
            break;
        case NET_TYPE_3G:
            netType = "3G";
            break;
        case NET_TYPE_4G:
            netType = "4G";
            break;
        default:
            netType  = UNKNOWN;
            break;
        }
        return netType;
    }

    /** 
     * Check whether the version is at least Android 2.2 (API level 8).
     * @return boolean  judge the version.
     */
    public static boolean hasFroyo() {
        // Can use static final constants like FROYO, declared in later versions of the OS since they are inlined at compile time.
        // This is guaranteed behavior.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO;
    }

    /**
     * Check whether the version is at least Android 2.3 (API level 9).
     * @return boolean  judge the version.
     */
    public static boolean hasGingerbread() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
    }

    /** 
     * Check whether the version is at least Android 3.0 (API level 11).
     * @return boolean  judge the version.
     */
    public static boolean hasHoneycomb() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    /**
     * Check whether the version is at least Android 3.1 (API level 12).
     * @return boolean  judge the version.
     */
    public static boolean hasHoneycombMR1() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1;
    }

    /**
     * Check whether the version is at least Android 4.1 (API level 16).
     * @return boolean  judge the version.
     */
    public static boolean hasJellyBean() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }
    
    /**
     * Check whether the version is at least Android 4.4 (API level 19).
     * @return boolean  judge the version.
     */
    public static boolean hasKitKat() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }
    
    /**
     * Get the MAC address of the WIFI device.
     * @param context the related context.
     * @return String  the MAC address of the WIFI device.
     */
    public static String getWifiMac(Context context) {
        String wIfiMac = null;
        try {
            WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wm.getConnectionInfo();
            // When there is no connection info, this returns null rather than "unknown". Only an
            // exception yields "unknown".
            if (info != null) {
                wIfiMac = info.getMacAddress();
            }
            return wIfiMac;
        } catch (Exception e) {
            if (DEBUG) {
                LOG.logI("Failed to get the wifiMac info." + e);
            }
            wIfiMac = UNKNOWN;
        }
        return wIfiMac;
    }

   
    /**
     * Number of bytes in total.
     * @param context the related context.
     * @return String  Number of bytes in total.
     */
    public static String getRam(Context context) {
        StatFs statFs = null;
        String ram = null;
        try {
            // obtain the storage capacity information of the device
            statFs = new StatFs(Environment.getDataDirectory().getPath());
            // pick up the number of Blocks
            long blockCount = statFs.getBlockCount();
            // pick up the size per Block
            long blockSize = statFs.getBlockSize();
            // This is the total size of the data partition, not memory. With 4,000,000 blocks of
            // 4096 bytes it gives "16384000000". The product is a long, so it stays exact well
            // beyond 4 GB.
            ram = Long.toString(blockCount * blockSize);
            return ram;
        } catch (Exception e) {
            if (DEBUG) {
                LOG.logI("Failed to get the hw info." + e);
            }
            ram = "unknown";
        }
        return ram;

    }

    /**
     * Get the resolution of the current cell phone.
     * @param context the related context.
     * @return string  the resolution of the current cell phone.
     */
    public static String getResolution(Context context) {
        try {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            DisplayMetrics metrics = new DisplayMetrics();
            display.getMetrics(metrics);
            
            // The shorter side always comes first, so the result does not depend on orientation. A
            // screen 1920 wide and 1080 high gives "1080*1920", the same as in portrait. Equal
            // sides take the else branch and give the same string.
            if (metrics.widthPixels < metrics.heightPixels) {
                StringBuilder sb = null;
                sb = new StringBuilder(String.valueOf(metrics.widthPixels));
                sb.append("*");
                sb.append(metrics.heightPixels);
                return sb.toString();
            } else {
                StringBuilder sb = null;
                sb = new StringBuilder(String.valueOf(metrics.heightPixels));
                sb.append("*");
                sb.append(metrics.widthPixels);
                return sb.toString();
            }
        } catch (Exception e) {
            if (DEBUG) {
                LOG.logI("Failed to get the hw info." + e);
            }
            return UNKNOWN;
        } 
    }

    /**
     * Get a specific APP's version code.
     * @param  context   the related context.
     * @return String  a specific APP's version code.
     */
    public static String getPkgVersionCode(Context context) {
        try {
            String packageName = context.getPackageName();
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            // The result falls through to "unknown" both when the lookup throws and when no info
            // comes back.
            if (info != null) {
                int versionCode = info.versionCode;
                return String.valueOf(versionCode);
            }
        } catch (Exception e) {
            if (DEBUG) {
                LOG.logI("Failed to get PkgVersionCode!" + e);
            }
        }
        return UNKNOWN;
    }
    
    /**
     * Get a specific APP's version name.
     * @param  context  the related context.
     * @return String a specific APP's version name.
     */
    public static String getPkgVersionName(Context context) {
        try {
            String packageName = context.getPackageName();
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            if (info != null) {
                // versionName is passed through as is, so a package without a version name returns
                // null here.
                return info.versionName;
            }
        } catch (Exception e) {
            if (DEBUG) {
                LOG.logI("Failed to get PkgVersionName!" + e);
            }
        }
        return UNKNOWN;
    }
}
