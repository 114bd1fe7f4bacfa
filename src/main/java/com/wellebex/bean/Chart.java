/*
 * Holds ranked rows with a count, date-range and refresh strings, a status kept as a string, a
 * time and info. toString prints every field, and through the list it also prints each row's own
 * toString.
 */
package com.wellebex.bean;

import java.util.List;

public class Chart {
	public int count;
	public List<CharRow> rows;
	public String lastRefreshDate;
	public String startDate;
	public String endDate;
	public String status;
	public String time;
	public String info;

	@Override
	public String toString() {
		return "Chart [count=" + count + ", rows=" + rows + ", lastRefreshDate=" + lastRefreshDate + ", startDate=" + startDate + ", endDate="
				+ endDate + ", status=" + status + ", time=" + time + ", info=" + info + "]";
	}

	/**
	 * Each row gives an id, a nickname, a total, a total rank and a rate kept as text.
	 */
	public class CharRow {
		public int id;
		public String nickname;
		public int total;
		public String recRate;
		public int totalRank;

		@Override
		public String toString() {
			return "CharRow [id=" + id + ", nickname=" + nickname + ", total=" + total + ", totalRank=" + totalRank + ", recRate=" + recRate
					+ "]";
		}
	}

}
