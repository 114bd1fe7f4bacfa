/*
 * Inflates a title and an InnerGridView and feeds the grid from one goods list shared with
 * ForRecommendAdapter. setDatas refills that list in place and notifies the adapter. The item
 * click reads the same list by position to build the detail intent.
 */
package com.wellebex.common.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.wellebex.R;
import com.wellebex.bean.Good;
import com.wellebex.shop.ForRecommendAdapter;
import com.wellebex.shop.detail.CommodityDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * "为你推荐": a two-column grid of recommended goods; a tap opens the goods' detail.
 */
public class ForRecommendView extends LinearLayout {

    /**
     * The adapter holds this same instance, so it is refilled, never replaced.
     */
    private List<Good> goods = new ArrayList<>();
    private ForRecommendAdapter adapter;
    private View title;

    public ForRecommendView(Context context) {
        this(context, null);
    }

    public ForRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        View view = LayoutInflater.from(context).inflate(R.layout.view_for_recommend, this);
        title = view.findViewById(R.id.tv_recommend_title);
        InnerGridView gv = (InnerGridView) view.findViewById(R.id.gv_recommend);
        // The context must be an Activity; the cast fails otherwise.
        adapter = new ForRecommendAdapter((Activity) context, goods);
        gv.setAdapter(adapter);
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Passes the goods id and supplier id to the detail screen.
                Good good = goods.get(position);
                Intent intent = new Intent(getContext(), CommodityDetailActivity.class);
                intent.putExtra("supplierId", good.supplierId);
                intent.putExtra("goodsId", good.goodsId);
                getContext().startActivity(intent);
            }
        });
        title.setVisibility(GONE);
    }

    public void setDatas(List<Good> list) {
        goods.clear();
        if (list != null) {
            goods.addAll(list);
        }
        // The title shows only when there is at least one item; it starts hidden.
        title.setVisibility(goods.isEmpty() ? GONE : VISIBLE);
        adapter.notifyDataSetChanged();
    }
}
