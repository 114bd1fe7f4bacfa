/*
 * Holds a count, a status and a list of bank rows, and toString prints all three. Each row prints
 * its enabled value (kept as a string), full and short names, icon URL and id.
 */
package com.wellebex.bean;

import java.util.List;

public class GetUseableBank {
	public int count;
	public List<BankRows> rows;
	public int status;

	@Override
	public String toString() {
		return "GetUseableBank [count=" + count + ", rows=" + rows + ", status=" + status + "]";
	}

	public class BankRows {
		public String enabled;
		public String fullName;
		public String iconUrl;
		public String simpleName;
		public int id;

		@Override
		public String toString() {
			return "BankRows [enabled=" + enabled + ", fullName=" + fullName + ", iconUrl=" + iconUrl + ", simpleName=" + simpleName + ", id=" + id
					+ "]";
		}
	}
}
