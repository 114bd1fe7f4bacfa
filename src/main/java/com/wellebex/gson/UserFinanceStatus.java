/*
 * A key and value pair used as the status field of UserFinanceRow.
 */
package com.wellebex.gson;

public class UserFinanceStatus{
	public String key;
	public String value;
	@Override
	public String toString() {
		return "UserFinanceStatus [key=" + key + ", value=" + value + "]";
	}
}
