/*
 * Shows a list of string labels with exactly one highlighted index, mPosition. The highlighted row
 * gets a different text color and a visible underline view, and every other row keeps the plain
 * color with the line hidden. A tap on a row, or a call to setPosition, moves the highlight and
 * rebinds every row; only a tap also reports the index through the optional Callback.
 */
package com.wellebex.shop.order;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wellebex.R;

import java.util.List;

public class OrderSortAdapter extends RecyclerView.Adapter {
    private LayoutInflater inflater;
    private Context context;
    /**
     * Held by reference, not copied, so later edits to the list appear only after a notify call.
     */
    private List<String> dataSet;
    private Callback callback;
    /**
     * Highlighted index; it starts at 0. It is never checked against the list size, so a value
     * outside the list highlights no row.
     */
    private int mPosition = 0;

    public OrderSortAdapter(Context context, List<String> dataSet) {
        this.context = context;
        this.dataSet = dataSet;
        inflater = LayoutInflater.from(context);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * For moving the highlight from outside; unlike a tap, it does not invoke the callback.
     */
    public void setPosition(int position) {
        this.mPosition = position;
        // A full rebind is needed because both the old and the new highlighted rows change.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_order_sort, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tvName.setText(dataSet.get(position));
        // Rows are recycled, so the line is reset to GONE and the text color is set in both
        // branches. Without this, a reused row could keep a highlight from an earlier position.
        viewHolder.viewLine.setVisibility(View.GONE);
        if (mPosition == position) {
            viewHolder.tvName.setTextColor(context.getResources().getColor(R.color.color_009eff));
            viewHolder.viewLine.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvName.setTextColor(context.getResources().getColor(R.color.color_33));
        }

        // A new listener is attached on every bind, and it captures the position this row was
        // bound for.
        viewHolder.llRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The highlight moves and the rebind is requested before the callback runs, so the
                // callback sees mPosition already updated. For example, with row 0 highlighted,
                // tapping row 2 sets mPosition to 2, rebinds all rows so row 0 loses its line,
                // then calls callback(2).
                mPosition = position;
                notifyDataSetChanged();
                // The callback is optional; without one, a tap only moves the highlight.
                if (callback != null) {
                    callback.callback(position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // Rows map one-to-one onto the labels, so an empty list shows no rows.
        return dataSet.size();
    }

    /**
     * ButterKnife.bind fills these fields through OrderSortAdapter$ViewHolder_ViewBinding, which
     * writes them directly; this is why they are package-private and never assigned here.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.viewLine)
        View viewLine;
        @BindView(R.id.llRoot)
        LinearLayout llRoot;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives the row index that was just tapped; it is not called when setPosition moves the
     * highlight.
     */
    public interface Callback {
        void callback(int position);
    }
}
