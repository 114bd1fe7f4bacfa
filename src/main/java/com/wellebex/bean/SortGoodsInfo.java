/*
 * Holds one page of goods: a status code plus Data with the Good list and the pageNum, pageSize,
 * total and totalPage counters.
 */
package com.wellebex.bean;

import java.util.List;

public class SortGoodsInfo {

    public Data data;
    public int status;

    public class Data {

        public List<Good> list;
        public int pageNum;
        public int pageSize;
        public int total;
        public int totalPage;
    }

}
