/*
 * Feeds a list one text row per string in the array it is given. It reuses row views the list
 * hands back and fills each row's text view from the matching array slot.
 */
package com.wellebex.common.tip.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wellebex.R;

/**
 * One row per line of the new version's description.
 */
public class AppUpdateInfoAdapter extends BaseAdapter {

    private Context mContext;
    private String[] descs;

    public AppUpdateInfoAdapter(Context context, String[] descs) {
        this.mContext = context;
        // A null array becomes an empty one, so getCount returns 0 and the list shows no rows
        // instead of failing on descs.length.
        this.descs = descs == null ? new String[0] : descs;
    }

    @Override
    public int getCount() {
        return descs.length;
    }

    @Override
    public Object getItem(int position) {
        return descs[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A row is inflated only when the list offers no recycled one. A reused row still gets
            // its text replaced below, so an old description never stays on a new position.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_appupdate_info, parent, false);
        }
        TextView tvContent = (TextView) convertView.findViewById(R.id.tv_update_desc);
        tvContent.setText(descs[position]);
        return convertView;
    }
}
