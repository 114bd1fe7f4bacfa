/*
 * RecyclerView adapter base that shows one centred "no data" row when the subclass reports zero
 * items. getItemCount asks getItemCountWithEmpty, turns 0 into a single placeholder row and
 * records isEmpty; getItemViewType and onBindViewHolder read that flag to pick and fill the
 * placeholder. setDataSet appends each incoming page to dataSet, clearing first when asked, and an
 * empty page triggers a refresh so the placeholder can appear.
 */
package com.wellebex.common.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellebex.express.speed.batch.bean.BatchResponseBean;

import java.util.ArrayList;
import java.util.List;

public abstract class BasePageEmptyAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context context;
    protected LayoutInflater inflater;
    protected List<T> dataSet;

    /**
     * Set only by the three-argument setDataSet; this class does not read it.
     */
    protected List<BatchResponseBean.DataBean> batchDataSet;

    /**
     * View type of the placeholder row; view types from getItemViewTypeWithEmpty need to differ
     * from it to keep the two apart.
     */
    private final int TYPE_EMPTY = 0x300;
    private final int STATUS_EMPTY = 2;

    /**
     * Recomputed on every getItemCount call.
     */
    protected boolean isEmpty = false;

    //是否清除列表
    public boolean clear = false;

    //记录当前状态
    protected int status = TYPE_EMPTY;

    private int page = 1;

    public BasePageEmptyAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.dataSet = new ArrayList<>();
    }

    public BasePageEmptyAdapter(Context context, List<T> dataSet) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // Keeps the caller's list, so later clears and appends change it; a null list here makes
        // setDataSet throw.
        this.dataSet = dataSet;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Every holder is a full-size centred TextView; text is set only for the placeholder row.
        TextView textView = new TextView(context);
        textView.setLayoutParams(
                new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT));
        textView.setGravity(Gravity.CENTER);
        return new EmptyViewHolder(textView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Only position 0 while isEmpty gets the "no data" text.
        if (position == 0) {
            if (isEmpty) {
                ((EmptyViewHolder) holder).emptyView.setText("无数据");
            }
        }
    }

    public void setDataSet(List<T> dataSet) {

        // The clear flag is one-shot: set it to replace instead of append on the next call, and it
        // resets itself here.
        if (clear) {
            this.dataSet.clear();
            clear = false;
        }

        // Non-empty input is appended, e.g. 10 items then 10 more give 20 rows; null or empty
        // input keeps the current items and only refreshes through showEmpty.
        if (dataSet != null && dataSet.size() != 0) {

            this.dataSet.addAll(dataSet);
            this.notifyDataSetChanged();
        } else {
            showEmpty();
        }

    }

    public void setDataSet(List<T> dataSet, boolean clear) {

        // The parameter shadows the field: true clears now and resets the field so the delegated
        // call does not clear again; false still lets a pending field flag clear there.
        if (clear) {
            this.dataSet.clear();
            this.clear = false;
        }

        setDataSet(dataSet);
    }

    public void setDataSet(List<T> dataSet, boolean clear, List<BatchResponseBean.DataBean> batchDataSet) {

        this.batchDataSet = batchDataSet;

        setDataSet(dataSet, clear);
    }

    @Override
    public int getItemCount() {
        // Example: a count of 0 gives isEmpty true and one row; a count of 5 gives isEmpty false
        // and 5 rows.
        int itemCount = getItemCountWithEmpty();
        if (itemCount == 0) {
            //空状态
            isEmpty = true;
            itemCount = 1;
        } else {
            isEmpty = false;
        }
        return itemCount;
    }

    public abstract int getItemCountWithEmpty();

    @Override
    public int getItemViewType(int position) {
        // Depends on isEmpty from the most recent getItemCount call.
        if (position == 0 && isEmpty) {
            return TYPE_EMPTY;
        } else {
            return getItemViewTypeWithEmpty(position);
        }
    }

    public int getItemViewTypeWithEmpty(int position) {
        return 0;
    }

    private void showEmpty() {
        // status is not read in this class; the refresh lets getItemCount recompute isEmpty.
        status = STATUS_EMPTY;
        notifyDataSetChanged();
    }

    private class EmptyViewHolder extends RecyclerView.ViewHolder {

        TextView emptyView;

        EmptyViewHolder(View itemView) {
            super(itemView);
            emptyView = (TextView) itemView;
        }
    }

    public interface OnSwipeListener {
        void onSwipe(int index);
    }
}
