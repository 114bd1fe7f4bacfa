/*
 * A key/value status pair with package-private fields, so code outside this package cannot read
 * them directly; toString shows both.
 */
package com.wellebex.bean;

public class TaskDetailStatus {
	@Override
	public String toString() {
		return "TaskDetailStatus [key=" + key + ", value=" + value + "]";
	}
	String key;
	String value;
}
