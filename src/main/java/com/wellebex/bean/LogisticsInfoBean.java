/*
 * A tracking response holding a status, an info message and a list of entries. Each entry has two
 * time strings, an area name and code, a status string and context text.
 */
package com.wellebex.bean;

import java.util.List;

public class LogisticsInfoBean {


    public String info;
    public int status;
    public List<DataBean> data;

    public static class DataBean {

        public String ftime;
        public String areaName;
        public String context;
        public String status;
        public String time;
        public String areaCode;
    }
}
