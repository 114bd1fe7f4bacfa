/*
 * Maps a parcel search reply: a count and rows with the same twelve fields as ExpressByCodeRow and
 * QueryByUser.Datas, but with no paging or status fields. The three row types are separate, so a
 * change in the reply format must be made in each of them.
 */
package com.wellebex.gson;

import java.util.List;

public class QueryExpressBySearch {
	public int count;
	/**
	 * Stays null, not empty, when the reply has no rows key, so callers should check for null
	 * before iterating.
	 */
	public List<QueryExpressBySearchRow> rows;
	
	
	@Override
	public String toString() {
		return "QueryExpressBySearch [count=" + count + ", rows=" + rows + "]";
	}


	public class QueryExpressBySearchRow{
		public String expressNo;		// 快递单号
		public String expressStatus;	//状态
		public String courierNo;		//归属代码
		public String courierName;		// 快递员
		public String courierTel;		// 快递电话
		public int id;
		public String partnerId;		//快递公司
		public double price;
		public String receiveDate;		//接动时间
		public String tookTime;			//取件时间
		public String receiverMobile;	//接件人电话
		public String type;
		@Override
		public String toString() {
			return "QueryExpressBySearchRow [expressNo=" + expressNo
					+ ", expressStatus=" + expressStatus + ", courierNo="
					+ courierNo + ", courierName=" + courierName
					+ ", courierTel=" + courierTel + ", id=" + id
					+ ", partnerId=" + partnerId + ", price=" + price
					+ ", receiveDate=" + receiveDate + ", tookTime=" + tookTime
					+ ", receiverMobile=" + receiverMobile + ", type=" + type
					+ "]";
		}
		
		
	}

}
