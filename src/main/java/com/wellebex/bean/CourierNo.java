/*
 * Holds a status and one courier row. toString labels the row field as courierNoForRow, while the
 * field itself is named row.
 */
package com.wellebex.bean;

public class CourierNo {

	public CourierNoForRow row;

	public int status;

	@Override
	public String toString() {
		return "CourierNo [courierNoForRow=" + row + ", status=" + status + "]";
	}

	/**
	 * Holds courier number, name, partner, point name, telephone and id. Its toString prints each
	 * of these by name.
	 */
	public class CourierNoForRow {
		public String courierNo;
		public String name;
		public String partnerName;
		public String pointName;
		public String telephone;
		public int id;

		@Override
		public String toString() {
			return "CourierNoForRow [courierNo=" + courierNo + ", name=" + name + ", partnerName=" + partnerName + ", pointName=" + pointName
					+ ", telephone=" + telephone + ", id=" + id + "]";
		}

	}

}
