/*
 * Holds a status and info plus a list of company entries. Each entry has an id, a full and a short
 * name, and an icon URL.
 */
package com.wellebex.bean;

import java.util.List;


public class CompanySearchBean {



    public int status;
    public String info;
    public Data data;

    public class Data {
        public List<Rows> list;

        public class Rows {
            public int id;
            public String fullName;
            public String simpleName;
            public String iconUrl;
        }
    }
}
