/*
 * Shows the logged-in user's ranking screen. The header holds a level icon, the nickname, a
 * rank-and-points line and a level progress view. Below it, three period tabs (yesterday, month,
 * total) swap child fragments into the fr_ranking container. initData picks the tab and routes it
 * through onClick, then requests the user's type-1 point info and the per-level merchant counts.
 * Each tab click fetches that period's point summary and rewrites the rank line. Level, points and
 * upgrade times from getDatas, plus the counts from getMerchantLvNumber, are kept in fields that
 * gotoMerchantLv packs into an Intent for MerchantLvActivity.
 */
package com.wellebex.person.ranking.rankingmain;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.wellebex.R;
import com.wellebex.bean.IntegralBean;
import com.wellebex.bean.MerchantLvNumberBean;
import com.wellebex.bean.RankingBean;
import com.wellebex.common.base.BaseApplication;
import com.wellebex.common.base.BaseFragment;
import com.wellebex.common.lib.expand.ExpandFragment;
import com.wellebex.common.lib.http.HttpGetListener;
import com.wellebex.common.lib.http.HttpTool;
import com.wellebex.common.view.NewLeavelView;
import com.wellebex.common.view.TopViewScrollerView;
import com.wellebex.person.ranking.rankfragment.BaseRankingFragment;
import com.wellebex.person.ranking.rankfragment.MonthRFragment;
import com.wellebex.person.ranking.rankfragment.TotalRFragment;
import com.wellebex.person.ranking.rankfragment.YesterdayRFragment;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 排行榜
 */
public class RankingFragment extends BaseFragment implements
        View.OnClickListener {
    private View root;
    private ImageView img_user_icon;
    private TextView tv_user_lv;
    private TextView tv_rank_and_integral;
    protected int page = 1;
    /**
     * Filled only by getGoodRate's reply and read right away to build the good-rate text on the
     * rank line.
     */
    private RankingBean.CurrUserInfo goodInfo;
    /**
     * Last point info received; both getDataMerchant and getDatas overwrite it, so it holds
     * whichever reply came last.
     */
    private IntegralBean.Info info;

    private TextView mTVYesterdayRanking;//昨日排行
    private View mViewYesterdayRanking;
    private ExpandFragment mYesterdayRankingFragment;

    private TextView mTVMonthRanking;//月排行
    private View mViewMonthRanking;
    private ExpandFragment mMonthRankingFragment;

    private TextView mTVTotalRanking;//总排行
    private View mViewTotalRanking;
    private ExpandFragment mTotalRankingFragment;
    /**
     * Id of the selected tab's clickable layout; saved in onSaveInstanceState and passed back
     * through findViewById into onClick on restore.
     */
    private int selectId;//记住当前选中
    /**
     * 上次显示的fragment
     */
    private ExpandFragment lastFragment;
    private LinearLayout ll_click;
    private NewLeavelView leavelView;
    /**
     * Level number from the type-1 point reply; 1 to 5 pick an icon and a name, and the default 0
     * matches neither until getDatas succeeds.
     */
    private int merchantLv;
    private double userIntegral;
    /**
     * These upgrade times are copied from the type-1 point reply and are only passed on as extras
     * to MerchantLvActivity.
     */
    private long toNormalTime;
    private long toBronzeTime;
    private long toSilverTime;
    private long toGoldTime;
    private long toDiamondTime;
    private long upgradeTime;
    /**
     * Per-level merchant counts; null until getMerchantLvNumber succeeds, and gotoMerchantLv will
     * not open the level page while it is null.
     */
    private MerchantLvNumberBean.Info minfo;
    private RelativeLayout rl_topView;
    private TopViewScrollerView topViewScrollerView;

    @Override
    public void initViews() {
        setContentView(R.layout.fragment_ranking);
        setFragmentViewId(R.id.fr_ranking);

        root = findViewById(R.id.root);
        topViewScrollerView = (TopViewScrollerView) findViewById(R.id.top_view_sv);
        topViewScrollerView.setIsHome(false);
        rl_topView = (RelativeLayout) findViewById(R.id.top_view);
        // The header's height is only known after layout, so a one-shot global layout listener
        // hands it to the scroll view and then removes itself so later layout passes don't repeat
        // the call.
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                topViewScrollerView.setScrollerHeight(rl_topView.getHeight());
                root.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
        findViewById(R.id.ll_yesterday_ranking).setOnClickListener(this);
        mTVYesterdayRanking = (TextView) findViewById(R.id.tv_yesterday_ranking);
        mViewYesterdayRanking = findViewById(R.id.view_yesterday_ranking);
        findViewById(R.id.ll_month_ranking).setOnClickListener(this);
        mTVMonthRanking = (TextView) findViewById(R.id.tv_month_ranking);
        mViewMonthRanking = findViewById(R.id.view_month_ranking);
        findViewById(R.id.ll_total_ranking).setOnClickListener(this);
        mTVTotalRanking = (TextView) findViewById(R.id.tv_total_ranking);
        mViewTotalRanking = findViewById(R.id.view_total_ranking);
        img_user_icon = (ImageView) findViewById(R.id.fr_user_icon);
        // Clicks land in onClick, which returns at once for this id, so the tab state is left
        // untouched.
        img_user_icon.setOnClickListener(this);
        ll_click = (LinearLayout) findViewById(R.id.ll_click);
        ll_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoMerchantLv();
            }
        });
        tv_user_lv = (TextView) findViewById(R.id.fr_user_lv);
        // Needs the login data and its row to be present when the views are built.
        tv_user_lv.setText(BaseApplication.getLoginData().row.nickname);
        tv_rank_and_integral = (TextView) findViewById(R.id.tv_rank_and_integral);
        leavelView = (NewLeavelView) findViewById(R.id.leavelview);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // On restore the child fragments may already be attached under their class simple names,
        // so they are looked up instead of recreated; any still null are built below.
        if (savedInstanceState != null) {
            mYesterdayRankingFragment = findFragmentByTag(YesterdayRFragment.class.getSimpleName());
            mMonthRankingFragment = findFragmentByTag(MonthRFragment.class.getSimpleName());
            mTotalRankingFragment = findFragmentByTag(TotalRFragment.class.getSimpleName());
            selectId = savedInstanceState.getInt("RankingFragment_selectId");
        } else {
            // First launch selects the yesterday tab.
            selectId = R.id.ll_yesterday_ranking;
        }
        if (mYesterdayRankingFragment == null) {
            mYesterdayRankingFragment = new YesterdayRFragment();
        }
        if (mMonthRankingFragment == null) {
            mMonthRankingFragment = new MonthRFragment();
        }
        if (mTotalRankingFragment == null) {
            mTotalRankingFragment = new TotalRFragment();
        }
        // Reuses the click path so restore and first launch both highlight the tab, show its
        // fragment and fetch its rank line; this relies on selectId being one of the three tab
        // layout ids.
        onClick(findViewById(selectId));
        // getDatas asks for type 1 to get level, points and upgrade times, while
        // getMerchantLvNumber fills minfo for the level page; both run in parallel with the tab's
        // own request.
        getDatas();
        getMerchantLvNumber();
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The key must match the one read in initData.
        outState.putInt("RankingFragment_selectId", selectId);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.fr_user_icon) {
            return;
        }
        // Any other clicked view, here the three tab layouts, becomes the selection.
        selectId = view.getId();
        // All three tabs are first reset to grey with a hidden underline; the switch then
        // highlights only the chosen one.
        setTextColor(mTVYesterdayRanking, R.color.color_64);
        mViewYesterdayRanking.setVisibility(View.INVISIBLE);
        setTextColor(mTVMonthRanking, R.color.color_64);
        mViewMonthRanking.setVisibility(View.INVISIBLE);
        setTextColor(mTVTotalRanking, R.color.color_64);
        mViewTotalRanking.setVisibility(View.INVISIBLE);
        // The outgoing list is scrolled back to its first item before it is replaced; the cast
        // needs every tab fragment to be a BaseRankingFragment.
        if (lastFragment != null) {
            ((BaseRankingFragment) lastFragment).setLvToFirst();
        }
        // Each case shows its fragment, records it as lastFragment, requests that period's rank
        // line and hides the header. Period codes sent are total 1, month 2 and yesterday 3. An id
        // matching no case leaves every tab in the reset state.
        switch (selectId) {
            case R.id.ll_total_ranking:
                setTextColor(mTVTotalRanking, R.color.color_1aa1ff);
                mViewTotalRanking.setVisibility(View.VISIBLE);
                changeFragment(mTotalRankingFragment);
                lastFragment = mTotalRankingFragment;
                getDataMerchant("总排行",1);
                topViewScrollerView.scrollToHideTop();
                break;
            case R.id.ll_yesterday_ranking:
                setTextColor(mTVYesterdayRanking, R.color.color_1aa1ff);
                mViewYesterdayRanking.setVisibility(View.VISIBLE);
                changeFragment(mYesterdayRankingFragment);
                lastFragment = mYesterdayRankingFragment;
                getDataMerchant("昨日排行", 3);
                topViewScrollerView.scrollToHideTop();
                break;
            case R.id.ll_month_ranking:
                setTextColor(mTVMonthRanking, R.color.color_1aa1ff);
                mViewMonthRanking.setVisibility(View.VISIBLE);
                changeFragment(mMonthRankingFragment);
                lastFragment = mMonthRankingFragment;
                getDataMerchant("当月排行",2);
                topViewScrollerView.scrollToHideTop();
                break;
        }
    }

    /**
     * When the counts have not arrived, this only starts getMerchantLvNumber again and returns, so
     * the user has to tap once more after the reply is stored.
     */
    public void gotoMerchantLv() {
        if (minfo == null) {
            getMerchantLvNumber();
            return;
        }
        Intent intent = new Intent(getActivity(), MerchantLvActivity.class);
        intent.putExtra("info.totalPoint", userIntegral);
        // Empty string when merchantLv is outside 1 to 5, e.g. 0 before getDatas succeeds.
        intent.putExtra("merchantLv", merchantLvName().toString());
        //当前等级
        intent.putExtra("merchantLvNumber", merchantLv);
        //普通商户数量
        intent.putExtra("normalNumber", minfo.normal);
        //铜牌商户数量
        intent.putExtra("bronzeNumber", minfo.bronze);
        //银牌商户数量
        intent.putExtra("silverNumber", minfo.silver);
        //金牌商户数量
        intent.putExtra("goldNumber", minfo.gold);
        //钻石商户数量
        intent.putExtra("diamondNumber", minfo.diamond);
        // These stay 0 until getDatas has succeeded; this method does not wait for it.
        intent.putExtra("toNormalTime", toNormalTime);
        intent.putExtra("toBronzeTime", toBronzeTime);
        intent.putExtra("toSilverTime", toSilverTime);
        intent.putExtra("toGoldTime", toGoldTime);
        intent.putExtra("toDiamondTime", toDiamondTime);
        intent.putExtra("upgradeTime", upgradeTime);
        startActivity(intent);
    }

    /**
     * Resolves the color resource id to a color value before applying it.
     */
    private void setTextColor(TextView textView, int res) {
        textView.setTextColor(getResources().getColor(res));
    }

    /**
     * GET of the per-level counts. Only status 200 stores the result; other statuses, unparsable
     * JSON and network errors leave minfo as it was.
     */
    protected void getMerchantLvNumber() {
        HttpTool.get(
                "https://api.example//app/rating/getCountOfEveryLevel.htm",
                new HttpGetListener() {

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int status = jsonObject.getInt("status");
                            if (status == 200) {
                                MerchantLvNumberBean bean = HttpTool.parseJson(response,
                                        new TypeToken<MerchantLvNumberBean>() {
                                        }.getType());
                                minfo = bean.info;

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });
    }

    /**
     * Posts page 1, the city id and the user id from login data, and on status 200 writes the
     * good-rate rank to the rank line.
     */
    protected void getGoodRate() {
        HttpTool.post(
                "https://api.example//app/rating/getRatingComment.htm"
                        + "?params="
                        + HttpTool.queryGoodRate(1,
                        BaseApplication.getLoginData().row.cityId, "" + BaseApplication.getLoginData().row.id),
                new HttpGetListener() {

                    @Override
                    public void onResponse(String response) {
                        Type resultType = new TypeToken<RankingBean>() {
                        }.getType();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int status = jsonObject.getInt("status");
                            if (status == 200) {
                                RankingBean bean = HttpTool.parseJson(response, resultType);
                                goodInfo = bean.currUserInfo;
                                // The rate is scaled by 100.0 into a double, so a rate of 0.5 is
                                // shown as 50.0%.
                                tv_rank_and_integral.setText("您的好评排行是第" + goodInfo.rank + "名，好评率为" + goodInfo.goodRate * 100.0 + "%");

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });
    }

    /**
     * Posts the user id with a period type; title and type are final so the listener can capture
     * them. Each tab click starts its own request, and the rank line ends up showing whichever
     * reply arrives last.
     */
    protected void getDataMerchant(final String title, final int type) {
        HttpTool.post(
                "https://api.example//app/rating/getUserPointInfo.htm"
                        + "?params="
                        + HttpTool.queryIntegral("" + BaseApplication.getLoginData().row.id, type),
                new HttpGetListener() {

                    @Override
                    public void onResponse(String response) {
                        Type resultType = new TypeToken<IntegralBean>() {
                        }.getType();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int status = jsonObject.getInt("status");
                            if (status == 200) {
                                IntegralBean bean = HttpTool.parseJson(response, resultType);
                                info = bean.info;
                                // The rank comes from the top level of the reply, the points from
                                // its info object.
                                tv_rank_and_integral.setText("您的" + title + "是第" + bean.rank + "名，各项务共获得" + info.totalPoint
                                        + "分");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });
    }

    /**
     * Same endpoint with type 1, shown under a loading dialog that both callbacks hide.
     */
    protected void getDatas() {
        showLoadingDialog();
        HttpTool.post(
                "https://api.example//app/rating/getUserPointInfo.htm"
                        + "?params="
                        + HttpTool.queryIntegral("" + BaseApplication.getLoginData().row.id, 1),
                new HttpGetListener() {

                    @Override
                    public void onResponse(String response) {
                        hideLoadingDialog();
                        Type resultType = new TypeToken<IntegralBean>() {
                        }.getType();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int status = jsonObject.getInt("status");
                            if (status == 200) {
                                IntegralBean bean = HttpTool.parseJson(response, resultType);
                                info = bean.info;
                                // The level is read from bean.info, the same object just stored in
                                // info.
                                merchantLv = bean.info.rate;
                                userIntegral = info.totalPoint;
                                toNormalTime = info.toNormalTime;
                                toBronzeTime = info.toBronzeTime;
                                toSilverTime = info.toSilverTime;
                                toGoldTime = info.toGoldTime;
                                toDiamondTime = info.toDiamondTime;
                                upgradeTime = info.upgradeTime;
                                // The score given to the level view is BaseApplication.totalPoint,
                                // parsed through its string form into a Float, not info.totalPoint
                                // from this reply.
                                leavelView.setScore(Float.valueOf("" + BaseApplication.totalPoint), merchantLv);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Runs after any parsed or failed reply except a network error, so the
                        // icon follows whatever merchantLv holds at that point.
                        setImgUserIcon();
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        hideLoadingDialog();
                    }
                });
    }

    private void setImgUserIcon() {

        // Only levels 1 to 5 set a drawable; any other value leaves the current image in place.
        if (merchantLv == 1) {
            img_user_icon.setImageResource(R.drawable.ordinarylicon);
        } else if (merchantLv == 2) {
            img_user_icon.setImageResource(R.drawable.bronzemedalicon);
        } else if (merchantLv == 3) {
            img_user_icon.setImageResource(R.drawable.silvermedalicon);
        } else if (merchantLv == 4) {
            img_user_icon.setImageResource(R.drawable.goldmedalicon);
        } else if (merchantLv == 5) {
            img_user_icon.setImageResource(R.drawable.diamondsicon);
        }


    }

    /**
     * This uses the same 1 to 5 level mapping as setImgUserIcon. Any other value gives an empty
     * string.
     */
    protected String merchantLvName() {
        if (merchantLv == 1) {
            return "普通商户";
        } else if (merchantLv == 2) {
            return "铜牌商户";
        } else if (merchantLv == 3) {
            return "银牌商户";
        } else if (merchantLv == 4) {
            return "金牌商户";
        } else if (merchantLv == 5) {
            return "钻石商户";
        }
        return "";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to all three tab fragments, shown or not, so each has to ignore
        // request codes it did not start.
        mYesterdayRankingFragment.onActivityResult(requestCode, resultCode, data);
        mMonthRankingFragment.onActivityResult(requestCode, resultCode, data);
        mTotalRankingFragment.onActivityResult(requestCode, resultCode, data);
    }
}
