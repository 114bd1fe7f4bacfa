/*
 * Holds partner entries with info text and a status code. Each entry has a name, an image URL, an
 * integer status, and number.
 */
package com.wellebex.bean;

import java.util.List;

public class UserPartnerListBean {

    /**
     * data : [{"number":"1334545","partnerName":"天天快递","status":1},{"number":"1334545","partnerName":"中通快递","status":0}]
     * info : 获取数据成功
     * status : 0
     */

    public String info;
    public int status;
    public List<DataBean> data;

    public static class DataBean {
        /**
         * number : 1334545
         * partnerName : 天天快递
         * status : 1
         */

        public String imgUrl;
        /**
         * number is an int, but the sample sends it as the quoted text "1334545", so the JSON
         * binding must convert it.
         */
        public int number;
        public String partnerName;
        public int status;
    }
}
