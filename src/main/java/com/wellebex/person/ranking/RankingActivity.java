/*
 * Shows the ranking screen: a two-page ViewPager holding NumRankFragment and ReceiveFragment, a
 * yesterday/month toggle, a tab bar for the two rankings, and a banner of images fetched over
 * HTTP. Taps and page swipes both end in chooseCollection or chooseReceiver, which restyle the tab
 * bar and move the pager. The date toggles also tell both fragments to switch period. The
 * fragments call back into setCollectInfo, setReceiverInfo and setTimeText to fill the header. The
 * last tapped tab id is kept in selectedId and saved across recreation, and banner auto-scroll is
 * started in onStart and stopped in onStop.
 */
package com.wellebex.person.ranking;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.wellebex.R;
import com.wellebex.bean.Banner;
import com.wellebex.common.base.BaseApplication;
import com.wellebex.common.base.BaseFragmentActivity;
import com.wellebex.common.lib.http.HttpGetListener;
import com.wellebex.common.lib.http.HttpTool;
import com.wellebex.common.lib.tools.ImageUtils;
import com.wellebex.common.lib.tools.LogUtils;
import com.wellebex.common.view.AutoScrollViewPager;
import com.wellebex.common.view.CircleIndicator;

import java.util.List;

/**
 * @description:个人中心-排行榜
 */
public class RankingActivity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * Created in initData or recovered from the fragment manager; FragmentsAdapter serves this
     * same instance for page 0, and chooseMonth and chooseYesterday send it date changes.
     */
    private NumRankFragment mNumRankFragment; //收件排行榜碎片
    private ReceiveFragment mReceiveFragment; //领取率排行榜碎片
    private ViewPager container; //viewpager

    private AutoScrollViewPager mViewPage; //banner广告位
    private CircleIndicator mIndicator; //banner圆点指示器
    private BannerAdapter mAdapter; //广告位适配器
    private View mFLViewPager; //广告位外层布局

    private View mLLCollection;//收件排名条
    private View mLLReceiver;//领取率排名条

    private TextView mTVYesterday, mTVMonth; //昨日 当月
    private TextView mTVName; //排行项
    private TextView mTVCollection; //"收件"
    private TextView mTVCollectionRank; //"排名"
    private TextView mTVCollectionAll; //收件总次数
    private TextView mTVCollectionMy; //我的收件次数
    private TextView mTVReceiver; //"领取率"
    private TextView mTVReceivertRank; //"排名"
    private TextView mTVReceiverAll; //参与排名总人数"/xxxxx"
    private TextView mTVReceiverMy; //我的领取率排名名次

    private TextView mTVDate; //排名时间

    /**
     * View id of the last tapped tab: tv_yesterday, tv_month, ll_collection or ll_receive. It is 0
     * until initData sets a default, and it is written to the saved state bundle under
     * "selectedId".
     */
    private int selectedId;

    /**
     * Looks up every view and registers this activity as the click listener. initData reads
     * container.getId() and uses the banner views, so this lookup has to happen before initData
     * runs.
     */
    @Override
    public void initViews() {
        super.initViews();
        setContentView(R.layout.activity_ranking);
        showBack();
        // Clicks on the header button reach onClick with id btn_head_right, which opens
        // ExplainActivity.
        showHeadRightButton("说明", 0, this);
        mTVYesterday = (TextView) findViewById(R.id.tv_yesterday);
        mTVYesterday.setOnClickListener(this);
        mTVMonth = (TextView) findViewById(R.id.tv_month);
        mTVMonth.setOnClickListener(this);

        // 广告位viewpage
        mFLViewPager = findViewById(R.id.fl_viewpager);
        mViewPage = (AutoScrollViewPager) findViewById(R.id.viewpager);
        // The banner is as wide as the screen and one third as tall; for example, a 1080 px wide
        // screen gives a 1080 x 360 banner.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(BaseApplication.mScreenWidth, BaseApplication.mScreenWidth / 3);
        mViewPage.setLayoutParams(params);

        mIndicator = (CircleIndicator) findViewById(R.id.circlePageIndicator1);

        mLLCollection = findViewById(R.id.ll_collection);
        mLLCollection.setOnClickListener(this);
        mTVCollectionRank = (TextView) findViewById(R.id.tv_collection_rank);
        mTVCollection = (TextView) findViewById(R.id.tv_collection);
        mTVCollectionMy = (TextView) findViewById(R.id.tv_collection_my);
        mTVCollectionAll = (TextView) findViewById(R.id.tv_collection_all);

        mLLReceiver = findViewById(R.id.ll_receive);
        mLLReceiver.setOnClickListener(this);
        mTVReceiver = (TextView) findViewById(R.id.tv_receive);
        mTVReceivertRank = (TextView) findViewById(R.id.tv_receive_rank);
        mTVReceiverAll = (TextView) findViewById(R.id.tv_receive_all);
        mTVReceiverMy = (TextView) findViewById(R.id.tv_receive_my);

        //排行榜的时间
        mTVDate = (TextView) findViewById(R.id.tv_rank_date);
        mTVName = (TextView) findViewById(R.id.tv_rank_name);

        container = (ViewPager) findViewById(R.id.container);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // After recreation, fragments registered under the pager adapter's page tags are reused, so
        // this activity calls into the same instances. If none are found, new ones are made below.
        if (savedInstanceState != null) {
            // These tags follow FragmentPagerAdapter's naming of "android:switcher:" plus the
            // pager id plus the item id. The default item id is the page position, so ":0" and
            // ":1" match the pages that FragmentsAdapter serves.
            mNumRankFragment = (NumRankFragment) findFragmentByTag("android:switcher:" + container.getId() + ":0");
            mReceiveFragment = (ReceiveFragment) findFragmentByTag("android:switcher:" + container.getId() + ":1");
            selectedId = savedInstanceState.getInt("selectedId");
        }

        if (mNumRankFragment == null) mNumRankFragment = new NumRankFragment();
        if (mReceiveFragment == null) mReceiveFragment = new ReceiveFragment();

        /** 初始化默认的选择状态  yesterday*/
        if(selectedId==0) selectedId = R.id.tv_yesterday;
        // Resource ids are never 0, so a 0 selectedId means nothing was restored and the yesterday
        // tab becomes the default. This call runs on every start: both fragments are asked for
        // yesterday's data and the collection tab is styled as selected.
        chooseYesterday();


        /** 初始化ViewPager的内容 */
        container.setAdapter(new FragmentsAdapter(getSupportFragmentManager()));
        container.setOnPageChangeListener(pageChangeListener);

        mAdapter = new BannerAdapter();
        mViewPage.setAdapter(mAdapter);
        // The params query value is empty here. On failure the whole banner frame is hidden rather
        // than left blank.
        HttpTool.get("https://app.example/app/app/getRankAd.htm.htm?params=", new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // 如果banner都拉取不回来了   直接去掉广告位
                mFLViewPager.setVisibility(View.GONE);
            }
            @Override
            public void onResponse(String response) {
                Banner banner = HttpTool.parseJson(response, Banner.class); // 封装拉取回来的banner对象
                List<String> rows = banner.rows;
                // The offscreen limit below keeps every banner page built; for example, with 4
                // rows the limit is 3, so from any page the other three stay alive while the pager
                // auto-scrolls.
                LogUtils.d("minminmin","banner="+banner.toString());
                // 设置缓存页面数 防止销毁重加载
                if (rows != null) mViewPage.setOffscreenPageLimit(rows.size()-1);
                if (rows == null || rows.size() <= 0) {
                    // 如果后台没配置广告位   不显示
                    mFLViewPager.setVisibility(View.GONE);
                } else {
                    mFLViewPager.setVisibility(View.VISIBLE);
                    mAdapter.setData(rows);
                    // With a single image the dots are hidden but still take up their space,
                    // because INVISIBLE is used rather than GONE.
                    if(rows.size() == 1) mIndicator.setVisibility(View.INVISIBLE);
                    mIndicator.setViewPager(mViewPage);
                }
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in initData when the activity is recreated.
        outState.putInt("selectedId", selectedId); // 保存当前的选择状态
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with stopAutoScroll in onStop, so the banner only advances between these two
        // callbacks.
        mViewPage.startAutoScroll(5000);
    }

    @Override
    protected void onStop() {
        super.onStop();
        mViewPage.stopAutoScroll();
    }

    @Override
    public void onClick(View v) {
        // Handled first and returned early, so selectedId never holds the header button's id.
        if (v.getId() == R.id.btn_head_right) {
            startActivity(new Intent(this, ExplainActivity.class));
            return;
        }
        selectedId = v.getId();
        switch (v.getId()) {
            case R.id.tv_yesterday:
                chooseYesterday();
                break;
            case R.id.tv_month:
                chooseMonth();
                break;
            case R.id.ll_collection:
                chooseCollection();
                break;
            case R.id.ll_receive:
                chooseReceiver();
                break;
        }
    }

    /**
     * An empty string leaves the previous date text in place.
     */
    public void setTimeText(String time) {
        LogUtils.e("time", "最后更新时间");
        if(!time.equals(""))
            mTVDate.setText("排行时间: " + time);
    }

    //设置收件数量排名信息
    public void setCollectInfo(int myCount, int allCount) {
        // For example, myCount 3 and allCount 120 show "3" and "/120".
        mTVCollectionAll.setText("/" + allCount);
        mTVCollectionMy.setText(myCount + "");
    }

    //设置领取率排名信息
    public void setReceiverInfo(int myCount, int allCount) {
        // ReceiveFragment passes its list position plus one as myCount, so a user at index 4 of 30
        // shows "5" and "/30".
        mTVReceiverAll.setText("/" + allCount);
        mTVReceiverMy.setText(myCount + "");
    }

    // 选择当月
    public void chooseMonth() {
        // Styles month as the selected date (transparent background, theme-colored text) and
        // yesterday as unselected. It then resets to the collection page and makes both fragments
        // reload for the month. chooseYesterday mirrors this with the two sides swapped.
        LogUtils.e("", "选择当月");
        mTVMonth.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        mTVMonth.setTextColor(getResources().getColor(R.color.common_bg_color));
        mTVYesterday.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_left_round_item_unselected));
        mTVYesterday.setTextColor(getResources().getColor(android.R.color.white));
        container.setCurrentItem(0);
        chooseCollection();
        // 通知下级切换日期
        mNumRankFragment.changeToMonth();
        mReceiveFragment.changeToMonth();
    }

    // 选择昨日
    public void chooseYesterday() {
        LogUtils.e("", "选择昨日");
        mTVMonth.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_right_round_item_unselected));
        mTVMonth.setTextColor(getResources().getColor(android.R.color.white));
        mTVYesterday.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        mTVYesterday.setTextColor(getResources().getColor(R.color.common_bg_color));
        container.setCurrentItem(0);
        chooseCollection();
        // 通知下级切换日期
        mNumRankFragment.changeToYesterday();
        mReceiveFragment.changeToYesterday();
    }

    // 选择领件率排名
    public void chooseReceiver() {
        // setCurrentItem(1) fires onPageSelected only when the page actually changes. So the
        // listener's call back into this method ends after one extra pass, because
        // setCurrentItem(1) does nothing the second time.
        LogUtils.e("", "选择领取率");
        mTVName.setText(R.string.receive_percent);
        mLLCollection.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_ranking_choose_bar_left_unsel));// 领件数切到非选择状态背景
        setCollectionColor(android.R.color.white);// 设置收件数量排名主题为非选择状态
        mLLReceiver.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_ranking_choose_bar_right_sel)); // 领取率tab条切换到选择背景框
        setReceiverColor(R.color.common_bg_color); // 设置领取率排名主题为选择状态
        container.setCurrentItem(1);
    }

    // 选择收件排名
    public void chooseCollection() {
        LogUtils.e("", "选择收件数");
        mTVName.setText(R.string.collection_count);
        mLLCollection.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_ranking_choose_bar_left_sel)); // 领件数切到选择状态背景
        setCollectionColor(R.color.common_bg_color);// 设置收件数量排名主题为选择状态
        mLLReceiver.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_ranking_choose_bar_right_unsel));// 领取率tab条切换到非选择背景框
        setReceiverColor(android.R.color.white); // 设置领取率排名主题为非选择状态
        container.setCurrentItem(0);
    }

    /**
     * Takes a color resource id, not a color value, and resolves it for all four collection
     * labels; setReceiverColor does the same for the receive-rate labels.
     */
    public void setCollectionColor(int color) {
        mTVCollectionRank.setTextColor(getResources().getColor(color));
        mTVCollection.setTextColor(getResources().getColor(color));
        mTVCollectionAll.setTextColor(getResources().getColor(color));
        mTVCollectionMy.setTextColor(getResources().getColor(color));
    }

    public void setReceiverColor(int color) {
        mTVReceiver.setTextColor(getResources().getColor(color));
        mTVReceivertRank.setTextColor(getResources().getColor(color));
        mTVReceiverAll.setTextColor(getResources().getColor(color));
        mTVReceiverMy.setTextColor(getResources().getColor(color));
    }

    // 广告位适配器
    class BannerAdapter extends PagerAdapter {
        /**
         * Relative image paths from the banner response. The list is null until setData runs, so
         * getCount reports 0 pages until then.
         */
        private List<String> data;//广告位图片路径
        private LayoutInflater inflater = getLayoutInflater();
        private int imgHeight = BaseApplication.mScreenWidth / 3;

        /**
         * Replaces the list and calls notifyDataSetChanged so the pager rebuilds its pages from
         * the new paths.
         */
        public void setData(List<String> data) {
            this.data = data;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return data == null ? 0 : data.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {//创建item
            View itemView = inflater.inflate(R.layout.item_banner_shop, null);
            ImageView img = (ImageView) itemView.findViewById(R.id.img_banner);

            img.setScaleType(ImageView.ScaleType.FIT_XY);

            LogUtils.e("Banner链接","url:"+data.get(position));
            ImageUtils.displayNormalImg(R.drawable.bg_img_default, "https://app.example/"+data.get(position), img);
            container.addView(itemView);
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {//销毁item
            container.removeViewAt(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself, so an identity check is the match
            // test.
            return view == object;
        }
    }

    // 排行榜是收件数排名还是领取率排名
    class FragmentsAdapter extends FragmentPagerAdapter {

        public FragmentsAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Hands out the activity's own fragment instances rather than new ones, so calls such as
         * changeToMonth reach the fragments actually shown. Position 0 is the collection ranking
         * and position 1 is the receive rate.
         */
        @Override
        public Fragment getItem(int position) {
            LogUtils.e("tag", position + "");
            if (position == 0)
                return mNumRankFragment;
            if (position == 1)
                return mReceiveFragment;
            return null;
        }

        @Override
        public int getCount() {
            // The count is fixed at two, so the pager only asks getItem for positions 0 and 1 and
            // never reaches its null return.
            return 2;
        }
    }

    /**
     * Swipes go through the same styling methods as taps, so the tab bar stays in step with the
     * visible page. selectedId is not updated here.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            if (position == 0) {
                chooseCollection();
            } else if (position == 1) {
                chooseReceiver();
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

}
