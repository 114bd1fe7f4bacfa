/*
 * Plain RecyclerView holder: get() inflates an item layout and wraps it without binding anything.
 */
package com.wellebex.common.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * recyclerView的基类ViewHolder
 */
public class BaseRecycleViewHolder extends RecyclerView.ViewHolder {

    public BaseRecycleViewHolder(View itemView) {
        super(itemView);
    }

    public static BaseRecycleViewHolder get(Context context, ViewGroup parent, int layoutId) {
        // Passing parent gives the item its layout params, and false leaves attaching to the
        // RecyclerView.
        View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new BaseRecycleViewHolder(itemView);
    }
}
