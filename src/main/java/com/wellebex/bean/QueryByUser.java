package com.wellebex.bean;

import java.util.List;

public class QueryByUser extends BaseBean {

	
	/**
	 * 当前页
	 */
	public int currentPage;  
	
	/**
	 * 总页数
	 */
	public int dataCount;
	
	/**
	 * No meaning is given for pageBtnCount; it is printed by toString alongside the paging fields.
	 */
	public int pageBtnCount;
	
	/**
	 * 页码数
	 */
	public int pageCount;
	
	
	/**
	 * Stays null if the response has no datas; Datas has no toString, so rows print as default
	 * object text.
	 */
	public List<Datas> datas;

	
	/**
	 * Inner class. type holds the codes "1", "2", "3" as a String, not an int.
	 */
	public class Datas {

		/**
		 * 服务类型(经济件、标准件、加急件) 1,2,3
		 */
		public String type;
		
		/**
		 * 运单号
		 */
		public String expressNo;
		
		/**
		 * 寄件价格
		 */
		public double price;
		
		/**
		 * 配送时间
		 */
		public String receiveDate;
		
		public String tookTime;
		
		/**
		 * 取件员工名称
		 */
		public String courierName;
		
		/**
		 * 取件员工编号
		 */
		public String courierNo;
		
		/**
		 * 取件员工电话
		 */
		public String courierTel;
		
		public int id;
		
		/**
		 * 快递订单数
		 */
		public String partnerId;
		
		/**
		 * 收件人名称
		 */
		public String receiverName;
		
		public String serviceProcessStatus;
		
		/**
		 * 收件人手机号
		 */
		public String receiverMobile;
		public String note;
		/**
		 * 实时运单状态
		 * 1: 揽件
		 * 2: 出仓
		 * 3: 疑难
		 * 4: 第三方承运
		 * 5: 配送，也是配送中状态
		 * 6: 签收
		 * 7: 已签单返回
		 */
		public int expressStatus2;
		
		/**
		 * 运单状态
		 * WaitPickUp,WaitRun: 待揽件
		 * DifficultServe: 难件处理中
		 * Running&Delay: 配送中
		 * HasSigned&Delay: 已签收配送中
		 * HadSigned: 签收
		 * HasSignedBack&Delay: 已返单
		 * NotSigned&Delay: 未签收
		 * CallLater: 稍后通知  待揽件
		 * Non: 无编号
		 */
		public String expressStatus;
		
		public String extNote;
		
		public String msgOrWx;
		
		/**
		 * A mutable StringBuilder, so every holder of this reference sees any appended text.
		 */
		public StringBuilder doorDesc;
		public String positionCode;
		public boolean timeoutTook;
		//真：电话或微信 假：短信 修改支付方式
		public boolean modifyMobile;
		public int doorOrderStatus;
		
		public String expressSpecName;
		
	}

	@Override
	public String toString() {
		return "QueryByUser [currentPage=" + currentPage + ", dataCount=" + dataCount + ", pageBtnCount="
				+ pageBtnCount + ", pageCount=" + pageCount + ", datas=" + datas + "]";
	}
	
	
	
}
