/*
 * Holds string fields and an array of Datas records, with no parsing or validation of any value.
 * Numbers and times are kept as text, so callers must convert them before doing arithmetic or
 * comparisons. toString prints every field and expands the record array one element at a time.
 */
package com.wellebex.landian;

import java.util.Arrays;

public class AllTaskDatas {

	public String currentPage;
	public String dataCount;
	public Datas Datdas[];
	public String endTime;
	public String eqParams;
	public String firstRow;
	public String inParams;
	public String likeParams;
	public String maxResults;
	public String neParams;
	public String orParams;
	public String pageBtnCount;
	public String pageCount;
	public String sortAsc;
	public String sortColumn;
	public String startTime;
	public String status;
	public String isWhathappen;

	@Override
	public String toString() {
		// Arrays.toString prints each Datas through its own toString and prints null when the
		// array is unset, so a missing array does not throw.
		return "AllTaskDatas [currentPage=" + currentPage + ", dataCount="
				+ dataCount + ", Datdas=" + Arrays.toString(Datdas)
				+ ", endTime=" + endTime + ", eqParams=" + eqParams
				+ ", firstRow=" + firstRow + ", inParams=" + inParams
				+ ", likeParams=" + likeParams + ", maxResults=" + maxResults
				+ ", neParams=" + neParams + ", orParams=" + orParams
				+ ", pageBtnCount=" + pageBtnCount + ", pageCount="
				+ pageCount + ", sortAsc=" + sortAsc + ", sortColumn="
				+ sortColumn + ", startTime=" + startTime + ", status="
				+ status + ", isWhathappen=" + isWhathappen + "]";
	}

	public Datas[] getDatdas() {
		return Datdas;
	}

	public void setDatdas(Datas[] datdas) {
		this.Datdas = datdas;
	}

}
