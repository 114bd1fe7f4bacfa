/*
 * Holds a reply with a count and its rows as plain strings. toString prints both.
 */
package com.wellebex.gson;

import java.util.List;

/**
 * 广告
 */
public class Banner {

	public int count;
	public List<String> rows ;
	
	
	
	@Override
	public String toString() {
		return "Banner [count=" + count + ", rows=" + rows + "]";
	}
	

	
	
}
