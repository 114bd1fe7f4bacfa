/*
 * Holds two lists of type entries, one under inList and one under outList. Each entry pairs a
 * description with an int type.
 */
package com.wellebex.bean;

import java.util.List;

public class BillListTypeBean extends BaseBean {


    public DataBean data;

    public static class DataBean {
        public List<RowsBean> inList;
        public List<RowsBean> outList;

        public static class RowsBean {

            public String desc;
            public int type;
        }
    }
}
