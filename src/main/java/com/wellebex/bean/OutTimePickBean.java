package com.wellebex.bean;

public class OutTimePickBean extends BaseBean{

    public Data data;

    /**
     * Data is an inner class, so creating it needs an enclosing OutTimePickBean.
     */
    public class Data {
        // 已领取的小时数
        public int overtimeHours;
        // 已领取的快递件数
        public int expressTotalNum;
        // 已领取的费用合计
        public double totalMoney;
        // 优惠服务费,优惠后服务费
        public double promotionMoney;
        // 总共需要付款的金额费用
        public double payMoney;
        // 支付时间有效截至时间
        public String receiverTime;
        // 提现(成功为 1 || 失败为 2 || 不能提现为 3) 微信号位置
        public int overtimeMethod;
        //是否需要绑定微信
        public boolean bindWechat;
    }
}
