/*
 * Backs an auto-complete list of stored phone numbers, where each entry is a bare number or a
 * number followed by "_" and a name. Rows are the entries plus one trailing row. Number rows
 * highlight the typed text set through setText. Filtering replaces mPhones with a list drawn from
 * the filter's snapshot, and reFresh and remove keep that snapshot in step. Tapping a row's clear
 * control deletes the number through TelphoneDao and posts it to a savePhoneBook endpoint behind a
 * loading dialog. When the delete count is non-negative it also passes the entry to the
 * OnCancleListener.
 */
package com.wellebex.express.speed.batch.hw;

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

public class FastdModifyAutoCompletePhoneAdapter extends BaseAdapter implements
        Filterable {


    private Context mContext;
    private List<String> mPhones;

    private MyFilter filter;

    private OnCancleListener listener;

    private String text;

    private LoadingDialog loadingDialog;

    public FastdModifyAutoCompletePhoneAdapter(Context context,
                                               List<String> phones, OnCancleListener listener) {
        mContext = context;
        this.mPhones = phones;
        this.listener = listener;
        // The cast means the adapter must be built with an Activity context, or construction
        // throws ClassCastException.
        loadingDialog = new LoadingDialog((Activity) mContext, R.style.dialog);
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Contents are swapped in place on whatever list mPhones currently is. An existing snapshot is
     * replaced by a fresh copy, so later filtering searches the new data rather than the old one.
     */
    public void reFresh(List<String> phone) {
        mPhones.clear();
        mPhones.addAll(phone);
        if (filter != null && filter.mFilterPhones != null) {
            filter.mFilterPhones = new ArrayList<String>(phone);
        }

        this.notifyDataSetChanged();
    }

    public void remove(String tel) {
        // List.remove(Object) drops only the first equal entry, so a duplicated number loses one
        // copy per call.
        mPhones.remove(tel);
        // After an empty-constraint filtering, mPhones is the snapshot list itself, so the line
        // above already removed the number from both. Otherwise the snapshot is replaced by a copy
        // without it.
        if (filter != null && filter.mFilterPhones != null && filter.mFilterPhones != mPhones) {
            List<String> phones = new ArrayList<String>(filter.mFilterPhones);
            phones.remove(tel);
            filter.mFilterPhones = phones;
        }
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // One extra row follows the numbers, and an empty list shows nothing rather than the
        // trailing row alone. For example, 3 numbers give 4 rows: positions 0 to 2 are numbers and
        // position 3 is the trailing row.
        return mPhones.size() > 0 ? mPhones.size() + 1 : 0;
    }

    @Override
    public int getViewTypeCount() {


        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is a number row and type 1 the trailing row. These match the two types declared
        // above, so recycled views are only handed back to rows of their own layout.
        return position < mPhones.size() ? 0 : 1;

    }

    @Override
    public Object getItem(int position) {
        // Positions below mPhones.size() give a number. The trailing row has no item and gives null.
        return position < mPhones.size() ? mPhones.get(position) : null;
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        if (getItemViewType(position) == 0) {
            return getNormalView(position,
                    convertView, parent);
        } else {

            return getFinalView(position,
                    convertView, parent);
        }


    }

    /**
     * The trailing row is a static layout, inflated once and then reused with nothing bound to it.
     */
    private View getFinalView(final int position, View convertView, ViewGroup parent) {

        View view = convertView;

        if (convertView == null) {

            view = LayoutInflater.from(mContext).inflate(
                    com.wellebex.R.layout.item_choose_tel_final_black_view_fast_batch,
                    null);

        }


        return view;

    }


    public View getNormalView(final int position, View convertView,
                              ViewGroup parent) {

        ViewHolder holder = null;

        View view = convertView;

        if (convertView == null) {

            view = LayoutInflater.from(mContext).inflate(
                    com.wellebex.R.layout.item_filter_phone_black_fast_batch,
                    null);

            holder = new ViewHolder();
            holder.tv = (TextView) view.findViewById(R.id.text_tv);
            holder.clearTv = (TextView) view.findViewById(R.id.cancle_iv);

            holder.tvName = (TextView) view
                    .findViewById(R.id.tvName);

            view.setTag(holder);

        } else {

            holder = (ViewHolder) view.getTag();
        }

        SpannableStringBuilder style = new SpannableStringBuilder();
        String tel = mPhones.get(position);
        // Name and number split at the last underscore. For example, "5551234567_abcdefgh" shows
        // "5551234567" and the name "abcdef...", since names longer than 6 characters are cut to
        // 6.
        if (tel.contains("_")) {
            String phone = tel.substring(0, tel.lastIndexOf("_"));
            String name = tel.substring(tel.lastIndexOf("_") + 1, tel.length());
            style.append(phone);

            holder.tvName.setVisibility(View.VISIBLE);
            //截断过长的名字
            if (name.length() > 6) {
                name = name.substring(0, 6);
                holder.tvName.setText(name + "...");
            } else {
                holder.tvName.setText(name);
            }
        } else {
            style.append(tel);
            holder.tvName.setVisibility(View.GONE);
        }


        try {

            // text must be set and occur in the entry, or setSpan throws and the row shows the
            // text built so far. Offsets come from the full entry, applied to the phone part only.
            style.setSpan(
                    new ForegroundColorSpan(Color.parseColor("#11a1ff")),
                    mPhones.get(position).indexOf(text),
                    mPhones.get(position).indexOf(text) + text.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // The second insert index counts the first dash, so "12345678901" becomes
            // "123-4567-8901". Each dash gets its own span so it keeps the plain colour even
            // inside a highlighted range. An entry shorter than 8 characters makes insert throw,
            // and the catch shows what was built so far.
            style.insert(3, "-");
            style.setSpan(
                    new ForegroundColorSpan(Color.parseColor("#333333")),
                    3, 4,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            style.insert(8, "-");
            style.setSpan(
                    new ForegroundColorSpan(Color.parseColor("#333333")),
                    8, 9,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            holder.tv.setText(style);
        } catch (Exception e) {
            e.printStackTrace();
            holder.tv.setText(style);
        }


        // The listener is set again on every bind, so a recycled row acts on its current position.
        // The entry is read from mPhones at click time.
        holder.clearTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The DAO is created on the first delete and kept in the dao field for later ones.
                if (dao == null)
                    dao = new TelphoneDao(mContext);
                // The whole entry, including any "_name" suffix, is what gets deleted and
                // reported.
                int row = dao.deletePhone(mPhones.get(position));

                //尝试删除通讯录内的号码
                isSavePhoneBook(mPhones.get(position));

                // The server request above is sent whatever the local delete returned. Only the
                // listener call depends on it.
                if (row >= 0) {

                    listener.deletePhone(mPhones.get(position));
                }
            }
        });


        return view;
    }

    private TelphoneDao dao;

    /**
     * Dashes are stripped before sending. An empty entry becomes null, and org.json's put with a
     * null value leaves the "phone" key out entirely.
     */
    private void isSavePhoneBook(String usHead) {


        if (usHead.length() > 0) {
            usHead = usHead.replace("-", "");

        } else {
            usHead = null;
        }
        // The dialog is dismissed in both the response and the error callback, so it closes
        // whichever way the request ends.
        loadingDialog.show();

        JSONObject info = new JSONObject();

        try {

            info.put("userId", BaseApplication.getLoginData().row.id);
            info.put("phone", usHead);
            info.put("model", "false");

        } catch (JSONException e) {

            e.printStackTrace();
        }


        // The JSON text is appended as the params query value of the request URL.
        HttpTool.post("https://app.example/app/user/savePhoneBook.htm?params=" + info.toString(),
                new HttpGetListener() {

                    @Override
                    public void onResponse(String response) {

                        loadingDialog.dismiss();


                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {


                        loadingDialog.dismiss();

                    }
                });


    }

    static class ViewHolder {
        TextView tv;
        TextView clearTv;
        TextView tvName;
    }


    @Override
    public Filter getFilter() {
        if (null == filter) {
            filter = new MyFilter();
        }
        return filter;
    }

    /**
     * Implementations receive the raw entry after the local delete reported a non-negative row
     * count.
     */
    public interface OnCancleListener {
        public void deletePhone(String tel);
    }

    /**
     * The snapshot in mFilterPhones is taken on the first filtering and kept current by reFresh
     * and remove. Only an empty constraint restores it. Any other constraint searches the
     * snapshot.
     */
    class MyFilter extends Filter {

        private List<String> mFilterPhones;

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            FilterResults results = new FilterResults();

            //如果还没存放过原始数据 则get一下传进来的
            if (null == mFilterPhones) {
                mFilterPhones = new ArrayList<String>(mPhones);
            }

            if (null == constraint || constraint.length() == 0) {
                results.values = mFilterPhones;
                results.count = mFilterPhones.size();

            } else {
                // 过滤内容
                List<String> nPhones = new ArrayList<String>();
                for (String phone : mFilterPhones) {
                    // Matching is a substring test on the full entry, so the name part matches
                    // too. For example, "555" and "abc" both match "5551234567_abc".
                    if (phone.contains(constraint)) {
                        nPhones.add(phone);
                    }
                }

                results.values = nPhones;
                results.count = nPhones.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint,
                                      FilterResults results) {

            // With an empty constraint this assigns the snapshot itself, which is the case remove
            // checks for. Zero results invalidate the list instead of refreshing it, and getCount
            // then returns 0.
            mPhones = (List<String>) results.values;

            if (results.count > 0) {
                FastdModifyAutoCompletePhoneAdapter.this.notifyDataSetChanged();
            } else {
                FastdModifyAutoCompletePhoneAdapter.this
                        .notifyDataSetInvalidated();
            }
        }

    }


}
