/*
 * Describes one address record. The status and info fields come from BaseBean, and a success flag
 * is added. The nested DataBean holds the contact, region names and codes, flags and a typed list
 * of district entries.
 */
package com.wellebex.bean;

import java.util.List;


public class AddressDetailBean  extends BaseBean{


    public boolean success;
    public DataBean data;


    /**
     * DataBean is a non-static inner class, so every instance is tied to an enclosing
     * AddressDetailBean and cannot be created without one.
     */
    public class DataBean {
        public String addressId;
        public String contact;
        public String tel;
        public String province;
        public String city;
        public String district;
        public String address;
        public String provinceCode;
        public String cityCode;
        public String districtCode;
        public boolean isDefalutAddress;
        public String zoneCodes;
        public int isMain;
        public String fullDetailAddress;
        public String address4message;
        public String defalutAddress;
        /**
         * This list holds typed district entries. It stays null unless something assigns it.
         */
        public List<DistrictsBean> districts;

        public class DistrictsBean {
            public int id;
            public String fullName;
            public String mark;
            public String printMark;
            public int code;
            public int outofrange;
            public long version;
            public long createTime;
        }
    }
}
