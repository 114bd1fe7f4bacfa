/*
 * Adds a single record to BaseBean: name, pointer, company and a storeLocal flag.
 */
package com.wellebex.bean;

public class CourierInfoBean extends BaseBean {
    public Data data;

    public class Data {
        public String name;
        public String pointer;
        public String company;
        public boolean storeLocal;
    }
}
