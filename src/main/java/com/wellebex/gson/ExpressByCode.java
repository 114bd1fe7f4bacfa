/*
 * Maps the express-by-code reply: a status, an info text and one parcel row with tracking,
 * courier, price and timing fields.
 */
package com.wellebex.gson;

/**
 * {
"status": 200,
"row": {},
"info": "快递+code 查询"
}
 *
 */
public class ExpressByCode {

	public int status;
	public ExpressByCodeRow row;
	public String info;
	@Override
	public String toString() {
		return "ExpressByCode [status=" + status + ", row=" + row + ", info="
				+ info + "]";
	}


	/**
	 * This row has no toString of its own, so the outer toString prints it in the default Object
	 * form rather than listing its fields.
	 */
	public class ExpressByCodeRow{
		public String expressNo;
		public String expressStatus;
		public String courierNo;
		public String courierName;
		public String courierTel;
		public int id;
		public String partnerId;
		public double price;
		public String receiveDate;
		public String tookTime;
		public String receiverMobile;
		public String type;
	}
}
