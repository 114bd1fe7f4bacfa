/*
 * Holds a list of ProductList.ProductVo entries, which is null until something assigns it.
 */
package com.wellebex.bean;

import java.util.List;

public class FavoriteList {


	public List<ProductList.ProductVo> goodsList = null;

}
