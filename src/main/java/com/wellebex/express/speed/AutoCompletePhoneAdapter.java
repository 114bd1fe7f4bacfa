/*
 * Feeds a phone-number dropdown that shows the current phone list plus one extra footer row, and
 * through its Filter narrows that list to numbers containing the typed text. Each row's clear
 * button deletes the number from the local TelphoneDao, posts it to the server's savePhoneBook
 * endpoint while a loading dialog shows, and then hands it to the OnCancleListener given to the
 * constructor. MyFilter keeps its own copy of the full list. reFresh and remove update both that
 * copy and the visible list, and publishResults replaces the visible list with each filter result.
 */
package com.wellebex.express.speed;

import android.app.Activity;
import android.content.Context;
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

public class AutoCompletePhoneAdapter extends BaseAdapter implements Filterable {

    private Context mContext;
    private List<String> mPhones;
    private OnCancleListener listener;
    private MyFilter filter;

    private TelphoneDao dao;
    private LoadingDialog loadingDialog;

    public AutoCompletePhoneAdapter(Context context, List<String> phones, OnCancleListener listener) {
        mPhones = phones;
        mContext = context;
        this.listener = listener;
        // The context is cast to Activity for the dialog, so the adapter can only be built with an
        // Activity.
        loadingDialog = new LoadingDialog(((Activity) mContext),R.style.dialog);
    }

    public void reFresh(List<String> phones) {
        mPhones.clear();
        mPhones.addAll(phones);
        if (filter != null) {
            // Replaces the filter's full-list copy with a fresh one, so the next filtering works
            // on the new numbers.
            filter.mFilterPhones = new ArrayList<>(phones);
        }
        notifyDataSetChanged();
    }

    public void remove(String phone) {
        mPhones.remove(phone);
        // After an empty-constraint filtering, publishResults makes mPhones the very list held in
        // mFilterPhones; the identity check keeps the phone from being removed from that one list
        // twice.
        if (filter != null && filter.mFilterPhones != null && filter.mFilterPhones != mPhones) {
            filter.mFilterPhones.remove(phone);
        }
        notifyDataSetChanged();
    }

    public interface OnCancleListener {
        void deletePhone(String phone);
    }

    @Override
    public Object getItem(int position) {
        // Positions at or past the phone count belong to the footer and have no item, so null is
        // returned.
        return position < mPhones.size() ? mPhones.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getCount() {
        if (mPhones.size() > 0) {
            // Adds one row beyond the phones for the footer from getFinalView; with no phones,
            // neither the footer nor any other row is shown.
            return mPhones.size() + 1;
        } else {
            return 0;
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (getItemViewType(position) == 0) {
            return getNormalView(position, convertView, parent);
        } else {
            return getFinalView(position, convertView, parent);
        }


    }

    private View getFinalView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_choose_tel_final_view, null);
        }
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is a phone row and type 1 is the footer. Because getViewTypeCount returns 2, the
        // list recycles each kind only into rows of the same kind, so the tag cast in
        // getNormalView sees a phone view.
        if (position < mPhones.size()) {
            return 0;
        } else {
            return 1;
        }
    }

    public View getNormalView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_filter_phone, null);
            viewHolder = new ViewHolder();
            viewHolder.tv = ((TextView) convertView.findViewById(R.id.text_tv));
            viewHolder.clearTv = ((TextView) convertView.findViewById(R.id.cancle_iv));

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.tv.setText(mPhones.get(position));
        viewHolder.clearTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(dao == null){
                    dao = new TelphoneDao(mContext);
                }
                // The number is read by the position captured at bind time. The listener is told
                // whenever the DAO returns zero or more, while the server call in isSavePhoneBook
                // is made regardless of that result.
                int i = dao.deletePhone(mPhones.get(position));
                isSavePhoneBook(mPhones.get(position));
                if (i >= 0) {
                    listener.deletePhone(mPhones.get(position));
                }
            }
        });

        return convertView;
    }

    private void isSavePhoneBook(String phone) {

        // Dashes are removed before sending, so "12-34" goes up as "1234"; an empty number is sent
        // as null.
        if(phone.length()>0){
            phone = phone.replace("-","");
        }else {
            phone = null;
        }

        loadingDialog.show();

        JSONObject json = new JSONObject();
        try {
            json.put("userId", BaseApplication.getLoginData().row.id);
            json.put("phone", phone);
            json.put("model", "false");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The JSON object is appended unencoded to the query string as params. Both callbacks only
        // dismiss the dialog, and the response body is ignored.
        HttpTool.post("https://api.express-app.example/app/user/savePhoneBook.htm?params=" + json.toString(), new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loadingDialog.dismiss();
            }

            @Override
            public void onResponse(String response) {
                loadingDialog.dismiss();
            }
        });
    }

    static class ViewHolder {
        TextView tv;
        TextView clearTv;
    }

    @Override
    public Filter getFilter() {

        if (filter == null)
            filter = new MyFilter();

        return filter;
    }

    class MyFilter extends Filter {
        private List<String> mFilterPhones;

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults res = new FilterResults();
            // The snapshot is taken on the first filtering only. An empty constraint returns it,
            // later reFresh calls replace it, and remove drops the phone from it.
            if (mFilterPhones == null)
                mFilterPhones = new ArrayList<>(mPhones);
            if (constraint == null || constraint.length() == 0) {
                res.values = mFilterPhones;
                res.count = mFilterPhones.size();
            } else {
                List<String> filterStr = new ArrayList<>();
                // Matches against the full snapshot, not an earlier filter result.
                for (String str : mFilterPhones) {
                    // A plain substring match: constraint "34" keeps "1234" and "345" but not
                    // "3-4".
                    if (str.contains(constraint)) {
                        filterStr.add(str);
                    }
                }
                res.values = filterStr;
                res.count = filterStr.size();

            }
            return res;

        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            mPhones = (List<String>) results.values;
            // With no matches getCount becomes 0, so the footer disappears too and the data set is
            // marked invalid instead of changed.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }

    }

}
