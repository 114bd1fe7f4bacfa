/*
 * Shows the logged-in merchant's rating screen. onCreate binds the views, then getData posts one
 * request for the latest daily rating; on a 200 status the callback fills the score tickers, level
 * name and icon, city figures and the progress bar. initRankView maps the total score to one of
 * five bands and passes RankView the band width and the score's offset within it. The fields
 * level, agent and openSupplyService come from that response and are read later, at click time, to
 * build the URLs of the two web pages; until a response arrives they keep their default of 0. Taps
 * on metric rows go through one onClick switch on the view id, which opens a matching explanatory
 * dialog.
 */
package com.wellebex.person.ranking.newrank;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.wellebex.R;
import com.wellebex.bean.MerchantRankBean;
import com.wellebex.common.base.BaseActivity;
import com.wellebex.common.base.BaseApplication;
import com.wellebex.common.lib.http.HttpGetListener;
import com.wellebex.common.lib.http.HttpTool;
import com.wellebex.common.lib.tools.SomeTools;
import com.wellebex.common.tip.dialog.CourierChargeDialog;
import com.wellebex.common.tip.dialog.FuWuGoodDialog;
import com.wellebex.common.tip.dialog.MonthPurchaseDialog;
import com.wellebex.common.tip.dialog.RankCommonTipDialog;
import com.wellebex.common.tip.dialog.ScanpickRateTipDialog;
import com.wellebex.common.tip.dialog.TodayTakePreDialog;
import com.wellebex.common.tip.dialog.WXNoticeDialog;
import com.wellebex.common.view.RankView;
import com.wellebex.common.view.tickerview.TickerView;
import com.wellebex.home.web.WebActivity;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class MerchantRankActivity extends BaseActivity implements View.OnClickListener {
    private RankView rankView;
    private TextView tvStart;
    private ImageView ivStart;
    private TextView tvEnd;
    private ImageView ivEnd;
    private TextView tvNextBrand;
    private TextView tvNickName;
    private ImageView ivMerchantIcon;
    private TextView tvRateLevel;
    private TextView tvNowScore;
    private TextView tvCityAverageScore;
    private TextView tvCityRank;
    private TextView tvCommonTotalScore;
    private TextView tvAdditionTotalScore;
    /**
     * Level names indexed by rateLevel - 1, so a rateLevel of 1 to 5 is expected; the order must
     * match ivIcon, which is indexed the same way.
     */
    private String[] rank = {"普通商户", "铜牌商户", "银牌商户", "金牌商户", "钻石商户"};
    /**
     * Level icons in the same order as rank, one per level.
     */
    private int[] ivIcon = {R.drawable.icon_normal, R.drawable.icon_tongpai, R.drawable.icon_yinpai, R.drawable.icon_jinpai, R.drawable.icon_zuanshi};
    private TickerView tvTodayTakePre;
    private TickerView tvTodayTakeScore;
    private TickerView tvWXNoticePre;
    private TickerView tvWXNoticeScore;
    private TickerView tvFuWuGoodPre;
    private TickerView tvFuWuGoodScore;
    private TextView tvCourierCharge;
    private TickerView tvCourierChargeScore;
    private TickerView tvPurchaseAmount;
    private TickerView tvPurchaseScore;
    private TickerView tvScanpickRate;
    private TickerView tvScanpickScore;
    private TickerView tvServeEvaluate;
    private TickerView tvServeEvaluateScore;
    private TickerView tvServeBrand;
    private TickerView tvServebrandScore;
    private TickerView tvTimeoutpayPre;
    private TickerView tvTimeoutpayScore;
    private TickerView tvAveragedailyNum;
    private TickerView tvAveragedailyScore;

    private LinearLayout llPurchaseAmount;
    /**
     * rateLevel from the last successful response, sent as the r parameter of both web page URLs.
     */
    private int level;
    /**
     * Holds 0 when the response's agent flag is true and 1 when it is false, then is sent as the
     * agent URL parameter.
     */
    private int agent;
    /**
     * 1 when the response reports the supply service as open, 0 otherwise; sent as supplyTag in
     * both web page URLs.
     */
    private int openSupplyService;
    /**
     * Shown in place of llPurchaseAmount when the supply service is not open; the two views are
     * never visible together after a successful response.
     */
    private LinearLayout mLlPurchaseNoopen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchant_rank);
        showBackBlue();
        setTitleBar("商户等级");
        // The URL is built inside the click handler, so it reads level, openSupplyService and
        // agent as they stand when tapped. The current time in t makes each URL distinct.
        showHeadRightButton("等级说明", 0, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MerchantRankActivity.this, WebActivity.class);
                intent.putExtra("title", "等级说明");
                intent.putExtra("url", "http://app.example/html/app/djsm.html?t=" + System.currentTimeMillis() + "&r=" + level+ "&supplyTag=" + openSupplyService + "&userId=" + BaseApplication.getLoginData().row.id + "&agent="+agent);
                startActivity(intent);
            }
        });

        // initView must run first because the response callback writes into the view fields it
        // assigns.
        initView();
        getData();
    }

    private void initView() {
        rankView = (RankView) findViewById(R.id.rankView);
        tvStart = (TextView) findViewById(R.id.tvStart);
        tvEnd = (TextView) findViewById(R.id.tvEnd);
        ivStart = (ImageView) findViewById(R.id.ivStart);
        ivEnd = (ImageView) findViewById(R.id.ivEnd);
        tvNextBrand = (TextView) findViewById(R.id.tvNextBrand);
        tvNickName = (TextView) findViewById(R.id.tv_nickName);
        tvRateLevel = (TextView) findViewById(R.id.tv_rateLevel);
        ivMerchantIcon = (ImageView) findViewById(R.id.iv_merchant_icon);
        tvNowScore = (TextView) findViewById(R.id.tv_now_score);
        tvCityAverageScore = (TextView) findViewById(R.id.tv_city_average_score);
        tvCityRank = (TextView) findViewById(R.id.tv_city_rank);
        tvTodayTakePre = (TickerView) findViewById(R.id.tv_today_take);
        tvTodayTakeScore = (TickerView) findViewById(R.id.tv_take_fen);
        tvWXNoticePre = (TickerView) findViewById(R.id.tv_wx_notice);
        tvWXNoticeScore = (TickerView) findViewById(R.id.tv_wx_fen);
        tvFuWuGoodPre = (TickerView) findViewById(R.id.tv_fuwu_good);
        tvFuWuGoodScore = (TickerView) findViewById(R.id.tv_fuwu_fen);
        tvCourierCharge = (TextView) findViewById(R.id.tv_courier_charge);
        tvCourierChargeScore = (TickerView) findViewById(R.id.tv_courier_charge_fen);
        tvPurchaseAmount = (TickerView) findViewById(R.id.tv_purchase_amount);
        tvPurchaseScore = (TickerView) findViewById(R.id.tv_purchase_fen);
        tvScanpickRate = (TickerView) findViewById(R.id.tv_scanpick_rate);
        tvScanpickScore = (TickerView) findViewById(R.id.tv_scanpick_fen);
        tvServeEvaluate = (TickerView) findViewById(R.id.tv_serve_evaluate);
        tvServeEvaluateScore = (TickerView) findViewById(R.id.tv_serve_evaluate_score);
        tvServeBrand = (TickerView) findViewById(R.id.tv_serve_brand);
        tvServebrandScore = (TickerView) findViewById(R.id.tv_servebrand_score);
        tvTimeoutpayPre = (TickerView) findViewById(R.id.tv_timeoutpay_pre);
        tvTimeoutpayScore = (TickerView) findViewById(R.id.tv_timeoutpay_score);
        tvAveragedailyNum = (TickerView) findViewById(R.id.tv_averagedaily_num);
        tvAveragedailyScore = (TickerView) findViewById(R.id.tv_averagedaily_score);
        tvCommonTotalScore = (TextView) findViewById(R.id.tv_commonTotalScore);
        tvAdditionTotalScore = (TextView) findViewById(R.id.tv_additionTotalScore);
        // Every row registered here routes to onClick. ll_purchase_amount is left out; its
        // listener is set only in the response callback.
        findViewById(R.id.ll_today_take).setOnClickListener(this);
        findViewById(R.id.ll_wx_notice).setOnClickListener(this);
        findViewById(R.id.ll_serve_evaluate_rate).setOnClickListener(this);
        findViewById(R.id.ll_fuwu_good).setOnClickListener(this);
        findViewById(R.id.ll_serve_brand).setOnClickListener(this);
        findViewById(R.id.ll_courier_charge).setOnClickListener(this);
        findViewById(R.id.ll_timeoutpay_rate).setOnClickListener(this);
        findViewById(R.id.ll_scanpick_rate).setOnClickListener(this);
        findViewById(R.id.ll_average_daily).setOnClickListener(this);
        findViewById(R.id.ll_my_privilege).setOnClickListener(this);
        llPurchaseAmount = (LinearLayout) findViewById(R.id.ll_purchase_amount);
        mLlPurchaseNoopen = (LinearLayout) findViewById(R.id.ll_purchase_noopen);
    }

    private void getData() {
        // The loading dialog is hidden in both the error and the success callback.
        showLoadingDialog();
        JSONObject params = new JSONObject();
        try {
            // A JSONException is only printed, and the request is still sent with whatever params
            // holds.
            params.put("userId", BaseApplication.getLoginData().row.id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The parameters travel as a serialized JSON object in the query string, not in the
        // request body.
        HttpTool.post("https://app.example/app/rating/day/latest.htm?params=" + params.toString(), new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                hideLoadingDialog();
                // On a failed request only a toast is shown; every view keeps its layout default.
                SomeTools.noNetorErrorToast(MerchantRankActivity.this);
            }

            @Override
            public void onResponse(String response) {
                hideLoadingDialog();
                MerchantRankBean merchantRankBean = HttpTool.parseJson(response, MerchantRankBean.class);
                // For any other status the callback does nothing beyond hiding the dialog, so the
                // screen stays unfilled.
                if (merchantRankBean.status == 200) {
                    MerchantRankBean.DataBean data = merchantRankBean.data;
                    // The mapping is inverted on purpose in the code: true becomes 0 and false
                    // becomes 1.
                    MerchantRankActivity.this.agent = (data.agent == true ? 0 : 1);
                    MerchantRankActivity.this.level = data.rateLevel;
                    tvNowScore.setText(String.valueOf(data.totalScore));
                    // Draws the progress bar from the same total shown in tvNowScore.
                    initRankView(data.totalScore);
                    tvNickName.setText(data.userNickname);
                    // rateLevel 3, for example, selects rank[2] here and ivIcon[2] below; a value
                    // outside 1 to 5 would fall outside both arrays.
                    tvRateLevel.setText(String.format("本月等级： %s", rank[data.rateLevel - 1]));
                    ivMerchantIcon.setImageResource(ivIcon[data.rateLevel - 1]);
                    tvCityAverageScore.setText(String.valueOf(data.cityAverage));
                    tvCityRank.setText(String.valueOf(data.cityRanking));
                    // The %d fields expect integer scores; the default locale decides the digit
                    // formatting.
                    tvCommonTotalScore.setText(String.format(Locale.getDefault(), "当前常规业务项目得分：%d", data.commonTotalScore));
                    tvAdditionTotalScore.setText(String.format(Locale.getDefault(), "当前新业务项目得分：%d", data.additionTotalScore));
                    tvTodayTakePre.setText(String.valueOf(data.pickupRate));
                    tvTodayTakeScore.setText(String.valueOf(data.pickupScore));

                    tvWXNoticePre.setText(String.valueOf(data.weixinRate));
                    tvWXNoticeScore.setText(String.valueOf(data.weixinScore));

                    tvFuWuGoodPre.setText(String.valueOf(data.sendExpressTotal));  //总发件数
                    tvFuWuGoodScore.setText(String.valueOf(data.sendExpressScore));

                    tvServeEvaluate.setText(String.valueOf(data.commentRate));
                    tvServeEvaluateScore.setText(String.valueOf(data.serviceScore));

                    tvServeBrand.setText(String.valueOf(data.serviceExpressBrandNum));  //合作品牌数
                    tvServebrandScore.setText(String.valueOf(data.serviceExpressBrandScore));

                    tvCourierCharge.setText(data.courierCharge ? "已开通" : "未开通");
                    tvCourierChargeScore.setText(String.valueOf(data.courierChargeScore));

                    tvTimeoutpayPre.setText(String.valueOf(data.overTimePayRate));
                    tvTimeoutpayScore.setText(String.valueOf(data.timeoutTookScore));

                    tvScanpickRate.setText(String.valueOf(data.scanCodeTookRate));
                    tvScanpickScore.setText(String.valueOf(data.scanCodeTookScore));

                    tvAveragedailyNum.setText(String.valueOf(data.avgDailyReceiveExpressNum));  //日均单数
                    tvAveragedailyScore.setText(String.valueOf(data.avgDailyReceiveExpressScore));

                    //我的进货金额
                    tvPurchaseAmount.setText(String.valueOf(data.monthlyOrderPrice));
                    tvPurchaseScore.setText(String.valueOf(data.monthlyOrderPriceScore));

                    // The two purchase rows switch together, so exactly one of them is visible.
                    llPurchaseAmount.setVisibility(data.openSupplyService ? View.VISIBLE : View.GONE);
                    mLlPurchaseNoopen.setVisibility(data.openSupplyService ? View.GONE : View.VISIBLE);

                    // Passing null removes the listener, so taps on the purchase row do nothing
                    // while the service is closed.
                    llPurchaseAmount.setOnClickListener(data.openSupplyService ? MerchantRankActivity.this : null);
                    // Stored as 1 or 0 for the supplyTag URL parameter.
                    openSupplyService = data.openSupplyService?1:0;
                }
            }
        });
    }

    /**
     * Chooses a band from nowScore, sets the edge icons and edge labels, sets the predicted-level
     * text, and starts the RankView animation relative to the band.
     */
    private void initRankView(int nowScore) {
        String remindTip;//还差多少分进入下一等级
        int icStartIc;//左边
        int icEndIc;
        int curProgress;//当前等级起始分数
        int progress;//当前等级结束分数
        int progressIc;//当前等级progress
        int progressDrawable;
        String start;//显示左右分数
        String end;

        // Bands are 0–50, 50–70, 70–80, 80–90 and 90–115, each lower edge inclusive. For a score
        // of 63 the second branch applies: curProgress 50, progress 70, tip value 70 - 63 = 7, bar
        // width 20, offset 13.
        if (nowScore < 50) {
            remindTip = String.format(Locale.getDefault(), "距离铜牌还差%d分", 50 - nowScore);
            icStartIc = R.drawable.icon_brand_simple;
            icEndIc = R.drawable.icon_brand_copper;
            progressIc = R.drawable.layer_progress_simple;
            progressDrawable = R.drawable.icon_simple_progress;
            curProgress = 0;
            progress = 50;
            start = String.valueOf(0);
            end = String.valueOf(50);
            tvNextBrand.setText("预计下月等级：普通");
        } else if (nowScore < 70) {
            icStartIc = R.drawable.icon_brand_copper;
            icEndIc = R.drawable.icon_brand_silver;
            curProgress = 50;
            progress = 70;
            start = String.valueOf(50);
            end = String.valueOf(70);
            progressIc = R.drawable.layer_progress_copper;
            progressDrawable = R.drawable.icon_copper_progress;
            remindTip = String.format(Locale.getDefault(), "距离银牌还差%d分", 70 - nowScore);
            tvNextBrand.setText("预计下月等级：铜牌");
        } else if (nowScore < 80) {
            curProgress = 70;
            progress = 80;
            start = String.valueOf(70);
            end = String.valueOf(80);
            icStartIc = R.drawable.icon_brand_silver;
            icEndIc = R.drawable.icon_brand_gold;
            progressIc = R.drawable.layer_progress_silver;
            progressDrawable = R.drawable.icon_silver_progress;
            remindTip = String.format(Locale.getDefault(), "距离金牌还差%d分", 80 - nowScore);
            tvNextBrand.setText("预计下月等级：银牌");
        } else if (nowScore < 90) {
            curProgress = 80;
            progress = 90;
            start = String.valueOf(80);
            end = String.valueOf(90);
            icStartIc = R.drawable.icon_brand_gold;
            icEndIc = R.drawable.icon_brand_diamond;
            progressIc = R.drawable.layer_progress_gold;
            progressDrawable = R.drawable.icon_gold_progress;
            remindTip = String.format(Locale.getDefault(), "距离钻石还差%d分", 90 - nowScore);
            tvNextBrand.setText("预计下月等级：金牌");
        } else {
            curProgress = 90;
            progress = 115;
            start = String.valueOf(90);
            end = String.valueOf(115);
            icStartIc = R.drawable.icon_brand_diamond;
            icEndIc = R.drawable.icon_brand_diamond;
            progressIc = R.drawable.layer_progress_diamond;
            progressDrawable = R.drawable.icon_diamond_progress;
            remindTip = "";
            tvNextBrand.setText("预计下月等级：钻石");
        }
        // Converts the total into an offset from the band's lower edge; for 85 that is 85 - 80 =
        // 5.
        nowScore = nowScore - curProgress;
        ivStart.setImageResource(icStartIc);
        ivEnd.setImageResource(icEndIc);
        tvStart.setText(start);
        tvEnd.setText(end);
        // The first argument adds curProgress back, so the label shows the original total. With 85
        // the call receives "85", a maximum of 90 - 80 = 10 and a progress of 5.
        rankView.startRank(String.valueOf(nowScore + curProgress), remindTip, progressDrawable, progressIc, progress - curProgress, nowScore);
    }

    @Override
    public void onClick(View view) {
        // Each case builds a new dialog or intent on every tap; nothing is cached between taps.
        switch (view.getId()) {
            case R.id.ll_today_take:
                TodayTakePreDialog dialog = new TodayTakePreDialog(this);
                dialog.show();
                break;
            case R.id.ll_wx_notice:
                WXNoticeDialog wxNoticeDialog = new WXNoticeDialog(this);
                wxNoticeDialog.show();
                break;
            case R.id.ll_fuwu_good:
                FuWuGoodDialog fuWuGoodDialog = new FuWuGoodDialog(this);
                fuWuGoodDialog.show();
                break;
            case R.id.ll_serve_brand:
                // RankCommonTipDialog takes a title, the scoring rule text with one line per tier,
                // and a note loaded from a string resource.
                RankCommonTipDialog brandDialog = new RankCommonTipDialog(MerchantRankActivity.this, "服务快递品牌", "服务快递品牌5家及以上，得10分\n服务快递品牌4家，得7分\n服务快递品牌3家，得5分\n服务快递品牌2家，得3分\n" +
                        "服务快递品牌1家及以下，得0分", getResources().getString(R.string.serve_brand_tip));
                brandDialog.show();
                break;
            case R.id.ll_courier_charge:
                CourierChargeDialog chargeDialog = new CourierChargeDialog(this);
                chargeDialog.show();
                break;
            case R.id.ll_timeoutpay_rate:
                RankCommonTipDialog timeoutPayDialog = new RankCommonTipDialog(MerchantRankActivity.this, "超时件支付率", "90%≤超时件支付率≤100%，得10分\n80%≤超时件支付率＜90%，得7分\n65%≤超时件支付率＜80%，得5分\n" +
                        "50%≤超时件支付率＜65%，得3分\n超时件支付率＜50%，得0分", getResources().getString(R.string.rank_timeoutpay_tip));
                timeoutPayDialog.show();
                break;
            case R.id.ll_serve_evaluate_rate:
                // The note for this dialog joins two string resources with a newline.
                RankCommonTipDialog evaluateDialog = new RankCommonTipDialog(MerchantRankActivity.this, "服务评价率", "服务评价率≥25%,且好评率≥98%，得15分\n25%＞服务评价率≥15%,且好评率≥97%，得12分\n" +
                        "15%＞服务评价率≥10%,且好评率≥96%，得9分\n10%＞服务评价率≥5%,且好评率≥95%，得6分\n5%＞服务评价率≥3%,且好评率≥95%，得3分\n服务评价率＜3%，得0分", getResources().getString(R.string.serve_evaluate_tip) + "\n" + getResources().getString(R.string.serve_evaluategood_tip));
                evaluateDialog.show();
                break;
            case R.id.ll_scanpick_rate:
                ScanpickRateTipDialog scanpickRateTipDialog = new ScanpickRateTipDialog(this);
                scanpickRateTipDialog.show();
                break;
            case R.id.ll_average_daily:
                RankCommonTipDialog averageDailyDialog = new RankCommonTipDialog(MerchantRankActivity.this, "日均收件量", "日均收件量≥300，得10分\n300＞日均收件量≥200，得7分\n200＞日均收件量≥100，得5分\n" +
                        "100＞日均收件量≥80，得3分\n日均收件量＜80，得0分", getResources().getString(R.string.average_daily_tip));
                averageDailyDialog.show();
                break;

            case R.id.ll_my_privilege:
                //等级特权
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("title", "等级特权");
                // Uses the same parameters as the header button's page, so it also depends on the
                // response having set level, openSupplyService and agent.
                intent.putExtra("url", "http://app.example/html/app/levelPrivilege/index.html?t=" + System.currentTimeMillis() + "&r=" + level+ "&supplyTag=" + openSupplyService + "&userId=" + BaseApplication.getLoginData().row.id + "&agent="+agent);
                startActivity(intent);
                break;
            // Reached only after a response that reported the supply service as open, because only
            // then is this row's listener set.
            case R.id.ll_purchase_amount:
                new MonthPurchaseDialog(this).show();
                break;

            default:
                break;
        }
    }

}
