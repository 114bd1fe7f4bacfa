/*
 * A login response holding a status code, an info message and the logged-in account row. The row
 * carries the token, location, version and authority details. The two constants hold the string
 * codes that serviceAuthority takes.
 */
package com.wellebex.bean;

import java.util.List;

public class LoginData {
    //0:物流权 1:收款权
    public static final String AUTHORITY_EXPRESS = "0";
    public static final String AUTHORITY_GATHERING = "1";
    public int status;
    public String info;
    public RowData row;

    @Override
    public String toString() {
        // Builds the text by calling row.toString(), so row must be non-null. RowData.toString in
        // turn calls tags.toString(), so tags must be non-null as well.
        return "Status:" + status + ", row:" + row.toString();
    }

    public class RowData {
        public String token;
        public int id;
        public String username;
        public String mobile;
        public int zoneId;
        public List<Integer> tags;
        public String iconUrl;
        public String businessModel;
        public int isLocalCounty;
        public String nickname;
        public String appVersion;//已有新版本号
        public int appVersionNo;
        public String downUrl;
        public String versionDesc;
        public int supplyTag;
        public String marketerTel;//业务员手机
        public String signatory;//签约人
        public int cityId;
        public String cityName;//城市
        public String province;//省份
        public int showConstract;//是否展示合同的提示
        public String userCityName; // 用户所在城市的中文名
        public String serviceAuthority;//"0:物流权 1:收款权"
        public String isNewServiceProject;//0: 物流,1:收款,2:信息
        public Ext ext;

        @Override
        public String toString() {
            // Includes only id, nickname, tags and zoneId; the token and contact fields are left
            // out of the text.
            return "ID:" + id + ", name:" + nickname + ",tags=" + tags.toString() + ",zoneId=" + zoneId;
        }

        /**
         * An inner class of RowData, so an Ext instance needs an enclosing row.
         */
        public class Ext {
            public String securityInspectionURL; // 安检链接
            public String securityState; // 安检状态|0:安检中|1:未安检|2:审核不通过|3:已安检

        }
    }

}
