/*
 * Holds a list of sale schemes with a count and a status. Each row gives a name, price, payPrice,
 * rate and giveNumber, and toString prints the outer fields and each row.
 */
package com.wellebex.bean;

import java.util.List;

public class Schemems {

	
	public int count;
	public List<SchememsForRows> rows;
	public int status;
	
	@Override
	public String toString() {
		return "Schemems [count=" + count + ", rows=" + rows + ", status=" + status + "]";
	}

	public class SchememsForRows {
		
		
		public int number;
		
		public String modifyDate;
		public String packageDesc;
		/**
		 * 产品名称
		 */
		public String name;
		public String subtitle;
		/**
		 * 售价
		 */
		public double price;
		public int id;
		/**
		 * enabled is a String, not a boolean.
		 */
		public String enabled;
		public String createDate;
		
		/**
		 * 赠送率
		 */
		public double rate;
		
		/**
		 * 实付
		 */
		public double payPrice;
		
		/**
		 * 赠送数量
		 */
		public int giveNumber;
		
		
		@Override
		public String toString() {
			// The row toString leaves out subtitle, rate and payPrice.
			return "SchememsForRows [createDate=" + createDate + ", enabled=" + enabled + ", giveNumber="
					+ giveNumber + ", number=" + number + ", modifyDate=" + modifyDate + ", packageDesc="
					+ packageDesc + ", name=" + name + ", price=" + price + ", id=" + id + "]";
		}

		
		
	}
}
