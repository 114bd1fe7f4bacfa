/*
 * Shows a paged list of services fetched from a server and opens a web page for a tapped entry.
 * initViews builds the list and requests page 1. getAllServiceList sends zone, page and user id as
 * a JSON query parameter, then uses the callback to either create the adapter on the first success
 * or append or replace rows, depending on isRefresh and isItemClick. mPage records the last page
 * loaded and is rolled back on a network error. setLoadOver enables the scroll-to-bottom loader
 * only while a page returns at least ten items.
 */
package com.wellebex.service;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.wellebex.R;
import com.wellebex.bean.ServiceBean;
import com.wellebex.common.base.BaseApplication;
import com.wellebex.common.base.BaseFragment;
import com.wellebex.common.base.BaseListAdapter;
import com.wellebex.common.lib.http.HttpGetListener;
import com.wellebex.common.lib.http.HttpTool;
import com.wellebex.common.lib.tools.ImageUtils;
import com.wellebex.common.lib.tools.LogUtils;
import com.wellebex.common.view.pull_to_refresh.PullToRefreshBase;
import com.wellebex.common.view.pull_to_refresh.PullToRefreshListView;
import com.wellebex.home.web.ServiceWebActivity;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NewServiceFragment extends BaseFragment implements View.OnClickListener, PullToRefreshBase.OnRefreshListener<ListView>, AdapterView.OnItemClickListener {
    private PullToRefreshListView ptrLv;
    private ListView lv;
    private View loadErrorView;
    private TextView loadErrorTv;
    private NewServiceAdapter allServieAdapter;
    /**
     * Null until the first successful response, which is how onResponse tells the first load apart
     * from later ones. onItemClick reads tapped entries from this list by position.
     */
    private List<ServiceBean.Service> allServices;
    private boolean isItemClick;
    /**
     * Page numbers start at 1. mPage tracks the last page that loaded.
     */
    private final int DEFAULT_PAGE_NUM = 1;
    private int mPage =DEFAULT_PAGE_NUM;

    /**
     * Installed by setLoadOver only while more pages may exist. It requests the page after mPage.
     */
    private PullToRefreshListView.OnListViewScrollToBottomListener mOnListViewScrollToBottomListener;//滑动到底部监听器
    @Override
    public void onClick(View v) {

    }
    /**
     * Once set by a pull-down, later non-empty pages replace the adapter's rows instead of being
     * appended.
     */
    private boolean isRefresh = false;

    @Override
    public void initViews() {
        setContentView(R.layout.fragment_new_service);
        setTitleBar("业务");
        ptrLv = (PullToRefreshListView) findViewById(R.id.lv_service_business);
        // Both pull gestures are off, so further pages are loaded through the scroll-to-bottom
        // listener.
        ptrLv.setPullLoadEnabled(false);
        ptrLv.setPullRefreshEnabled(false);
        ptrLv.setOnRefreshListener(this);
        lv = ptrLv.getRefreshableView();
        lv.setSelector(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
        loadErrorView = findViewById(R.id.loading_error);
        loadErrorTv = (TextView) findViewById(R.id.tv_loading_error);
        lv.setOnItemClickListener(this);
        lv.setDivider(new ColorDrawable(Color.parseColor("#00000000")));
        lv.setDividerHeight(BaseApplication.get().dip2px(getActivity(),10));
        // While the list is empty, the error view is shown, with text set by the callbacks to a
        // no-data or network-error message.
        lv.setEmptyView(loadErrorView);

        mOnListViewScrollToBottomListener = new PullToRefreshListView.OnListViewScrollToBottomListener() {
            @Override
            public void onScrollToBottom() {
                // The next page after the last one loaded: after page 2 succeeds, this asks for
                // page 3.
                int page = mPage + 1;
                getAllServiceList(page);
            }
        };

        getAllServiceList(DEFAULT_PAGE_NUM);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ServiceBean.Service data = allServices.get(position);
        Intent intent = new Intent(getActivity(), ServiceWebActivity.class);
        intent.putExtra("title", data.proTitle);
        // The query string is appended with "?", so detailUrl is used as a bare path plus service
        // id, login user id and the entry's userStatus.
        intent.putExtra("url", data.detailUrl + "?serviceId=" + data.id + "&userId=" + BaseApplication.getLoginData().row.id + "&status=" + data.userStatus);
        intent.putExtra("title", data.proTitle);
        startActivity(intent);
    }
    /*自定义适配器*/
    class NewServiceAdapter extends BaseListAdapter<ServiceBean.Service> {
        public NewServiceAdapter(Activity context, List<ServiceBean.Service> datas) {
            super(context, datas);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            NewServiceFragment.ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.item_fragment_business, null);
                holder.iv_service_img = (ImageView) convertView.findViewById(R.id.iv_service_img);
                holder.tv_business_name = (TextView) convertView.findViewById(R.id.tv_business_name);
                holder.tv_business_explain = (TextView) convertView.findViewById(R.id.tv_business_explain);
                holder.tv_commission = (TextView) convertView.findViewById(R.id.tv_commission);
                holder.tv_item_commission = (TextView) convertView.findViewById(R.id.tv_item_commission);
                holder.tv_forever = (TextView) convertView.findViewById(R.id.tv_forever);
                holder.tv_item_forever = (TextView) convertView.findViewById(R.id.tv_item_forever);
                holder.tv_open = (TextView) convertView.findViewById(R.id.tv_open);
                holder.tv_item_open = (TextView) convertView.findViewById(R.id.tv_item_open);
                holder.ll_gone = (LinearLayout) convertView.findViewById(R.id.ll_gone);
                convertView.setTag(holder);
            } else {
                holder = (NewServiceFragment.ViewHolder) convertView.getTag();
            }
            ServiceBean.Service item = getItem(position);
            // Shows bg_img_default as the fallback for imgUrl.
            ImageUtils.displayNormalImg(R.drawable.bg_img_default, item.imgUrl, holder.iv_service_img);
            holder.tv_business_name.setText(item.proTitle + ":");
            holder.tv_business_explain.setText(item.proDesc);
            //佣金
            holder.tv_commission.setText(item.keyOne + ":");
            holder.tv_item_commission.setText(item.valOne);
            //两个值都不超过6个字时显示完整布局，否则隐藏ll_gone
            if (item.valOne.trim().length() <=6 && item.valTwo.trim().length() <=6) {
                holder.ll_gone.setVisibility(View.VISIBLE);
                holder.tv_forever.setText(item.keyTwo + ":");
                holder.tv_item_forever.setText(item.valTwo);
                //开通
                holder.tv_open.setText("已开通:");
                holder.tv_item_open.setText(item.openUserNum +"家");
            } else {
                holder.ll_gone.setVisibility(View.GONE);
                holder.tv_open.setText(item.keyTwo + ":");
                holder.tv_item_open.setText(item.valTwo);
            }
            return convertView;
        }
    }
    private class ViewHolder {
        ImageView iv_service_img;
        TextView tv_business_name;
        TextView tv_business_explain;
        TextView tv_commission;
        TextView tv_item_commission;
        TextView tv_forever;
        TextView tv_item_forever;
        TextView tv_open;
        TextView tv_item_open;
        LinearLayout ll_gone;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // A pull-down always reloads page 1 and marks later results as replacements.
        isRefresh = true;
        getAllServiceList(1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        int page = mPage + 1;
        getAllServiceList(page);
    }
    /*获取所有业务*/
    private void getAllServiceList(final int page) {
        // Both HTTP callbacks hide this dialog.
        showLoadingDialog();
        JSONObject object = new JSONObject();
        try {
            // Needs the logged-in user's row for zoneId and id.
            object.put("zoneId", BaseApplication.getLoginData().row.zoneId);
            object.put("pageNum", page);
            object.put("userId", BaseApplication.getLoginData().row.id);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.e("URL For All Service : https://api.example/app/project/getProjectPage.htm?params=" + object.toString());
        // object.toString() is appended to the query string as-is.
        HttpTool.get("https://api.example/app/project/getProjectPage.htm?params=" + object.toString(), new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoadingDialog();
                // Rolls mPage back so a retry asks for the same page: if page 3 fails, mPage
                // becomes 2 and the next bottom scroll requests 3 again.
                mPage = page-1;
                loadErrorTv.setText("网络连接出错！请重试~");
            }

            @Override
            public void onResponse(String json) {
                hideLoadingDialog();
                Type type = new TypeToken<ServiceBean>() {//解析
                }.getType();
                ServiceBean data = HttpTool.parseJson(json, type);
                Log.d("TAG", "业务" + json);
                // A status other than 200 leaves mPage and the rows unchanged but still ends the
                // pull states below.
                if (data.status == 200) {
                    mPage = page;
                    if (allServices == null) {
                        allServices = data.list;
                        if (data.list == null || data.list.size() <= 0) {
                            loadErrorTv.setText("暂无数据！");
                        }
                        allServieAdapter = new NewServiceFragment.NewServiceAdapter(getActivity(), allServices);
                        lv.setAdapter(allServieAdapter);
                    } else {//刷新数据
                        // When isItemClick is set, the adapter is reattached and its rows replaced
                        // with this page, and the flag is cleared.
                        if (isItemClick) {
                            if (data.list == null || data.list.size() <= 0) {
                                loadErrorTv.setText("暂无数据！");
                            }
                            lv.setAdapter(allServieAdapter);
                            allServieAdapter.resetData(data.list);//重新加载数据
                            isItemClick = false;
                        } else {
                            // An empty page only shows a toast. A non-empty page is appended
                            // unless isRefresh is set, in which case it replaces the rows.
                            if (data.list != null && data.list.size() > 0) {
                                if (!isRefresh) {
                                    allServieAdapter.addData(data.list);
                                } else {
                                    allServieAdapter.resetData(data.list);//重新加载数据
                                }
                            } else {
                                BaseApplication.get().showToast(getActivity(), "已加载全部数据！");
                            }
                        }
                    }
                    // Runs on every successful response, including empty pages, so the loader is
                    // re-evaluated each time.
                    setLoadOver(data.list);
                }
                // Both completion calls are made so whichever gesture was in progress is ended.
                ptrLv.onPullUpRefreshComplete();
                ptrLv.onPullDownRefreshComplete();
            }
        });
    }
    private void setLoadOver(List list) {
        // Nine or fewer items, or null, count as the last page: a toast is shown and the
        // bottom-scroll loader is removed. A page of ten keeps the loader installed.
        if (list == null || list.size() <= 9) {
            BaseApplication.get().showToast(getActivity(), "已加载全部数据！");
            ptrLv.setOnListViewScrollToBottomListener(null);
        }else{
            ptrLv.setOnListViewScrollToBottomListener(mOnListViewScrollToBottomListener);
        }
    }
}
