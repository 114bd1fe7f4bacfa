/*
 * Callback reporting whether a favourite add or delete request succeeded.
 */
package com.wellebex.shop.shophelper.shopholder;

public interface OnHandleListener {
	public void onSuccess();
	public void onFailed();
}
