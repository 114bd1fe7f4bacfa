/*
 * Drives a shop screen that shows a category tree beside a paged goods list, with a sort bar
 * (newest, price up or down, sales) and a brand filter panel. Every goods fetch goes through
 * getGoods, which reads the shared fields typeId, toPage, sortKeyWord, sortAsc and brand; its
 * response handler uses isReset and isLoadMore to decide whether to replace the rows or append
 * them. Category, sort and filter handlers change those fields and then call resetGoodsData to
 * reload from page 1, while scrolling to the bottom raises toPage for the next page. The category
 * request sets the real typeId and installs the tree's listeners, and a page fetched for an older
 * typeId is ignored. EventBus events refresh the cart icon and in-list quantities.
 */
package com.wellebex.sort;

import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.wellebex.R;
import com.wellebex.bean.Good;
import com.wellebex.bean.GoodsBrandBean;
import com.wellebex.bean.GoodsBrandItemBean;
import com.wellebex.bean.RandomKeyWordBean;
import com.wellebex.bean.ShopCarNumBean;
import com.wellebex.bean.SortGoodsInfo;
import com.wellebex.bean.SortGoodsTypeBean;
import com.wellebex.common.base.BaseApplication;
import com.wellebex.common.base.BaseFragment;
import com.wellebex.common.lib.http.HttpGetListener;
import com.wellebex.common.lib.http.HttpTool;
import com.wellebex.common.lib.tools.SomeTools;
import com.wellebex.common.lib.tools.ToastUtils;
import com.wellebex.common.view.pull_to_refresh.PullToRefreshBase;
import com.wellebex.common.view.pull_to_refresh.PullToRefreshListView;
import com.wellebex.event.GoodsNumChangeEvent;
import com.wellebex.event.SortGoodChangeEvent;
import com.wellebex.shop.car.MyShopCarActivity;
import com.wellebex.shop.search.NewShopSearchActivity;
import com.wellebex.shop.shophelper.shopholder.ShopCar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Registers itself as click listener for the sort bar and as refresh and item listener of the
 * goods list.
 */
public class SortFragment extends BaseFragment implements View.OnClickListener, PullToRefreshBase.OnRefreshListener<ListView>, AdapterView.OnItemClickListener {
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    private LinearLayout llFilter;
    private TextView tvAll;
    private TextView tvPrice;
    private TextView tvXL;
    private TextView tvFilter;

    private AnimatedExpandableListView elvSort;
    /**
     * Index of the group currently expanded in the category tree; starts at 0 to match the group
     * expanded when categories first load.
     */
    private int openGroup=0;
    private PullToRefreshListView ptrLv;
    private ListView lv;
    /**
     * True while a scroll-to-bottom page request is in flight, so the response appends and a
     * failure can undo the toPage increment.
     */
    private boolean isLoadMore;
    private List<Good> goods;

    private SortGoodsTypeBean sortGoodsTypeBean;
    private DemoAdapter sortExListAdapter;
    private SortGoodsAdapter sortGoodsAdapter;
    /**
     * Page number sent as pageNum; 1-based and set back to 1 for every reload.
     */
    private int toPage=1;
private PullToRefreshListView.OnListViewScrollToBottomListener mOnListViewScrollToBottomListener;
    /**
     * Server sort field: onShelfTime, sellPrice or saleVolume, chosen by the sort bar.
     */
    private String sortKeyWord="onShelfTime";
    /**
     * Flipped on each price tap; its value picks sortAsc and which price arrow is blue.
     */
    private boolean priceUp=false;
    /**
     * Sent as sortAsc: 1 only for ascending price, 0 for every other sort.
     */
    private int sortAsc=0;

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // A pull-down always restarts from page 1 with the current category, sort and brand.
        resetGoodsData();
    }

    /**
     * Empty; pull-up loading is switched off in initViews, and later pages come from the
     * scroll-to-bottom listener.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

    }
    private TextView tvSearch;
    private ImageView ivShopCar;
    private View footView;
    /**
     * Set just before the tree collapses the previously open group on behalf of a new expansion,
     * so the collapse listener skips its own selection and reload logic once.
     */
    private boolean isCloseOther;
    private ImageView ivPriceUp;
    private ImageView ivPriceDown;
    LinearLayout llFilterView;
    private TextView tvReset;
    private TextView tvConfirm;
    private RecyclerView rvFilter;
    private ImageView ivFilter;
    private RelativeLayout rlPrice;
    /**
     * Brand chips for the filter panel, rebuilt unchecked after each successful brand request and
     * handed to GoodsFilterAdapter.
     */
    private List<GoodsBrandItemBean> goodsBrandItemBeans = new ArrayList<>();
    @Override
    public void initViews() {
        super.initViews();
        setContentView(R.layout.fragment_sort);
        // Paired with unregister in onDestroy; it lets the @Subscriber methods below receive cart
        // and goods change events.
        EventBus.getDefault().register(this);
        tvAll = (TextView) findViewById(R.id.tvAll);
        rlPrice = (RelativeLayout) findViewById(R.id.rlPrice);
        tvXL = (TextView) findViewById(R.id.tvXL);
        llFilter = (LinearLayout) findViewById(R.id.llFilter);
        llFilterView = (LinearLayout) findViewById(R.id.llFilterView);
        tvFilter = (TextView) findViewById(R.id.tvFilter);
        ivFilter = (ImageView) findViewById(R.id.ivFilter);
        tvReset = (TextView) findViewById(R.id.tvReset);
        tvConfirm = (TextView) findViewById(R.id.tvConfirm);
        tvPrice = (TextView) findViewById(R.id.tvPrice);
        ivPriceUp = (ImageView) findViewById(R.id.ivPriceUp);
        ivPriceDown = (ImageView) findViewById(R.id.ivPriceDown);
        elvSort = (AnimatedExpandableListView) findViewById(R.id.elvSort);
        ptrLv = (PullToRefreshListView) findViewById(R.id.plv);
        tvSearch = (TextView) findViewById(R.id.tvSearch);
        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens search with searchKeyWord, the hint loaded by getTopRandomKeyWord; it is
                // still null if that reply has not arrived.
                Intent intent = new Intent(getActivity(), NewShopSearchActivity.class);
                intent.putExtra("searchKeyWord",searchKeyWord);
                intent.putExtra("jumpType",2);
                startActivity(intent);
            }
        });
        ivShopCar = (ImageView) findViewById(R.id.ivShopCar);
        ivShopCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(MyShopCarActivity.class);
            }
        });
        // Only pull-down refresh is enabled; paging uses the scroll-to-bottom listener built
        // below.
        ptrLv.setPullRefreshEnabled(true);

        ptrLv.setPullLoadEnabled(false);
        ptrLv.setOnRefreshListener(this);

        lv = ptrLv.getRefreshableView();

        lv.setOnItemClickListener(this);
        lv.setDividerHeight(0);
      // Built here but attached by getGoods only after a full page, so bottom scrolling asks for
      // another page only while more may exist. Example: on page 2 a scroll raises toPage to 3; if
      // that request fails, toPage drops back to 2.
      mOnListViewScrollToBottomListener=new PullToRefreshListView.OnListViewScrollToBottomListener() {
            @Override
            public void onScrollToBottom() {
                isLoadMore = true;
                toPage++;
                getGoods(true);
            }
        };
        tvAll.setOnClickListener(this);
        rlPrice.setOnClickListener(this);
        tvXL.setOnClickListener(this);
        // This listener is replaced in initRecycleView by the filter-panel toggle, so onClick has
        // no case for llFilter.
        llFilter.setOnClickListener(this);

        // Inflated once; getGoods adds it under the list after the last page and removes it on
        // every reset.
        footView = LayoutInflater.from(getActivity()).inflate(R.layout.bottom_shopcar, null);

        // Loads the category tree first; its response sets typeId and requests page 1 of goods.
        getSortGoodsType();
        initRecycleView();
    }

    private void initRecycleView() {
        rvFilter = (RecyclerView) findViewById(R.id.rvFilter);
        FlexboxLayoutManager layoutManager=new FlexboxLayoutManager(getActivity());
//设置是否换行
        layoutManager.setFlexWrap(FlexWrap.WRAP);
//设置大布局时的内容的排列方式
        layoutManager.setAlignItems(AlignItems.STRETCH);
        rvFilter.setLayoutManager(layoutManager);
        rvFilter.setNestedScrollingEnabled(false);
        llFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // clickFilter tracks whether the brand panel should be open; each tap flips it.
                clickFilter=!clickFilter;
                if (clickFilter){
                    // Brands depend on the category, so they are refetched only when typeId
                    // differs from the category of the last fetch. lastTypeId is updated before
                    // the reply arrives, and getGoodsBrand sets it back to -1 on failure so the
                    // next open retries.
                    if (lastTypeId!=typeId){
                        //重新请求
                        getGoodsBrand();
                        lastTypeId=typeId;
                    }else {
                        llFilterView.setVisibility(View.VISIBLE);
                    }

                }else {
                // Closing without Confirm restores the chips to the applied brand: with no brand
                // every chip is unchecked, otherwise the chip whose name equals brand is checked
                // again.
                if (TextUtils.isEmpty(brand)){
                    //没有筛选
                    int goodsBrandCount = goodsFilterAdapter.getItemCount();
                    for (int i = 0; i <goodsBrandCount; i++){
                        goodsFilterAdapter.listitemList.get(i).isCheck=false;
                    }
                }else {
                    //有选中固定选中
                    int goodsBrandCount = goodsFilterAdapter.getItemCount();
                    for (int i = 0; i <goodsBrandCount; i++){
                        if ( goodsFilterAdapter.listitemList.get(i).name.equals(brand)){
                            goodsFilterAdapter.listitemList.get(i).isCheck=true;
                        }
                    }
                }
                    goodsFilterAdapter.notifyDataSetChanged();
                    llFilterView.setVisibility(View.GONE);
                }
            }
        });
        tvReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // brand and the goods list are untouched here; they change only on Confirm.
                goodsFilterAdapter.resetButton();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickFilter=false;
                llFilterView.setVisibility(View.GONE);
                // brand becomes the name of the checked chip, or stays empty when none is; if
                // several are checked, the last one in list order wins because the loop keeps
                // overwriting.
                brand="";
                int count = goodsFilterAdapter.getItemCount();
                for (int i = 0; i <count; i++){
                 if (goodsFilterAdapter.listitemList.get(i).isCheck){
                     //有选择
                     brand=goodsFilterAdapter.listitemList.get(i).name;
                 }
                }
                // Same steps as resetGoodsData: page 1 replaces the list for the chosen brand.
                isReset=true;
                toPage = 1;
                getGoods(true);
            }
        });

    }

    /**
     * Category id sent with goods and brand requests; taken from the first category, then from the
     * tapped group or child.
     */
    int typeId;
    /**
     * Asks for the brands of the current typeId. On success it fills the chips and opens the
     * panel; on a network error or non-200 status the panel stays closed with clickFilter false
     * and lastTypeId -1, so the next filter tap fetches again.
     */
    final void getGoodsBrand() {
        showLoadingDialog();
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("userId", BaseApplication.getLoginData().row.id);
            jsonObject.put("typeId", typeId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpTool.getSubmit("https://store.example/app/goods/goodsbrands.htm?params=" + jsonObject.toString(), new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoadingDialog();
                clickFilter = false;
                lastTypeId = -1;
                SomeTools.noNetorErrorToast(getActivity());
            }

            @Override
            public void onResponse(String response) {
                hideLoadingDialog();
                GoodsBrandBean goodsBrandBean = HttpTool.parseJson(response, GoodsBrandBean.class);
                if (goodsBrandBean.status == 200) {
                    // Each brand name becomes an unchecked chip; the adapter is created on the
                    // first success and refreshed with resetData afterwards.
                    goodsBrandItemBeans.clear();
                    int size = goodsBrandBean.data.list.size();
                    for (int i = 0; i < size; i++) {
                        GoodsBrandItemBean goodsBrandItemBean=new GoodsBrandItemBean();
                     goodsBrandItemBean.name= goodsBrandBean.data.list.get(i);
                     goodsBrandItemBean.isCheck=false;
                     goodsBrandItemBeans.add(goodsBrandItemBean);
                    }
                    if (goodsFilterAdapter == null) {
                        goodsFilterAdapter = new GoodsFilterAdapter(getActivity(), goodsBrandItemBeans);

                        rvFilter.setAdapter(goodsFilterAdapter);
                    } else {
                        goodsFilterAdapter.resetData(goodsBrandItemBeans);
                    }
                    // The panel is shown only once the brand list is ready.
                    llFilterView.setVisibility(View.VISIBLE);
                } else {
                    clickFilter = false;
                    lastTypeId = -1;
                }
            }

        });
    }

    GoodsFilterAdapter goodsFilterAdapter;
    @Override
    public void onClick(View v) {
        // All three sort labels and both price arrows are first drawn inactive, then the tapped
        // one is highlighted.
        tvAll.setTextColor(getResources().getColor(R.color.color_66));
        tvPrice.setTextColor(getResources().getColor(R.color.color_66));
        ivPriceUp.setImageResource(R.drawable.ic_price_black_up);
        ivPriceDown.setImageResource(R.drawable.ic_price_black_down);
        tvXL.setTextColor(getResources().getColor(R.color.color_66));
        switch (v.getId()) {
            case R.id.tvAll:
                sortAsc=0;
                priceUp=false;
                sortKeyWord = "onShelfTime";
                tvAll.setTextColor(getResources().getColor(R.color.color_009eff));
                // lastClick holds the active sort (0 newest, 1 price, 2 sales); newest and sales
                // reload only when switching to them, while price reloads on every tap.
                if (lastClick != 0) {
                    resetGoodsData();
                }
                lastClick = 0;
                break;
            case R.id.rlPrice:
                sortKeyWord = "sellPrice";
                tvPrice.setTextColor(getResources().getColor(R.color.color_009eff));
                // Each price tap flips direction. Example: after another sort priceUp is false, so
                // the first tap makes it true, sends sortAsc 1 and lights the up arrow; a second
                // tap sends sortAsc 0 and lights the down arrow.
                priceUp=!priceUp;

                if (priceUp){
                    sortAsc=1;
                    ivPriceUp.setImageResource(R.drawable.ic_price_blue_up);
                    ivPriceDown.setImageResource(R.drawable.ic_price_black_down);
                }else {
                    sortAsc=0;
                    ivPriceUp.setImageResource(R.drawable.ic_price_black_up);
                    ivPriceDown.setImageResource(R.drawable.ic_price_blue_down);
                }
                resetGoodsData();
                lastClick = 1;
                break;

            case R.id.tvXL:
                sortAsc=0;
                priceUp=false;
                sortKeyWord = "saleVolume";
                tvXL.setTextColor(getResources().getColor(R.color.color_009eff));
                if (lastClick != 2) {
                    resetGoodsData();
                }
                lastClick = 2;
                break;


        }
    }
    /**
     * Puts the sort bar back to the newest-first default without requesting goods; callers follow
     * with resetGoodsData.
     */
    private void resetSort(){
        sortAsc=0;
        priceUp=false;
        sortKeyWord = "onShelfTime";
        tvAll.setTextColor(getResources().getColor(R.color.color_009eff));
        lastClick = 0;

        tvPrice.setTextColor(getResources().getColor(R.color.color_66));
        ivPriceUp.setImageResource(R.drawable.ic_price_black_up);
        ivPriceDown.setImageResource(R.drawable.ic_price_black_down);
        tvXL.setTextColor(getResources().getColor(R.color.color_66));
    }

    /**
     * Drops the applied brand and hides the panel; chip check states and lastTypeId are kept, so
     * the next open under a new typeId fetches fresh brands.
     */
    private void resetFilter(){
        brand = "";
        clickFilter = false;
        llFilterView.setVisibility(View.GONE);
        tvFilter.setTextColor(getResources().getColor(R.color.color_66));
        ivFilter.setImageResource(R.drawable.ic_store_filter_gray_unsel);
    }

    /**
     * Tells the next successful goods response to replace the list and jump to the top instead of
     * appending.
     */
    boolean isReset;
    /**
     * Standard reload: page 1 with the loading dialog, replacing the current rows.
     */
    private void resetGoodsData() {
        isReset = true;
        toPage = 1;
        getGoods(true);
    }

    /**
     * Set by a GoodsNumChangeEvent so the following onResume keeps the current list instead of
     * reloading it.
     */
    private boolean isFromGoodDetailRefresh;

    private void getSortGoodsType() {
        showLoadingDialog();
        JSONObject jsonObject =new JSONObject();
        try {
            jsonObject.put("userId", BaseApplication.getLoginData().row.id);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpTool.getSubmit("https://store.example/app/goods/goodsType.htm?params=" + jsonObject.toString(), new HttpGetListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoadingDialog();
                SomeTools.noNetorErrorToast(getActivity());
            }

            @Override
            public void onResponse(String response) {
                sortGoodsTypeBean = HttpTool.parseJson(response, SortGoodsTypeBean.class);
                if (sortGoodsTypeBean.status == 200) {
                    // Tree setup runs only on the first successful load; the first category starts
                    // checked and open and becomes typeId.
                    if (sortExListAdapter == null) {
                        int size = sortGoodsTypeBean.data.size();
                        for (int i = 0; i < size; i++) {
                            sortGoodsTypeBean.data.get(i).isCheck=i==0;
                            sortGoodsTypeBean.data.get(i).isOpen=i==0;
                        }
                        typeId= sortGoodsTypeBean.data.get(0).id;
                        sortExListAdapter = new DemoAdapter(getActivity(), sortGoodsTypeBean.data,true);
                        elvSort.setAdapter(sortExListAdapter);
                        // openGroup is still 0 here, matching the group just marked open.
                        elvSort.expandGroup(openGroup,true);
                        elvSort.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                            @Override
                            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                                    // The handler returns true, which stops the default toggle, so
                                    // expansion happens here with animation and the expand and
                                    // collapse listeners below do the selection work.
                                    if (elvSort.isGroupExpanded(groupPosition)) {
                                        elvSort.collapseGroupWithAnimation(groupPosition);
                                    } else {
                                        elvSort.expandGroupWithAnimation(groupPosition);

                                        // Scroll placement after expanding: groups 0 to 4 show the
                                        // tree from the top; with more than 10 groups, one of the
                                        // last five smooth-scrolls to position 100 after 500 ms
                                        // and any other is pinned to the top; with 10 or fewer
                                        // groups the tapped group is selected. Example: with 12
                                        // groups, tapping group 8 takes the delayed path and group
                                        // 6 is pinned.
                                        if (groupPosition < 5) {
                                            //  第一项位于listView的顶端
                                            elvSort.setSelectedGroup(0);
                                        } else if (sortGoodsTypeBean.data.size() > 10) {
                                            if (groupPosition >= sortGoodsTypeBean.data.size() - 5&&groupPosition<=sortGoodsTypeBean.data.size()-1) {
                                                Handler handler = new Handler();
                                                handler.postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        elvSort.smoothScrollToPosition(100);
                                                    }
                                                },500);
                                            } else {
                                                //  选中项位于listView的顶端
                                                elvSort.setSelectionFromTop(groupPosition,0);
                                            }
                                        } else {
                                            elvSort.setSelectedGroup(groupPosition);
                                        }
                                    }
                                //  屏蔽点击每个group自动展开


                                return true;
                            }
                        });
                        elvSort.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
                            @Override
                            public void onGroupExpand(int groupPosition) {
                                // Expanding a group that is not the selected category switches
                                // typeId to it and reloads page 1 with the default sort and no
                                // brand; re-expanding the selected group reloads nothing.
                                if (!sortGoodsTypeBean.data.get(groupPosition).isCheck){
                                    //关闭筛选，重置列表排序
                                    typeId= sortGoodsTypeBean.data.get(groupPosition).id;
                                    resetSort();
                                    resetFilter();
                                    resetGoodsData();
                                }
                                int size = sortGoodsTypeBean.data.size();
                                for (int i = 0; i < size; i++) {
                                    // Afterwards only this group is checked, its isOpen flips
                                    // while all others are closed, and every child check and
                                    // isChildCheck mark is cleared.
                                    sortGoodsTypeBean.data.get(i).isCheck=i==groupPosition;
                                    sortGoodsTypeBean.data.get(i).isOpen=i==groupPosition&&!sortGoodsTypeBean.data.get(i).isOpen;
                                    sortGoodsTypeBean.data.get(i).isChildCheck=false;
                                    int childCount = sortGoodsTypeBean.data.get(i).children.size();
                                    for (int i1 = 0; i1 < childCount; i1++) {
                                        sortGoodsTypeBean.data.get(i).children.get(i1).isCheck=false;
                                    }

                                }
                                sortExListAdapter.notifyDataSetChanged();
                                // The previously open group is collapsed so only one stays
                                // expanded; isCloseOther makes the collapse listener ignore that
                                // collapse, which would otherwise find the old group unchecked and
                                // switch typeId back to it.
                                if (groupPosition!=openGroup){
                                    isCloseOther=true;
                                    elvSort.collapseGroup(openGroup);
                                }
                                openGroup=groupPosition;
                            }
                        });
                        elvSort.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
                            @Override
                            public void onGroupCollapse(int groupPosition) {
                                // A collapse caused by expanding another group is consumed here
                                // and the flag cleared.
                                if (isCloseOther){
                                    isCloseOther=false;
                                    return;
                                }
                                // A collapse the user makes on an unchecked group, such as the
                                // parent of a checked child, selects that group as the category
                                // and reloads.
                                if (!sortGoodsTypeBean.data.get(groupPosition).isCheck){
                                    //关闭筛选，重置列表排序
                                    typeId= sortGoodsTypeBean.data.get(groupPosition).id;
                                    resetSort();
                                    resetFilter();
                                    resetGoodsData();
                                }
                                int size = sortGoodsTypeBean.data.size();
                                for (int i = 0; i < size; i++) {
                                    sortGoodsTypeBean.data.get(i).isCheck=i==groupPosition;
                                    sortGoodsTypeBean.data.get(i).isOpen=false;
                                    int childCount = sortGoodsTypeBean.data.get(i).children.size();
                                    for (int i1 = 0; i1 < childCount; i1++) {
                                        sortGoodsTypeBean.data.get(i).children.get(i1).isCheck=false;
                                    }
                                }
                               sortExListAdapter.notifyDataSetChanged();
                            }
                        });
                        elvSort.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                            @Override
                            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                                // Tapping a child that is not already selected makes its id the
                                // category and reloads page 1 with the default sort and no brand.
                                if (!sortGoodsTypeBean.data.get(groupPosition).children.get(childPosition).isCheck){
                                    //关闭筛选，重置列表排序
                                    typeId= sortGoodsTypeBean.data.get(groupPosition).children.get(childPosition).id;
                                    resetSort();
                                    resetFilter();
                                    resetGoodsData();
                                }
                                // Then no group stays checked; only the tapped child is checked
                                // and its group is marked with isChildCheck.
                                int groupCount = sortGoodsTypeBean.data.size();
                                for (int i = 0; i < groupCount; i++) {
                                    sortGoodsTypeBean.data.get(i).isCheck=false;
                                    int childCount = sortGoodsTypeBean.data.get(i).children.size();
                                    for (int i1 = 0; i1 < childCount; i1++) {
                                        if (i==groupPosition&& i1==childPosition){
                                            sortGoodsTypeBean.data.get(i).isChildCheck=true;

                                        }
                                        sortGoodsTypeBean.data.get(i).children.get(i1).isCheck=i==groupPosition&& i1==childPosition;
                                    }
                                }
                               sortExListAdapter.notifyDataSetChanged();
                                // Returning false leaves the click to the tree's default handling.
                                return false;
                            }
                        });
                    }
                    // Runs after every successful category load; getGoods(false) opens no second
                    // dialog, and its response hides the one this request showed.
                    isReset = true;
                    toPage = 1;
                    getGoods(false);
                } else {
                    ToastUtils.showLongToast(getActivity(), sortGoodsTypeBean.info);
                }
            }

        });
    }
    boolean clickFilter;
    /**
     * Category of the last brand request; -1 means none, which forces a fetch on the next open.
     */
    int lastTypeId=-1;
    /**
     * Fetches one 10-item page for the current typeId, sort and brand; the response handler
     * decides from isLoadMore and isReset whether to append or replace.
     */
    private void getGoods(boolean isShowDialog) {
        if (isShowDialog) {
            showLoadingDialog();
        }
        JSONObject jsonObject =new JSONObject();
        try {
            jsonObject.put("userId", BaseApplication.getLoginData().row.id);

            jsonObject.put("typeId", typeId);
            jsonObject.put("pageNum", toPage);
            jsonObject.put("pageSize", 10);
            jsonObject.put("sortKeyWord", sortKeyWord);
            jsonObject.put("sortAsc", sortAsc);
            // With brand null or empty no brand key is sent.
            if (!TextUtils.isEmpty(brand)){
                jsonObject.put("brand", brand);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Captured so the response can be compared with the category current when it arrives.
        final int requestTypeId = typeId;
        HttpTool.get("https://store.example/app/goods/page/v1.htm?params=" + jsonObject.toString(), new HttpGetListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoadingDialog();
                SomeTools.noNetorErrorToast(getActivity());
                // A failed next-page request undoes its toPage increment so the same page is asked
                // for next time.
                if (isLoadMore) {
                    isLoadMore = false;
                    toPage--;
                }
                ptrLv.onPullUpRefreshComplete();
                ptrLv.onPullDownRefreshComplete();
            }

            @Override
            public void onResponse(String response) {
                    hideLoadingDialog();
                    // A page of a type left since (onResume's typeId 0 on the first start) is
                    // dropped, so it neither consumes isReset nor replaces the new type's goods.
                    if (requestTypeId != typeId) {
                        return;
                    }
                    SortGoodsInfo goodsInfo = HttpTool.parseJson(response, SortGoodsInfo.class);
                    if (goodsInfo.status == 200) {
                        if (goodsInfo.data.list!=null){
                        ShopCar.getInstance().syncGoodsBuyNumber(goodsInfo.data.list);
                        }
                        // A null adapter, on first load or after onResume discarded it, is rebuilt
                        // around a fresh list holding this page.
                        if (sortGoodsAdapter == null) {
                            goods = new ArrayList<>();
                            if (goodsInfo.data.list != null) {
                                goods.addAll(goodsInfo.data.list);
                            }

                            sortGoodsAdapter = new SortGoodsAdapter(getActivity(), goods);
                            sortGoodsAdapter.setStallId(1);
                            lv.setAdapter(sortGoodsAdapter);
                        }
                        // Load-more appends the page; a reset replaces the rows, drops the
                        // last-page footer and jumps to the first row.
                        if (isLoadMore) {
                            isLoadMore = false;
                            sortGoodsAdapter.addData(goodsInfo.data.list);
                        }
                        if (isReset) {
                            lv.removeFooterView(footView);
                            isReset = false;
                            sortGoodsAdapter.resetData(goodsInfo.data.list);
                            lv.setSelection(0);
                        }
                        // pageSize is 10, so 9 or fewer rows marks the last page: bottom scrolling
                        // stops fetching and the footer is shown. Example: 7 rows adds the footer;
                        // 10 rows reattaches the scroll listener so page toPage+1 can follow.
                        if (goodsInfo.data.list != null && goodsInfo.data.list.size() <= 9) {
                            ptrLv.setOnListViewScrollToBottomListener(null);
                            lv.addFooterView(footView);

                        } else {
                            ptrLv.setOnListViewScrollToBottomListener(mOnListViewScrollToBottomListener);
                        }
                        // The filter label and icon are highlighted whenever a brand is applied.
                        tvFilter.setTextColor(getResources().getColor(!TextUtils.isEmpty(brand) ?R.color.color_009eff: R.color.color_66));
                        ivFilter.setImageResource(!TextUtils.isEmpty(brand) ? R.drawable.ic_store_filter_sel : R.drawable.ic_store_filter_gray_unsel);
                    } else if (isLoadMore) {
                        isLoadMore = false;
                        toPage--;
                    }
                    // Both refresh indicators are completed for any parsed response, whatever its
                    // status. The error path completes them too.
                    ptrLv.onPullUpRefreshComplete();
                    ptrLv.onPullDownRefreshComplete();

            }

        });
    }
    /**
     * Applied brand name, null before any Confirm and empty once cleared; read by getGoods and by
     * the panel's close logic.
     */
    String brand;
    @Override
    public void onResume() {
        super.onResume();
        // Unless a goods-detail event came first, each resume discards the adapter and reloads
        // page 1, rebuilding the list from server data; otherwise the flag is cleared so just one
        // resume is skipped.
        if (!isFromGoodDetailRefresh) {

            sortGoodsAdapter = null;
            isReset = true;
            toPage = 1;
            getGoods(true);
        } else {
            isFromGoodDetailRefresh = false;
        }

        // Cart icon and search hint refresh on every resume.
        getShoppingCarInfo();
        getTopRandomKeyWord();
    }

    private void getShoppingCarInfo() {
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("userId", BaseApplication.getLoginData().row.id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpTool.getSubmit("https://store.example/app/shoppingCart/info.htm?params=" + jsonObject.toString(), new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError error) {


            }

            @Override
            public void onResponse(String response) {

                    ShopCarNumBean shopCarNumBean = HttpTool.parseJson(response, ShopCarNumBean.class);
                    if (shopCarNumBean.status == 200) {
                        // Red cart icon while validCount is above 0; a failed request leaves the
                        // icon as it is.
                        ivShopCar.setImageResource(shopCarNumBean.data.validCount > 0 ? R.drawable.ic_shop_car_red : R.drawable.ic_shopcar);
                    }

            }

        });
    }

    private int lastClick = 0;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing the fragment again refreshes the cart icon and search hint but not the goods
        // list.
        if (!hidden) {
            getShoppingCarInfo();
            getTopRandomKeyWord();
        }
    }

    /**
     * A goods change event only refreshes the cart icon.
     */
    @Subscriber
    public void reflash(SortGoodChangeEvent e) {
        getShoppingCarInfo();
    }

    @Subscriber
    public void fromGoodDetailRefresh(GoodsNumChangeEvent e) {
        // The flag makes the next onResume skip its full reload, keeping the list and scroll
        // position.
        isFromGoodDetailRefresh = true;
        if (e.isModify()) {
            // Every row with the event's goodsId gets the new cart quantity; this reads the
            // adapter's list, so goods must have loaded before the event arrives.
            int size = sortGoodsAdapter.mListData.size();
            for (int i = 0; i < size; i++) {
                if (e.getGoodsId() == sortGoodsAdapter.mListData.get(i).goodsId) {
                    sortGoodsAdapter.mListData.get(i).shoppingCartGoodsNum = e.getGoodNum();
                }
            }
            sortGoodsAdapter.notifyDataSetChanged();
        }
    }
    private String searchKeyWord;
    private void getTopRandomKeyWord() {
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("userId", BaseApplication.getLoginData().row.id);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpTool.getSubmit("https://store.example/app/user/topRandomKeyword.htm?params=" + jsonObject.toString(), new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }

            @Override
            public void onResponse(String response) {
                RandomKeyWordBean randomKeyWordBean = HttpTool.parseJson(response, RandomKeyWordBean.class);
                if (randomKeyWordBean.status == 200) {
                    // The first keyword becomes the search box hint and the value passed to the
                    // search screen; with no keywords a fixed prompt is shown and searchKeyWord is
                    // empty.
                    tvSearch.setText(randomKeyWordBean.data.size() > 0 ? randomKeyWordBean.data.get(0) : "点击搜索商品");
                    searchKeyWord=randomKeyWordBean.data.size()>0?randomKeyWordBean.data.get(0) :"";
                }
            }

        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with register in initViews so the bus stops delivering events to this fragment
        // once it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
