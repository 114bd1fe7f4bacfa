/*
 * Hosts the signed-in main screen: a bottom tab bar switches between four fragments, a menu button
 * opens a pop-up, and a chain of server calls runs once the fragments are set up. initData leads
 * to checkDefaultPassword, and each network callback starts the next step. The chain goes through
 * the contact-sync check, then the incremental sync or full sync, then the unfinished batch-entry
 * check, then the coupon picture, the advertisement dialog and finally the D2D status prompt.
 * Several steps stop the chain on network error, on a JSON parse failure or when they show their
 * own dialog. Per-day and per-version flags kept in SharedPreferences decide which steps run.
 */
package com.wellebex.home;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.wellebex.R;
import com.wellebex.bean.BaseBean;
import com.wellebex.bean.IsShowCouponBean;
import com.wellebex.common.base.BaseApplication;
import com.wellebex.common.base.BaseFragment;
import com.wellebex.common.base.BaseFragmentActivity;
import com.wellebex.common.lib.http.HttpGetListener;
import com.wellebex.common.lib.http.HttpTool;
import com.wellebex.common.lib.tools.AppUtils;
import com.wellebex.common.lib.tools.LogUtils;
import com.wellebex.common.lib.tools.ScreenUtils;
import com.wellebex.common.lib.tools.SharedPreferencesUtils;
import com.wellebex.common.lib.tools.SomeTools;
import com.wellebex.common.lib.tools.ToastUtils;
import com.wellebex.common.sqlite.CheatTable;
import com.wellebex.common.sqlite.PushMsgDao;
import com.wellebex.common.sqlite.TelphoneDao;
import com.wellebex.common.tip.dialog.AdvertisementDialog;
import com.wellebex.common.tip.dialog.BaseRedDialog;
import com.wellebex.common.tip.dialog.LoadingDialog;
import com.wellebex.common.tip.dialog.MerchantLvDialog;
import com.wellebex.common.tip.dialog.MerchantUpdateDialog;
import com.wellebex.common.tip.dialog.ModifyInitialPawDialog;
import com.wellebex.common.tip.dialog.OnlyPicDialog;
import com.wellebex.common.tip.dialog.SthHomePageTipDialog;
import com.wellebex.common.tip.pop.HomeMenuPopUpWindow;
import com.wellebex.common.view.ShopFragmentGuidePage;
import com.wellebex.common.view.ShowOnceNavigateView;
import com.wellebex.common.view.TabView;
import com.wellebex.express.speed.batch.BatchNotifyActivity;
import com.wellebex.home.push.PushMsgReceiver;
import com.wellebex.home.web.WebActivity;
import com.wellebex.newlandian.LandianFragment;
import com.wellebex.person.PersonFragment;
import com.wellebex.shop.NewShopFragment;
import com.wellebex.shop.order.MyOrderActivity;
import com.wellebex.sort.SortFragment;
import com.wellebex.user.login.LoginActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tab state is held in checkTabId and the tabs map, and the startup callbacks pass work along by
 * calling each other in order, so a step moved or removed must still call its successor.
 */
public class NewHomeActivity extends BaseFragmentActivity implements View.OnClickListener {

	private View layoutBottom;
	private TabView homeTab, lansunTab, sortTab, personTab;
	/**
	 * Set to the running instance in initViews, so other code can reach this activity statically.
	 */
	public static NewHomeActivity newHomeActivity;
	private BaseFragment newShopFragment, sortFragment, lansunFragment, personFragment;
	private HomeMenuPopUpWindow homeMenuPopUpWindow;
	private ShopFragmentGuidePage shopFragmentGuidePage;
	private ShowOnceNavigateView helperView;
	private MerchantUpdateDialog mUpdateDialog;

	private LoadingDialog loadingDialog;
	private HttpTool httpTool;
	private MerchantLvDialog mDialog;
	private PushMsgDao msgDao;

	/**
	 * 当前选中tab ID
	 */
	private int checkTabId = 0;

	/**
	 * Maps each tab's view id to its TabView; onClick looks tabs up by the clicked view's id, so
	 * any new tab must be added here in initData.
	 */
	private SparseArray<TabView> tabs;
	private MediaPlayer mp;
	private TelphoneDao telDao;
	/**
	 * Local phone numbers, loaded in initViews after the table may have been recreated; the sync
	 * methods read this list and never reload it.
	 */
	private List<String> savsTels;
	private TextView tvPersonMsgCount;
	/**
	 * The month-day string is used as a once-per-day key for the cheat table, coupon and
	 * incremental sync, compared by plain string equality.
	 */
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd");
	private SimpleDateFormat syncTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private String nowDate;

	/**
	 * Consumes only the first BACK event of a press (repeat count 0) and lets every other key,
	 * including repeated BACK events, reach the dialog's default handling.
	 */
	public DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {

		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

			if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
				LogUtils.d("OnKeyListener Back True.");
				return true;
			} else {
				LogUtils.d("OnKeyListener Back False.");
				return false;
			}
		}
	};

	private AdvertisementDialog advertisementDialog;
	private boolean boo;
	private PushMsgDao mPushMsgDao;
	private RelativeLayout rlPersonCenter;
	/**
	 * While true, checkIsSyncPhoneBook shows the loading dialog; status 202 clears it so the
	 * follow-up upload reuses the dialog already on screen, and status 200 sets it again.
	 */
	private boolean isSyncDialogShow = true;
	/**
	 * Reused buffer for turning each JSON array element into a string in newAddPhone; it is
	 * emptied before each element.
	 */
	private StringBuilder builder = new StringBuilder();
	private ImageView ivPic;
	private String phoneString;
	private SharedPreferences mSharedPreferenceSyncPhoneBook;
	private SharedPreferences syncDataSP;
	private boolean isShowNewServiceTip;
	private String localIsNewServiceProject;

	@Override
	public void initViews() {
		setContentView(R.layout.activity_new_home);
		setFragmentViewId(R.id.content_fl);
		layoutBottom = findViewById(R.id.layout_bottom);
		homeTab = (TabView) findViewById(R.id.tab_home);
		lansunTab = (TabView) findViewById(R.id.tab_lansun);
		sortTab = (TabView) findViewById(R.id.tab_sort);
		rlPersonCenter = (RelativeLayout) findViewById(R.id.rlPersonCenter);
		personTab = (TabView) findViewById(R.id.tab_person);
		menuIv = (ImageView) findViewById(R.id.menu_iv);
		ivPic = (ImageView) findViewById(R.id.ivPic);
		tvPersonMsgCount = (TextView) findViewById(R.id.tvPersonMsgCount);
		helperView = (ShowOnceNavigateView) findViewById(R.id.helper_view);
		shopFragmentGuidePage = (ShopFragmentGuidePage) findViewById(R.id.shopFragmentGuidePage);
		tvPersonMsgCount = (TextView) findViewById(R.id.tvPersonMsgCount);

		homeTab.setOnClickListener(this);
		sortTab.setOnClickListener(this);
		lansunTab.setOnClickListener(this);
		rlPersonCenter.setOnClickListener(this);
		menuIv.setOnClickListener(this);

		// Click sound played by the menu button and released in onDestroy.
		mp = MediaPlayer.create(NewHomeActivity.this, R.raw.click);
		newHomeActivity = this;

		if (telDao == null) {
			telDao = new TelphoneDao(this);
		}

		mSharedPreferenceSyncPhoneBook = getSharedPreferences("firstTimeSyncPhoneBook", Context.MODE_PRIVATE);
		// The first-sync flag key includes the version name, so each new version name starts with
		// a recreated phone table and a full sync.
		if (mSharedPreferenceSyncPhoneBook.getBoolean("firstTimeSyncPhoneBookShow" + BaseApplication.mVersionName, true)) {
			telDao.deleteTableAndCreate();
		}
		// Must run after the possible table reset above, because firstTimeSyncPhoneBook writes
		// this list back into the fresh table.
		savsTels = telDao.getAllTelphone();
		loadingDialog = new LoadingDialog(this, R.style.dialog);
		httpTool = new HttpTool();
		SomeTools.getImeiCode(this);

	}

	@Override
	public void initData(Bundle savedInstanceState) {

		// All four fragments are created up front and kept by their tabs, so switching tabs reuses
		// them instead of building new ones.
		newShopFragment = new NewShopFragment();
		sortFragment = new SortFragment();
		lansunFragment = new LandianFragment();
		personFragment = new PersonFragment();

		((PersonFragment) personFragment).setOnPersonListener(new PersonFragment.onPersonListener() {
			@Override
			public void isReward(boolean isReward) {
				// The guide image shown depends on the reward flag that PersonFragment reports.
				helperView.initView("recommend_reward", isReward ? R.drawable.page_person_one : R.drawable.page_person_two);
			}
		});

		homeTab.bindFragment(newShopFragment);
		sortTab.bindFragment(sortFragment);
		lansunTab.bindFragment(lansunFragment);
		personTab.bindFragment(personFragment);

		// Each tab is registered under its own view id; rlPersonCenter is not, and onClick maps it
		// to tab_person.
		tabs = new SparseArray<TabView>();
		tabs.put(R.id.tab_home, homeTab);
		tabs.put(R.id.tab_lansun, lansunTab);
		tabs.put(R.id.tab_sort, sortTab);
		tabs.put(R.id.tab_person, personTab);
		// A supplyTag of 0 opens on the lansun tab; any other value opens on the home tab and also
		// starts the shop guide page.
		if (BaseApplication.getLoginData().row.supplyTag == 0) {
			tabs.get(R.id.tab_lansun).check(true);
			checkTabId = R.id.tab_lansun;
			changeFragment(lansunFragment);
		} else {
			tabs.get(R.id.tab_home).check(true);
			checkTabId = R.id.tab_home;
			changeFragment(newShopFragment);
			shopFragmentGuidePage.initView("shopFragmentGuide");
		}

		// Starts the startup request chain only after a tab and its fragment are in place.
		checkDefaultPassword();
	}

	/**
	 * 检测是否仍在使用默认密码
	 */
	private void checkDefaultPassword() {
		// If put fails, the object stays empty and the request is still sent.
		JSONObject object = new JSONObject();
		try {
			object.put("userId", BaseApplication.getLoginData().row.id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The user id goes into the query string as raw JSON text, not as a POST body as in the
		// other calls.
		HttpTool.getSubmit("https://app.example/app/user/default/passwd/check.htm?params=" + object.toString(), new HttpGetListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Log.d("TAG", "error");
			}

			@Override
			public void onResponse(String jsonStr) {
				BaseBean mBean = HttpTool.parseJson(jsonStr, BaseBean.class);
				// Status 200 means the default password is still in use; the dialog's switch
				// action logs out, and the rest of the startup chain does not run on this path.
				if (mBean.status == 200) {
					ModifyInitialPawDialog dialog = new ModifyInitialPawDialog(NewHomeActivity.this);
					dialog.setOnButtonClickListener(new ModifyInitialPawDialog.OnButtonClickListener() {
						@Override
						public void OnSwitchClick() {
							loginOut(); // 退出当前账号，(要进行重新登录操作)
						}
					});
					dialog.show();
				} else {
					// Any other status goes on to contact syncing; a network error only logs, so
					// the chain stops there.
					firstTimeSyncPhoneBook();
				}
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();

		// Refreshes the unread badge each time the screen returns, since messages may have been
		// read elsewhere.
		setUnReadMsg();

		// 接口内容获取
		if ((Boolean) SharedPreferencesUtils.getParam(this, "getnotifybar", true)) {
			// The notify bar is fetched only while the stored flag is true (the default, reset in
			// onDestroy); clicking the home or lansun tab turns it off. The sort and person tabs
			// fetch nothing.
			if (checkTabId == R.id.tab_lansun) {
				httpTool.getNotifyBarV2(12, this, R.layout.activity_new_home);
			} else if (checkTabId == R.id.tab_home) {
				httpTool.getNotifyBarV2(11, this, R.layout.activity_new_home);
			}
		}

		setUnReadMsg();

	}

	/**
	 * 设置个人未读消息数量
	 */
	public void setUnReadMsg() {
		if (msgDao == null) {
			msgDao = new PushMsgDao(this);
		}
		// Counts are capped for the badge, so 150 unread shows as "99", and zero or fewer hides
		// it.
		int count = msgDao.getUnReadCount();
		if (count > 0) {
			if (count >= 100) {
				count = 99;
			}
			tvPersonMsgCount.setVisibility(View.VISIBLE);
			tvPersonMsgCount.setText(String.valueOf(count));
		} else {
			tvPersonMsgCount.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// An intent with a non-empty "type" extra switches to the sort tab through the normal
		// click path; otherwise it re-runs the chain from the unfinished batch-entry check.
		super.onNewIntent(intent);
		// 带有type时切换到分类tab，否则查询未完成的批量录件
		if (!TextUtils.isEmpty(intent.getStringExtra("type"))) {
			onClick(sortTab);
		} else {
			getLastTaskId();
		}
	}

	/**
	 * Opens the order list with the incoming "type" extra, and does nothing when that extra is
	 * empty or absent.
	 */
	private void msnJump(Intent intent) {
		String type = intent.getStringExtra("type");
		if (!(TextUtils.isEmpty(type))) {
			Intent myIntetn = new Intent(this, MyOrderActivity.class);
			myIntetn.putExtra("type", type);
			startActivity(myIntetn);

		}
	}

	/**
	 * 启动app时，获取上一次未完成的批量录件
	 */
	private void getLastTaskId() {
		// The server matches the unfinished batch by user and device id.
		Map<String, String> map = new HashMap<>();
		map.put("userId", BaseApplication.getLoginData().row.id + "");
		map.put("deviceId", SomeTools.getImeiCode(this));
		Map<String, String> mapJson = new HashMap<>();
		Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
		mapJson.put("params", gson.toJson(map));
		// On a 200 reply a dialog is shown and the chain stops; any other status, or an error,
		// goes on to the coupon check. A JSON parse failure stops the chain.
		HttpTool.postOne("https://app.example/app/express/batch/express/last/taskId.htm", new HttpGetListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				checkCouponDialog();
			}

			@Override
			public void onResponse(String s) {
				try {
					JSONObject jo = new JSONObject(s);
					if (jo.getInt("status") == 200) {
						final JSONObject info = jo.getJSONObject("info");
						final String taskId = info.getString("taskId");
						int count = info.getInt("count");
						String text = String.format(Locale.getDefault(),
								"由于强制退出App，导致您刚刚录入的%d件快件信息未及上传到星铺系统后台，请尽快前往提交快件信息。", count);
						// The offset is the length of the fixed text before %d, so the span starts
						// on the first digit of the count.
						int startOffset = "由于强制退出App，导致您刚刚录入的".length();
						SpannableString ss = new SpannableString(text);

						// The span covers the digits plus the one character after them. For count
						// 12, countLength is 2, so the span runs from startOffset to startOffset +
						// 3 and enlarges and bolds "12" with the unit character that follows.
						int countLength = String.valueOf(count).length();
						ss.setSpan(new AbsoluteSizeSpan((int) AppUtils.spToPx(NewHomeActivity.this, 15)), startOffset,
								startOffset + countLength + 1, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
						ss.setSpan(new StyleSpan(Typeface.BOLD), startOffset, startOffset + countLength + 1,
								SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);

						// The left button text is empty and onLeft does nothing, so the only
						// action is the right button that opens the batch screen.
						BaseRedDialog dialog = new BaseRedDialog(NewHomeActivity.this, "您尚有快件信息未提交", ss,
								"批量录件操作时请尽量避免中途退出App",
								getResources().getColor(R.color.color_ff2d47), 0, "", "前往查看");
						dialog.setOnActionListener(new BaseRedDialog.OnActionListener() {
							@Override
							public void onLeft() {
							}

							@Override
							public void onRight() {
								Intent intent = new Intent(NewHomeActivity.this, BatchNotifyActivity.class);
								intent.putExtra("taskId", taskId);
								intent.putExtra("isFromHome", true);
								startActivity(intent);
							}
						});
						// The dialog cannot be closed by back or an outside touch, so the user
						// must use its buttons.
						dialog.setCancelable(false);
						dialog.setCanceledOnTouchOutside(false);
						dialog.show();
					} else {
						checkCouponDialog();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, mapJson);
	}

	/**
	 * The advertisement dialog is built every time, but it is shown only when
	 * BaseApplication.isShowAd is true.
	 */
	private void showAdDialog() {
		advertisementDialog = new AdvertisementDialog(this, new AdvertisementDialog.OnDialogClickListener() {
			@Override
			public void onComfirm() {
				Intent intent = new Intent(NewHomeActivity.this, WebActivity.class);
				intent.putExtra("url", BaseApplication.advertisementH5);
				startActivity(intent);

			}

			@Override
			public void onCancel() {
			}
		});

		// Logs the locally stored NotifyId next to BaseApplication.adId; it does not affect
		// whether the dialog is shown.
		LogUtils.e("Local ID : " + (int) SharedPreferencesUtils.getParam(this, "NotifyId", 0) + ", telnet Id : " + BaseApplication.adId);

		// The D2D status check runs after the ad is dismissed, or at once when there is no ad, so
		// the two dialogs never overlap.
		if (BaseApplication.isShowAd) {
			advertisementDialog.show();
			advertisementDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					getUserD2DAutoCloseStatus();
				}
			});
		} else {
			// Skipping the ad still continues the chain.
			getUserD2DAutoCloseStatus();
		}
	}

	private void showSendTohomeTipDialog(boolean isCloseD2D) {
		SthHomePageTipDialog sthHomePageTipDialog = new SthHomePageTipDialog(this, isCloseD2D);
		// Confirming the tip posts the user's choice through saveServiceStatus.
		sthHomePageTipDialog.setOnConfirmListener(new SthHomePageTipDialog.onConfirmListener() {
			@Override
			public void onConfirm() {
				saveServiceStatus();
			}
		});
		sthHomePageTipDialog.show();
	}

	/**
	 * 判断用户是否开启d2d服务
	 */
	private void getUserD2DAutoCloseStatus() {
		// Last step of the startup chain; errors and parse failures end it silently.
		Map<String, String> map = new HashMap<>();
		map.put("userId", String.valueOf(BaseApplication.getLoginData().row.id));
		Map<String, String> mapJson = new HashMap<>();
		Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
		mapJson.put("params", gson.toJson(map));
		HttpTool.postOne("https://app.example/app/user/getUserD2DAutoCloseStatus.htm", new HttpGetListener() {
			@Override
			public void onResponse(String s) {
				try {
					JSONObject jo = new JSONObject(s);
					if (jo.getInt("status") == 200) {
						int autoCloseStatus = jo.getInt("data");
						// A data value of 1 shows the tip with isCloseD2D true and 2 with false;
						// any other value shows nothing.
						if (autoCloseStatus == 1) {
							showSendTohomeTipDialog(true);
						} else if (autoCloseStatus == 2) {
							showSendTohomeTipDialog(false);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onErrorResponse(VolleyError error) {

			}
		}, mapJson);
	}

	/**
	 * 保存快递网点对d2d服务的状态
	 */
	private void saveServiceStatus() {
		// The loading dialog is hidden on both success and error, and the response body is not
		// examined.
		showLoadingDialog();
		Map<String, String> map = new HashMap<>();
		map.put("userId", BaseApplication.getLoginData().row.id + "");
		Map<String, String> mapJson = new HashMap<>();
		Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
		mapJson.put("params", gson.toJson(map));

		HttpTool.postOne("https://app.example/app/user/close/server.htm", new HttpGetListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				hideLoadingDialog();
			}

			@Override
			public void onResponse(String s) {
				hideLoadingDialog();
			}
		}, mapJson);
	}

	/**
	 * 第一次登陆上传手机通讯录
	 */
	private void firstTimeSyncPhoneBook() {

		mSharedPreferenceSyncPhoneBook = getSharedPreferences("firstTimeSyncPhoneBook", Context.MODE_PRIVATE);
		// The same version-keyed flag as in initViews; while it is true the full sync path runs,
		// otherwise the once-per-day incremental path.
		if (mSharedPreferenceSyncPhoneBook.getBoolean("firstTimeSyncPhoneBookShow" + BaseApplication.mVersionName, true)) {
			List<String> linkTelUpLoadList = new ArrayList<>();
			// Hyphens are stripped before saving, so "12-34" is stored as "1234".
			for (int i = 0; i < savsTels.size(); i++) {
				linkTelUpLoadList.add(savsTels.get(i).replace("-", ""));
			}
			telDao.saveTelphone(linkTelUpLoadList);
			// The first request sends an empty phone list and only the local count, and the
			// server's status decides what happens next.
			checkIsSyncPhoneBook("", savsTels.size());
		} else {
			// After the first sync, only numbers added since the last sync time are fetched, at
			// most once per day.
			todayFirstLoginToNewAdd();
		}
	}

	private void uploadPhones() {
		// Numbers are joined with "@" between them, without hyphens, so ["12-34", "56"] becomes
		// "1234@56".
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < savsTels.size(); i++) {
			sb.append(savsTels.get(i).replace("-", ""));
			if (i != (savsTels.size() - 1)) {
				sb.append("@");
			}
		}
		phoneString = sb.toString();
		// A Handler made on the current thread posts the request to run after the current callback
		// returns, rather than calling checkIsSyncPhoneBook from inside it.
		Handler handler = new Handler();
		handler.post(new Runnable() {
			@Override
			public void run() {
				checkIsSyncPhoneBook(phoneString, savsTels.size());
			}
		});
	}

	private void checkIsSyncPhoneBook(String phoneString, int size) {
		// Skipped on the follow-up upload after status 202, since the dialog from the first
		// request is still showing.
		if (isSyncDialogShow) {
			loadingDialog.show();
			loadingDialog.setTwoCodeView("正在同步数据请稍后...");
		}

		Map<String, String> map = new HashMap<>();
		map.put("userId", BaseApplication.getLoginData().row.id + "");
		// Both branches put the same value; an empty string means only the count is sent.
		if (phoneString.equals("")) {
			map.put("phones", "");
		} else {
			map.put("phones", phoneString);
		}
		map.put("recordNum", size + "");
		Map<String, String> mapJson = new HashMap<>();
		Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
		mapJson.put("params", gson.toJson(map));
		// Each status both handles the sync result and decides whether the chain continues to
		// getLastTaskId.
		HttpTool.postNew("https://app.example/app/user/syncPhoneBook.htm?", new HttpGetListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				SomeTools.noNetorErrorToast(NewHomeActivity.this);
				hideLoadingDialog();
			}

			@Override
			public void onResponse(String s) {
				try {
					JSONObject jo = new JSONObject(s);
					int status = jo.getInt("status");
					// 200: sync accepted; the chain continues.
					if (status == 200) {
						ToastUtils.showLongToast(NewHomeActivity.this, "同步成功");
						isSyncDialogShow = true;
						hideLoadingDialog();
						getLastTaskId();
					} else if (status == 201) {
						saveNewPhoneAddTime();
						JSONArray jsonArray = jo.getJSONArray("info");
						telDao.saveTelphoneFromServer(jsonArray);
						hideLoadingDialog();
						getLastTaskId();

					} else if (status == 202) {
						// 202: the server wants the local numbers, so they are uploaded and this
						// method runs again with the joined list; the first-sync flag stays set
						// until that second reply.
						saveNewPhoneAddTime();
						isSyncDialogShow = false;
						// With no local numbers there is nothing to upload, so the flag is cleared
						// here and the chain stops without the batch check.
						if (savsTels.size() > 0) {
							uploadPhones();
						} else {
							SharedPreferences.Editor editor = mSharedPreferenceSyncPhoneBook.edit();
							editor.putBoolean("firstTimeSyncPhoneBookShow" + BaseApplication.mVersionName, false);
							editor.apply();
							hideLoadingDialog();
						}
					} else if (status == 203) {
						// 203: only the sync time is recorded before continuing.
						saveNewPhoneAddTime();
						hideLoadingDialog();
						getLastTaskId();
					} else {
						hideLoadingDialog();
					}

					// Every status except 202 ends the first sync for this version, including
					// unknown statuses, which hide the dialog and do not continue the chain.
					if (status != 202) {
						SharedPreferences.Editor editor = mSharedPreferenceSyncPhoneBook.edit();
						editor.putBoolean("firstTimeSyncPhoneBookShow" + BaseApplication.mVersionName, false);
						editor.apply();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, mapJson);
	}

	private void todayFirstLoginToNewAdd() {
		// With no saved time the default 0 becomes the epoch start, formatted in the device time
		// zone, so the first incremental request asks for everything since then.
		syncDataSP = getSharedPreferences("syncDataSP", Context.MODE_PRIVATE);
		long syncDataTime = syncDataSP.getLong("syncDataTime", 0);
		String dateToServer = syncTimeFormat.format(new Date(syncDataTime));
		nowDate = mDateFormat.format(new Date(System.currentTimeMillis()));
		String isNowToday = (String) SharedPreferencesUtils.getParam(this, "isNowToday", "");
		// isNowToday is written only after a newAddPhone reply, so a failed request is tried again
		// on the next launch.
		if (!nowDate.equals(isNowToday)) {
			newAddPhone(dateToServer);
		} else {
			getLastTaskId();
		}
	}

	/**
	 * On a network error the loading dialog is hidden and the chain stops. Any reply, even one
	 * that fails to parse, marks today as done and continues to getLastTaskId.
	 */
	private void newAddPhone(String syncDate) {
		showLoadingDialog();
		Map<String, String> map = new HashMap<>();
		map.put("userId", BaseApplication.getLoginData().row.id + "");
		map.put("syncDate", syncDate);
		Map<String, String> mapJson = new HashMap<>();
		Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
		mapJson.put("params", gson.toJson(map));
		HttpTool.postOne("https://app.example/app/user/incrPhoneBook.htm?", new HttpGetListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				SomeTools.noNetorErrorToast(NewHomeActivity.this);
				hideLoadingDialog();
			}

			@Override
			public void onResponse(String s) {
				try {
					JSONObject jo = new JSONObject(s);
					// Only a 200 status records the new sync time and stores numbers; other
					// statuses still fall through to the steps below the try block.
					if (jo.getInt("status") == 200) {
						saveNewPhoneAddTime();
						JSONArray jsonArray = jo.getJSONArray("info");
						if (jsonArray.length() > 0) {
							List<String> linkTelUpLoadList = new ArrayList<>();
							for (int i = 0; i < jsonArray.length(); i++) {
								// The buffer is emptied first so each element's text replaces the
								// previous one instead of adding to it.
								builder.delete(0, builder.length());
								builder.append(jsonArray.get(i));
								// Numbers already in the in-memory list are skipped; nothing is
								// written when every returned number is already known.
								if (!savsTels.contains(builder.toString())) {
									linkTelUpLoadList.add(builder.toString());
								}
							}
							if (linkTelUpLoadList.size() > 0) {
								telDao.saveTelphoneNewAdd(linkTelUpLoadList);
							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				hideLoadingDialog();
				SharedPreferencesUtils.setParam(NewHomeActivity.this, "isNowToday", nowDate);
				getLastTaskId();
			}
		}, mapJson);
	}

	/**
	 * Records the current time as the sync point that todayFirstLoginToNewAdd sends next time.
	 */
	private void saveNewPhoneAddTime() {
		syncDataSP = getSharedPreferences("syncDataSP", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = syncDataSP.edit();
		editor.putLong("syncDataTime", System.currentTimeMillis());
		editor.apply();
	}

	/**
	 * Returns the TabView for a tab view id, or null for any id not in the map.
	 */
	public View getTabViewById(int id) {
		return tabs.get(id);
	}

	private ImageView menuIv;

	@Override
	public void onClick(View v) {
		// The menu button plays the click sound and opens the pop-up, then returns before the tab
		// logic, since it has no TabView entry.
		if (v.getId() == R.id.menu_iv) {
			nowDate = mDateFormat.format(new Date(System.currentTimeMillis()));
			String isCheatToday = (String) SharedPreferencesUtils.getParam(NewHomeActivity.this, "isCheatToday", "");
			// The cheat table is pruned the first time the menu is opened on a new month-day; the
			// date is then stored so later opens that day skip it.
			if (!nowDate.equals(isCheatToday)) {
				CheatTable cheatTable = new CheatTable(NewHomeActivity.this);
				cheatTable.deleteByDay();
			}
			SharedPreferencesUtils.setParam(this, "isCheatToday", nowDate);
			// A sound that is still playing is released and recreated so the click can start again
			// from the beginning.
			if (mp != null && mp.isPlaying()) {
				mp.release();
				mp = null;
				mp = MediaPlayer.create(NewHomeActivity.this, R.raw.click);
			}
			mp.start();
			homeMenuPopUpWindow = new HomeMenuPopUpWindow(this);
			homeMenuPopUpWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			homeMenuPopUpWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
			// Placed at the bottom centre, raised by the bottom bar's height plus 2 pixels, so the
			// pop-up sits just above the tab bar.
			homeMenuPopUpWindow.showAtLocation(layoutBottom, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, layoutBottom.getHeight() + 2);
			return;
		}
		int id = v.getId();
		// Clicking home or lansun replaces any visible notify-bar tip with the one for that tab
		// (type 11 or 12) and turns off the onResume fetch.
		if (id == R.id.tab_home) {
			if (httpTool.getTipInstance() != null) {
				httpTool.getTipInstance().dismiss();
			}
			httpTool.getNotifyBarV2(11, this, R.layout.activity_new_home);
			SharedPreferencesUtils.setParam(this, "getnotifybar", false);
		} else if (id == R.id.tab_lansun) {
			if (httpTool.getTipInstance() != null) {
				httpTool.getTipInstance().dismiss();
			}
			httpTool.getNotifyBarV2(12, this, R.layout.activity_new_home);
			SharedPreferencesUtils.setParam(this, "getnotifybar", false);
		}

		// Sort needs no extra step; the person-centre layout is mapped to the person tab's id
		// because only tab ids are keys in the tabs map.
		if (id == R.id.tab_sort) {

		} else if (id == R.id.rlPersonCenter) {
			id = R.id.tab_person;
		}

		// Clicking the tab already selected does nothing, so the fragment is not swapped again.
		if (id == checkTabId) {
			return;
		}
		// The new tab is checked and the old one unchecked before the fragment swap; checkTabId is
		// updated last because the unchecking needs the previous id.
		tabs.get(id).check(true);
		tabs.get(checkTabId).check(false);
		changeFragment(tabs.get(id).getFragment());
		checkTabId = id;
	}

	@Override
	protected void onDestroy() {
		// Releases this screen's click player and resets the notify-bar flag so the next launch
		// fetches it again in onResume.
		if (mp != null) {
			mp.release();
			mp = null;
		}
		SharedPreferencesUtils.setParam(this, "getnotifybar", true);
		// The static players held by the push receiver are also released here and set to null.
		if (PushMsgReceiver.mPickApplyPlayer != null) {
			PushMsgReceiver.mPickApplyPlayer.release();
			PushMsgReceiver.mPickApplyPlayer = null;
		}
		if (PushMsgReceiver.sendtohomeTipPlayer != null) {
			PushMsgReceiver.sendtohomeTipPlayer.release();
			PushMsgReceiver.sendtohomeTipPlayer = null;
		}

		super.onDestroy();

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	private boolean hasPressed = false;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// The first BACK press only shows a hint and starts a 3000 ms window; a second press
		// inside that window goes to the superclass handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && !hasPressed) {
			BaseApplication.get().showToast(this, "再按一次退出");
			hasPressed = true;
			// Reopens the window after 3 seconds, so a slow second press counts as a new first
			// press.
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					hasPressed = false;
				}

			}, 3000);
			return true;
		}

		// Other keys, and BACK while the window is open, use the default handling.
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Platform "0" is sent along with the user id. Every outcome, including a network error or no
	 * coupon, continues to showAdDialog, directly or when the picture dialog is dismissed.
	 */
	private void checkCouponDialog() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("userId", String.valueOf(BaseApplication.getLoginData().row.id));
		map.put("platform", String.valueOf(0));
		Map<String, String> mapJson = new HashMap<String, String>();
		Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
		mapJson.put("params", gson.toJson(map));
		HttpTool.postOne("https://app.example/app/user/isShowExclusiveVoucher.htm", new HttpGetListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				showAdDialog();
			}

			@Override
			public void onResponse(String s) {
				IsShowCouponBean isShowCoupon = HttpTool.parseJson(s, IsShowCouponBean.class);
				// The picture is shown only when the server says so and not yet on this month-day.
				if (isShowCoupon.status == 200 && isShowCoupon.data.isShow) {
					String nowDay = mDateFormat.format(new Date(System.currentTimeMillis()));
					String isShowToday = (String) SharedPreferencesUtils.getParam(NewHomeActivity.this, "couponIsShowToday", "");
					if (!nowDay.equals(isShowToday)) {
						// Screens wider than 1200 pixels use the second image URL, and others use
						// the first, so the server must return at least two URLs.
						String url = ScreenUtils.getScreenWidth(NewHomeActivity.this) > 1200 ? isShowCoupon.data.imgUrl[1] : isShowCoupon.data.imgUrl[0];
						OnlyPicDialog dialog = OnlyPicDialog.instance(url);
						dialog.setOnDismissListener(new OnlyPicDialog.onDismissListener() {
							@Override
							public void onDismiss() {
								showAdDialog();
							}
						});
						// Today's date is recorded as soon as the dialog is shown, so it is not
						// shown again that day even if the app is restarted.
						dialog.show(getFragmentManager(), "couponIsShowToday");
						SharedPreferencesUtils.setParam(NewHomeActivity.this, "couponIsShowToday", nowDay);
					} else {
						showAdDialog();
					}
				} else {
					showAdDialog();
				}
			}
		}, mapJson);
	}

	/**
	 * 安全退出，服务器确认退出成功后再执行本地退出。
	 */
	private void tokenLoginOut() {
		// Local logout runs only after the server confirms with status 200; otherwise the server's
		// info text is shown and the user stays signed in.
		showLoadingDialog();
		Map<String, String> map = new HashMap<String, String>();
		map.put("userId", String.valueOf(BaseApplication.getLoginData().row.id));
		Map<String, String> mapJson = new HashMap<String, String>();
		Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
		mapJson.put("params", gson.toJson(map));
		HttpTool.postOne("https://app.example/app/user/signout.htm", new HttpGetListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				hideLoadingDialog();
				SomeTools.noNetorErrorToast(NewHomeActivity.this);
			}

			@Override
			public void onResponse(String jsonStr) {
				hideLoadingDialog();
				BaseBean mBean = HttpTool.parseJson(jsonStr, BaseBean.class);
				if (mBean.status == 200) {
					loginOut(); // 退出当前账号，(要进行重新登录操作)
				} else {
					ToastUtils.showLongToast(NewHomeActivity.this, mBean.info);
				}

			}
		}, mapJson);
	}

	/**
	 * 退出账号
	 */
	public void loginOut() {
		// Clears the in-memory user data and the stored password and login data before opening the
		// login screen and finishing this one.
		BaseApplication.userData = null;
		SharedPreferencesUtils.setParam(this, "passWord", "");
		SharedPreferencesUtils.setParam(this, "userLoginData", "");
		startActivity(new Intent(this, LoginActivity.class));
		finish();
	}

	/**
	 * 显示Loading Dialog
	 */
	@Override
	public void showLoadingDialog() {
		// 初始化一个loadingDialog
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(this, R.style.dialog);
		}

		// Lazily creates the dialog and never calls show twice on the same instance.
		if (!isLoadingDialogShow()) {
			loadingDialog.show();
		}
	}

	/* 判断loadingDialog是否正在显示 */
	public boolean isLoadingDialogShow() {
		// False when the dialog has not been created yet.
		return loadingDialog != null && loadingDialog.isShowing();
	}

	/* 隐藏loadingDialog */
	@Override
	public void hideLoadingDialog() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// On this request and result code pair, the lansun fragment's adapter is dropped and its
		// service list reloaded.
		if (requestCode == 11015 && resultCode == 11016) {
			((LandianFragment) lansunFragment).serviceAdapter = null;
			((LandianFragment) lansunFragment).getMyServiceList();
		}
	}
}
