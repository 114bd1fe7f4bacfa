/*
 * Holds the list of fee packages from a reply. Each entry gives its id, name, length in months, an
 * original price and a sale price, as in the sample.
 */
package com.wellebex.bean;

import java.util.List;

public class PlantformFeePackagesInfo extends BaseBean{

    /**
     * success : true
     * data : [{"packageId":7,"packageName":"包季会员","months":3,
     * "packageOriginalPrice":200,"packageSalePrice":180}]
     */

    public List<PlantformFeePackageInfo> data;

    public class PlantformFeePackageInfo{
        public int packageId;
        public String packageName;
        public int months;
        public double packageOriginalPrice;
        public double packageSalePrice;
    }

}
