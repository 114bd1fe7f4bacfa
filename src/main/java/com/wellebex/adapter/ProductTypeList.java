/*
 * Holds a status code and the list of product categories, each with an id and display name;
 * toString prints only the category list.
 */
package com.wellebex.adapter;

import java.util.List;

/**
 * Product types entity.
 * 
 * */
public class ProductTypeList {

	public int status = 0;
	public List<ProductTypeVo> goodsTypes = null;
	
	public class ProductTypeVo {
		public int id = 0;
		public String typeName = "";
		
		@Override
		public String toString() {
			return "ID:" + id + ", typeName:" + typeName;
		}
	}
	
	@Override
	public String toString() {
		return "ProdutTypes:" + goodsTypes;
	}
}
