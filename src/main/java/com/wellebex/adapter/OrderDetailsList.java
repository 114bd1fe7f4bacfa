/*
 * Carries a status code and the line items of one order, each with goods name, unit price,
 * quantity, total, labels and a checked flag.
 */
package com.wellebex.adapter;

import java.util.List;

public class OrderDetailsList {
	public int status = 0;
	public List<OrderDetails> orderDetail = null;
	
	@Override
	public String toString() {
		// orderDetail starts as null, so this throws NullPointerException if the list was never
		// filled.
		return "Status:" + status + ", details:" + orderDetail.toString();
	}

	public class OrderDetails {
		public int id = 0;
		public int itemsStatus = 0;
		public String goodsName;
		public double price = 0.0;
		public int goodsNum = 0;
		public double totalPrice = 0.0;
		public List<String> goodsLabels = null;
		public boolean checked = false;
		
		@Override
		public String toString() {
			return "ID:" + id + ", name:" + goodsName + ", totalPrice:" + totalPrice + ", goodsNum:" + goodsNum + ", check:" + checked;
		}
	}
	
}
