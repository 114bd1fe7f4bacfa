/*
 * Serializable payment summary holding a status, the amount actually paid, the usable balance and
 * the balance portion; toString leaves out status.
 */
package com.wellebex.adapter;

import java.io.Serializable;

/**
 * Payment request details entity.
 * 
 * */
public class PayDetails implements Serializable {

	public int status = 0;
	public double actualPay = 0.0;
	public double usableBalance = 0.0;
	public double balancePay = 0.0;
	
	@Override
	public String toString() {
		return "actualPay=" + actualPay + ", usableBalance=" + usableBalance + ", balancePay=" + balancePay;
	}
}
