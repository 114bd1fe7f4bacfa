/*
 * Holds one page of courier tasks in datas. Beside it sit paging fields (currentPage, firstRow,
 * maxResults, pageCount, pageBtnCount, dataCount), filter strings (eqParams, inParams, likeParams,
 * neParams, orParams), a sort column and direction, and a start and end time string. All of these
 * arrive from the response.
 */
package com.wellebex.bean;

import java.io.Serializable;
import java.util.List;

public class TaskList {
	/**
	 * Prints all seventeen fields. datas goes through List.toString, which calls each
	 * TaskDatas.toString in turn, so a full page produces one long string.
	 */
	@Override
	public String toString() {
		return "TaskList [currentPage=" + currentPage + ", dataCount="
				+ dataCount + ", datas=" + datas + ", endTime=" + endTime
				+ ", eqParams=" + eqParams + ", firstRow=" + firstRow
				+ ", inParams=" + inParams + ", likeParams=" + likeParams
				+ ", maxResults=" + maxResults + ", neParams=" + neParams
				+ ", orParams=" + orParams + ", pageBtnCount=" + pageBtnCount
				+ ", pageCount=" + pageCount + ", sortAsc=" + sortAsc
				+ ", sortColumn=" + sortColumn + ", startTime=" + startTime
				+ ", status=" + status + "]";
	}

	public int currentPage;
	public int dataCount;

	public String endTime;
	public String eqParams;
	public int firstRow;
	public String inParams;
	public String likeParams;
	public int maxResults;
	public String neParams;
	public String orParams;
	public int pageBtnCount;
	public int pageCount;
	public String sortAsc;
	public String sortColumn;
	public String startTime;
	public int status;
	
	public List<TaskDatas> datas;

	public class TaskDatas implements Serializable{
		public String courierName;
		public String courierTelephone;
		public String createDate;
		public String courierNo;
		public int finishNumber;
		public int id;
		/**
		 * partnerId is an int here, while TaskDetailRow holds it as a String, so values cannot be
		 * copied between the two row types without a conversion.
		 */
		public int partnerId;
		public String partnerName;
		public String partnerUrl;
		public int problemNumber;
		public int taskNumber;
		public int unFinishNumber;
		
		@Override
		public String toString() {
			return "TaskDatas [courierName=" + courierName
					+ ", courierTelephone=" + courierTelephone + ", createDate="
					+ createDate +", courierNo=" + courierNo + ", finishNumber="
					+ finishNumber + ", id=" + id + ", partnerId=" + partnerId
					+ ", partnerName=" + partnerName + ", partnerUrl="
					+ partnerUrl + ", problemNumber=" + problemNumber
					+ ", taskNumber=" + taskNumber + ", unFinishNumber="
					+ unFinishNumber + "]";
		}
		
		
	}
	
}
