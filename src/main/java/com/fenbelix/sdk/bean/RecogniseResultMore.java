/*
 * Adds nothing to RecogniseResult and only passes the phone and waybill on to it.
 */
package com.fenbelix.sdk.bean;

public class RecogniseResultMore extends RecogniseResult {
	public RecogniseResultMore(String receiverPhone, String waybill){
		super(receiverPhone, waybill);
	}
}
