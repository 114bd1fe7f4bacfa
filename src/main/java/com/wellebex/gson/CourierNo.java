/*
 * Maps a reply holding a status and one courier row with code, name, partner, outlet, phone and
 * id. A missing row key leaves row null, and toString then prints null.
 */
package com.wellebex.gson;

/**
 * {"row":{
 * "name":...,
 * "partnerName":"申通ST",
 * "pointName":"我的网点",
 * "courierNo":"8006",
 * "id":325,
 * "telephone":...},
 * "status":200}
 */
public class CourierNo {
	
	public CourierNoForRow row;
	public int status;
	@Override
	public String toString() {
		// The printed label is courierNoForRow, so log lines use a different name from the JSON
		// key row.
		return "CourierNo [courierNoForRow=" + row + ", status=" + status + "]";
	}
	

	public class CourierNoForRow{
		public String courierNo;//归属代码
		public String name;		// 快递员姓名
		public String partnerName;		//申通ST",
		public String pointName;		//我的网点",
		public String telephone;		// 电话
		public int id;
		
		@Override
		public String toString() {
			return "CourierNoForRow [courierNo=" + courierNo + ", name=" + name
					+ ", partnerName=" + partnerName + ", pointName="
					+ pointName + ", telephone=" + telephone + ", id=" + id
					+ "]";
		}
		
		
	}

}
