/*
 * Pairs a receiver phone number with a waybill number as a mutable value object whose equality,
 * hash and text form are all built from those two strings.
 */
package com.fenbelix.sdk.bean;

public class RecogniseResult {
	String receiverPhone;
	String waybill;
	public RecogniseResult(String receiverPhone, String waybill){
		this.receiverPhone = receiverPhone;
		this.waybill = waybill;
	}
	@Override
	public String toString() {
		return "收件人号码："+getReceiverPhone()+"\n快递单号："+getWaybill();
	}
	
	@Override
	public int hashCode() {
		// Sums the two string hashes, so equal results hash equally; both fields must be non-null
		// here and in equals, or a NullPointerException is thrown.
		return getReceiverPhone().hashCode() + getWaybill().hashCode();
	}
	
	@Override
	public boolean equals(Object o) {
		if(this == o){
			return true;
		}
		// Any RecogniseResult subclass also passes this check and is compared by the same two
		// fields.
		if(o instanceof RecogniseResult){
			RecogniseResult r = (RecogniseResult)o;
			return getReceiverPhone().equals(r.getReceiverPhone()) && getWaybill().equals(r.getWaybill());
		}
		return false;
	}
	public String getReceiverPhone() {
		return receiverPhone;
	}
	public void setReceiverPhone(String receiverPhone) {
		this.receiverPhone = receiverPhone;
	}
	public String getWaybill() {
		return waybill;
	}
	public void setWaybill(String waybill) {
		this.waybill = waybill;
	}
	
	
}
