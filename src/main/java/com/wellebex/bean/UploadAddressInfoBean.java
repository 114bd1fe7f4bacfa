/*
 * Wraps one address for upload: its id, province, city and district, street address, contact name
 * and tel. defalutAddress is a flag string that is Y in the sample.
 */
package com.wellebex.bean;

public class UploadAddressInfoBean {

    /**
     * addressInfo : {"address":"1","addressId":"f727b820-1b7a-4f50-9603-580d6af604d3","city":"北京市","contact":"1","defalutAddress":"Y","district":"海淀区","province":"北京市","tel":"1"}
     */

    public AddressInfo addressInfo;

    public class AddressInfo {
        /**
         * address : 1
         * addressId : f727b820-1b7a-4f50-9603-580d6af604d3
         * city : 北京市
         * contact : 1
         * defalutAddress : Y
         * district : 海淀区
         * province : 北京市
         * tel : 1
         */

        public String address;
        public String addressId;
        public String city;
        public String contact;
        /**
         * The name matches the payload key defalutAddress exactly, so renaming the field would
         * break name-based JSON binding.
         */
        public String defalutAddress;
        public String district;
        public String province;
        public String tel;
    }
}
