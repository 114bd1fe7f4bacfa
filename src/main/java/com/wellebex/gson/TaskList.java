/*
 * Holds one page of tasks from a list reply. Besides the task rows, it carries paging numbers
 * (currentPage, pageCount, dataCount, pageBtnCount, firstRow, maxResults), a start and end time,
 * sortColumn and sortAsc, and the strings eqParams, inParams, likeParams, neParams and orParams,
 * all kept as text. toString prints every field, including each row through the list's own
 * toString.
 */
package com.wellebex.gson;

import java.util.List;

/**
 * 任务列表
 */
public class TaskList {

	public int currentPage;
	public int dataCount;
	public List<TaskDatas> datas;
	public String endTime;
	public String eqParams;
	/**
	 * firstRow and maxResults are stored as received. Nothing here derives them from currentPage.
	 */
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
	public String  startTime;
	public int status;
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


	/**
	 * partnerId is an int here but a String in TaskDetailRow, so an id taken from the two replies
	 * must be converted before comparing.
	 */
	public class TaskDatas {
		public String courierName;
		public String courierTelephone;
		public String createDate;
		public String courierNo;
		/**
		 * The four counters are read independently from the reply. Nothing checks that
		 * finishNumber plus unFinishNumber equals taskNumber.
		 */
		public int finishNumber;
		public int id;
		public int partnerId;
		public String partnerName;
		public String partnerUrl;
		public int problemNumber;
		public int taskNumber;
		public int unFinishNumber;
		@Override
		public String toString() {
			return "TaskDatas [courierName=" + courierName
					+ ", courierTelephone=" + courierTelephone
					+ ", createDate=" + createDate + ", courierNo=" + courierNo
					+ ", finishNumber=" + finishNumber + ", id=" + id
					+ ", partnerId=" + partnerId + ", partnerName="
					+ partnerName + ", partnerUrl=" + partnerUrl
					+ ", problemNumber=" + problemNumber + ", taskNumber="
					+ taskNumber + ", unFinishNumber=" + unFinishNumber + "]";
		}

		
	}
}
