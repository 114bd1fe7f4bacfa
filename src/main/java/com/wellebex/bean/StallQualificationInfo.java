/*
 * Holds one supplier's qualification data under info with a status code: address, business scope,
 * main business, supplier id and name, and a list of qualification image URLs.
 */
package com.wellebex.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StallQualificationInfo {

    /**
     * info : {"address":"萨芬噶是干","businessScope":"请问请问","seniorityImgsList":["1輸入法","1343"],"mainBusiness":"请问请问","supplierId":9,"supplierName":"供应商"}
     * status : 0
     */

    public InfoBean info;
    public int status;

    public static class InfoBean {
        /**
         * address : 萨芬噶是干
         * businessScope : 请问请问
         * seniorityImgsList : ["1輸入法","1343"]
         * mainBusiness : 请问请问
         * supplierId : 9
         * supplierName : 供应商
         */

        public String address;
        public String businessScope;
        /**
         * Gson binds the JSON key seniorityImgsList to the field urls, so the field can be renamed
         * freely as long as this annotation keeps the key.
         */
        @SerializedName("seniorityImgsList")
        public List<String> urls;
        public String mainBusiness;
        public int supplierId;
        public String supplierName;
    }
}
