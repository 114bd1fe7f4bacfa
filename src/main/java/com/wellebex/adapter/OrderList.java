/*
 * Models one page of an order list: a status, the page's orders, and paging counters for current
 * page, total count and total pages.
 */
package com.wellebex.adapter;

import java.util.List;

public class OrderList {

	public int status = 0;
	public List<Order> orderList = null;
	public int currentPage = 0;
	public int total = 0;
	public int totalPage = 0;
	
	public class Order {
		public int id = 0;
		public long orderNo = 0;
		public long orderTime = 0;
		public int payStatus = 0;
		public int orderStatus = 0;
		public double totalPrice = 0.0;
		public long completeTime = 0;
	}
	
}
