package com.wellebex.person;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.wellebex.R;
import com.wellebex.common.base.BaseApplication;
import com.wellebex.common.base.BaseFragment;
import com.wellebex.common.lib.http.HttpGetListener;
import com.wellebex.common.lib.http.HttpTool;
import com.wellebex.common.lib.tools.ImageUtils;
import com.wellebex.common.lib.tools.LogUtils;
import com.wellebex.common.lib.tools.SharedPreferencesUtils;
import com.wellebex.common.lib.tools.SomeTools;
import com.wellebex.common.lib.tools.TimeUtils;
import com.wellebex.common.sqlite.PushMsgDao;
import com.wellebex.common.tip.dialog.LoadingDialog;
import com.wellebex.common.view.CircleImageView;
import com.wellebex.home.push.PushMsgActivity;
import com.wellebex.home.web.NoTitleWebActivity;
import com.wellebex.home.web.WebActivity;
import com.wellebex.person.bill.BillActivity;
import com.wellebex.person.bill.OldBillActivity;
import com.wellebex.person.cash.CashCenterActivity;
import com.wellebex.person.expresser.RechargeActivity;
import com.wellebex.person.setting.SettingActivity;
import com.wellebex.shop.address.ReceiptAddressActivity;
import com.wellebex.shop.coupon.MyCouponActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>网点：我的</p>
 */


@SuppressLint("ValidFragment")
public class PersonFragment extends BaseFragment implements View.OnClickListener {
    private PushMsgDao msgDao;
    private CircleImageView headPicIv;
    //消息未读标识
    private TextView msgUnreadView;
    private TextView totalPointTv;
    private TextView allBalanceTv;
    private TextView voucherCountTv;
    private TextView mTVUserName;
    private LoadingDialog loadingDialog;
    private double totalIncome;
    private onPersonListener mOnPersonListener;
    private FrameLayout flRecommend;
    private ImageView ivLevelIcon;
    private RelativeLayout mIvRecommendReward;
    private TextView mPointNumberTv;

    private TextView tvBusinessData;    //经营数据textView
    private TextView tvLevelAlreadyUpdate;  //等级已更新textView
    /**
     * Overwritten from SharedPreferences on every refreshBusinessData() call, so this initial
     * value only matters before the first refresh.
     */
    private boolean alreadyUpdate = false;  //等级是否已更新的标志位，初始为false
    /**
     * -1 means the ranking page has never been opened. Otherwise it holds a TimeUtils.getMonth()
     * value saved when the ranking entry was tapped.
     */
    private int lastCheckMonth = -1;    //上次查看的月份,初始为-1
    /**
     * These two keys are written in onClick(ll_ranking) and read in refreshBusinessData().
     * Renaming either one drops the stored state and shows the hint again.
     */
    private static final String SP_ALREADY_UPDATE = "already_update";       //sp中的key值
    private static final String SP_LAST_CHECK_MONTH = "last_check_month";   //sp中的key值


    @Override
    public void initViews() {
        setContentView(R.layout.fragment_person_new);
        setTitleBar("个人");
        headPicIv = (CircleImageView) findViewById(R.id.user_pic_iv);
        msgUnreadView = (TextView) findViewById(R.id.msg_unread_view);
        mTVUserName = (TextView) findViewById(R.id.tv_username);
        totalPointTv = (TextView) findViewById(R.id.totalpoint_tv);
        allBalanceTv = (TextView) findViewById(R.id.allbalance_tv);
        voucherCountTv = (TextView) findViewById(R.id.vouchercount_tv);
        flRecommend = (FrameLayout) findViewById(R.id.flRecommend);
        tvBusinessData = (TextView) findViewById(R.id.tvBusinessData);
        tvLevelAlreadyUpdate = (TextView) findViewById(R.id.tvLevelAlreadyUpdate);
        mPointNumberTv = (TextView) findViewById(R.id.point_number_tv);
        ivLevelIcon = (ImageView) findViewById(R.id.ivLevelIcon);
        mIvRecommendReward = (RelativeLayout) findViewById(R.id.iv_recommend_reward);
        mIvRecommendReward.setOnClickListener(this);
        findViewById(R.id.get_cash_ll).setOnClickListener(this);
        findViewById(R.id.ll_expresser_recharge).setOnClickListener(this);
        findViewById(R.id.ll_ranking).setOnClickListener(this);
        findViewById(R.id.message_ll).setOnClickListener(this);
        findViewById(R.id.ll_adviser).setOnClickListener(this);
        findViewById(R.id.ll_setting).setOnClickListener(this);
        findViewById(R.id.my_coupons_ll).setOnClickListener(this);
        findViewById(R.id.ll_my_integral).setOnClickListener(this);
        findViewById(R.id.ll_profit).setOnClickListener(this);
        findViewById(R.id.rlAddress).setOnClickListener(this);
        headPicIv.setOnClickListener(this);
        // Must be created before getData() below, which shows this dialog straight away.
        loadingDialog = new LoadingDialog(mActivity, R.style.dialog);
        ImageUtils.displayNormalImg(R.drawable.ic_circle_default,
                BaseApplication.getLoginData().row.iconUrl, headPicIv);
        // Both calls write into the views found above, so they must stay after the findViewById
        // block.
        getData();
        init();

    }

    //显示未读状态标识
    public void setUnReadMsg() {
        // Created lazily because this runs from onStart() and from the broadcast receiver,
        // whichever comes first.
        if (msgDao == null) {
            msgDao = new PushMsgDao(getActivity());
        }

        // Any positive count shows the fixed label "新消息", not the number itself.
        int unReadCount = msgDao.getUnReadCount();
        if (unReadCount > 0) {
            msgUnreadView.setVisibility(View.VISIBLE);
            msgUnreadView.setText("新消息");
        } else {
            msgUnreadView.setVisibility(View.GONE);
        }
    }

    /**
     * Loads points, vouchers, balance and the recommend-reward flag. The dialog is dismissed on
     * both the error path and the response path. A status other than 200 leaves every view as it
     * was.
     */
    private void getData() {
        loadingDialog.show();
        JSONObject object = new JSONObject();
        try {
            object.put("userId", BaseApplication.getLoginData().row.id);
            // The JSON goes straight into the query string, e.g. params={"userId":42}.
            HttpTool.post("https://app.example/app/user/getBalancePointVoucherByUser.htm?params=" + object.toString(), new HttpGetListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (getActivity() != null) {
                        SomeTools.noNetorErrorToast(getActivity());
                    }
                    loadingDialog.dismiss();
                }

                @Override
                public void onResponse(String response) {
                    loadingDialog.dismiss();
                    try {
                        JSONObject object = new JSONObject(response);
                        if (object.getInt("status") == 200) {
                            JSONObject jsonObject = object.getJSONObject("info");
                            // Uses Java's double-to-string conversion, so 12 points shows as
                            // "12.0". The balance below goes through doubleFormat instead.
                            totalPointTv.setText(jsonObject.getDouble("totalPoint") + "");
                            voucherCountTv.setText(jsonObject.getInt("voucherCount") + "");
                            allBalanceTv.setText(SomeTools.doubleFormat(jsonObject.getDouble("allBalance")));
                            // The raw balance is kept for the avatar tap, which passes it to
                            // PersonDataActivity. It stays 0.0 until a 200 response arrives.
                            totalIncome = jsonObject.getDouble("allBalance");
                            boolean recommended = jsonObject.getBoolean("recommendedReward");
                            if (recommended) {
                                flRecommend.setVisibility(View.VISIBLE);
                            } else {
                                flRecommend.setVisibility(View.GONE);
                            }
                            // The listener is optional. It gets the same flag that decides
                            // flRecommend's visibility.
                            if (mOnPersonListener != null) {
                                mOnPersonListener.isReward(recommended);
                            }

                            // totalPoint is also cached app-wide, separate from the text shown
                            // here.
                            BaseApplication.totalPoint = jsonObject.getDouble("totalPoint");
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setOnPersonListener(onPersonListener listener) {
        this.mOnPersonListener = listener;
    }

    /**
     * Rank 1 to 5 picks the level icon. Any other rank, such as 0, leaves whatever icon the layout
     * set.
     */
    private void init() {
        mTVUserName.setText(BaseApplication.getLoginData().row.nickname);
        mPointNumberTv.setText(String.format("网点编号:%s", getPointNumber(BaseApplication.getLoginData().row.id)));
        switch (BaseApplication.merchantRank) {
            case 1:
                ivLevelIcon.setImageResource(R.drawable.icon_level_simple);
                break;
            case 2:
                ivLevelIcon.setImageResource(R.drawable.icon_level_copper);
                break;
            case 3:
                ivLevelIcon.setImageResource(R.drawable.icon_level_silver);
                break;
            case 4:
                ivLevelIcon.setImageResource(R.drawable.icon_level_gold);
                break;
            case 5:
                ivLevelIcon.setImageResource(R.drawable.icon_level_diamond);
                break;
        }
    }

    /**
     * 判断当前时间是否大于或等于本月的起始时间，是，返回true
     */
    private boolean checkCurrentTime() {
        Log.e("getCurrentTime", TimeUtils.getCurrentTime() + "");
        if (TimeUtils.getCurrentTime() >= TimeUtils.getTimesMonthMorning()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Left-pads with zeros to at least 6 characters: 42 becomes "000042". Ids already 6 or more
     * digits are unchanged: 1234567 stays "1234567".
     */
    private String getPointNumber(int id) {
        String pointNumber = id + "";
        while (pointNumber.length() < 6) {
            pointNumber = 0 + pointNumber;
        }
        return pointNumber;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.message_ll:
                getActivity().startActivity(new Intent(getActivity(), PushMsgActivity.class));
                break;

            case R.id.user_pic_iv:      //点击头像
                Intent intent = new Intent(getActivity(), PersonDataActivity.class);
                intent.putExtra("totalIncome", totalIncome);
                startActivity(intent);
                break;

            case R.id.ll_setting:
                startActivity(SettingActivity.class);
                break;
            case R.id.get_cash_ll:
                startActivity(new Intent(getActivity(), CashCenterActivity.class));
                break;
            case R.id.ll_ranking:
                Intent rankingIntent = new Intent(getActivity(), NoTitleWebActivity.class);
                // The current-time t value makes each opened URL distinct.
                rankingIntent.putExtra("url", "http://app.example/html/app/shdj.html?userId=" + BaseApplication.getLoginData().row.id + "&t=" + System.currentTimeMillis());
                startActivity(rankingIntent);
                // Opening the ranking page marks the level update as seen for this month.
                // refreshBusinessData() then shows business data instead of the "level updated"
                // hint.
                SharedPreferencesUtils.setParam(getActivity(), SP_ALREADY_UPDATE, true);
                SharedPreferencesUtils.setParam(getActivity(), SP_LAST_CHECK_MONTH, TimeUtils.getMonth());
                break;

            case R.id.iv_recommend_reward:
                startActivity(RecommendDotActivity.class);
                break;

            case R.id.ll_profit:
                // A businessModel of "D" opens BillActivity and anything else opens
                // OldBillActivity. businessModel must be non-null, since equals is called on it.
                startActivity(BaseApplication.getLoginData().row.businessModel.equals("D") ?
                        new Intent(getActivity(), BillActivity.class) :
                        new Intent(getActivity(), OldBillActivity.class));
                break;

            case R.id.ll_adviser:
                startActivity(new Intent(getActivity(), MyAdviserActivity.class));
                break;

            case R.id.rlAddress:        //收货地址
                Intent receiptAddressIntent = new Intent(getActivity(), ReceiptAddressActivity.class);
                receiptAddressIntent.putExtra("formWhere", -1);
                startActivity(receiptAddressIntent);
                break;

            case R.id.ll_expresser_recharge:
                startActivity(new Intent(getActivity(), RechargeActivity.class));
                break;

            case R.id.my_coupons_ll:
                startActivity(new Intent(getActivity(), MyCouponActivity.class));
                break;

            case R.id.ll_my_integral:
                // At rank 0 the tap does nothing. Otherwise the rank is passed to the page as r.
                if (BaseApplication.merchantRank != 0) {
                    Intent privilegeIntent = new Intent(getActivity(), WebActivity.class);
                    privilegeIntent.putExtra("title", "等级特权");
                    privilegeIntent.putExtra("url", "http://app.example/html/app/levelPrivilege/index.html?t=" + System.currentTimeMillis() + "&r=" + BaseApplication.merchantRank);
                    startActivity(privilegeIntent);
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.e("tag", "aboutFagmnt的onResume");
        // A hidden fragment is not reloaded here. onHiddenChanged(false) covers the moment it is
        // shown, so each visible showing fetches once.
        if (!isHidden()) {
            getData();
            refreshBusinessData();
        }
    }

    /**
     * 刷新经营数据及是否提示等级已更新
     */
    private void refreshBusinessData() {
        // The casts require the stored values to be a boolean and an int, matching what onClick
        // writes.
        alreadyUpdate = (boolean) SharedPreferencesUtils.getParam(getActivity(), SP_ALREADY_UPDATE, false);
        lastCheckMonth = (int) SharedPreferencesUtils.getParam(getActivity(), SP_LAST_CHECK_MONTH, -1);
        //如果lastCheckMonth==-1，则用户从未查看过，标志位均为初始值
        if (lastCheckMonth == -1) {
            tvLevelAlreadyUpdate.setVisibility(View.VISIBLE);
            tvBusinessData.setVisibility(View.GONE);
        } else {
            //如果查看的是本月，则看标志位是否为true，true表示已查看，false表示未查看
            if (lastCheckMonth == TimeUtils.getMonth()) {
                // Same month but not yet seen: the hint appears only once checkCurrentTime() is
                // true. Otherwise neither view is changed here.
                if (!alreadyUpdate) {
                    //当前时间已到本月起始时间则提示等级已更新
                    if (checkCurrentTime()) {
                        tvLevelAlreadyUpdate.setVisibility(View.VISIBLE);
                        tvBusinessData.setVisibility(View.GONE);
                    }
                } else {
                    tvLevelAlreadyUpdate.setVisibility(View.GONE);
                    tvBusinessData.setVisibility(View.VISIBLE);
                }
            } else {
                // A new month resets the seen flag so the hint returns. The stored month is not
                // updated here, so this branch repeats on each refresh until the ranking page is
                // opened again.
                SharedPreferencesUtils.setParam(getActivity(), SP_ALREADY_UPDATE, false);
                //如果查看的是前面的月份，则看现在的时间是否已到本月起始时间
                if (checkCurrentTime()) {
                    tvLevelAlreadyUpdate.setVisibility(View.VISIBLE);
                    tvBusinessData.setVisibility(View.GONE);
                } else {
                    tvLevelAlreadyUpdate.setVisibility(View.GONE);
                    tvBusinessData.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration here is paired with unregistration in onStop(), so the badge only updates
        // live while the fragment is started.
        setUnReadMsg();
        registerNotifyTipReceiver();
    }

    @Override
    public void onStop() {
        super.onStop();
        unregisterNotifyTipReceiver();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtils.e("tag", "aboutFagmnt的onHiddenChanged=" + hidden);
        if (!hidden) {
            getData();
            refreshBusinessData();
        }
    }

    /**
     * isReward receives the recommendedReward flag after every status-200 fetch.
     */
    public interface onPersonListener {
        void isReward(boolean show);
    }


    public void registerNotifyTipReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        // The action string must match the one the sender broadcasts, or the badge only refreshes
        // on onStart().
        intentFilter.addAction("newNotifyReceived");
        getActivity().registerReceiver(expressNotifyTipReceiver, intentFilter);
    }

    public void unregisterNotifyTipReceiver() {
        // unregisterReceiver throws IllegalArgumentException when the receiver is not registered.
        // That exception is caught and logged here.
        try {
            getActivity().unregisterReceiver(expressNotifyTipReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private BroadcastReceiver expressNotifyTipReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            setUnReadMsg();
        }
    };
}
