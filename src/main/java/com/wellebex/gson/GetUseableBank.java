/*
 * Maps the list of banks a user may use: a status, a count, and bank rows with names, an icon URL
 * and an enabled flag.
 */
package com.wellebex.gson;

import java.util.List;

/**
 *查询用户可用的银行列表 {"rows":[],"status":200,"count":2}
 * 
 */
public class GetUseableBank {

	public int count;
	public List<BankRows> rows;
	public int status;
	@Override
	public String toString() {
		return "GetUseableBank [count=" + count + ", rows=" + rows
				+ ", status=" + status + "]";
	}

	public class BankRows{
		/**
		 * enabled is kept as text, so checks must compare strings, not booleans.
		 */
		public String enabled;
		public String fullName;
		public String iconUrl;
		public String simpleName;
		public int id;
		@Override
		public String toString() {
			return "BankRows [enabled=" + enabled + ", fullName=" + fullName
					+ ", iconUrl=" + iconUrl + ", simpleName=" + simpleName
					+ ", id=" + id + "]";
		}
		
		
	}
}
