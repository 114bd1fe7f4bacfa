/*
 * A BaseBean response whose data holds the withdrawal-date flag, four balance amounts and an apply
 * status object with one string key.
 */
package com.wellebex.bean;

//判断当前日期年月-是否是有效日期-
public class MonthlyFinanceBean extends BaseBean {

    public DataBean data;

    public static class DataBean {
        public boolean withinWithdrawalDate;
        public double applyBalance;
        public double usableBalance;
        public double allBalance;
        public double unsettledBalance;
        public ApplyStatus applyStatus;

        public class ApplyStatus {
            public String key;
        }
    }
}
