/*
 * Holds a count and a list of strings, with a toString that prints both.
 */
package com.wellebex.bean;

import java.util.List;

public class Banner {

	public int count;
	public List<String> rows;


	@Override
	public String toString() {
		return "Banner [count=" + count + ", rows=" + rows + "]";
	}
	

	

}
