/*
 * Drives a courier's home screen: a pull-to-refresh list whose header shows counters and warning
 * banners and whose rows are batch entry tasks. On each resume and each pull-down, queryData
 * fetches the tab summary, fills the header, and on a 200 reply chains into getTaskList, which
 * fills the adapter and the pending-entry badge. Most of these paths end in stopReflush, which
 * closes the refresh header. Header taps and row taps open other screens or start further
 * requests, and later calls read the shared `data` field from the last summary. A broadcast
 * receiver, live between onStart and onStop, toggles the notify tip, and onDestroy schedules or
 * clears a local reminder from the last task count.
 */
package com.wellebex.express;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.data.JPushLocalNotification;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.wellebex.R;
import com.wellebex.bean.ExpressCheckBean;
import com.wellebex.bean.ExpressKeyDataBean;
import com.wellebex.bean.ExpressPageDataBean;
import com.wellebex.bean.PushMsg;
import com.wellebex.bean.TaskList;
import com.wellebex.bean.UserActivityInfoBean;
import com.wellebex.common.anim.AnimUtils;
import com.wellebex.common.anim.AnimationListener;
import com.wellebex.common.anim.ViewAnimator;
import com.wellebex.common.base.BaseApplication;
import com.wellebex.common.base.BaseFragment;
import com.wellebex.common.base.BaseListAdapter;
import com.wellebex.common.lib.http.HttpGetListener;
import com.wellebex.common.lib.http.HttpTool;
import com.wellebex.common.lib.tools.CommonUtils;
import com.wellebex.common.lib.tools.Constants;
import com.wellebex.common.lib.tools.LogUtils;
import com.wellebex.common.lib.tools.SharedPreferencesUtils;
import com.wellebex.common.lib.tools.SomeData;
import com.wellebex.common.lib.tools.SomeTools;
import com.wellebex.common.lib.tools.ToastUtils;
import com.wellebex.common.sqlite.CheatTable;
import com.wellebex.common.sqlite.PushMsgDao;
import com.wellebex.common.tip.dialog.BaseRedDialog;
import com.wellebex.common.tip.dialog.CooperationAgreementDialog;
import com.wellebex.common.tip.dialog.LoadingDialog;
import com.wellebex.common.tip.dialog.MsgDialog;
import com.wellebex.common.tip.dialog.UrgePickDialog;
import com.wellebex.common.tip.dialog.WaitsendPickTipDialog;
import com.wellebex.common.tip.pop.ExpressInfoPopWindow;
import com.wellebex.common.tip.pop.HelpPopWindow;
import com.wellebex.common.view.ExpressGuidePage;
import com.wellebex.common.view.NotifyTipLayout;
import com.wellebex.common.view.SwipeLinearLayout;
import com.wellebex.common.view.pull_to_refresh.PullToRefreshBase;
import com.wellebex.common.view.pull_to_refresh.PullToRefreshListView;
import com.wellebex.express.other_device.BatchOtherNotifyActivity;
import com.wellebex.express.other_device.OtherDeviceActivity;
import com.wellebex.express.other_device.bean.OtherDeviceListBean;
import com.wellebex.express.pick.ExpressPickActivity;
import com.wellebex.express.receive.ReceiveExpressActivity;
import com.wellebex.express.record.RecordActivity;
import com.wellebex.express.search.NewTdScanCodeActivity;
import com.wellebex.express.speed.CreateExpressGroupActivity;
import com.wellebex.express.speed.NewHeheInputActivity;
import com.wellebex.express.speed.batch.CombinedBatchEntryActivity;
import com.wellebex.express.speed.batch.hw.ExpressEntryMode;
import com.wellebex.express.speed.batch.hw.InitHwActivity;
import com.wellebex.express.speed.urge.UrgeFilterActivity;
import com.wellebex.express.speed.urge.UrgeScanActivity;
import com.wellebex.home.web.NoTitleWebActivity;
import com.wellebex.person.cash.CashCenterActivity;
import com.wellebex.person.expresser.RechargeActivity;
import com.nineoldandroids.view.ViewHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 快递助手主页
 */

public class ExpressDeliveryFragment extends BaseFragment implements
		PullToRefreshBase.OnRefreshListener<ListView>, View.OnClickListener {

	private LinearLayout llBack;
	private LinearLayout llSearch;
	private PullToRefreshListView mPullListView;
	private ListView mListView;
	private LinearLayout llReceiver;
	private LinearLayout llPickApply;
	private View headView;
	private View footView;
	/**
	 * Month-day hour:minute pattern for the pull header's last-updated label, written by
	 * setLastUpdateTime.
	 */
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm",
			Locale.getDefault());
	/**
	 * Month-day key with no year, compared in onResume against the stored "isCheatToday" value to
	 * detect a new day.
	 */
	private SimpleDateFormat isTodayDateFormat = new SimpleDateFormat(
			"MM-dd", Locale.getDefault());
	private MyXListViewAdpater myAdapter;
	/**
	 * Instance used only for the notify bar fetch and popupWindowDestroy in onDestroy; every other
	 * request goes through HttpTool's static methods.
	 */
	private HttpTool httpTool = new HttpTool();
	private LoadingDialog loading;
	private LinearLayout llUrge;
	private TextView tvWaitreceiveNum;
	/**
	 * Summary from the most recent queryData reply. It is assigned before the status check, so a
	 * non-200 reply also replaces it. excuteManuallySendNoticeService reads it later to decide
	 * whether the notice container stays visible.
	 */
	private ExpressPageDataBean.Data data;

	private LinearLayout llNotice;
	private LinearLayout llWaitspNotice;//待投递件数有布局
	private LinearLayout llWaitsendTohome;//待送件数有布局
	private TextView tvWaitsendNum;//待投递件数数字
	private TextView tvSendtohomeNum;//待送件数数字
	private TextView tvPickapplyNum;//待递件数数字
	private TextView tvApplyNum;//各种待领件数数字
	private TextView tvInputNum;//待录件数数字

	private TextView messageNotifyTv;//短信余额
	private TextView mFeeNotifyTv;//服务费过期
	private View messageNotifyView;
	private FrameLayout mMessageNotifyFee;

	private ImageView ivRecord;

	private ImageView ivAcIcon;
	private RelativeLayout rlRecord;
	private ExpressInfoPopWindow expressInfoPopWindow;

	private NotifyTipLayout notifyTipLayout;

	private CooperationAgreementDialog cooperationAgreementDialog;

	private ExpressGuidePage mShowOneView;

	private Handler mHandler = new Handler();//进入页面的插页展示
	private Handler mhelpHandler = new Handler();//需要帮助按钮动画展示
	/**
	 * Countdown, in one-second ticks, before the help button slides back in. It is reset to 2
	 * whenever scrolling goes idle or a finger lifts, so the button returns about two seconds
	 * after the last touch.
	 */
	private int delaySeconds = 2;
	private volatile ImageView ivNeedHelp;
	/**
	 * True while the help button is fully shown. The slide-out clears it when it starts and the
	 * slide-in sets it again when it ends, so repeated touch scrolls do not restart the slide-out.
	 */
	private boolean isNeedHelpShow = true;

	/**
	 * Handles "newNotifyReceived" broadcasts. A true "show" extra displays the tip with the sent
	 * id (default -1), url and title; a missing or false flag hides it.
	 */
	private BroadcastReceiver expressNotifyTipReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getBooleanExtra("show", false)) {
				notifyTipLayout.setNotifyTipVisible(intent.getIntExtra("id", -1),
						intent.getStringExtra("url"),
						intent.getStringExtra("title"));
			} else {
				notifyTipLayout.setNotifyTipInvisible();
			}
		}
	};

	/**
	 * Created lazily by setUnReadMsg on first use.
	 */
	PushMsgDao msgDao;

	/**
	 * Self-reposting countdown built at the end of needHelp; the scroll and touch listeners read
	 * this field only when they fire.
	 */
	private Runnable runnableAdShowTimer;
	/**
	 * Task rows from the last successful getTaskList; onDestroy reads its size to decide on the
	 * reminder.
	 */
	private ArrayList<TaskList.TaskDatas> datasList;
	/**
	 * Read once in initViews from the "entry_mode_2" preference. It picks which entry screen a
	 * task row opens and whether getCounter is consulted first.
	 */
	private int entryMode;
	/**
	 * d2dService value from the last summary, also copied into BaseApplication.applyStatus for
	 * other screens.
	 */
	private int applyStatus;

	/**
	 * Every row's swipe layout is appended on each getView call, including recycled ones.
	 * onDirectionJudged walks the whole list to close rows, and row clicks look entries up by
	 * position.
	 */
	List<SwipeLinearLayout> swipeLinearLayouts = new ArrayList<>();

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public void initViews() {
		setContentView(R.layout.fragment_express_delivery);
		// Without a stored choice, API 21 and later default to fast batch entry and older devices
		// to normal batch entry.
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
			entryMode = (int) SharedPreferencesUtils.getParam(getActivity(), "entry_mode_2", ExpressEntryMode.MODE_FAST_BATCH);
		}else{
			entryMode = (int) SharedPreferencesUtils.getParam(getActivity(), "entry_mode_2", ExpressEntryMode.MODE_NORMAL_BATCH);
		}

		llBack = (LinearLayout) findViewById(R.id.back_ll);
		llBack.setOnClickListener(this);

		llSearch = (LinearLayout) findViewById(R.id.ll_search);
		llSearch.setOnClickListener(this);

		rlRecord = (RelativeLayout) findViewById(R.id.rl_record);
		rlRecord.setOnClickListener(this);
		ivRecord = (ImageView) findViewById(R.id.iv_record);

		mPullListView = (PullToRefreshListView) findViewById(R.id.listview);
		mPullListView.setOnRefreshListener(this);
		ivNeedHelp = (ImageView) findViewById(R.id.ivNeedHelp);
		ivNeedHelp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new HelpPopWindow(getActivity()).show(getActivity());
			}
		});
		ivAcIcon = (ImageView) findViewById(R.id.ivAcIcon);
		// The header is inflated without a parent and attached later by init, so its child views
		// must be looked up and wired here, before init runs.
		headView = LayoutInflater.from(getActivity()).inflate(
				R.layout.head_list_express_delivery, null, false);
		headView.findViewById(R.id.ll_express_delivery).setOnClickListener(this);
		headView.findViewById(R.id.ll_express_input).setOnClickListener(this);
		llReceiver = headView.findViewById(R.id.ll_receiver);
		tvWaitreceiveNum = headView.findViewById(R.id.tv_waitreceive_num);
		tvApplyNum = headView.findViewById(R.id.tv_apply_num);
		tvInputNum = headView.findViewById(R.id.tv_input_num);
		llNotice = headView.findViewById(R.id.ll_notice);
		llWaitspNotice = headView.findViewById(R.id.ll_waitsp_notice);
		tvWaitsendNum = headView.findViewById(R.id.tv_waitsend_num);
		llWaitsendTohome = headView.findViewById(R.id.ll_waitsend_tohome);
		tvSendtohomeNum = headView.findViewById(R.id.tv_sendtohome_num);
		llPickApply = headView.findViewById(R.id.ll_pick_apply);
		tvPickapplyNum = headView.findViewById(R.id.tv_pickapply_num);

		llReceiver.setOnClickListener(this);
		llUrge = (LinearLayout) headView.findViewById(R.id.ll_express_urge);
		llUrge.setOnClickListener(this);

		messageNotifyTv = (TextView) headView.findViewById(R.id.message_notify_tv);
		messageNotifyView = headView.findViewById(R.id.message_notify_fl);

		messageNotifyView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(), RechargeActivity.class));
			}
		});

		mFeeNotifyTv = (TextView) headView.findViewById(R.id.fee_notify_tv);
		mMessageNotifyFee = (FrameLayout) headView.findViewById(R.id.message_notify_fee);
		notifyTipLayout = (NotifyTipLayout) headView
				.findViewById(R.id.notifyTipLayout);
		// Starts hidden; setUnReadMsg in onResume and the broadcast receiver decide when it
		// appears.
		notifyTipLayout.setNotifyTipInvisible();

		mShowOneView = (ExpressGuidePage) findViewById(R.id.show_one_view);
		mShowOneView.initView("express_double_page_2", R.drawable.page_express_one);


		// Popup for today's key figures, filled and shown under the record icon by
		// getExpressKeyData. Focusable plus outside-touchable lets a tap outside close it.
		expressInfoPopWindow = new ExpressInfoPopWindow(getActivity());
		expressInfoPopWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		expressInfoPopWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		expressInfoPopWindow.setOutsideTouchable(true);
		expressInfoPopWindow.setFocusable(true);

		// Added to the list only when there are no tasks; see getTaskList and deleteTask.
		footView = LayoutInflater.from(getActivity()).inflate(
				R.layout.foot_list_express_delivery, null);

		setLastUpdateTime();

		// Must follow the header inflation above, because init attaches headView to the list and
		// sets up the adapter.
		init();

		// Installs the scroll and touch listeners that slide the help button aside while the list
		// moves.
		needHelp();


		// The notify bar request is deferred 100 ms so it runs after initViews returns.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				httpTool.getNotifyBarV2(13, getActivity(), R.layout.fragment_express_delivery);
			}
		}, 100);
	}

	//是否显示合作协议dialog
	@Override
	public void initData(Bundle savedInstanceState) {
		// Besides the agreement check, requests the optional activity icon shown in the title
		// area.
		super.initData(savedInstanceState);
		showCooperationDialog();
		getUserActivityInfo();
	}

	/**
	 * Skipped for good once the preference holds 1, which cooperationAgreementConfirm writes after
	 * the server accepts. Otherwise the dialog appears only when the login row has showConstract 1
	 * and businessModel "D". It cannot be cancelled by back or an outside tap, so only a confirmed
	 * reply dismisses it.
	 */
	private void showCooperationDialog() {
		int cooperationAgreementDialogShow = (int) SharedPreferencesUtils.getParam(getActivity(), "cooperationAgreementDialogShow", -1);
		if (1 == cooperationAgreementDialogShow) {
			return;
		}
		int showConstract = BaseApplication.getLoginData().row.showConstract;
		String businessModel = BaseApplication.getLoginData().row.businessModel;
		if (1 == showConstract && businessModel.equals("D")) {
			cooperationAgreementDialog = new CooperationAgreementDialog(getActivity());
			cooperationAgreementDialog.setCanceledOnTouchOutside(false);
			cooperationAgreementDialog.setCancelable(false);
			cooperationAgreementDialog.setOnCooperationAgreementConfirmListener(new CooperationAgreementDialog.onCooperationAgreementConfirmListener() {
				@Override
				public void confirm() {
					cooperationAgreementConfirm();
				}
			});
			cooperationAgreementDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {

				}
			});
			cooperationAgreementDialog.show();
		}
	}

	/**
	 * GETs the tab summary. On a network error or a non-200 status it hides the loading dialog and
	 * stops the refresh. On 200 the loading dialog stays up until getTaskList's callback hides it.
	 */
	private void queryData() {
		showLoadingDialog();
		JSONObject param = new JSONObject();
		try {
			param.put("userId", BaseApplication.getLoginData().row.id);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		String url = "https://api.delivery-app.example/app/express/tab/data/V3.htm?params=" + param.toString();
		HttpTool.getSubmit(url, new HttpGetListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				hideLoadingDialog();
				if (getActivity() != null) {
					SomeTools.noNetorErrorToast(getActivity());
				}
				stopReflush();
			}

			@Override
			public void onResponse(String all) {
				Log.e("info", all);
				final ExpressPageDataBean bean = HttpTool.parseJson(all, ExpressPageDataBean.class);
				data = bean.data;
				if (bean.status == 200) {
					// The shared-delivery cell follows the service flag, and its badge shows only
					// a positive remaining count; zero hides the badge but keeps the cell.
					if (data.shareDeliveryService) {
						llReceiver.setVisibility(View.VISIBLE);
						if (data.shareDeliveryNumberRemaining > 0) {
							tvWaitreceiveNum.setVisibility(View.VISIBLE);
							tvWaitreceiveNum.setText(String.valueOf(data.shareDeliveryNumberRemaining));
						}else{
							tvWaitreceiveNum.setVisibility(View.GONE);
						}
					} else {
						llReceiver.setVisibility(View.GONE);
					}
					// The same waiting count fills both the pick-apply cell and the apply badge.
					// Its click opens the pick screen with "express_pick_apply" set to 1.
					if (data.waitingTakePersonNumber > 0) {
						llPickApply.setVisibility(View.VISIBLE);
						tvPickapplyNum.setText(String.valueOf(data.waitingTakePersonNumber));
						tvApplyNum.setVisibility(View.VISIBLE);
						tvApplyNum.setText(String.valueOf(data.waitingTakePersonNumber));
						llPickApply.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(getActivity(), ExpressPickActivity.class);
								intent.putExtra("express_pick_apply", 1);
								startActivity(intent);
							}
						});
					} else {
						llPickApply.setVisibility(View.GONE);
						tvApplyNum.setVisibility(View.GONE);
					}
					applyStatus = bean.data.d2dService;
					BaseApplication.applyStatus = bean.data.d2dService;
					// The door-to-door cell needs two things: a service status of 0 or 1, and a
					// positive remaining count. For example, status 2 with 5 remaining hides it.
					if((applyStatus == 0 || applyStatus == 1) && data.d2dNumberRemaining > 0) {
						llWaitsendTohome.setVisibility(View.VISIBLE);
						tvSendtohomeNum.setText(String.valueOf(data.d2dNumberRemaining));
						llWaitsendTohome.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(getActivity(), RecordActivity.class);
								intent.putExtra("daisong", 3);
								startActivity(intent);
							}
						});

					}else{
						llWaitsendTohome.setVisibility(View.GONE);
					}
					if (bean.data.sendNumberRemaining > 0) {//人工派件待投递件数
						AnimUtils.startWaitSendAnim(llWaitspNotice);//动画
						llWaitspNotice.setVisibility(View.VISIBLE);
						tvWaitsendNum.setText(String.valueOf(bean.data.sendNumberRemaining));
						llWaitspNotice.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// Ignores rapid repeat taps so the count request and its dialog
								// are not opened twice.
								if (SomeTools.isFastClick()) {
									return;
								}
								onClickFindUnSendNoticeCount();
							}
						});
					}else{
						llWaitspNotice.setVisibility(View.GONE);
					}
					// The container hides only when all three counts are zero, whatever the
					// per-cell visibility. With d2dService 2 and 5 door-to-door items, the cell is
					// hidden but the container stays visible.
					if(bean.data.sendNumberRemaining==0 && bean.data.d2dNumberRemaining==0 && bean.data.waitingTakePersonNumber ==0){
						llNotice.setVisibility(View.GONE);
					} else {
						llNotice.setVisibility(View.VISIBLE);
					}
					// Balance bands: 0 shows the no-balance text, 1 to 99 shows the low-balance
					// text, and 100 or more (or a negative value) hides the banner.
					if (bean.data.msgNum == 0) {
						messageNotifyView.setVisibility(View.VISIBLE);
						messageNotifyTv.setText("短信已无余额，系统将按0.1元/条从账户扣费");
					} else if (bean.data.msgNum > 0 && bean.data.msgNum < 100) {
						messageNotifyView.setVisibility(View.VISIBLE);
						messageNotifyTv.setText("短信余额已不足100条");
					} else {
						messageNotifyView.setVisibility(View.GONE);
					}

					// payPlatformFeeDate is compared in epoch milliseconds, and 259200000 is 3 ×
					// 24 × 3600 × 1000. A due time two days ahead gives a difference of 172800000,
					// which selects the expiring text. A positive due time already passed selects
					// the expired text. Zero, or more than three days ahead, hides the banner.
					long curTime = System.currentTimeMillis();
					if (bean.data.payPlatformFeeDate - curTime > 0 && bean.data.payPlatformFeeDate - curTime < 259200000) {
						//3天内过期
						mMessageNotifyFee.setVisibility(View.VISIBLE);
						mFeeNotifyTv.setText("平台服务费即将到期，请及时续费");

					} else if (bean.data.payPlatformFeeDate < curTime && bean.data.payPlatformFeeDate > 0) {
						mMessageNotifyFee.setVisibility(View.VISIBLE);
						mFeeNotifyTv.setText("平台服务费已到期，请及时续费");
					} else {
						mMessageNotifyFee.setVisibility(View.GONE);
					}

					// The listener is attached even when the banner is hidden; it only fires once
					// the banner is visible.
					mMessageNotifyFee.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							startActivity(CashCenterActivity.class);
						}
					});
					// The task list is only requested after a 200 response.
					getTaskList();

				} else {
					hideLoadingDialog();
					stopReflush();
				}
			}
		});

	}

	/**
	 * Calls the same summary endpoint again to get a fresh undelivered count for the dialog. The
	 * result goes into a local variable, so the `data` field and the header stay as they were. A
	 * non-200 reply does nothing.
	 */
	private void onClickFindUnSendNoticeCount() {
		showLoadingDialog();
		JSONObject param = new JSONObject();
		try {
			param.put("userId", BaseApplication.getLoginData().row.id);//对应json中的id
		} catch (JSONException e) {
			e.printStackTrace();
		}

		String url = "https://api.delivery-app.example/app/express/tab/data/V3.htm?params=" + param.toString();
		HttpTool.getSubmit(url, new HttpGetListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				hideLoadingDialog();
				if (getActivity() != null) {
					SomeTools.noNetorErrorToast(getActivity());
				}
			}

			@Override
			public void onResponse(String all) {
				hideLoadingDialog();
				final ExpressPageDataBean bean = HttpTool.parseJson(all, ExpressPageDataBean.class);
				ExpressPageDataBean.Data data = bean.data;
				if (bean.status == 200) {
					final WaitsendPickTipDialog dialog = new WaitsendPickTipDialog(getActivity(), data.sendNumberRemaining, true);
					dialog.setOnActionListener(new WaitsendPickTipDialog.OnActionListener() {
						@Override
						public void onRight() {
							// Only the dialog's right-hand action triggers the server-side notice
							// send.
							excuteManuallySendNoticeService();
						}
					});
					dialog.show();
				}
			}
		});
	}

	/**
	 * POSTs the manual notice request. On 200 it hides the waiting cell and recomputes the
	 * container from the door-to-door and waiting counts of the last summary. The undelivered
	 * count is left out because that cell has just been removed.
	 */
	private void excuteManuallySendNoticeService() {
		showLoadingDialog();
		JSONObject param = new JSONObject();
		try {
			param.put("userId", BaseApplication.getLoginData().row.id);//对应json中的id

		} catch (JSONException e) {
			e.printStackTrace();
		}

		String url = "https://api.delivery-app.example/app/user/excuteManuallySendNoticeServiceV2.htm?params=" + param.toString();
		HttpTool.post(url, new HttpGetListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if (getActivity() != null) {
					SomeTools.noNetorErrorToast(getActivity());
				}
				hideLoadingDialog();
			}

			@Override
			public void onResponse(String all) {
				hideLoadingDialog();
				try {
					JSONObject jsonObject = new JSONObject(all);
					int status = jsonObject.getInt("status");
					if (status == 200) {
						llWaitspNotice.setVisibility(View.GONE);//点完之后，操作成功，消失
						// For example, with 0 door-to-door and 0 waiting, the container hides;
						// with 2 waiting, it stays visible.
						if(data.d2dNumberRemaining==0 && data.waitingTakePersonNumber ==0){
							llNotice.setVisibility(View.GONE);
						} else {
							llNotice.setVisibility(View.VISIBLE);
						}
						new MsgDialog(getActivity(), "操作成功", "系统将自动为您发送取件通知", false).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	private void init() {
		// Only pull-down refresh is enabled, and it leads to onPullDownToRefresh and then
		// queryData.
		mPullListView.setPullLoadEnabled(false);
		mPullListView.setPullRefreshEnabled(true);

		mListView = mPullListView.getRefreshableView();
		mListView.setSelector(new ColorDrawable(getResources().getColor(
				android.R.color.transparent)));
		mListView.setDivider(new ColorDrawable(getResources().getColor(
				R.color.color_f5)));
		// The 1.5 dp divider height is converted to pixels for the current screen density.
		mListView.setDividerHeight(BaseApplication.get().dip2px(getActivity(), 1.5F));
		mListView.setVerticalScrollBarEnabled(false);
		mListView.setHorizontalScrollBarEnabled(false);
		// The header is added before setAdapter, which older ListView versions require for header
		// views.
		mListView.addHeaderView(headView);
		myAdapter = new MyXListViewAdpater(mActivity);
		mListView.setAdapter(myAdapter);
		mListView.setEmptyView(findViewById(R.id.empty_view));

		loading = new LoadingDialog(getActivity(), R.style.dialog);

	}

	/**
	 * Only ever shows the tip, using the newest unread message from the local push store; it never
	 * hides the tip when nothing is unread.
	 */
	public void setUnReadMsg() {

		if (msgDao == null) {
			msgDao = new PushMsgDao(getActivity());
		}
		if (msgDao.getUnReadCount() > 0) {
			PushMsg lastUnReadMsg = msgDao.getLastUnReadMsg();
			notifyTipLayout.setNotifyTipVisible(lastUnReadMsg.getId(), lastUnReadMsg.getContentUrl(),
					lastUnReadMsg.getTitle());
		}
	}

	/**
	 * POSTs for the batch task list. On 200 it replaces the adapter's rows and updates the
	 * pending-entry badge and footer. A non-200 reply toasts the server's message if it has one.
	 */
	private void getTaskList() {

		JSONObject param = new JSONObject();
		try {
			param.put("userId", BaseApplication.getLoginData().row.id);//对应json中的id
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpTool.post("https://api.delivery-app.example/app/task/pageForBatch.htm?params="
				+ param.toString(), new HttpGetListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				hideLoadingDialog();
				if (getActivity() != null) {
					SomeTools.noNetorErrorToast(getActivity());
				}
				stopReflush();
			}

			@Override
			public void onResponse(String all) {
				hideLoadingDialog();
				if (all == null || "".equals(all)) {
					return;
				}
				final TaskList bean = HttpTool.parseJson(all, TaskList.class);
				if (bean.status == 200) {
					datasList = (ArrayList<TaskList.TaskDatas>) bean.datas;

					// With no tasks: clear the rows, clear local notifications, hide the badge,
					// and show the footer. Removing the footer before adding it keeps it attached
					// only once across repeated refreshes.
					if (datasList.size() == 0) {

						myAdapter.resetData(datasList);
						myAdapter.notifyDataSetChanged();
						//清除通知栏
						if (getActivity() != null) {
							try {
								JPushInterface.clearLocalNotifications(getActivity()
										.getApplicationContext());
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						tvInputNum.setVisibility(View.GONE);
						mListView.removeFooterView(footView);
						mListView.addFooterView(footView);
					}
					// With tasks, the badge shows the row count (three tasks shows "3") and the
					// footer is detached.
					if (datasList.size() > 0) {
						myAdapter.resetData(datasList);
						tvInputNum.setVisibility(View.VISIBLE);
						tvInputNum.setText(String.valueOf(datasList.size()));

						mListView.removeFooterView(footView);
					}
				} else {
					String info = HttpTool.parseInfo(all);
					if (!info.equals("")) {
						BaseApplication.get().showToast(getActivity(), info);
					}
				}
				// Reached for both success and non-200 replies. An empty body returns before it,
				// and the refresh header is then not stopped here.
				stopReflush();
			}
		});

	}

	/**
	 * POSTs for today's key figures and shows them in the drop-down popup anchored under the
	 * record icon. A non-200 reply toasts the server's info instead.
	 */
	private void getExpressKeyData(){
		showLoadingDialog();
		JSONObject param = new JSONObject();
		try {
			param.put("userId", BaseApplication.getLoginData().row.id);//对应json中的id

		} catch (JSONException e) {
			e.printStackTrace();
		}

		String url = "https://api.delivery-app.example/app/express/key/data.htm?params="+ param.toString();
		HttpTool.post(url, new HttpGetListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				hideLoadingDialog();
				if (getActivity() != null) {
					SomeTools.noNetorErrorToast(getActivity());
				}
			}

			@Override
			public void onResponse(String all) {
				hideLoadingDialog();
				final ExpressKeyDataBean bean = HttpTool.parseJson(all, ExpressKeyDataBean.class);
				if (bean.status == 200) {
					expressInfoPopWindow.setData(bean.data.allCountByToday,bean.data.unReceivedCountByToDay,bean.data.receivedCountByToday,bean.data.unReceivedCountByMonth,bean.data.scanCodeTookRate);
					expressInfoPopWindow.showAsDropDown(ivRecord,0,0);
				}else{
					ToastUtils.showLongToast(getActivity(),bean.info);
				}
			}
		});
	}

	/**
	 * While the list is touched and scrolled, the help button slides left by its measured width
	 * minus 10 px, leaving a sliver visible. Once scrolling goes idle, or the finger lifts, the
	 * countdown brings it back.
	 */
	private void needHelp(){
		Log.d("TAG", "ivNeedHelp.getMeasuredWidth()="+ivNeedHelp.getMeasuredWidth());
		mPullListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
					/* 有上往下快速滚动 */
					case AbsListView.OnScrollListener.SCROLL_STATE_FLING://2
	                    break;
					// Idle restarts the countdown from scratch; removing any pending tick first
					// keeps only one countdown running.
					case AbsListView.OnScrollListener.SCROLL_STATE_IDLE://0
						/* 正常状态 */
						mhelpHandler.removeCallbacks(runnableAdShowTimer);
						delaySeconds = 2;// for reset delaySeconds
						mhelpHandler.postDelayed(runnableAdShowTimer, 1000);
						break;
					case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL://1
						/* 手指触屏滚动 */
						if(isNeedHelpShow){
							ViewAnimator.animate(ivNeedHelp).translationX(0,-ivNeedHelp.getMeasuredWidth()+10).duration(500).onStart(new AnimationListener.Start() {
								@Override
								public void onStart() {
									isNeedHelpShow = false;
								}
							}).start();
						}
						break;
					default:
						break;
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});


		mPullListView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					/* 手指离开屏幕 */
					mhelpHandler.removeCallbacks(runnableAdShowTimer);
					delaySeconds = 2;// for reset delaySeconds
					mhelpHandler.postDelayed(runnableAdShowTimer, 1000);
				}
				return false;// 为了listview 的滚动和item 点击功能的执行,必须返回false
			}
		});

		// Trace from a reset: delaySeconds is 2 and the first tick is posted 1 s later. That tick
		// drops the value to 1 and reposts. At about 2 s the value is no longer above 1, so the
		// slide-in runs, and its end marks the button as shown again.
		runnableAdShowTimer = new Runnable() {
			public void run() {
				if (delaySeconds > 1) {
					delaySeconds -= 1;
					mhelpHandler.removeCallbacks(runnableAdShowTimer);
					mhelpHandler.postDelayed(runnableAdShowTimer, 1000);
				} else {
					mhelpHandler.removeCallbacks(runnableAdShowTimer);
					ViewAnimator.animate(ivNeedHelp).translationX(-ivNeedHelp.getMeasuredWidth()+10 ,0).duration(500).onStart(new AnimationListener.Start() {
						@Override
						public void onStart() {
						}
					}).onStop(new AnimationListener.Stop() {
						@Override
						public void onStop() {
							isNeedHelpShow = true;
						}
					}).start();

				}
			}
		};
	}
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		queryData();//下拉刷新
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

	}

	@Override
	public void onStart() {
		super.onStart();
		registerNotifyTipReceiver();
	}

	@Override
	public void onStop() {
		super.onStop();
		unregisterNotifyTipReceiver();
	}

	public void registerNotifyTipReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("newNotifyReceived");
		// From API 33, the receiver is registered as not exported, so only broadcasts from this
		// app reach it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			getActivity().registerReceiver(expressNotifyTipReceiver, intentFilter,
					Context.RECEIVER_NOT_EXPORTED);
		} else {
			getActivity().registerReceiver(expressNotifyTipReceiver, intentFilter);
		}
	}

	public void unregisterNotifyTipReceiver() {
		// Any exception, such as the receiver not being registered, is printed and ignored.
		try {
			getActivity().unregisterReceiver(expressNotifyTipReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Asks whether to view unsaved batch entries on other phones; confirming fetches that device
	 * list for the task.
	 */
	private void showOtherDeviceDialog(final int taskId) {
		final BaseRedDialog dialog = new BaseRedDialog(getContext(), "提示", "其他手机有待提交的批量录入快件信息，是否前往查看", "", 0, 0, "取消", "确定");
		dialog.setOnActionListener(new BaseRedDialog.OnActionListener() {
			@Override
			public void onLeft() {
				dialog.dismiss();
			}

			@Override
			public void onRight() {
				getOtherDevices(taskId);
			}
		});
		dialog.show();
	}

	/**
	 * The three fields are serialized by Gson into one JSON string and sent as the single "params"
	 * form field. Exactly one device opens its notify screen directly with its deviceId. Zero or
	 * several devices open the device list screen.
	 */
	private void getOtherDevices(int taskId) {
		showLoadingDialog();
		Map<String, String> params = new HashMap<>();
		params.put("userId", "" + BaseApplication.getLoginData().row.id);//对应json中的id
		params.put("taskId", "" + taskId);
		params.put("deviceId", SomeTools.getImeiCode(getActivity()));
		Map<String, String> param = new HashMap<>();
		String info = new GsonBuilder().enableComplexMapKeySerialization().create().toJson(params);
		param.put("params", info);
		HttpTool.postOne("https://api.delivery-app.example/app/express/batch/task/unsave/device/list.htm", new HttpGetListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				hideLoadingDialog();
			}

			@Override
			public void onResponse(String response) {
				hideLoadingDialog();
				OtherDeviceListBean bean = new Gson().fromJson(response, OtherDeviceListBean.class);
				if (bean.status != 200) {
					ToastUtils.showLongToast(getActivity(), bean.info);
				} else {
					if (bean.data.size() == 1) {
						Intent intent = new Intent(getActivity(), BatchOtherNotifyActivity.class);
						intent.putExtra("taskId", "" + taskId);
						intent.putExtra("xDeviceId", bean.data.get(0).deviceId);//只有一台设备时直接传它的deviceId
						startActivity(intent);
					} else {
						Intent intent = new Intent(getActivity(), OtherDeviceActivity.class);
						intent.putExtra("taskId", "" + taskId);
						startActivity(intent);
					}
				}
			}
		}, param);

	}

	/**
	 * The caller has already shown the loading dialog, and both callbacks hide it. The server
	 * reports unsaved entries for this device and task. A positive deviceUnSaveNum opens the entry
	 * screen directly: normal batch mode goes to CombinedBatchEntryActivity and any other mode to
	 * InitHwActivity. Zero falls through to the other-device prompt.
	 */
	void getCounter(TaskList.TaskDatas taskDatas) {
		JSONObject para = new JSONObject();
		try {
			para.put("deviceId", SomeTools.getImeiCode(getActivity()));
			para.put("taskId", taskDatas.id);
			String url = "https://api.delivery-app.example/app/task/batch/express/task/counter.htm?params=" + para.toString();
			HttpTool.post(url, new HttpGetListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					hideLoadingDialog();
					if (getActivity() != null) {
						ToastUtils.showToast(getActivity(), "服务器繁忙！");
					}
				}

				@Override
				public void onResponse(String response) {
					hideLoadingDialog();
					ExpressCheckBean checkBean = new Gson().fromJson(response, ExpressCheckBean.class);
					switch (checkBean.status) {
						case 200:
							//本机有未提交的快件时直接进入录入页
							if (checkBean.data.deviceUnSaveNum > 0) {
								Intent intent;
								if (entryMode == ExpressEntryMode.MODE_NORMAL_BATCH) {
									intent = new Intent(getActivity(), CombinedBatchEntryActivity.class);
								} else {
									intent = new Intent(getActivity(), InitHwActivity.class);
								}
								Bundle bundle = new Bundle();
								intent.putExtra("info", String.valueOf(taskDatas.id));
								intent.putExtra("company", taskDatas.partnerName);
								intent.putExtras(bundle);
								startActivity(intent);
							} else {
								showOtherDeviceDialog(taskDatas.id);
							}
							break;
						// A 500 status and any other non-200 status both just toast the server's
						// info.
						case 500:
							ToastUtils.showToast(getActivity(), checkBean.info);
							break;
						default:
							ToastUtils.showToast(getActivity(), checkBean.info);
							break;
					}
				}
			});
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * On 200, removes the row at position from the adapter's own list and refreshes. An empty list
	 * hides the badge and adds the footer; otherwise the badge shows the new count, so 3 tasks
	 * become "2". A 500 status toasts the server's info; other statuses are silent.
	 */
	private void deleteTask(int taskId, final int position, final List<TaskList.TaskDatas> taskDatas) {
		showLoadingDialog();
		JSONObject param = new JSONObject();
		try {
			param.put("taskId", taskId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String url = "https://api.delivery-app.example/app/task/removeTask.htm?params=" + param.toString();
		HttpTool.post(url, new HttpGetListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if (getActivity() != null) {
					SomeTools.noNetorErrorToast(getActivity());
				}
				hideLoadingDialog();
			}

			@Override
			public void onResponse(String s) {
				hideLoadingDialog();
				try {
					JSONObject object = new JSONObject(s);
					int status = object.getInt("status");
					String info = object.getString("info");
					if (status == 200) {
						taskDatas.remove(position);
						myAdapter.notifyDataSetChanged();
						if (myAdapter.getCount() == 0) {
							tvInputNum.setVisibility(View.GONE);
							mListView.addFooterView(footView);
						} else {
							tvInputNum.setVisibility(View.VISIBLE);
							tvInputNum.setText(String.valueOf(myAdapter.getCount()));
						}
					} else if (status == 500) {
						ToastUtils.showToast(getContext(), info);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}


	//改变下拉刷新的显示
	private void setLastUpdateTime() {
		String text = mDateFormat.format(new Date(System.currentTimeMillis()));
		mPullListView.setLastUpdatedLabel(text);
	}

	//界面刷新,下拉刷新
	private void stopReflush() {
		new Handler().postDelayed(new Runnable() {
			public void run() {
				// 停止刷新
				mPullListView.onPullDownRefreshComplete();
				mPullListView.onPullUpRefreshComplete();
				setLastUpdateTime();
			}
		}, 300);
	}

	/**
	 * Offers two ways into the urge flow: a filter screen or a scan screen.
	 */
	private void showUrgePick() {
		UrgePickDialog dialog = new UrgePickDialog(getActivity());
		dialog.setOnClickListener(new UrgePickDialog.OnClickListener() {
			@Override
			public void onFilter() {
				//快件筛选
				UrgeFilterActivity.launch(getActivity());
			}

			@Override
			public void onScan() {
				//扫描
				Intent intent = new Intent(getActivity(),UrgeScanActivity.class);
				startActivity(intent);
			}
		});
		dialog.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back_ll:
				onBackPressed();
				break;
			case R.id.ll_receiver:
				startActivity(ReceiveExpressActivity.class);
				break;
			case R.id.ll_search:
				// Fast repeat taps are ignored so the scan screen is not opened twice.
				if (!SomeTools.isFastClick())
					getActivity().startActivity(new Intent(getActivity(), NewTdScanCodeActivity.class));
				break;
			case R.id.ll_express_delivery:
				getActivity().startActivity(new Intent(getActivity(), ExpressPickActivity.class));
				break;

			case R.id.ll_express_input:
				startActivity(new Intent(getActivity(), CreateExpressGroupActivity.class));
				break;
			case R.id.ll_express_urge:
				showUrgePick();
				break;
			case R.id.rl_record:
				getExpressKeyData();
				break;

			default:
				break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	/**
	 * View holder stored in each row's tag so recycled rows skip the findViewById lookups.
	 */
	class ItemData {

		View layout;
		ImageView img;
		TextView express_name;
		TextView time;

		TextView expresser;
		TextView all_count;
		TextView uninput_count;
		SwipeLinearLayout sll;
		View tv_delete;

	}

	/**
	 * Binds task rows and, as the swipe listener of every row, closes other rows when one starts
	 * to swipe.
	 */
	private class MyXListViewAdpater extends BaseListAdapter implements
			SwipeLinearLayout.OnSwipeListener {

		public MyXListViewAdpater(Activity activity) {
			super(activity);
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {//单行任务
			final ItemData item;
			// Rows come from the adapter's list, which getTaskList fills through resetData and
			// deleteTask shrinks.
			final TaskList.TaskDatas bean = (TaskList.TaskDatas) getItem(position);
			if (convertView == null) {
				item = new ItemData();
				convertView = mInflater.inflate(
						R.layout.item_express_delivery, null);
				item.layout = convertView.findViewById(R.id.layout);
				item.img = (ImageView) convertView.findViewById(R.id.img);
				item.express_name = (TextView) convertView
						.findViewById(R.id.express_name);
				item.expresser = (TextView) convertView.findViewById(R.id.expresser);
				item.all_count = (TextView) convertView.findViewById(R.id.all_count);
				item.uninput_count = (TextView) convertView.findViewById(R.id.uninput_count);
				item.time = (TextView) convertView.findViewById(R.id.time);
				item.sll = (SwipeLinearLayout) convertView.findViewById(R.id.sll);
				item.tv_delete = convertView.findViewById(R.id.tv_delete);
				// The swipe listener is attached once, when the row view is first inflated.
				item.sll.setOnSwipeListener(this);
				convertView.setTag(item);
			} else {
				item = (ItemData) convertView.getTag();
			}

			swipeLinearLayouts.add(item.sll);
			if (bean != null) {
				item.express_name.setText(bean.partnerName);
				item.expresser.setText(bean.courierName + "(" + bean.courierNo + ")");
				item.all_count.setText("" + bean.taskNumber);
				item.uninput_count.setText("" + bean.unFinishNumber);
				ViewHelper.setAlpha(item.time, 0.8f);
				item.time.setText("创建于" + bean.createDate);

				SomeTools.newDisplayImg(CommonUtils.getCircleImgPath(bean.partnerUrl), item.img);
				// Recycled rows may still be swiped open, so each bind resets the row to its
				// closed position.
				item.sll.scrollTo(0, 0);

				item.layout.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {//点击单行任务
						// If the swipe layout found at this position reports isContinue, the tap
						// closes it instead of opening the task.
						if (swipeLinearLayouts.get(position).isContinue()) {
							item.sll.scrollAuto(1);
							return;
						}
						if (SomeTools.isFastClick()) {
							return;
						}
						// When unFinishNumber is zero, both batch modes ask getCounter whether
						// this device still has unsaved items, and any other mode goes straight to
						// the other-device prompt. When items remain, the mode picks the screen:
						// normal goes to CombinedBatchEntryActivity, fast to InitHwActivity, and
						// any other mode to NewHeheInputActivity.
						if (bean.unFinishNumber == 0) {//未录入数量为0
							if (entryMode == ExpressEntryMode.MODE_FAST_BATCH || entryMode == ExpressEntryMode.MODE_NORMAL_BATCH) {
								showLoadingDialog();
								getCounter(bean);
							} else {
								showOtherDeviceDialog(bean.id);
							}

						} else {
							Intent intent;
							if (entryMode == ExpressEntryMode.MODE_NORMAL_BATCH) {
								intent = new Intent(getActivity(), CombinedBatchEntryActivity.class);
							} else if (entryMode == ExpressEntryMode.MODE_FAST_BATCH) {
								intent = new Intent(getActivity(), InitHwActivity.class);
							} else {
								intent = new Intent(getActivity(), NewHeheInputActivity.class);
							}
							// The Bundle is empty; the task id and company travel as the two
							// extras set directly on the intent.
							Bundle bundle = new Bundle();
							intent.putExtra("info", String.valueOf(bean.id));
							intent.putExtra("company", bean.partnerName);
							intent.putExtras(bundle);
							startActivity(intent);
						}
					}
				});
				item.tv_delete.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						new MsgDialog(mContext, "提示", "确认删除该任务单？", true, new MsgDialog.OnButtonClickListener() {
							@Override
							public void OnRightClick() {
								// Passes the adapter's own list so deleteTask removes the row at
								// this position from the data the list displays.
								deleteTask(bean.id, position, mListData);
								item.sll.scrollAuto(1);
							}

							@Override
							public void OnLeftClick() {

							}
						}).show();
					}
				});
			}

			return convertView;
		}


		@Override
		public void onDirectionJudged(SwipeLinearLayout swipeLinearLayout, boolean isGoRight) {
			if (!isGoRight) {
				//关闭其它已经打开的item
				for (SwipeLinearLayout sll : swipeLinearLayouts) {
					if (sll == null) {
						continue;
					}
					sll.scrollAuto(1);
				}
			} else {
				for (SwipeLinearLayout sll : swipeLinearLayouts) {
					if (sll == null || sll.equals(swipeLinearLayout)) {
						continue;
					}
					sll.scrollAuto(1);
				}
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// Once per calendar day (by month and day), the CheatTable's deleteByDay runs, and the day
		// stamp is stored afterwards. Every resume then refreshes the unread tip and reloads the
		// summary, which in turn reloads the task list.
		String curDay = isTodayDateFormat.format(new Date(System.currentTimeMillis()));
		String isCheatToday = (String) SharedPreferencesUtils.getParam(getActivity(), "isCheatToday", "");
		if (!curDay.equals(isCheatToday)) {
			CheatTable ct = new CheatTable(getActivity());
			ct.deleteByDay();
		}
		SharedPreferencesUtils.setParam(getActivity(), "isCheatToday", curDay);

		setUnReadMsg();
		queryData();//返回也更新

	}

	@Override
	public void onPause() {
		super.onPause();
	}


	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		LogUtils.e("minminmin", "onHiddenChanged");
	}

	@Override
	public void onDestroy() {
		// The reminder must be scheduled before the popup cleanup, while getActivity still gives a
		// context for the notification call.
		super.onDestroy();
		notifyHalfTime();

		httpTool.popupWindowDestroy();
	}

	/**
	 * Copies the loaded task count into SomeData.noLuRuNum; if the list never loaded, the previous
	 * value is kept. A non-zero count schedules a local notification 1000 × 60 × 30 = 1,800,000
	 * ms, or 30 minutes, from now. Zero clears the pending local notifications. Failures are
	 * printed and ignored.
	 */
	private void notifyHalfTime() {
		if (datasList != null) {
			SomeData.noLuRuNum = datasList.size();
		}

		if (SomeData.noLuRuNum != 0) {
			try {
				JPushLocalNotification ln = new JPushLocalNotification();
				ln.setBuilderId(0);
				ln.setContent("您还有未录完的快递。");
				ln.setTitle("快递助手提示");
				ln.setNotificationId(Constants.local);
				ln.setBroadcastTime(System.currentTimeMillis() + 1000 * 60 * 30);
				JPushInterface.addLocalNotification(getActivity().getApplicationContext(), ln);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			try {
				JPushInterface.clearLocalNotifications(getActivity().getApplicationContext());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * GETs the agreement confirmation. On 200 it dismisses the dialog and stores 1 so
	 * showCooperationDialog never shows it again. Otherwise it toasts the server's info and the
	 * non-cancellable dialog stays open.
	 */
	private void cooperationAgreementConfirm() {
		final JSONObject param = new JSONObject();
		try {
			param.put("userId", BaseApplication.getLoginData().row.id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String url = "https://api.delivery-app.example/app/user/confirmConstract.htm?params=" + param.toString();
		HttpTool.get(url, new HttpGetListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if (getActivity() != null) {
					SomeTools.noNetorErrorToast(getActivity());
				}
			}

			@Override
			public void onResponse(String response) {
				try {
					JSONObject jsonObject = new JSONObject(response);
					int status = jsonObject.getInt("status");
					String info = jsonObject.getString("info");
					if (status == 200) {
						cooperationAgreementDialog.dismiss();
						SharedPreferencesUtils.setParam(getActivity(), "cooperationAgreementDialogShow", 1);
					} else {
						ToastUtils.showLongToast(getActivity(), info);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * The icon shows only when the reply carries data; Glide loads the image into it. A tap is
	 * ignored if fast clicks are detected, otherwise it records the click with code 5 and the item
	 * id, then opens the content URL in a web screen.
	 */
	private void getUserActivityInfo() {
		JSONObject param = new JSONObject();
		try {
			param.put("userId", BaseApplication.getLoginData().row.id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String url = "https://api.delivery-app.example/app/user/getUserActivityInfo.htm?params=" + param.toString();

		HttpTool.get(url, new HttpGetListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if (getActivity() != null) {
					SomeTools.noNetorErrorToast(getActivity());
				}
			}

			@Override
			public void onResponse(final String obj) {
				final UserActivityInfoBean bean = HttpTool.parseJson(obj, UserActivityInfoBean.class);
				if (bean.status == 200) {
					ivAcIcon.setVisibility(null == bean.data ? View.GONE : View.VISIBLE);
					if (bean.data != null) {
						Glide.with(getActivity()).load(bean.data.imgUrl).into(ivAcIcon);
						ivAcIcon.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if(SomeTools.isFastClickV2()){
									return;
								}
								HttpTool.clickRecord(5, bean.data.id);
								Intent intent = new Intent(getActivity(), NoTitleWebActivity.class);
								intent.putExtra("url", bean.data.contentUrl);
								startActivity(intent);
							}
						});
					}
				}
			}
		});
	}

}
