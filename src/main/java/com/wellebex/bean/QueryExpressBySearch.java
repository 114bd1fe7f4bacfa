/*
 * Holds an express search result: count gives the total and rows holds the waybill entries. Each
 * row carries the waybill, courier, receiver, price and door-service fields. The outer toString
 * prints count and then the rows list, which prints each row through its own toString.
 */
package com.wellebex.bean;

import java.util.List;

public class QueryExpressBySearch extends BaseBean {

	/**
	 * 总条数
	 */
	public int count;
	
	/**
	 * 返回列表
	 */
	public List<QueryExpressBySearchRow> rows;
	
	
	public class QueryExpressBySearchRow {

		
		/**
		 * 快递单号
		 */
		public String expressNo;
		
		/**
		 * 快递服务(经济件、标准件、加急件)
		 */
		public String type;
		
		/**
		 * 运单状态
		 */
		public String expressStatus;
		
		/**
		 * A numeric status kept next to the text expressStatus; they are separate fields and
		 * nothing here links them.
		 */
		public int expressStatus2;
		
		/**
		 * 取件员工编号
		 */
		public String courierNo;
		
		/**
		 * 取件员工名称
		 */
		public String courierName;
		
		/**
		 * 取件员工电话
		 */
		public String courierTel;
		
		/**
		 * 快递公司内部id
		 */
		public int id;
		
		/**
		 * 运单id
		 */
		public String partnerId;
		
		/**
		 * 价格
		 */
		public double price;
		
		/**
		 * 预约取件时间
		 */
		public String receiveDate;
		
		/**
		 * 经济件超时取件费用
		 */
		public int timeOutTookPayMoney;
		
		/**
		 * 经济件超时取件时长
		 */
		public int timeOutTookHours;
		
		/**
		 * 取件时间
		 */
		public String tookTime;
		
		/**
		 * 接收人名称
		 */
		public String receiverName;
		
		/**
		 * 接收人手机号
		 */
		public String receiverMobile;
		
		
		public String serviceProcessStatus;
		
		public String note;
		
		public boolean isCheck;
		
		/**
		 * A StringBuilder rather than a String, so code holding a row can append to the
		 * description in place.
		 */
		public StringBuilder doorDesc;
		public String positionCode;
		public boolean isFree;
		public boolean timeoutTook;
		public boolean modifyMobile;
		public String extNote;
		public String msgOrWx;
		public int doorOrderStatus;
		public String expressSpecName;
		
		
		@Override
		public String toString() {
			// Prints only the identifying, courier, price and time fields; receiverName, the notes
			// and the door-service flags are left out.
			return "QueryExpressBySearchRow [expressNo=" + expressNo + ", expressStatus=" + expressStatus
					+ ", courierNo=" + courierNo + ", courierName=" + courierName + ", courierTel=" + courierTel
					+ ", id=" + id + ", partnerId=" + partnerId + ", price=" + price + ", receiveDate="
					+ receiveDate + ", tookTime=" + tookTime + ", receiverMobile=" + receiverMobile + ", type="
					+ type + "]";
		}

		
		
	}


	@Override
	public String toString() {
		return "QueryExpressBySearch [count=" + count + ", rows=" + rows + "]";
	}

}
