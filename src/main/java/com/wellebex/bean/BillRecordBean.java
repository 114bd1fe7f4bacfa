/*
 * Holds income and expenditure totals as strings, plus rows. Each row has a type, its name, an
 * in-or-out flag, a timestamp and an amount.
 */
package com.wellebex.bean;

import java.util.List;

public class BillRecordBean extends BaseBean {
    public Data data;

    public class Data {
        public String totalExpenditure;
        public String totalIncome;
        public List<Rows> rows;

        public class Rows {
            public int id;
            public String typeName;
            public boolean inorout;
            public int type;
            public long statisticalTime;
            public double money;
        }
    }
}
