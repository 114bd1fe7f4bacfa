/*
 * Holds one page of a user's parcel query: paging counters and the parcel rows for that page.
 * currentPage and pageCount let a caller tell whether a later page exists. For example, page 2 of
 * pageCount 3 leaves one more.
 */
package com.wellebex.gson;

import java.util.List;

public class QueryByUser{

	public int currentPage;
	public int dataCount;//条数
	public int pageBtnCount;
	public int pageCount;
	public List<Datas> datas;
	
	@Override
	public String toString() {
		return "QueryByUser [currentPage=" + currentPage + ", dataCount="
				+ dataCount + ", pageBtnCount=" + pageBtnCount + ", pageCount="
				+ pageCount + ", datas=" + datas + "]";
	}

	/**
	 * One parcel. price is a double and id an int, and every other field stays a string, so dates
	 * and statuses need parsing by the caller.
	 */
	public class Datas{
		public String courierName;//召规员
		public String courierNo;//召回代码
		public String courierTel;// 电话
		public String expressNo;// 单号
		public String expressStatus;// 状态
		public String partnerId;// 快递公司
		public String receiveDate;//接收时间
		public String receiverMobile;// 电话
		public String tookTime;//取件时间
		public String type;//快递类型
		public int id;
		public double price;
		@Override
		public String toString() {
			return "Datas [courierName=" + courierName + ", courierNo="
					+ courierNo + ", courierTel=" + courierTel + ", expressNo="
					+ expressNo + ", expressStatus=" + expressStatus
					+ ", partnerId=" + partnerId + ", receiveDate="
					+ receiveDate + ", receiverMobile=" + receiverMobile
					+ ", tookTime=" + tookTime + ", type=" + type + ", id="
					+ id + ", price=" + price + "]";
		}
		
		
	}

}
