/*
 * Feeds rows of NonServiceRecordBean records into a RecyclerView. Each row shows mobile, apply
 * time, remark, a status label, a photo count and the first photo. Tapping the photo frame opens
 * LargeImageActivity with the full photo list. The list is the caller's own object, so the caller
 * changes it and then notifies the adapter.
 */
package com.wellebex.express.complain;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wellebex.R;
import com.wellebex.bean.NonServiceRecordBean;
import com.wellebex.common.lib.tools.SomeTools;
import com.wellebex.shop.image.LargeImageActivity;

import java.util.ArrayList;
import java.util.List;

public class NonServiceRecordAdapter extends RecyclerView.Adapter<NonServiceRecordAdapter.ViewHolder>{
    private Context context;
    private LayoutInflater inflater;
    /**
     * The same instance the activity fills and clears; the adapter never changes it.
     */
    private List<NonServiceRecordBean.DataBean.RowsBean> dataSet;

    NonServiceRecordAdapter(Context context, List<NonServiceRecordBean.DataBean.RowsBean> dataSet) {
        this.context = context;
        this.dataSet = dataSet;
        inflater = LayoutInflater.from(context);
    }

    /**
     * With this constructor dataSet stays null.
     */
    NonServiceRecordAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_complian_nons, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final NonServiceRecordBean.DataBean.RowsBean rowsBean = dataSet.get(position);
        holder.tvPhone.setText(String.format("申诉手机号：%s",rowsBean.mobile));
        holder.tvTime.setText(String.format("申诉时间：%s",rowsBean.applyTime));
        // A null or empty remark shows "无" instead.
        holder.tvRemark.setText((rowsBean.remark!=null&&!rowsBean.remark.equals(""))?rowsBean.remark:"无");
        // The color is reset on every bind because a recycled holder may still carry the red color
        // set for status 2.
        holder.tvStatus.setTextColor(context.getResources().getColor(R.color.color_33));
        // Any status other than 0, 1 or 2 leaves whatever text the recycled holder last showed.
        switch (rowsBean.status){
            case 0:
                holder.tvStatus.setText("审核中");
                break;
            case 1:
                holder.tvStatus.setText("申诉成功");
                break;
            case 2:
                holder.tvStatus.setText("被驳回，请重新申诉");
                holder.tvStatus.setTextColor(context.getResources().getColor(R.color.color_FF0303));
                break;
        }
        // For example, photoNum 3 gives "3张" and "查看更多" on two lines.
        holder.tvNum.setText(rowsBean.photoNum+"张\n查看更多");
        holder.fl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,LargeImageActivity.class);
                // The cast needs photos to be an ArrayList at runtime; any other List type throws
                // ClassCastException.
                intent.putStringArrayListExtra("url_list", (ArrayList<String>) rowsBean.photos);
                context.startActivity(intent);
            }
        });
        // Reads index 0, so each row needs at least one photo.
        SomeTools.newDisplayImg(rowsBean.photos.get(0),holder.ivPic);
    }

    @Override
    public int getItemCount() {
        // The count comes from the shared list, so it reflects the activity's changes once it has
        // notified the adapter.
        return dataSet.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.tvPhone)
        TextView tvPhone;
        @BindView(R.id.tvTime)
        TextView tvTime;
        @BindView(R.id.tvRemark)
        TextView tvRemark;
        @BindView(R.id.tvStatus)
        TextView tvStatus;
        @BindView(R.id.tvNum)
        TextView tvNum;
        @BindView(R.id.ivPic)
        ImageView ivPic;
        @BindView(R.id.viewLine)
        View viewLine;
        @BindView(R.id.fl)
        FrameLayout fl;
        ViewHolder(View itemView) {
            super(itemView);
            // Runs the generated holder binding that fills the annotated fields from itemView.
            ButterKnife.bind(this,itemView);
        }
    }
}
