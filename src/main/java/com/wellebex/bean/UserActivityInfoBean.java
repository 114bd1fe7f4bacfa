/*
 * Holds an activity popup response: a status code, info text, and Data with an id, a description,
 * an image URL and a content URL.
 */
package com.wellebex.bean;

public class UserActivityInfoBean {

    public int status;
    public String info;
    public Data data;

    public class Data {
        public int id;
        public String activityDesc;//活动说明
        public String imgUrl;//弹出图片（APP端运营资源中删除图片保存图片链接为“false”类型）
        public String contentUrl;//发布内容
    }
}
