/*
 * Describes one courier task: the creator's nickname and date, the partner's id, name and URL, the
 * courier's name, phone and number, and four counts (task, finished, unfinished and problem). It
 * also holds a TaskDetailStatus key/value pair.
 */
package com.wellebex.bean;

public class TaskDetailRow {

	/**
	 * Prints every field except courierNo; taskStatus adds its own bracketed key/value text, or
	 * "null" when it is absent.
	 */
	@Override
	public String toString() {
		return "TaskDetailRow [courierName=" + courierName
				+ ", courierTelephone=" + courierTelephone + ", createDate="
				+ createDate + ", createNickName=" + createNickName
				+ ", partnerId=" + partnerId + ", partnerName=" + partnerName
				+ ", partnerUrl=" + partnerUrl + ", finishNumber="
				+ finishNumber + ", id=" + id + ", problemNumber="
				+ problemNumber + ", taskNumber=" + taskNumber
				+ ", unFinishNumber=" + unFinishNumber + ", taskStatus="
				+ taskStatus + "]";
	}

	public String courierName;
	public String courierTelephone;
	public String createDate;
	public String createNickName;
	public String partnerId;
	public String partnerName;
	public String partnerUrl;
	public int finishNumber;
	public int id;
	public int problemNumber;
	public int taskNumber;
	public int unFinishNumber;
	public String courierNo;

	public TaskDetailStatus taskStatus;
}
