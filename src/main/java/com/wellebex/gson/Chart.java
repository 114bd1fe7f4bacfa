/*
 * Carries a ranked list reply: a count, the ranking rows, and string fields for refresh time, date
 * range, status, time and info. Here status is a String, unlike the int status of most other reply
 * classes, so numeric checks need parsing first.
 */
package com.wellebex.gson;

import java.util.List;

/**
 * 充值排行榜
 */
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
		return "Chart [count=" + count + ", rows=" + rows
				+ ", lastRefreshDate=" + lastRefreshDate + ", startDate="
				+ startDate + ", endDate=" + endDate + ", status=" + status
				+ ", time=" + time + ", info=" + info + "]";
	}


	public class CharRow{
		public int id;
		public String nickname;
		public  int total;
		public int totalRank;
		public String recRate;
		
		
		@Override
		public String toString() {
			return "CharRow [id=" + id + ", nickname=" + nickname + ", total="
					+ total + ", totalRank=" + totalRank + ", recRate="
					+ recRate + "]";
		}
		
		
		
	}
	
}
