package com.wellebex.gson;

public class TaskDetailRow {

	/**
	 * Package-private: Gson still fills it, but code outside com.wellebex.gson cannot read it.
	 */
	int id;
	public int taskNumber;// 任务总量
	public int unFinishNumber;// 未完成
	public int finishNumber;// 已完成
	public int problemNumber;// 问题件
	public String createDate;// 创建日期
	public String createNickName;// 管理员
	public String courierName;// 快递员
	public String courierTelephone;
	public String partnerName;// 快递公司
	/**
	 * Text here, but an int in TaskList.TaskDatas.
	 */
	public String partnerId;//快递公司id
	public String partnerUrl;//快递公司url
	/**
	 * A nested key/value object, not a plain string.
	 */
	public TaskDetailStatus taskStatus;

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

}
