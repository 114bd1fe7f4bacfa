package com.wellebex.express.speed.batch.hw;

/**
 * 华为常量
 */
public class HwConstants {


    /**
     * 用户名
     */
    public static final String userName = "demo_user";


    /**
     * 账号
     */
    public static final String domainName = "demo_user";



    /**
     * 密码
     */
    public static final String password = "YOUR_PASSWORD";



    /**
     * 区域
     */
    public static final String region = "cn-south-1";


}
