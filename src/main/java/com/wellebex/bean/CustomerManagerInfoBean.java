/*
 * Holds a total count and a list of rows. Each row has an int user id, a long record id, a phone
 * and a display phone, a user name and an address.
 */
package com.wellebex.bean;

import java.util.List;

public class CustomerManagerInfoBean extends BaseBean {



    public DataBean data;

    public static class DataBean {

        public int total;
        public List<RowsBean> rows;

        public static class RowsBean {

            public int userId;
            public long id;
            public String phone;
            public String userName;
            public String showPhone;
            public String address;
        }
    }
}
