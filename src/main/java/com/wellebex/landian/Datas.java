/*
 * Holds one record of string fields and serves as the element type of the AllTaskDatas array.
 * Counts and dates are kept as strings, so any arithmetic on them needs parsing first. toString
 * prints every field.
 */
package com.wellebex.landian;

public class Datas {
	public String courierName;
	public String courierTelephone;
	public String createDate;
	public String finishNumber;
	public String id;
	public String partnerId;
	public String partnerName;
	public String partnerUrl;
	public String problemNumber;
	public String taskNumber;
	public String unFinishNumber;

	@Override
	public String toString() {
		return "Datas [courierName=" + courierName + ", courierTelephone="
				+ courierTelephone + ", createDate=" + createDate
				+ ", finishNumber=" + finishNumber + ", id=" + id
				+ ", partnerId=" + partnerId + ", partnerName=" + partnerName
				+ ", partnerUrl=" + partnerUrl + ", problemNumber="
				+ problemNumber + ", taskNumber=" + taskNumber
				+ ", unFinishNumber=" + unFinishNumber + "]";
	}

}
