package com.wellebex.bean;

import java.io.Serializable;

/**
 * 支付明细介绍
 */
public class PayDetails implements Serializable {

    public double actualPay = 0; // 还需支付的第三方费用
    public double usableBalance = 0;// 可用的余额。
    public double balancePay = 0; // 应该支付的余额
    public int status = 0; // 状态
    public int isDerate; //是否可以减免 0不可以 1可以
    public double derateAmount;//可以减免的金额
    public String derateDesc;//减免金额描述
    public double rawPrice;//订单原始金额

    /**
     * Only the three split amounts are printed; status and the derate fields are left out.
     */
    @Override
    public String toString(){
        return "actualPay="+actualPay+", usableBalance="+usableBalance+", balancePay="+balancePay;
    }

}
