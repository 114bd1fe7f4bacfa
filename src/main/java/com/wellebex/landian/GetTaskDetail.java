/*
 * Holds a single record with the same string fields as Datas, plus createNickName, status and
 * isWhathappen. Nothing converts or checks the values, and toString prints every field in
 * declaration order.
 */
package com.wellebex.landian;

public class GetTaskDetail {
	public String courierName;
	public String courierTelephone;
	public String createDate;
	public String createNickName;
	public String finishNumber;
	public String id;
	public String partnerId;
	public String partnerName;
	public String partnerUrl;
	public String problemNumber;
	public String taskNumber;
	public String unFinishNumber;
	public String status;
	public String isWhathappen;

	@Override
	public String toString() {
		// Unset fields print as the text null rather than throwing.
		return "GetTaskDetail [courierName=" + courierName
				+ ", courierTelephone=" + courierTelephone + ", createDate="
				+ createDate + ", createNickName=" + createNickName
				+ ", finishNumber=" + finishNumber + ", id=" + id
				+ ", partnerId=" + partnerId + ", partnerName=" + partnerName
				+ ", partnerUrl=" + partnerUrl + ", problemNumber="
				+ problemNumber + ", taskNumber=" + taskNumber
				+ ", unFinishNumber=" + unFinishNumber + ", status=" + status
				+ ", isWhathappen=" + isWhathappen + "]";
	}

}
