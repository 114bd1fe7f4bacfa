/*
 * Wraps a response's status and info with a list that pairs express numbers with their error text.
 */
package com.wellebex.express.speed.batch.bean;

import java.util.List;

public class BatchResponseBean {

    public List<DataBean> data;
    public int status;
    public String info;

    public static class DataBean {

        public String expressNo;
        public String errorInfo;
    }
}
