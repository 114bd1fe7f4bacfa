/*
 * Process-wide static fields that screens set and read directly; they start as null or 0 and last
 * as long as the process.
 */
package com.wellebex.common.lib.tools;

/**
 * 运行期间共享的数据
 */
public class SomeData {
    public static String clientID;//登录用户id
    public static String userName;//登录手机号
    public static String apkDownUrl;//新版本apk下载地址
    public static int noLuRuNum;//未录入快递数
    public static int topH;
    public static int buttomH;
    public static int mSBHeight;//状态栏高度
    public static int phoneHeight;
}
