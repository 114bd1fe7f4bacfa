/*
 * Shows a list of NonServiceApplyBean rows, each with its displayed position, express number and
 * an optional photo. Taps on upload, revoke and delete are forwarded to one registered listener
 * with the row's current adapter position; the adapter itself changes no data. Callers own dataSet
 * and must keep it non-null, since the item count and binding read it directly.
 */
package com.wellebex.express.complain;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wellebex.R;
import com.wellebex.bean.NonServiceApplyBean;

import java.util.List;

public class NonServiceApplyAdapter extends RecyclerView.Adapter<NonServiceApplyAdapter.ViewHolder> {
    public List<NonServiceApplyBean> dataSet;

    private Context context;

    private LayoutInflater inflater;

    private OnAdapterClickListener listener;

    public NonServiceApplyAdapter(List<NonServiceApplyBean> dataSet, Context context) {
        this.dataSet = dataSet;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_ns_apply, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The number shown is the bean's positionActual, not the adapter index, so the two may
        // differ.
        NonServiceApplyBean bean = dataSet.get(position);
        holder.tvPosition.setText(String.valueOf(bean.positionActual));
        holder.tvExpressNumber.setText(bean.expressNumber);
        // Listeners are recreated on every bind and ask the holder for its position at click time,
        // so a row moved after binding still reports where it now is; with no listener set, taps
        // do nothing.
        holder.ivUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener)
                    listener.upLoad(holder.getAdapterPosition());
            }
        });
        holder.tvRevoke.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener)
                    listener.revoke(holder.getAdapterPosition());
            }
        });
        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener)
                    listener.deletePic(holder.getAdapterPosition());
            }
        });

        // A null photo clears the image and hides the delete button; once a photo is set,
        // rebinding shows both.
        holder.ivUpload.setImageBitmap(bean.photo);
        holder.ivDelete.setVisibility(null == bean.photo ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvPosition)
        TextView tvPosition;
        @BindView(R.id.tvExpressNumber)
        TextView tvExpressNumber;
        @BindView(R.id.tvRevoke)
        TextView tvRevoke;
        @BindView(R.id.ivUpload)
        ImageView ivUpload;
        @BindView(R.id.ivDelete)
        ImageView ivDelete;
        @BindView(R.id.rlLayout)
        RelativeLayout rlLayout;

        ViewHolder(View view) {
            super(view);

            ButterKnife.bind(this, view);
        }
    }

    /**
     * Replaces any earlier listener; passing null silences all three callbacks.
     */
    public void setOnAdapterClickListener(OnAdapterClickListener listener) {
        this.listener = listener;
    }

    /**
     * Each callback receives the adapter position read at tap time, which can be
     * RecyclerView.NO_POSITION while the row is being removed.
     */
    public interface OnAdapterClickListener {
        void deletePic(int position);

        void revoke(int position);

        void upLoad(int position);
    }
}
