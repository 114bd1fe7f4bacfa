/*
 * Pairs one UserFinanceRow with a status code; toString embeds the row's text.
 */
package com.wellebex.bean;

public class UserFinance {

	@Override
	public String toString() {
		return "UserFinance [row=" + row + ", status=" + status + "]";
	}

	public UserFinanceRow row;
	public int status;
}
