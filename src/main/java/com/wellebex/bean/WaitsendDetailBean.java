/*
 * Holds one home delivery order's details reply. It has the same kind of contact and courier
 * fields as the list entry, plus area and deliverNo, and items that also carry spec name, status
 * and pickup time.
 */
package com.wellebex.bean;

import java.util.List;

/**
 * 送货上门订单详情
 */
public class WaitsendDetailBean extends BaseBean {

    public Data data;

    public static class Data {
        public String sn;
        public String tel;
        public String address;
        public String area;
        public String createTime;
        public String deliverName;
        public String deliverMobile;
        public String deliverNo;
        public String deliveryNote;
        public int orderStatus;
        public int orderType;
        public List<Items> items;

        public static class Items {
            public String normalExpressNo;
            public String appExpressExt;
            public String expressSpecName;
            public int expressStatus;
            public String tookTime;
        }
    }
}
