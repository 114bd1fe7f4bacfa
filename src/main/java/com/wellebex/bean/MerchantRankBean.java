/*
 * A BaseBean response whose data carries a scoring breakdown. For each measured item it holds a
 * rate or count, usually with a matching integer score. It also holds total, addition and common
 * total scores, a city ranking and average, a rate level, the user nickname and several boolean
 * service flags.
 */
package com.wellebex.bean;

/**
 * {
 * avgDailyReceiveExpressNum: 0,
 * avgDailyReceiveExpressScore: 0,
 * avgDailySendExpressNum: 0,
 * scanCodeTookScore: 212,
 * likeBrandScore: 0,
 * likeBrandRate : 0
 * overTimePayRate : 23.2,
 * commentRate: 0.3,
 * pickupRate: 0.2,
 * scanCodeTookRate: 0.98,
 * commentScore: 32,
 * pickupScore: 232,
 * likeBrandNum : 0
 * sendExpressTotal : 2000,
 * likeBrandBrand : 0
 * sendExpressRate : 0.34,
 * weixinRate: 0.9,
 * weixinScore: 213
 * }
 */
public class MerchantRankBean extends BaseBean {

    public DataBean data;

    public static class DataBean {

        /**
         * Rates are doubles and scores are ints. The sample above mixes rate values such as 0.98
         * and 23.2, so the scale of a rate is set per field rather than shared.
         */
        public double commentRate;
        public double pickupRate;
        public double scanCodeTookRate;
        public int commentScore;
        public int pickupScore;
        public double sendExpressRate;
        public int sendExpressTotal;
        public double weixinRate;
        public int weixinScore;
        public int avgDailyReceiveExpressNum; //揽件量
        public double overTimePayRate; //逾期发放率
        public int timeoutTookScore; //超时揽件得分

        public int avgDailyReceiveExpressScore;//揽件量得分
        public int avgDailySendExpressNum; //发件量
        public int sendExpressScore; //快递超限得分
        public int scanCodeTookScore; //扫码揽件率
        /**
         * totalScore, additionTotalScore and commonTotalScore arrive as separate fields; nothing
         * here computes one from the others.
         */
        public int totalScore; //总分
        public int serviceScore; //售后率
        public double serviceRate; //售后率
        public int monthlyOrderPrice;
        public int monthlyOrderPriceScore;
        public int serviceExpressBrandNum;
        public int serviceExpressBrandScore;
        /**
         * cityRanking and cityAverage are plain ints taken from the response, not derived from the
         * scores above.
         */
        public int cityRanking;
        public int cityAverage;
        public int rateLevel;
        /**
         * The three boolean flags have no matching rate. Of the three, only courierCharge has a
         * score field, courierChargeScore.
         */
        public boolean agent;
        public boolean openSupplyService;
        public boolean courierCharge;
        public int courierChargeScore;
        public String userNickname;
        public int additionTotalScore;
        public int commonTotalScore;

    }
}
