package com.wellebex.common.lib.tools.shophelper.shopHolder;

/**
 * Book shop change listener.
 *
 */
public interface OnBookChangeListener {
    /**
     * Called with the booked product count and the cart's start price.
     */
    void onBookProductChange(int bookProductSize, double startPrice);
}
