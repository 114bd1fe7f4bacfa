/*
 * Holds one page of message history: page size, page number, total and total pages. Each list
 * entry records its author's user and role ids and names, the text, a remark and a creation time.
 */
package com.wellebex.bean;

import java.util.List;

public class ConsultHistoryBean extends BaseBean {



    public DataBean data;
    public boolean success;

    public static class DataBean {

        public int pageSize;
        public int total;
        public int totalPage;
        public int pageNum;
        public List<ListBean> list;

        public static class ListBean {

            public long createTime;
            public int processId;
            public int roleId;
            public String context;
            public String remark;
            public String userName;
            public String roleName;
            public int userId;
        }
    }
}
