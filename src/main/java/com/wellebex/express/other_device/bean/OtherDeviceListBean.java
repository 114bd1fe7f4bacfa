/*
 * Holds a response's info text and status, plus a list of entries that each pair a deviceId with
 * an unSaveNum count.
 */
package com.wellebex.express.other_device.bean;

import java.util.List;

public class OtherDeviceListBean {

    public String info;
    public int status;
    public List<DataBean> data;

    public static class DataBean {

        public String deviceId;
        public int unSaveNum;
    }
}
