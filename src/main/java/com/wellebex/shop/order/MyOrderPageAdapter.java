/*
 * Supplies the pages of a tabbed order list: one fragment per entry in ORDER_SORT, each titled by
 * that entry. getItem maps a page index to a numeric status code and passes that code, together
 * with the jumpType given at construction, to MyOrderFragment.newInstance.
 */
package com.wellebex.shop.order;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class MyOrderPageAdapter extends FragmentPagerAdapter {
    //0:全部，10：待付款，20：待发货，30：待收货，90：退款/售后，40：交易成功，50：交易关闭
    public String[] ORDER_SORT = new String[]{"全部", "待付款", "待发货", "待收货", "退款/售后", "交易成功", "交易关闭"};
    /**
     * Passed unchanged to every page fragment; this adapter never reads it for itself.
     */
    private int jumpType;

    public MyOrderPageAdapter(FragmentManager fm, int jumpType) {
        super(fm);
        this.jumpType = jumpType;
    }

    @Override
    public Fragment getItem(int position) {
        // The index-to-code mapping must stay in step with the order of ORDER_SORT. For example,
        // position 4 yields 90, matching the fifth title. Position 0, and any index outside 1–6,
        // falls to the default code 0.
        int type;
        switch (position) {
            case 1:
                type = 10;
                break;
            case 2:
                type = 20;
                break;
            case 3:
                type = 30;
                break;
            case 4:
                type = 90;
                break;
            case 5:
                type = 40;
                break;
            case 6:
                type = 50;
                break;

            default:
                type = 0;
        }

        return MyOrderFragment.newInstance(type, jumpType);
    }

    @Override
    public int getCount() {
        // The page count comes from the titles array, so adding a title adds a page; that page
        // gets code 0 unless the switch also gains a case.
        return ORDER_SORT.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // An index outside the array throws ArrayIndexOutOfBoundsException.
        return ORDER_SORT[position];
    }
}
