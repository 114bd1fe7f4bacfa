/*
 * List adapter that shows each company search row by its full name and reports taps to one
 * registered listener. getView reuses recycled rows through a tagged ViewHolder, whose views are
 * bound by ButterKnife. It attaches a new click handler on every bind.
 */
package com.wellebex.common.tip.dialog;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wellebex.R;
import com.wellebex.bean.CompanySearchBean;
import com.wellebex.common.base.BaseListAdapter;

public class SearchCompanyAdapter extends BaseListAdapter<CompanySearchBean.Data.Rows> {

    /**
     * Read at click time, so setting it after rows are shown still works; null makes taps do
     * nothing.
     */
    private onItemClickListener listener;

    public SearchCompanyAdapter(Activity context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final CompanySearchBean.Data.Rows listBean = getItem(position);
        ViewHolder holder;
        // Only a new row is inflated and tagged with its holder. A recycled row already carries
        // one, so the cast below relies on every row passing through this branch first.
        if (null == convertView) {
            convertView = mInflater.inflate(R.layout.item_company_search, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvCompany.setText(listBean.fullName);
        // The handler is replaced on each bind, so a recycled row reports the item now at its
        // position rather than the one it showed before.
        holder.llRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.itemSelected(listBean);
                }
            }
        });


        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.tvCompany)
        TextView tvCompany;
        @BindView(R.id.llRoot)
        LinearLayout llRoot;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        this.listener = listener;
    }

    public interface onItemClickListener {
        void itemSelected(CompanySearchBean.Data.Rows bean);
    }
}
