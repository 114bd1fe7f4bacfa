/*
 * Holds the send-to-home reply: data carries the delivery settings, and standard_list holds the
 * standards, each with an id, a name and a list of prices.
 */
package com.wellebex.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 申请送货上门返回的数据
 */
public class SendtohomeInfoBean {
    public int status;
    public Data data;
    public List<StandardList> standard_list;

    public class StandardList implements Serializable {
        public int id;
        public String name;
        public List<Double> priceArray;
    }

    public class Data {
        public int deliveryTimes;
        public int standardId;
        public List<String> timePeriod;
        public int commissionPercent; //手续费百分比,注意,不要除百
        public int applyStatus;
    }
}
