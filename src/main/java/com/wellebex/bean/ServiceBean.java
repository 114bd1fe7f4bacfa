/*
 * Holds a page of services with info, status and paging counters.
 */
package com.wellebex.bean;

import java.util.List;

public class ServiceBean {

	public String info;
	public int status;
	public List<Service> list;
	public int pageNum;
	public int totalPage;
	public int total;

	public class Service {
		public String detailUrl;
		public int id;
		public int serStatus;
		public String keyOne;
		public String valOne;
		public String valTwo;
		public String keyTwo;
		public String imgUrl;
		public String proDesc;
		public long createTime;
		public long onlineTime;
		public String proTitle;
		/**
		 * A boxed Integer, unlike the other int fields, so it can be null when no value is set.
		 */
		public Integer userStatus; //关联这个用户的状态
		public int openUserNum;
	}
}
