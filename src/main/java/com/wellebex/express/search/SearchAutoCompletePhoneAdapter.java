/*
 * Supplies phone entries to an auto-complete view, drawing each row with the query highlighted in
 * blue, dashes inserted into the number, and a shortened name taken from any "_name" suffix. The
 * inner filter copies the list once, matches typed text against that copy, and swaps the displayed
 * list for the result. reFresh and remove keep the copy and the shown list in step. The highlight
 * reads the query stored by setText rather than the filter's constraint, so setText should be
 * called with the current query before rows are drawn.
 */
package com.wellebex.express.search;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.common.sqlite.TelphoneDao;
import com.wellebex.common.tip.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class SearchAutoCompletePhoneAdapter extends BaseAdapter implements Filterable {
    /**
     * The list currently shown. publishResults replaces it with the filter's result list, so after
     * filtering it is no longer the list passed to the constructor.
     */
    private List<String> mPhones;

    private Context mContext;

    private MyFilter filter;

    private String text;

    private LoadingDialog loadingDialog;

    private TelphoneDao dao;


    public SearchAutoCompletePhoneAdapter(Context context, List<String> phones) {
        this.mContext = context;
        this.mPhones = phones;
        // The cast requires the context to be an Activity; any other Context throws
        // ClassCastException here.
        loadingDialog = new LoadingDialog((Activity) mContext, R.style.dialog);
    }

    /**
     * Only getNormalView reads this value, for the highlight; filtering never sets it.
     */
    public void setText(String text) {
        this.text = text;
    }

    /**
     * 刷新数据
     */
    public void reFresh(List<String> list) {
        // The caller's list must not be the shown list itself, since clear would empty it before
        // addAll copies it.
        mPhones.clear();
        mPhones.addAll(list);
        if (filter != null) {
            // Dropping the snapshot makes the next filter call copy the refreshed entries.
            filter.mFilterPhones = null;
        }
        notifyDataSetChanged();
    }

    /**
     * 删除指定hitoryPhone数据
     */
    public void remove(String Phone) {
        // After an empty query the shown list and the snapshot are the same object, and this check
        // stops a second removal from it. List.remove drops only the first equal entry.
        if (filter != null && filter.mFilterPhones != null && filter.mFilterPhones != mPhones) {
            filter.mFilterPhones.remove(Phone);
        }
        mPhones.remove(Phone);
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return mPhones.size();
    }

    @Override
    public Object getItem(int i) {
        return mPhones.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        return getNormalView(i, view, viewGroup);
    }

    public View getNormalView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_search_filterphone, null);
            holder = new ViewHolder();
            holder.tv = (TextView) view.findViewById(R.id.text_tv);
            holder.tvName = (TextView) view.findViewById(R.id.tvName);
            holder.viewDivide = view.findViewById(R.id.view_divide);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        String phoneStr = mPhones.get(i);
        // lastIndexOf splits on the final underscore, so earlier underscores stay in the number.
        // For example, "13812345678_Warehouse" shows "13812345678" and the name "Wareho...".
        if(phoneStr .contains("_")){
            String phone = phoneStr.substring(0, phoneStr.lastIndexOf("_"));
            String phoneName = phoneStr.substring(phoneStr.lastIndexOf("_") + 1, phoneStr.length());
            spannableStringBuilder.append(phone);
            holder.tvName.setVisibility(View.VISIBLE);
            if (phoneName.length() > 6) {
                phoneName = phoneName.substring(0, 6) + "...";
            }
            holder.tvName.setText(phoneName);
        }else{
            spannableStringBuilder.append(phoneStr);
            holder.tvName.setVisibility(View.GONE);
        }
        try {
            // Offsets come from the raw entry, which may still hold the "_name" suffix. A null or
            // missing text, or a match past the number, makes setSpan throw, and the row then
            // shows the text built so far.
            spannableStringBuilder.setSpan(new ForegroundColorSpan(Color
                            .parseColor("#11a1ff")), mPhones.get(i).indexOf(text),
                    mPhones.get(i).indexOf(text) + text.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // For "13812345678" the two inserts give "138-1234-5678": the second insert at 8 lands
            // after original index 7 because the first dash shifted the text. If the number is
            // shorter than seven characters, insert(8) throws, and only the first dash is kept.
            spannableStringBuilder.insert(3, "-");
            spannableStringBuilder.setSpan(new ForegroundColorSpan(Color
                            .parseColor("#ffffff")), 3, 4,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.insert(8, "-");
            spannableStringBuilder.setSpan(new ForegroundColorSpan(Color
                            .parseColor("#ffffff")), 8, 9,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tv.setText(spannableStringBuilder);
        } catch (Exception e) {
            e.printStackTrace();
            holder.tv.setText(spannableStringBuilder);
        }
        // The divider is hidden under the last row only.
        if (i == getCount() - 1) {
            holder.viewDivide.setVisibility(View.GONE);
        } else {
            holder.viewDivide.setVisibility(View.VISIBLE);
        }
        return view;
    }

    static class ViewHolder {
        TextView tv;
        TextView clearTv;
        TextView tvName;
        View viewDivide;
    }

    @Override
    public Filter getFilter() {
        // Created once and reused, because this instance holds the snapshot that later filter
        // calls search.
        if (filter == null) {
            filter = new MyFilter();
        }
        return filter;
    }

    class MyFilter extends Filter {
        private List<String> mFilterPhones;

        @Override
        protected FilterResults performFiltering(CharSequence stringFilter) {
            FilterResults filterResults = new FilterResults();
            // The snapshot is taken on the first filter call. An empty query always returns
            // this list, and a reFresh call clears it so it is taken again.
            if (mFilterPhones == null) {
                mFilterPhones = new ArrayList<String>(mPhones);
            }
            if (stringFilter == null || stringFilter.length() == 0) {
                filterResults.values = mFilterPhones;
                filterResults.count = mFilterPhones.size();
            } else {
                List<String> newValues = new ArrayList<String>();
                // This searches the snapshot, not the previous result list.
                for (String value : mFilterPhones) {

                    // This is a case-sensitive substring test on the whole entry, so typed text
                    // can also match the name part.
                    if (value.contains(stringFilter)) {
                        newValues.add(value);
                    }
                }
                filterResults.values = newValues;
                filterResults.count = newValues.size();
            }
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint,
                                      FilterResults results) {
            // The Filter framework runs this on the UI thread after performFiltering has run in
            // the background. Later reFresh and remove calls change whichever list is assigned
            // here. An empty result invalidates the data set instead of just signalling a change.
            mPhones = (List<String>) results.values;
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }

}
