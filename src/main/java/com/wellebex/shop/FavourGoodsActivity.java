/*
 * Shows the user's saved goods in a list backed by FavourGoodsAdapter, with a text view shown
 * while the list is empty. The goods data and the bottom cart bar are refreshed when the screen
 * opens and again on every resume. The activity also listens for layout changes of the root view.
 */
package com.wellebex.shop;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.common.base.BaseActivity;
import com.wellebex.common.base.BaseApplication;
import com.wellebex.common.view.BottomShopCar;

public class FavourGoodsActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener, View.OnLayoutChangeListener {


    private ListView favourGoodsLv;
    private BottomShopCar bottomShopCar;
    private TextView emptyView;
    private FavourGoodsAdapter adapter;
    /**
     * Set in initViews from BaseApplication.mScreenHeight, once the views are in place.
     */
    private int keyHeight = 0;//屏幕高度的三分之一

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favour_goods);
        initViews();
    }


    private void initViews() {
        showBack();
        setTitleBar(R.string.collection);
        favourGoodsLv = (ListView) findViewById(R.id.lv);
        bottomShopCar = (BottomShopCar) findViewById(R.id.bottom_shop_car);
        emptyView = (TextView) findViewById(R.id.empty_view_collection);
        adapter = new FavourGoodsAdapter(this);
        // The adapter is bound to the list before setAdapter and before the first updateGoodInfo
        // call.
        adapter.bindView(favourGoodsLv);
        favourGoodsLv.setEmptyView(emptyView);
        favourGoodsLv.setAdapter(adapter);
        favourGoodsLv.setOnItemClickListener(this);
        // Layout changes of the root view are sent to onLayoutChange.
        findViewById(R.id.root).addOnLayoutChangeListener(this);
        adapter.updateGoodInfo();
        keyHeight = BaseApplication.mScreenHeight / 3;
        initShopCar();
    }


    @Override
    public void onResume() {
        // adapter is set in initViews during onCreate, so on a normal resume it is already there.
        if (adapter != null) {
            adapter.updateGoodInfo();
        }
        // The cart bar is updated on each resume so it shows current contents after the user comes
        // back from another screen.
        bottomShopCar.updateGoods();
        super.onResume();
    }

    private void initShopCar() {

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {


    }
}
