/*
 * Adds counts for today and for the month to BaseBean, plus a scan rate held as a double.
 */
package com.wellebex.bean;


public class ExpressKeyDataBean extends BaseBean {
    public Data data;

    public class Data {
        public int unReceivedCountByMonth;
        public int unReceivedCountByToDay;
        public int allCountByToday;
        public int receivedCountByToday;
        public double scanCodeTookRate;
    }
}
