/*
 * Holds BaseBean status and info, a success flag and a list of address records. Each record
 * carries contact, region names and codes, and default-address fields.
 */
package com.wellebex.bean;

import java.util.List;


public class AddressListBean extends BaseBean {


    public boolean success;

    public List<DataBean> data;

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
         * Elements are untyped here, unlike the DistrictsBean list in AddressDetailBean.
         */
        public List<?> districts;
    }
}
