/*
 * A plain key/value status pair with a toString that shows both.
 */
package com.wellebex.bean;

public class UserFinanceStatus {

	public String key;
	
	@Override
	public String toString() {
		return "UserFinanceStatus [key=" + key + ", value=" + value + "]";
	}
	public String value;
}
