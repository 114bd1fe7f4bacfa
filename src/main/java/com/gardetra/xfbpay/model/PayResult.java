/*
 * Mutable holder for a server reply: state, message text, a flat key-value map and a list of trade
 * maps. data and trades start as empty collections, though their setters can replace them with
 * null.
 */
package com.gardetra.xfbpay.model;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 服务端返回的结果：flag 为状态，msg 为说明，其余字段在 data 中
 */
public class PayResult {
	private String state;
	private String message;
	private HashMap<String, String> data = new HashMap<String, String>();
	private ArrayList<HashMap<String, String>> trades = new ArrayList<HashMap<String, String>>();

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * The only getter for message; there is no getMessage.
	 */
	public String getResponse() {
		return message;
	}

	public HashMap<String, String> getData() {
		return data;
	}

	public void setData(HashMap<String, String> data) {
		this.data = data;
	}

	public ArrayList<HashMap<String, String>> getTrades() {
		return trades;
	}

	public void setTrades(ArrayList<HashMap<String, String>> trades) {
		this.trades = trades;
	}

	@Override
	public String toString() {
		return "PayResult{state=" + state + ", message=" + message + ", data=" + data + ", trades=" + trades + "}";
	}
}
