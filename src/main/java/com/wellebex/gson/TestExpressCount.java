/*
 * Holds balance totals and monthly and daily parcel counts. It has no toString.
 */
package com.wellebex.gson;

public class TestExpressCount {

	public double allBalance;
	public int allCountByMonth;
	public int receivedCountByToday;
	public int unReceivedCountByToDay;
	public double usableBalance;
	
}
