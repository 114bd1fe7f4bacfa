/*
 * Holds the service menu response: a status code, an info message and data. The data carries two
 * phone numbers, a prompt setting and two layers of service entries. FirstLayerBean and
 * SecondLayerBean declare the same five fields yet are separate classes. Code that handles both
 * layers must therefore treat each type on its own or copy values between them.
 */
package com.wellebex.bean;

import java.util.List;

public class MyServiceBean {

    /**
     * data : {"firstLayer":[{"byUser":0,"subTitle":" 非服务体系人员发现“十圆套”扫码即得扫码费","function":6,"service":"十圆套服务提示","angleTitle":"12"},
     * 			{"byUser":1,"subTitle":" 扫码易发信息预警、发信件扫码，轻松接单","function":5,"service":"易发服务","angleTitle":"11"},
     * 			{"byUser":0,"subTitle":"","function":7,"service":"信件园","angleTitle":"1"},
     * 			{"byUser":1,"subTitle":" 0元办理或升级，可多用户共享流量","function":8,"service":"流量业务&权益","angleTitle":"0"},
     * 			{"byUser":1,"subTitle":" 金融服务:01 多元日常服务:02","function":0,"service":"日常服务","angleTitle":"2"},
     * 			{"byUser":1,"subTitle":" 签收回单、仓储运输、收货搬运","function":1,"service":"站务服务","angleTitle":"3"},
     * 			{"byUser":1,"subTitle":" 市场推广、统筹营销、客户开发","function":3,"service":"推广宣传","angleTitle":"4"},
     * 			{"byUser":1,"subTitle":" 市场推广、统筹营销、客户开发","function":2,"service":"促销宣传","angleTitle":"5"},
     * 			{"byUser":0,"subTitle":"","function":4,"service":"","angleTitle":""}],
     * 			"tweetsAdPlan":{"isPrompt":"","promptTip":""},
     * 			"secondLayer":[{"byUser":0,"subTitle":" 小蜜蜂派件员招募","function":8,"service":"小蜜蜂派件员","angleTitle":"22"},
     * 							{"byUser":0,"subTitle":" 锦囊妙计全掌握","function":7,"service":"新手宝典","angleTitle":"21"}]}
     * status : 1
     * info : remind info
     */

    public DataBean data;
    public int status;
    public String info;

    /**
     * A static nested class, so it can be created without an enclosing MyServiceBean. Its
     * TweetsAdPlan is an inner class and needs an enclosing DataBean.
     */
    public static class DataBean {
        /**
         * firstLayer : [{"byUser":0,"subTitle":" 非服务体系人员发现“十圆套”扫码即得扫码费","function":6,"service":"十圆套服务提示","angleTitle":"12"},
         * 				{"byUser":1,"subTitle":" 扫码易发信息预警、发信件扫码，轻松接单","function":5,"service":"易发服务","angleTitle":"11"},
         * 				{"byUser":0,"subTitle":"","function":7,"service":"信件园","angleTitle":"1"},
         * 				{"byUser":1,"subTitle":" 0元办理或升级，可多用户共享流量","function":8,"service":"流量业务&权益","angleTitle":"0"},
         * 				{"byUser":1,"subTitle":" 金融服务:01 多元日常服务:02","function":0,"service":"日常服务","angleTitle":"2"},
         * 				{"byUser":1,"subTitle":" 签收回单、仓储运输、收货搬运","function":1,"service":"站务服务","angleTitle":"3"},
         * 				{"byUser":1,"subTitle":" 市场推广、统筹营销、客户开发","function":3,"service":"推广宣传","angleTitle":"4"},
         * 				{"byUser":1,"subTitle":" 市场推广、统筹营销、客户开发","function":2,"service":"促销宣传","angleTitle":"5"},
         * 				{"byUser":0,"subTitle":"","function":4,"service":"","angleTitle":""}]
         * tweetsAdPlan : {"isPrompt":"","promptTip":""}
         * secondLayer : [{"byUser":0,"subTitle":" 小蜜蜂派件员招募","function":8,"service":"小蜜蜂派件员","angleTitle":"22"},
         * 					{"byUser":0,"subTitle":" 锦囊妙计全掌握","function":7,"service":"新手宝典","angleTitle":"21"}]
         */

        public String servicePhone;
        public String marketePhone;
        public TweetsAdPlan tweetsAdPlan;
        /**
         * Entries stay in the order the response lists them; nothing here sorts or deduplicates
         * them.
         */
        public List<FirstLayerBean> firstLayer;
        public List<SecondLayerBean> secondLayer;

        public class TweetsAdPlan {
            public String isPrompt;//0无提示
            public String promptTip;
        }

        public static class FirstLayerBean {
            /**
             * angleTitle is a string. In the sample it holds numeric text such as "12" but can
             * also be empty, so an empty value has to be handled before any numeric use.
             */
            public String angleTitle;
            /**
             * byUser is an int, and the sample shows only 0 and 1.
             */
            public int byUser;
            public String subTitle;
            /**
             * function is an int code. The sample uses 8 for different entries in firstLayer and
             * secondLayer, and 7 likewise, so it does not identify an entry uniquely across the
             * two layers.
             */
            public int function;
            public String service;
        }

        /**
         * Same shape as FirstLayerBean, kept as a separate type for the second layer's list.
         */
        public static class SecondLayerBean {
            public String angleTitle;
            public int byUser;
            public String subTitle;
            public int function;
            public String service;
        }
    }
}
