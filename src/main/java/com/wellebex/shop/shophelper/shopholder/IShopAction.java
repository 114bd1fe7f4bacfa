/*
 * Declares the two favourite actions an implementer exposes, both taking no arguments.
 */
package com.wellebex.shop.shophelper.shopholder;

public interface IShopAction {
	public void addToFavourite();
	public void deleteFromFavourite();
}
