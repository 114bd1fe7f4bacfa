package com.wellebex.bean;

import android.graphics.Bitmap;

// 从拍照页面向申诉界面传值负责对象
public class NonServiceApplyBean {
    public String transferValuePath; // 图片文件 在手机中的 存储路径字符串
    public String expressNumber; // 物流单号
    /**
     * Carries the Bitmap itself alongside its file path string.
     */
    public Bitmap photo;
    public int positionActual;
}
