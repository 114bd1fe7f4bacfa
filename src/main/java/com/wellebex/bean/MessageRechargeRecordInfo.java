/*
 * A paged recharge history: a list of records, each with a price and a millisecond timestamp, plus
 * the total page count.
 */
package com.wellebex.bean;

import java.util.List;

public class MessageRechargeRecordInfo extends BaseBean {
    public List<RecordInfo> rows;
    public int totalPage;

    public class RecordInfo {
        public double price; // 价格
        public long rechargeTime; // 时间 ms
    }
}
