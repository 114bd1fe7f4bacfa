/*
 * Holds app-wide static values: log tags, a base view id, paired request and response codes, and
 * screen metrics. getDimensions writes the shared screen fields from the default display and logs
 * them, so callers that read screenWidth, screenHeight, xdpi or ydpi need it to have run first;
 * until then those fields stay 0. milliSecondToDate and toBase64 are stateless helpers.
 */
package com.wellebex.utils;

import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Constant {
    /**
     * global debug tag
     */
    public static final String TAG = "MyDebug";

    /**
     * global test debug tag to Activity
     */
    public static final String TAGS = "Mass";

    /**
     * convert a time to string
     */
    public static String milliSecondToDate(long mill_second) {
        Date date = new Date();
        date = new Date(mill_second);
        // A new formatter is built on each call and uses the default time zone and locale, so 0
        // gives "1970-01-01 00:00:00" only on a UTC device.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        return sdf.format(date);
    }

    /**
     * the id base of the sort button
     */
    public static final int ID_IMPORT_SORT_POPUP_BUTTON_BASE = 0xCCFF00;

    /**
     * 转换成base64
     */
    public static String toBase64(String s) {
        // The bytes come from the platform default charset, and DEFAULT wraps lines and ends with
        // a newline. A null argument throws.
        return Base64.encodeToString(s.getBytes(), Base64.DEFAULT);
    }

    /**
     * Mutable shared state: getDimensions writes the first four fields; nothing in this class
     * writes the product image sizes.
     */
    public static int screenWidth = 0;
    public static int screenHeight = 0;
    public static double xdpi = 0;
    public static double ydpi = 0;
    public static int productImageWidth = 0;
    public static int productImageHeight = 0;

    /**
     * Suppresses the warning for the deprecated Display.getWidth and getHeight calls used below.
     */
    @SuppressWarnings("deprecation")
    public static void getDimensions(WindowManager wm) {

        Display d = wm.getDefaultDisplay();
        // Width and height are in pixels, so they swap when the device rotates.
        Constant.screenWidth = d.getWidth();
        Constant.screenHeight = d.getHeight();

        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm); // Get Metrics
        float width = dm.widthPixels * dm.density;
        float height = dm.heightPixels * dm.density;

        // xdpi and ydpi are the physical pixels per inch along each axis, not the density bucket.
        Constant.xdpi = dm.xdpi;
        Constant.ydpi = dm.ydpi;

        String str = "First method:" + dm.toString() + "\n";
        str += "Second method:" + "Y=" + Constant.screenWidth + ";" + "X="
                + Constant.screenHeight;

        // The metrics text is logged at verbose level under the shared tag.
        Log.v(Constant.TAG, str);
    }

    /**
     * Each request code has its own response codes; all values in this block differ, and numeric
     * order, not source order, groups them.
     */
    public static final int REQUEST_IMPORT_MAIN_OPEN_CART = 0x100;// 点击购物车按钮时首页请求对买家的购物车请求代码
    public static final int RESPONSE_IMPORT_MAIN_OPEN_CART_CHANGED = 0x101;// 点击购物车按钮时首页的响应代码,即新增
    public static final int RESPONSE_IMPORT_MAIN_OPEN_CART_NONE = 0x102;// 点击购物车按钮时首页的响应代码,即未做任何操作
    public static final int RESPONSE_IMPORT_MAIN_OPEN_CART_TO_PAY = 0x104;// 点击购物车按钮时首页的响应代码,即从购物车界面点击结算按钮时的响应
    public static final int REQUEST_IMPORT_MAIN_OPEN_PAY = 0x105;// 点击确认支付按钮时首页请求对买家的购物车请求代码
    public static final int RESPONSE_IMPORT_MAIN_OPEN_PAY_OK = 0x106;// 点击确认支付后支付成功时的响应
    public static final int RESPONSE_IMPORT_MAIN_OPEN_PAY_CANCEL = 0x107;// 点击确认支付后支付失败或取消时的响应

    public static final int REQUEST_IMPORT_OPEN_OLD_ORDER_PAY = 0x108;// 点击旧订单付款按钮时首页请求对买家的购物车请求代码
    public static final int RESPONSE_IMPORT_OPEN_OLD_ORDER_PAY_OK = 0x109;// 点击旧订单付款后支付成功时的响应
    public static final int RESPONSE_IMPORT_OPEN_OLD_ORDER_PAY_CANCEL = 0x10A;// 点击旧订单付款后支付失败或取消时的响应

    public static final int REQUEST_CHECK_EXPRESSOR_ID = 0x120;// 查找快递单号的订单请求代码
    public static final int RESPONSE_CHECK_EXPRESSOR_ID_OK = 0x121;// 快递单号已填写的响应
    public static final int RESPONSE_CHECK_EXPRESSOR_ID_CANCEL = 0x122;// 快递单号未填写的响应

    public static final int REQUEST_IMPORT_RECORD_PROCESS_CHECK = 0x110;// 跟踪查询物流请求代码
    public static final int RESPONSE_IMPORT_RECORD_PROCESS_CHECK = 0x111;// 物流跟综查询成功的响应
    public static final int RESPONSE_IMPORT_RECORD_PROCESS_CHECK_NONE = 0x112;// 物流跟综查询未成功的响应
}
