/*
 * Adapter whose getView hands back convertView unchanged, so it builds no row views itself, and a
 * null convertView returns null.
 */
package com.wellebex.shop.car;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.wellebex.common.base.BaseListAdapter;

import java.util.List;

public class InvalidGoodsAdapter extends BaseListAdapter {

    public InvalidGoodsAdapter(Activity act, List list) {
        super(act, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return convertView;
    }
}
