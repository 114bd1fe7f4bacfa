/*
 * Holds a status, info and one page of records, with a long page value. Each record has a card
 * number, name, application date, applied and actually paid amounts, an id and its own status.
 */
package com.wellebex.bean;

import java.util.List;

public class DepositRecordList {
    public int status;
    public String info;
    public Data data;

    public class Data {
        public List<Rows> rows;
        public long toPage;

        public class Rows {
            public String bankCardNo;
            public String chineseName;
            public String applyDate;
            public double applyBalance;
            public double realPay;
            public int id;
            public int status;
        }
    }
}
