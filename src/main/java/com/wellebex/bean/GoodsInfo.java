/*
 * A paged response holding a status code and one page of Good records, with total, page size, page
 * number and page count.
 */
package com.wellebex.bean;

import java.util.List;

public class GoodsInfo {
    public int status;
    public Data data;

    public class Data {
        public int total;
        public int pageSize;
        public int pageNum;
        public int totalPage;
        public List<Good> list;
    }
}
