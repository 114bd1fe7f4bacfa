/*
 * Carries one address record shaped like the entries of AddressListBean, with BaseBean status and
 * info and a success flag. DataBean is static nested, so it can be created without an enclosing
 * instance. districts is an untyped wildcard list.
 */
package com.wellebex.bean;

import java.util.List;

public class DefaultAddressBean extends BaseBean {



    public DataBean data;
    public boolean success;

    public static class DataBean {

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
        public List<?> districts;
    }
}
