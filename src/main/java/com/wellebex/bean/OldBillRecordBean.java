/*
 * A bill list response with total expenditure and income as strings, plus rows. Each row is a
 * money entry with a timestamp, user id, type code and name, and an in-or-out flag.
 */
package com.wellebex.bean;

import java.util.List;

public class OldBillRecordBean extends BaseBean {


    public String totalExpenditure;//1234566
    public String totalIncome;//1234566
    public List<Rows> rows;

    public class Rows {

        public int id;
        public long statisticalTime;//13582563569256
        public int userId;//425
        public String typeName;//账单类型名,例如:驿站费用
        public int type;// 类型：1为微信充值，2为银行卡充值, 3为选做邮储,4为提现
        // 5为微信活动赠送, 6为蜂动力物流费用, 7为平台划拨
        public boolean inorout;//true
        public double money;//5
    }
}
