/*
 * Describes one page of a product listing: status, paging counters, and a list of products with
 * prices, labels, stock and shelf data. Each ProductVo also carries bookNumber, the quantity the
 * user has entered, which ProductListAdapter reads and changes in place.
 */
package com.wellebex.adapter;

import java.util.List;

public class ProductList {

	public int status = 0;
	public int totalPage = 0;
	public int total = 0;
	public int currentPage = 0;
	
	/**
	 * Products
	 * */
	public List<ProductVo> goodsList = null;

	public class ProductVo {

		public long createTime = 0;
		public double originalPrice = 0;
		public double discountPrice = 0;
		public int id = 0;
		public String labels;
		public List<String> goodsLabels = null;
		public String goodsName;
		public int goodsType = 0;
		public String typeName;
		public String imgUrl;
		public String offShelfTime;
		public String goodsUnit;
		public long onShelfTime = 0;
		public int goodsStock = 0;
		public int isDelete = 0;
		public int saleVolume = 0;
		public int goodsStatus = 0;
		
		/**
		 * When greater than zero, the adapter shows the original price struck through next to the
		 * discount price; otherwise it shows only the original price.
		 */
		public int useOrigdDisc = 0;
		/**
		 * Changed in place by the adapter's plus, minus and text-entry handlers, which cap it at
		 * 99.
		 */
		public int bookNumber = 0;
		
		@Override
		public String toString() {
			return "huoPingId:" + id + ", Name: " + goodsName + ", type:" + goodsType + ", image:" + imgUrl 
					+ ", oldprice:" + originalPrice + ", newprice:" + discountPrice + ", goodsStatus:" + goodsStatus;
		}
		
	}

	@Override
	public String toString() {
		// goodsList is joined directly into the string, so a null list prints as null.
		return "status=" + status + ", totalPage=" + totalPage + ", total=" + total + ", current=" + currentPage
				+ ", goods=" + goodsList;
	}
	
	
	
}
