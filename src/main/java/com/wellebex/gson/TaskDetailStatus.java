package com.wellebex.gson;

public class TaskDetailStatus{
	/**
	 * Package-private like value; only readable from com.wellebex.gson, though Gson fills both.
	 */
	String key;
	String value;
	@Override
	public String toString() {
		return "TaskDetailStatus [key=" + key + ", value=" + value + "]";
	}
	
	
}
