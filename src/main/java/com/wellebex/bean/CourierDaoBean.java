/*
 * Holds a status, info and a list of courier entries, each with a name, a number and a partner
 * name.
 */
package com.wellebex.bean;

import java.util.List;

public class CourierDaoBean {
    public int status;
    public String info;
    public List<Data> data;

    public class Data {
        public String name;
        public String courierNo;
        public String partnerName;
    }
}
