/*
 * Holds one page of bill entries together with a status and paging counters: current page, total
 * and total pages.
 */
package com.wellebex.bean;

import java.io.Serializable;
import java.util.List;

public class BillList {
    public int status;
    public int currentPage;
    public int total;
    public int totalPage;
    public List<Bill> list;

    /**
     * Each entry records the money before and after a change, the changed amount, its type, time
     * and linked order.
     */
    public class Bill implements Serializable{
        public double afterMoney;
        public int id;
        public double beforeMoney;
        public int businessId;
        public String description;
        public int exType;
        public double exMoney;
        public String orderNo;
        public long exTime;
        public int orderId;
    }
}
