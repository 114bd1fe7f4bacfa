/*
 * Shows customer manager records in a list, reusing row views through a ViewHolder kept in each
 * view's tag. Each row shows a masked phone, the name and a labelled address. Tapping the row
 * opens AddNewCustomerActivity with that record's name, phone, address and id as extras.
 */
package com.wellebex.person.setting;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wellebex.R;
import com.wellebex.bean.CustomerManagerInfoBean;
import com.wellebex.common.base.BaseListAdapter;

import java.util.List;

public class CustomerManagerAdapter extends BaseListAdapter<CustomerManagerInfoBean.DataBean.RowsBean> {
    public CustomerManagerAdapter(Activity mContext, List<CustomerManagerInfoBean.DataBean.RowsBean> mDatas) {
        super(mContext, mDatas);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final CustomerManagerInfoBean.DataBean.RowsBean rowsBean = getItem(i);
        ViewHolder viewHolder;
        // A row view is inflated and its holder stored as the tag only when the list has no
        // recycled view to offer. Otherwise the holder is read back from the tag, so the view
        // lookups do not run again.
        if (view == null) {
            view = mInflater.inflate(R.layout.item_customer_manager, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Keeps the first three and the last four characters of the phone and puts four asterisks
        // between them, so 13812345678 shows as 138****5678.
        viewHolder.tvPhone.setText(String.format("%s****%s", rowsBean.phone.substring(0, 3), rowsBean.phone.substring(rowsBean.phone.length() - 4, rowsBean.phone.length())));
        viewHolder.tvName.setText(rowsBean.userName);
        viewHolder.tvAdress.setText(String.format("地址：%s", rowsBean.address));
        // The listener is replaced on every call, so a recycled row opens the record it now shows,
        // not the one it showed before.
        viewHolder.rlClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, AddNewCustomerActivity.class);
                intent.putExtra("customerManagerName", rowsBean.userName);
                intent.putExtra("customerManagerPhone", rowsBean.phone);
                intent.putExtra("customerManagerAdress", rowsBean.address);
                intent.putExtra("customerManagerId", rowsBean.id);
                mContext.startActivity(intent);
            }
        });
        return view;
    }


    /**
     * The fields are filled by ButterKnife.bind in the constructor, using the ids in the
     * annotations.
     */
    static class ViewHolder {
        @BindView(R.id.rlClick)
        RelativeLayout rlClick;
        @BindView(R.id.tvPhone)
        TextView tvPhone;
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.tvAdress)
        TextView tvAdress;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
