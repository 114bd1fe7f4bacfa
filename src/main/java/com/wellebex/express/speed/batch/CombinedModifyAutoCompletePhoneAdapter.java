/*
 * Backs a phone-number suggestion list whose entries are a number, optionally followed by "_" and
 * a name, and adds one extra footer row after them whenever the list is non-empty. Each entry row
 * shows the number with dashes, highlights the query set through setText, and shows the name in
 * its own view. The filter keeps a copy of the full list and swaps mPhones for each result, while
 * reFresh and remove update both lists so that an empty query brings back the current data. The
 * clear button deletes the entry from the local phone table, asks the server to delete it behind a
 * loading dialog, and hands the entry to the listener.
 */
package com.wellebex.express.speed.batch;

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

import com.android.volley.VolleyError;
import com.wellebex.R;
import com.wellebex.common.base.BaseApplication;
import com.wellebex.common.lib.http.HttpGetListener;
import com.wellebex.common.lib.http.HttpTool;
import com.wellebex.common.sqlite.TelphoneDao;
import com.wellebex.common.tip.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CombinedModifyAutoCompletePhoneAdapter extends BaseAdapter implements Filterable {

    private Context mContext;
    /**
     * The rows currently shown; at first this is the caller's own list, and after each filter pass
     * it is replaced by the result list.
     */
    private List<String> mPhones;
    private MyFilter filter;
    private TelphoneDao dao;
    /**
     * The query set through setText, highlighted in the number part of each row; while it is null
     * nothing is highlighted.
     */
    private String text;
    private LoadingDialog loadingDialog;

    public interface OnCancleListener {
        void deletePhone(String phone);
    }

    private OnCancleListener cancleListener;

    public CombinedModifyAutoCompletePhoneAdapter(Context context, List<String> phones, OnCancleListener listener) {
        mContext = context;
        mPhones = phones;
        this.cancleListener = listener;
        // The context is cast to Activity for the dialog, so passing any other Context throws
        // ClassCastException here.
        loadingDialog = new LoadingDialog((Activity) this.mContext, R.style.dialog);
    }

    public void setText(String str) {
        this.text = str;
    }

    /**
     * Fills mPhones in place rather than replacing it, so before any filtering has run the
     * caller's list is changed too.
     */
    public void reFresh(List<String> phonelist) {
        mPhones.clear();
        mPhones.addAll(phonelist);
        if (filter != null && filter.mFilterPhones != null) {
            // A separate copy is taken so that the next empty query restores this new list and not
            // the old one.
            filter.mFilterPhones = new ArrayList<String>(phonelist);
        }
        notifyDataSetChanged();
    }

    public void remove(String phone) {
        mPhones.remove(phone);
        // After an empty query, mPhones is the same object as the copy, because the filter hands
        // the copy out directly, so removing it a second time would do nothing.
        if (filter != null && filter.mFilterPhones != null && filter.mFilterPhones != mPhones) {
            filter.mFilterPhones.remove(phone);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getViewTypeCount() {
        // Type 0 is a phone row and type 1 is the footer row at the end.
        return 2;
    }

    @Override
    public int getCount() {
        // With 3 phones this returns 4, and position 3 is the footer. An empty list gives 0, so no
        // footer is shown on its own.
        if (mPhones.size() > 0) {
            return mPhones.size() + 1;
        } else {
            return 0;
        }
    }

    public int getItemViewType(int position) {
        if (position < mPhones.size()) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public Object getItem(int position) {
        // The footer position has no data item and gives null.
        return position < mPhones.size() ? mPhones.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == 0) {
            return getNormalView(position, convertView, parent);
        } else {
            return getFinalView(position, convertView, parent);
        }
    }

    private View getFinalView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The footer layout is inflated once and reused as it is, with no data bound to it.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_choose_tel_final_black_view_batch, null);
        }
        return convertView;
    }

    public View getNormalView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_filter_phone_black_batch, null);
            holder = new ViewHolder();
            holder.tv = (TextView) convertView.findViewById(R.id.text_tv);
            holder.clearTv = (TextView) convertView.findViewById(R.id.cancle_iv);
            holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SpannableStringBuilder textBuilder = new SpannableStringBuilder();
        String strPhone = mPhones.get(position);
        // The entry is split at the last underscore: "12345678901_A" gives the number
        // "12345678901" and the name "A". Without an underscore the name view is hidden.
        if (strPhone.contains("_")) {
            // 包含姓名；
            String num = strPhone.substring(0, strPhone.lastIndexOf("_"));
            String name = strPhone.substring(strPhone.lastIndexOf("_") + 1, strPhone.length());
            textBuilder.append(num);
            holder.tvName.setVisibility(TextView.VISIBLE);
            holder.tvName.setText(name);
        } else {
            textBuilder.append(strPhone);
            holder.tvName.setVisibility(TextView.GONE);
        }

        // This highlights the typed text, then inserts dashes at index 3 and 8 and colours them
        // white. An 11-digit number shows as 3-4-4 groups. After an exception here the row shows
        // the text built so far.
        try {
            // The query is searched for only in the number part, because the name was not added to
            // textBuilder.
            int start = text == null ? -1 : textBuilder.toString().indexOf(text);
            if (start >= 0) {
                textBuilder.setSpan(
                        new ForegroundColorSpan(Color.parseColor("#11a1ff")),
                        start,
                        start + text.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // Dash placement depends on length. An entry shorter than 3 characters fails here and
            // shows unchanged. One of 3 to 6 characters fails at the second insert and shows only
            // the first dash, and one of 7 or more gets both, e.g. "12345678901" becomes
            // "123-4567-8901".
            textBuilder.insert(3, "-");
            textBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")), 3, 4,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textBuilder.insert(8, "-");
            textBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")), 8, 9,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tv.setText(textBuilder);
        } catch (Exception e) {
            e.printStackTrace();
            holder.tv.setText(textBuilder);
        }
        // A new listener is set on every bind. It reads mPhones at click time, using the position
        // this row had when it was bound.
        holder.clearTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The table helper is created on the first click and then reused.
                if (dao == null) {
                    dao = new TelphoneDao(mContext);
                }
                int result = dao.deletePhone(mPhones.get(position));
                // The server request is sent whatever the local delete returned.
                isSavePhoneBook(mPhones.get(position));

                // The adapter does not drop the row itself here; it only passes the entry on, and
                // only when the local delete returned zero or more.
                if (result >= 0) {
                    cancleListener.deletePhone(mPhones.get(position));
                }
            }
        });
        return convertView;
    }

    static class ViewHolder {
        TextView tv;
        TextView clearTv;
        TextView tvName;
    }

    // 删除联系人（真）
    private void isSavePhoneBook(String strNumber) {
        // Only dashes are removed, so a "_name" suffix stays in the value sent. An empty string
        // leaves number null.
        String number = null;
        if (strNumber.length() > 0) {
            number = strNumber.replace("-", "");
        }

        // The dialog is dismissed in both the error and the success callback; the response body is
        // not read.
        loadingDialog.show();
        JSONObject json = new JSONObject();

        try {
            // This needs login data to be present. A JSONException is only printed, and the
            // request is still sent with whatever fields were added.
            json.put("userId", BaseApplication.getLoginData().row.id);
            json.put("phone", number);
            json.put("model", "false");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The JSON text is added to the request address as the value of the params query
        // parameter.
        HttpTool.post("https://api.example/app/user/savePhoneBook.htm" + "?params=" + json.toString(), new HttpGetListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                loadingDialog.dismiss();
            }

            @Override
            public void onResponse(String json) {
                loadingDialog.dismiss();
            }
        });
    }

    @Override
    public Filter getFilter() {
        // A single filter is kept, so its copy of the full list lasts across queries.
        if (filter == null) {
            filter = new MyFilter();
        }
        return filter;
    }

    class MyFilter extends Filter {
        private List<String> mFilterPhones;

        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();

            // The first filtering call snapshots the list; reFresh and remove keep it current.
            // Later empty queries restore that snapshot.
            if (mFilterPhones == null) {
                // Filter runs performFiltering on a worker thread, so this copy is taken there
                // from whatever mPhones holds at that moment.
                mFilterPhones = new ArrayList<String>(mPhones);
            }

            // 如果搜索框内容为空，就恢复原来的数据
            if (prefix == null || prefix.length() == 0) {
                // The copy object itself is returned, so after publishing, mPhones and
                // mFilterPhones are the same list.
                results.values = mFilterPhones;
                results.count = mFilterPhones.size();
            } else {
                // 过滤出新数据
                List<String> filteredList = new ArrayList<String>();

                // Matching finds the query anywhere in the entry, including the name part. It
                // scans mFilterPhones, the snapshot of the full list.
                for (String phone : mFilterPhones) {
                    // Matching is case-sensitive String.contains, e.g. the query "567" keeps
                    // "12345678901_A".
                    if (phone.contains(prefix)) {
                        filteredList.add(phone);
                    }
                }

                results.values = filteredList;
                results.count = filteredList.size();
            }

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // After this assignment the caller's original list is no longer the one shown.
            mPhones = (List<String>) results.values;

            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                // With no matches, mPhones is empty and getCount returns 0, so the list is marked
                // invalid instead of changed.
                notifyDataSetInvalidated();
            }
        }

    }
}
