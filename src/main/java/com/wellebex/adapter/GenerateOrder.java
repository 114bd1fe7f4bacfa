/*
 * Holds an order-creation result; toString prints only the order number.
 */
package com.wellebex.adapter;

public class GenerateOrder {

	public int status = 0;
	public String orderNo;
	public String info;
	
	@Override
	public String toString() {
		return "Order:" + orderNo;
	}
	
	
}
