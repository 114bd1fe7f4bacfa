package com.wellebex.bean;

public class UniteShareBean {
    public String title;//标题
    public String desc;//描述
    public String shareImg;//分享图片
    public String link;//分享链接
    public String imgUrl;//图片链接
    /**
     * When type is unset it stays 0, which none of the listed scenes use.
     */
    public int type;//分享场景1.普通 2.活动 3.任务

}
