/*
 * Maps a plan list reply: a status, a count, and plan rows with name, description, price, number
 * and giveNumber, plus create and modify dates.
 */
package com.wellebex.gson;

import java.util.List;

public class Schemems {

	public int count;
	public List<SchememsForRows> rows;
	public int status;
	@Override
	public String toString() {
		return "Schemems [count=" + count + ", rows=" + rows + ", status="
				+ status + "]";
	}
	
	
	/**
	 * This shares its simple name with the top-level SchememsForRows in the same package. Inside
	 * Schemems the name resolves to this inner class, so rows holds these.
	 */
	public class SchememsForRows{
		public String createDate;
		public String enabled;
		public int giveNumber;
		public int number;
		public String modifyDate;
		public String packageDesc;
		public String name;
		public double price;
		public int id;
		@Override
		public String toString() {
			return "SchememsForRows [createDate=" + createDate + ", enabled="
					+ enabled + ", giveNumber=" + giveNumber + ", number="
					+ number + ", modifyDate=" + modifyDate + ", packageDesc="
					+ packageDesc + ", name=" + name + ", price=" + price
					+ ", id=" + id + "]";
		}
		
		
	}
	
}
