/*
 * A key and value pair nested in UserFinanceRow as functionStatus.
 */
package com.wellebex.gson;

public class UserFinanceFunctionStatus{
	public String key;
	public String value;
	@Override
	public String toString() {
		return "UserFinanceFunctionStatus [key=" + key + ", value=" + value
				+ "]";
	}
}
