/*
 * Lets the logged-in user buy a recharge package for a courier identified by a courier number.
 * initData loads the package list and preselects the first entry. The list shows between a header
 * (courier number input, tip text) and a footer (payment method boxes, pay button). Tapping a row
 * updates the selected package name, price and id held in fields. pay() looks up the courier by
 * number, then a confirmation dialog starts the payment through PayHelper with the chosen method,
 * and the result callbacks open the result screen using the static good, bianhao and price values.
 */
package com.wellebex.person.expresser;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.wellebex.R;
import com.wellebex.bean.CourierNo;
import com.wellebex.bean.Schemems;
import com.wellebex.common.base.BaseActivity;
import com.wellebex.common.base.BaseApplication;
import com.wellebex.common.lib.http.HttpGetListener;
import com.wellebex.common.lib.http.HttpTool;
import com.wellebex.common.lib.tools.CommonUtils;
import com.wellebex.common.lib.tools.Constants;
import com.wellebex.common.lib.tools.LogUtils;
import com.wellebex.common.lib.tools.SomeTools;
import com.wellebex.common.lib.tools.pay.PayHelper;
import com.wellebex.common.lib.tools.pay.PayResultListener;
import com.wellebex.common.tip.dialog.DiaLogTools;
import com.wellebex.common.tip.dialog.LoadingDialog;
import com.wellebex.common.tip.dialog.MsgDialog;
import com.wellebex.wxapi.WXPayEntryActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 快递员充值
 */

public class ExpresserRechargeActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Declared constants; none of them is read anywhere in this class.
     */
    private static final int SDK_CHECK_FLAG = 2;
    private static final int SDK_PAY_FLAG = 1;
    private static final String TAG = "MicroMsg.SDKSample.PayActivity";
    private ListView mListView;
	private CheckBox mCheckAliPay, mCheckWxPay;//支付方式：支付宝-微信
    private EditText mEditExpresserCode;//快递员编号
    private RechargeAdapter adpter;
	private Button mBtnPay;
    /**
     * Number of package rows, written only by the RechargeAdapter constructor and read by getCount
     * and the click bounds check in onItemClick.
     */
    int count;
	private View head;
	private View foot;
    private MsgDialog mMsgDialog;
    private TextView mTVHeadTip;
    /**
     * Static so the pay result callbacks and result screen launches read the latest selection;
     * good is the package name and bianhao the courier number.
     */
    public static String good, bianhao;
	public static double price;
    private List<Schemems.SchememsForRows> rows;//充值数据(价格和数量)
    /**
     * Maps row index to checked state; getView unboxes the value for every index below count, so
     * each such index must have an entry before the adapter draws.
     */
    private Map<Integer, Boolean> mapForCheckBox = new HashMap<Integer, Boolean>();//checkBox选中状态
    private PayHelper payHelper;
    /**
     * Kept in step by the Alipay checkbox listener and by the two payment rows in onClick; false
     * means WeChat Pay.
     */
    private boolean isAliPay = true;//支付方式，默认支付宝
	private LoadingDialog loading;
	private String msg;
	private CourierNo.CourierNoForRow row;
	private int id;
	private boolean isExist;
    private Handler mKeyboardHandler = new Handler();
    /**
     * Shows the keyboard on the courier number field; posted with a delay from initData and
     * removed in onStop so it does not fire after the screen is hidden.
     */
    private Runnable runnable = new Runnable()
    {
        @Override
        public void run()
        {
            CommonUtils.showInputKeyBoard(mEditExpresserCode);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Statics outlive the activity, so the previous selection is cleared; until the package
        // list loads, pay() rejects with the choose-a-package toast because good is null.
        good = null;
        price = 0;
        setContentView(R.layout.activity_expresser_recharge);
        setTitleBar(R.string.expresser_recharge);
        showBack();
        showHeadRightButton("记录", 0, this);
        mListView = (ListView) findViewById(R.id.listview);
        mListView.setVerticalScrollBarEnabled(false);// 去掉Scrollview的ScrollBar 右边
        mListView.setHorizontalScrollBarEnabled(false); // 下边
        mListView.setOnItemClickListener(this);
        head = getLayoutInflater().inflate(R.layout.header_expresser_recharge, null);
        mTVHeadTip = (TextView) head.findViewById(R.id.tv_head_tip);
        mEditExpresserCode = (EditText) head.findViewById(R.id.edit_expresser_num);
        foot = getLayoutInflater().inflate(R.layout.footer_expresser_recharge, null);
        mCheckAliPay = (CheckBox) foot.findViewById(R.id.check_ali_pay);
        mCheckWxPay = (CheckBox) foot.findViewById(R.id.check_wx_pay);
		mBtnPay = (Button) foot.findViewById(R.id.btn_pay);
        mCheckAliPay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                // Only the Alipay box drives the flag, so unchecking it by hand selects WeChat Pay
                // even if the WeChat box is not checked.
                if (isChecked)
                    isAliPay = true;
                else
                    isAliPay = false;
            }
        });
        // The header occupies list position 0, which shifts package rows to positions 1..count in
        // onItemClick.
        mListView.addHeaderView(head);
		mListView.addFooterView(foot);
    }
	
	@Override
    public void initData()
    {
        foot.findViewById(R.id.ll_wx_pay).setOnClickListener(this);
        foot.findViewById(R.id.ll_ali_pay).setOnClickListener(this);
        mBtnPay.setOnClickListener(this);
		// Constants.delayTime sets the delay before the keyboard opens.
		mKeyboardHandler.postDelayed(runnable, Constants.delayTime);
        loading = new LoadingDialog(this, R.style.dialog);
		getData();
    }
	
	@Override
	public void onResume()
	{
		super.onResume();
	}
	
	@Override
	protected void onStop()
	{
		super.onStop();
		// runnable is assigned at construction and never reassigned, so this check always passes.
		if (runnable != null)
			mKeyboardHandler.removeCallbacks(runnable);
	}

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            // Each payment row sets the flag directly and checks exactly one box.
            case R.id.ll_ali_pay:
                isAliPay = true;
                mCheckAliPay.setChecked(true);
                mCheckWxPay.setChecked(false);
                break;

            case R.id.ll_wx_pay:
                isAliPay = false;
                mCheckAliPay.setChecked(false);
                mCheckWxPay.setChecked(true);
                break;

            case R.id.btn_pay:
				CommonUtils.hideInputKeyBoard(mEditExpresserCode);
				pay();
                break;

            case R.id.btn_head_right:
                startActivity(new Intent(this, RechargeRecordActivity.class));
                break;
        }
    }

	//充值
	private void pay()
    {
		// Reset on every pay tap, before validation, so the flag is false whenever this screen
		// starts a payment.
		WXPayEntryActivity.isImportPay = false;//去掉是否是充值的标志
        bianhao = mEditExpresserCode.getText().toString().trim();
        // Validation order: a package must be selected before the courier number is checked; an
        // empty or blank number is rejected after trim.
        if (good == null)
            BaseApplication.get().showToast(this, "请选择你的套餐！");
		else if (bianhao.equals(""))
			BaseApplication.get().showToast(this, "请输入快递员编号！");
        else
        {
            LogUtils.d("minminmin", good);
            loading.show();
			JSONObject jo = new JSONObject();
			try
			{
				// userId and courierNo are sent as a JSON object in the params query value.
				jo.put("userId", BaseApplication.getLoginData().row.id);
				jo.put("courierNo", bianhao);
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
			// The courier lookup must succeed before the confirmation dialog appears; on a network
			// error only the loading dialog closes and no message is shown.
			HttpTool.get("https://api.recharge.example/app/courier/getByCourierNo.htm?params=" + jo.toString(), new HttpGetListener()
            {
                @Override
                public void onErrorResponse(VolleyError error)
                {
					loading.dismiss();
					LogUtils.d("minminmin", "快递员编号信息onErrorResponse" + error.getMessage());
                }

                @Override
                public void onResponse(String info)
                {
					loading.dismiss();
                    CourierNo cn = HttpTool.parseJson(info, CourierNo.class);
                    int status = cn.status;
					LogUtils.d("minminmin", "快递员编号信息=" + cn.toString());
                    if (status == 200)
                    {
                        // Stored in a field because getOutTradeNo also reads the courier id.
                        row = cn.row;
						dialogForPay(good, row);
                    }
					else
                    {
						// Any status other than 200 is treated as an unknown courier number.
						DiaLogTools.showDiaLogEForBianhao(ExpresserRechargeActivity.this, "快递员编号查询失败", "未查询到编号为" + bianhao + "的快递员");
                    }
                }
            });
        }

    }

    /**
     * Disables the pay button so repeated taps cannot open several dialogs; it is re-enabled by
     * the dialog buttons and by each PayResultListener callback. The PayHelper is created once and
     * reused, so its listener reads the fields as they are when a result arrives.
     */
    private void dialogForPay(String title, final CourierNo.CourierNoForRow row)
    {
        mBtnPay.setEnabled(false);
        if (payHelper == null)
        {
            payHelper = new PayHelper(this);
            payHelper.setPayResultListener(new PayResultListener()
            {
                @Override
                public void onPaySuccess(String payMoney)
                {
                    mBtnPay.setEnabled(true);
                    ExpresserPayResultActivity.startPaySuccess(ExpresserRechargeActivity.this, bianhao, good, price + "元"/*支付成功返回界面提示内容*/);
                }

                @Override
                public void onPayFailed(String errorMsg, String errorCode)
                {
                    // Only Alipay failures with code 4000 (shown as "contact support") or 6001
                    // (shown as "user cancelled") open the failure screen; other codes, and all
                    // WeChat failures, just re-enable the button.
                    if (isAliPay)
                    {
                        if (errorCode.equals("4000"))
                            ExpresserPayResultActivity.startPayFailure(ExpresserRechargeActivity.this, "支付失败，请联系客服", bianhao, good, price + "元"/*支付失败返回*/);
                        else if (errorCode.equals("6001"))
                            ExpresserPayResultActivity.startPayFailure(ExpresserRechargeActivity.this, "用户取消支付", bianhao, good, price + "元"/*支付取消返回*/);
                    }
                    mBtnPay.setEnabled(true);
                }

                @Override
                public void onPayChecking()
                {
                    mBtnPay.setEnabled(true);
                }
            });
        }

        // Example: title "A", price 50.0 gives "A  价格：50.0元" followed by the courier name and
        // phone on their own lines; a double always prints with a decimal part.
        String tip = title + "  " + "价格：" + price + "元" + "\n快递员：" + row.name + "\n电话：" + row.telephone;
        mMsgDialog = new MsgDialog(ExpresserRechargeActivity.this, null, tip, true);
        mMsgDialog.setOnButtonClickListener(new MsgDialog.OnButtonClickListener()
        {
            @Override
            public void OnLeftClick()
            {
                mBtnPay.setEnabled(true);
            }

            @Override
            public void OnRightClick()
            {
                // Order matters for PayHelper: courier row id, user id, package id. For courier
                // 12, user 7 and package 3 the list is ["12","7","3"].
                List<String> data = new ArrayList<String>();
                data.add("" + row.id);
                data.add("" + BaseApplication.getLoginData().row.id);
                data.add("" + id);
                // Both branches pass the package name, price, the "ls" tag and the data list, and
                // differ only in the payment channel and the server notice endpoint.
                if (isAliPay)
                    payHelper.zhifubaoPay(good, price, true, "ls", data, "http://api.recharge.example/server/alipay/successNoticeV2.htm");
                else
                    payHelper.weixinPay(good, price, true, "ls", data, "http://api.recharge.example/server/wcpay/successNoticeV2.htm");
                // Re-enabled as soon as the payment is launched, before any result arrives.
                mBtnPay.setEnabled(true);
            }
        });
        mMsgDialog.show();
	}

	/**
	 * 获取快递员充值套餐
	 */
	private void getData()
	{
        // The user id goes into a map whose toString form ("{userId=7}" for user 7) becomes the
        // params value of the request.
        loading.show();
        Map<String, String> params = new HashMap<String, String>();
        Map<String, String> paramsC = new HashMap<String, String>();
        params.put("userId", BaseApplication.getLoginData().row.id + "");
        paramsC.put("params", params.toString());
        LogUtils.w("test=https://api.recharge.example/app/scheme/getSchemes.htm?" + paramsC.toString());
		HttpTool.postRepeat("https://api.recharge.example/app/scheme/getSchemes.htm?", new HttpGetListener()
		{
			@Override
			public void onErrorResponse(VolleyError error)
			{
				loading.dismiss();
                LogUtils.w("快递员套餐onFailure");
                mTVHeadTip.setText("连接服务器失败，请稍后再试！");
                SomeTools.noNetorErrorToast(ExpresserRechargeActivity.this);
                // Creating the adapter with count 0 sets the shared count to 0, so the list shows
                // only header and footer; an existing adapter keeps its count.
                if (adpter == null)
					adpter = new RechargeAdapter(rows, 0);
				mListView.setAdapter(adpter);
			}

			@Override
			public void onResponse(String arg0)
			{
				LogUtils.w("充值数据", "info:" + arg0);
				loading.dismiss();
                Schemems schrecharge = HttpTool.parseJson(new String(arg0), new TypeToken<Schemems>()
                {
                }.getType());
                LogUtils.w("快递员套餐su=" + schrecharge.toString());
                if (schrecharge.status == 200)
				{
                    // Local variable shadowing the field; the field is updated through the
                    // RechargeAdapter constructor.
                    int count = schrecharge.count;
                    if (count > 0)
					{
                        rows = schrecharge.rows;//充值数据(价格和数量)
                        // The first package is preselected, so pay() works without tapping a row.
                        price = rows.get(0).price;
                        good = rows.get(0).name;
						msg = "买" + rows.get(0).number + "件" + "(赠" + rows.get(0).giveNumber + "件" + ")";
                        id = rows.get(0).id;
                        // Marks only index 0 as checked, matching the preselected package.
                        for (int i = 0; i < count; i++)
						{
							if (i == 0)
                                mapForCheckBox.put(i, true);
							else
                                mapForCheckBox.put(i, false);
						}
                        adpter = new RechargeAdapter(rows, count);
						mListView.setAdapter(adpter);
					}
                    // An empty list still gets an adapter, which resets count to 0, plus a tip
                    // with the service phone number.
                    if (count == 0)
					{
                        adpter = new RechargeAdapter(rows, count);
                        String value = getResources().getString(R.string.service_phone_value);
                        mTVHeadTip.setText("无可用套餐.\n星云客服（" + value + "）");
                        mListView.setAdapter(adpter);
					}
				}
                else
				{
                    // A non-200 status shows the same no-package tip as an empty list.
                    String value = getResources().getString(R.string.service_phone_value);
                    mTVHeadTip.setText("无可用套餐.\n星云客服（" + value + "）");
                    if (adpter == null)
                        adpter = new RechargeAdapter(rows, 0);
					mListView.setAdapter(adpter);
				}
			}
		}, paramsC);
	}

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l)
    {
        LogUtils.e("调试", "count:" + count + ";position:" + (position - 1));
        // Position 0 is the header and count+1 the footer; with 3 packages only positions 1 to 3
        // pass and map to rows 0 to 2.
        if (position < 1 || position > count)
            return;
		CommonUtils.hideInputKeyBoard(mEditExpresserCode);
        // Clears every flag, then sets only the tapped row, so exactly one box is checked after
        // the refresh.
        for (int i = 0; i <= count; i++)
		{
            mapForCheckBox.put(i, false);
            if (i == position - 1)
			{
                mapForCheckBox.put(position - 1, true);
			}
		}
        adpter.notifyDataSetChanged();
        // The selection fields are updated here and read later by pay() and the confirmation
        // dialog.
        Schemems.SchememsForRows schemems = rows.get(position - 1);
        good = schemems.name;
        price = schemems.price;
        msg = "买" + rows.get(position - 1).number + "件" + "(赠" + rows.get(position - 1).giveNumber + "件" + ")";
        id = schemems.id;
    }

    /**
     * Inner class, so it shares count and mapForCheckBox with the activity; the constructor writes
     * the row count into the activity field.
     */
    class RechargeAdapter extends BaseAdapter
	{
		List<Schemems.SchememsForRows> rows;

        public RechargeAdapter(List<Schemems.SchememsForRows> rows, int count)
		{
			this.rows = rows;
            ExpresserRechargeActivity.this.count = count;
        }

		@Override
		public int getCount()
        {
            // Returns the activity field, so a later adapter construction also changes what this
            // adapter reports.
            return count;
        }

        @Override
		public Object getItem(int i)
		{
			// Rows are read directly from the list by index, so getItem and getItemId are not used
			// by this screen.
			return null;
		}

		@Override
		public long getItemId(int i)
		{
			return 0;
		}

		@SuppressLint("InflateParams") @Override
		public View getView(int i, View convertView, ViewGroup viewGroup)
        {
			Schemems.SchememsForRows scheme = rows.get(i);
			ViewHolder holder;
			// A new row view is inflated only when the ListView has none to recycle; recycled
			// views carry their holder in the tag.
			if (convertView == null)
			{
				holder = new ViewHolder();
                convertView = getLayoutInflater().inflate(R.layout.item_exprss_momey, null);
				holder.divider = convertView.findViewById(R.id.divider);
				holder.cb = (CheckBox) convertView.findViewById(R.id.cb);
				holder.tv_shc_whattc = (TextView) convertView.findViewById(R.id.tvTitle);
				holder.tv_shc_price = (TextView) convertView.findViewById(R.id.tvTotalPrice);
				holder.tv_shc_number = (TextView) convertView.findViewById(R.id.tvCount);
				holder.tv_shc_package = (TextView) convertView.findViewById(R.id.tvPresent);
				convertView.setTag(holder);
			}
            else
			{
				holder = (ViewHolder) convertView.getTag();
			}
            holder.cb.setOnCheckedChangeListener(null);//避免显示混乱的关键
            // Checked state comes only from mapForCheckBox, so a recycled view never keeps the box
            // state of the row it showed before.
            if (mapForCheckBox.get(i))
			{
                holder.cb.setChecked(true);
			}
            else
			{
                holder.cb.setChecked(false);
			}
			holder.tv_shc_whattc.setText(scheme.name);
			holder.tv_shc_price.setText("￥" + scheme.price);
            holder.tv_shc_number.setText("" + scheme.number + "件");
			holder.tv_shc_package.setText("(赠" + scheme.giveNumber + "件" + ")");
			// The divider is hidden under the last package row.
			if (i == getCount() - 1)
			{
				holder.divider.setVisibility(View.GONE);
			}
			else
			{
				holder.divider.setVisibility(View.VISIBLE);
			}
			return convertView;
		}
	}

	/**
	 * Caches a row's child views so recycled rows skip the findViewById lookups.
	 */
	class ViewHolder
    {
        CheckBox cb;
        TextView tv_shc_whattc, tv_shc_price, tv_shc_number, tv_shc_package;
		View divider;
	}

    //自定义订单编号：快递员id+用户id+充值项目id
    public String getOutTradeNo()
    {
        // Builds a 14-digit timestamp followed by "ls", the courier id, "ls", the user id, "ls"
        // and the package id; for courier 12, user 7 and package 3 it ends in "ls12ls7ls3". It
        // requires row to be set by a successful courier lookup.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        Date date = new Date(System.currentTimeMillis());
        StringBuffer key = new StringBuffer();
        key.append(format.format(date) + "ls" + row.id + "ls" + BaseApplication.getLoginData().row.id + "ls" + id);
        LogUtils.e("tag", "商户唯一id=" + key.toString());
        return key.toString();
    }
}
