/*
 * ListView adapter base holding a list of items, with helpers that replace, append or prepend data
 * and then notify the view, plus a loading dialog bound to the activity. getCount and getItem
 * treat a null list as empty; subclasses supply getView.
 */
package com.wellebex.common.base;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import com.wellebex.R;
import com.wellebex.common.tip.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {

    /**
     * May be null until data arrives, and may be the caller's own list, since the constructor and
     * the add methods keep the reference passed in; later adds then change that same list.
     */
    public List<T> mListData;
    public LayoutInflater mInflater;
    public Activity mContext;

    public BaseListAdapter(Activity context) {
        this(context, null);
    }

    public BaseListAdapter(Activity context, List<T> dataSourece) {
        this.mListData = dataSourece;
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * 重置list数据
     *
     * @param dataSourece 待重置的数据
     */
    public void resetData(List<T> dataSourece) {
        if (mListData != null) {
            // Clearing in place keeps the same list object, so a caller list adopted earlier is
            // emptied too.
            mListData.clear();
        } else {
            mListData = new ArrayList<>();
        }

        if (dataSourece != null && dataSourece.size() > 0) {
            mListData.addAll(dataSourece);
        }

        notifyDataSetChanged();
    }

    /**
     * 添加listdata数据（常用于分页加载）
     *
     * @param dataSourece 待添加的数据
     */
    public void addData(List<T> dataSourece) {
        if (mListData == null) {
            // With no list yet the given list itself is adopted; otherwise its items are appended,
            // e.g. 20 rows plus 10 give a count of 30. A null argument with an existing list
            // throws NullPointerException.
            mListData = dataSourece;
        } else {
            mListData.addAll(dataSourece);
        }

        notifyDataSetChanged();
    }

    /**
     * 在列表头部添加listdata数据
     *
     * @param dataSourece 待添加的数据
     */
    public void addDataAtFirst(List<T> dataSourece) {
        if (mListData == null) {
            mListData = dataSourece;
        } else {
            // New items go before the existing ones in their given order, followed by
            // notifyDataSetInvalidated rather than notifyDataSetChanged.
            mListData.addAll(0, dataSourece);
        }

        notifyDataSetInvalidated();
    }

    @Override
    public int getCount() {
        return mListData == null ? 0 : mListData.size();
    }

    @Override
    public T getItem(int position) {
        // Positions out of range throw from List.get.
        return mListData == null ? null : mListData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    public LoadingDialog loadingDialog;

    public void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(mContext, R.style.dialog);
        }
        // A second call while the dialog is up does not call show again.
        if (!isLoadingDialogShow()) {
            loadingDialog.show();
        }
    }

    public boolean isLoadingDialogShow() {
        return loadingDialog != null && loadingDialog.isShowing();
    }

    public void hideLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
