/*
 * Feeds a RecyclerView with one row per courier brand link, showing a logo, a name with a suffix,
 * the current state and an action button. The button's text, background and text colour all follow
 * the same status test. A tap hands the brand's number and current status to the Callback set by
 * the owner, which decides what to do next. The adapter keeps the list it was given and only reads
 * from it.
 */
package com.wellebex.person.setting;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wellebex.R;
import com.wellebex.bean.UserPartnerListBean;
import com.wellebex.common.lib.tools.SomeTools;

import java.util.List;

public class DuijieManagerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<UserPartnerListBean.DataBean> dataSet;
    private Context context;
    private LayoutInflater inflater;

    public interface Callback {
        /**
         * tag receives the brand's number. status is the row's status as it was when bound, not
         * the status to set.
         */
        void callback(int tag, int status);
    }

    /**
     * Null until setCallback runs, and taps are ignored while it stays null.
     */
    private Callback callback;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public DuijieManagerAdapter(Context context, List<UserPartnerListBean.DataBean> dataSet) {
        this.context = context;
        this.dataSet = dataSet;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent without attaching, so the row gets the parent's layout
        // params and RecyclerView adds the row itself.
        return new ViewHolder(inflater.inflate(R.layout.item_duijie_manager, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        final UserPartnerListBean.DataBean dataBean = dataSet.get(position);
        // A null entry returns before any view in the row is set.
        if (dataBean == null) {
            return;
        }

        SomeTools.newDisplayImg(dataBean.imgUrl, viewHolder.ivPic);
        viewHolder.tvName.setText(String.format("%s快递", dataBean.partnerName));
        // Only status 1 counts as on: it shows the on label and the off action with one background
        // and text colour pair. Any other value shows the reverse label, action, background and
        // colour.
        viewHolder.tvStatus.setText(dataBean.status == 1 ? "已开启" : "已关闭");
        viewHolder.tvOperate.setText(dataBean.status == 1 ? "关闭" : "开启");
        viewHolder.tvOperate.setBackgroundResource(dataBean.status == 1 ? R.drawable.shape_bluestock_13r : R.drawable.shape_blue_13r);
        viewHolder.tvOperate.setTextColor(dataBean.status == 1 ? context.getResources().getColor(R.color.color_009eff) : context.getResources().getColor(R.color.whites));
        // A new listener on every bind captures this row's dataBean, so a recycled view reports
        // the brand it now shows.
        viewHolder.tvOperate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    callback.callback(dataBean.number, dataBean.status);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }

    /**
     * Non-static inner class whose four fields are filled by ButterKnife.bind from itemView in the
     * constructor.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivPic)
        ImageView ivPic;
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.tvStatus)
        TextView tvStatus;
        @BindView(R.id.tvOperate)
        TextView tvOperate;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
