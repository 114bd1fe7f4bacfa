/*
 * A flat set of express counters, for today, for the month, for unreceived items and for pending
 * deliveries. It also holds a message count and the total and usable balances as doubles.
 */
package com.wellebex.bean;

public class TestExpressCount {
	public double allBalance;
	public int allCountByMonth;
	public int allCountByToday;
	public int allUnReceivedCountByUser;
	public int msgNum;
	public int receivedCountByToday;
	public int tobeDeliveryTimes;
	public int unReceivedCountByToDay;
	public double usableBalance;
}
