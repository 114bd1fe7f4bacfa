/*
 * Holds a list of companies. toString prints the list, and each Company prints its id, name and
 * icon URL joined by semicolons.
 */
package com.wellebex.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ExpressCompanyBean {
	
	public ArrayList<Company> rows;

	@Override
	public String toString() {
		// The printed label is CompanyListBean, not this class's name.
		return "CompanyListBean{" +
				"rows=" + rows +
				'}';
	}

	public static class  Company implements Serializable{
		public int id;
		public String simpleName;
		public String iconUrl;

		@Override
		public String toString() {
			return "id:"+id+";name:"+simpleName+";url:"+iconUrl;
		}
	}
}
