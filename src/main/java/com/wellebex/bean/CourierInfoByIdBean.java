/*
 * Adds one courier record to BaseBean: name, telephone and partner name.
 */
package com.wellebex.bean;

public class CourierInfoByIdBean extends BaseBean {
    public Data data;

    public class Data {
        public String courierName;
        public String telephone;
        public String partnerName;
    }
}
