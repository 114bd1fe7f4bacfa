/*
 * RecyclerView adapter that creates rows from the item_complian_nons layout and binds each row
 * holder with Butter Knife. The row count is fixed at 20, and binding puts no data into the rows.
 */
package com.wellebex.express.complain;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.wellebex.R;

import java.util.List;

public class NonServiceComplainAdapter extends RecyclerView.Adapter<NonServiceComplainAdapter.ViewHolder> {
    private LayoutInflater inflater;
    private Context context;
    private List<String> dataSet;

    /**
     * Keeps the given list as is, without copying it; the second constructor leaves the list null.
     */
    NonServiceComplainAdapter(Context context, List<String> dataSet) {
        this.context = context;
        this.dataSet = dataSet;
        inflater = LayoutInflater.from(context);
    }

    NonServiceComplainAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; the parent is
        // passed only for layout params.
        return new ViewHolder(inflater.inflate(R.layout.item_complian_nons, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // The count is a constant and does not depend on dataSet, so it works even when the list
        // is null.
        return 20;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
            // Binds any annotated views in the row holder to the inflated row.
            ButterKnife.bind(this, itemView);
        }
    }
}
