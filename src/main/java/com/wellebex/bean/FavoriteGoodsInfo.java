/*
 * Holds a status and a list of Good rows.
 */
package com.wellebex.bean;

import java.util.List;

public class FavoriteGoodsInfo {
	public int status;
	public List<Good> rows;
}
