/*
 * Wraps a status code and one UserFinanceRow of finance details.
 */
package com.wellebex.gson;

public class UserFinance {
	public UserFinanceRow row;
	public int status;
	@Override
	public String toString() {
		return "UserFinance [row=" + row + ", status=" + status + "]";
	}

}
