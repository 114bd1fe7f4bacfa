/*
 * Holds one page of service records with paging and sort fields: current page, total,
 * currentResult, showCount, sort direction and column, and total pages. Each record holds the
 * applicant, a title, an open status, three long timestamps, a detail URL and income.
 */
package com.wellebex.bean;

import java.util.List;

public class MyServiceRecordBean {

    public int currentPage;
    public int total;
    public int currentResult;
    public int showCount;
    public boolean sortAsc;
    public String sortColumn;
    public List<ServiceRecord> list;

    public int totalPage;

    public class ServiceRecord {

        public int id;
        public String nickname;
        public long applyTime;
        public int userId;
        public String serviceTitle;
        public int openStatus;
        public long completeTime;
        public String detailUrl;
        public long openTime;
        public double income;
        public int serviceId;
    }
}
