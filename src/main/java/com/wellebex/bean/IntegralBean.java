package com.wellebex.bean;

public class IntegralBean {
    /**
     * ranking ： 用户等级 0：普通商家 1：铜卡商家 2：银卡商家 3：金卡商家 4：钻石商家
     * goodRate   ： 好评度百分比
     * info : {"type": 0 // 类型：1升级 0保级
     * "toNormalTime":升级到普通商家所需时间(type=1有效，单位：天，小于0则已经达到),
     * "toBronzeTime":升级到铜卡商家所需时间(type=1有效，单位：天，小于0则已经达到),
     * "toSilverTime":升级到银卡商家所需时间(type=1有效，单位：天，小于0则已经达到),
     * "toGoldTime":升级到金卡商家所需时间(type=1有效，单位：天，小于0则已经达到),
     * "toDiamondTime":升级到钻石商家所需时间(type=1有效，单位：天，小于0则已经达到),
     * "upgradeTime":保级所需时间（剩余时间,或超过时间）
     * "rate": 快递量单价(type=0有效,分 单位 1表示0.01分)
     * "purchasePrice":采购金额或支出金额(type=0有效,元 单位 1表示0.01元)
     * "servicePrice":对外服务支出金额(type=0有效,元 单位 1表示0.01元)
     * "expressAmount":快递量(type=0有效)
     * "goodRate":好评度
     * "totalPoint": 65536, // 积分
     * "expressPoint": 162944, // 用于保级的积分
     * "purchasePoint": 162944, //用于保级的积分
     * "servicePoint": 58408, //用于保级的积分
     * "commentPoint": 3944, // 商品评价积分
     * "minusPoint": 12343, //处罚累计积分
     * }
     */


    public Double goodRate;
    /**
     * Boxed Double, so it can be null; check before unboxing.
     */
    public Info info;
    public int rank;

    /**
     * Static nested, so it can be built without an IntegralBean. The constructor sets only rate
     * and the point fields; purchasePrice, servicePrice, expressAmount and every time field stay
     * 0.
     */
    public static class Info {
        public double totalPoint;
        public double expressPoint;

        /**
         * Per the notes above, 1 stands for 0.01 fen, so 250 is 2.5 fen.
         */
        public int rate; // 快递量单价
        /**
         * 1 stands for 0.01 yuan, so 1234 is 12.34 yuan; servicePrice uses the same scale.
         */
        public double purchasePrice;//采购金额或支出金额
        public double servicePrice;//对外服务支出金额
        public int expressAmount;//快递量
        public double purchasePoint;//用于保级的积分
        public double servicePoint;//用于保级的积分
        //type= 1  needto时间小于0代表已达到当天要求，需要具体到小时数
        public long toNormalTime;//升级到普通商家所需时间(type=1有效，单位：天)
        /**
         * Whole days; zero or less means the level is already reached.
         */
        public long toBronzeTime;//升级到铜卡商家所需时间(type=1有效，单位：天)
        public long toSilverTime;//升级到银卡商家所需时间(type=1有效，单位：天)
        public long toGoldTime;//升级到金卡商家所需时间(type=1有效，单位：天)
        public long toDiamondTime;//升级到钻石商家所需时间(type=1有效，单位：天)
        public long upgradeTime;//保级所需时间（剩余时间,或超过时间）

        public double commentPoint;
        public double minusPoint;

        public Info(double totalPoint, int rate, double expressPoint, double purchasePoint, double servicePoint, double commentPoint, double minusPoint) {
            this.totalPoint = totalPoint;
            this.rate = rate;
            this.expressPoint = expressPoint;
            this.purchasePoint = purchasePoint;
            this.servicePoint = servicePoint;
            this.commentPoint = commentPoint;
            this.minusPoint = minusPoint;
        }
    }

}
