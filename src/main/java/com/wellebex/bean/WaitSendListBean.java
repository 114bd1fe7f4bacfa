/*
 * Holds the home delivery order list reply. Each Data is one order with its contact, address,
 * times, courier and a list of package items, all as public fields.
 */
package com.wellebex.bean;

import java.util.List;

/**
 * 送货上门订单列表
 */
public class WaitSendListBean extends BaseBean {

    public List<Data> data;

    public static class Data {
        public long id;
        public int orderType;
        public int orderStatus;
        public String sn;
        public String tel;
        public String address;
        /**
         * Times are kept as strings as received and are not parsed here.
         */
        public String createTime;
        public String autoConfirmTime;
        public String deliveryTimeEnd;
        public String deliverName;
        public String deliverMobile;
        public String deliveryNote;
        public List<Items> items;

        public static class Items {
            public String normalExpressNo;
            public String appExpressExt;
        }
    }
}
