package com.wellebex.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.wellebex.R;
import com.wellebex.dialog.MyDialog;
import com.wellebex.dialog.MyDialogForApk;
import com.wellebex.findview.CcInject;
import com.wellebex.findview.OnClick;
import com.wellebex.findview.ViewUtils;
import com.wellebex.fragment.AboutWeFragment;
import com.wellebex.fragment.ImportMainFragment;
import com.wellebex.fragment.ImportRecordNewFragment;
import com.wellebex.fragment.QuKuaiDiFragment;
import com.wellebex.fragment.ShouKuaidiFragment;
import com.wellebex.http.HttpGetListener;
import com.wellebex.http.HttpTool;
import com.wellebex.popuwindow.ImportSortPopup;
import com.wellebex.common.lib.tools.SharedPreferencesUtils;
import com.wellebex.common.lib.tools.SomeData;
import com.wellebex.common.lib.tools.SomeTools;
import com.wellebex.utils.Constant;
import com.wellebex.view.SweetAlertDialog;
import com.wellebex.view.YTab;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends FragmentActivity implements ImportSortPopup.OnSortClickListener {
	private RelativeLayout layoutSort;
	private  LinearLayout layout_search_back;
	private SweetAlertDialog sweetAlertDialog;
	@CcInject(R.id.img_sort)
	private ImageView img_sort; // 排序按钮
	@CcInject(R.id.tv_title)
	private TextView tv_title; //标题
	@CcInject(R.id.img_xiaoxi)
	private ImageView img_xiaoxi; // 左上角按钮
	@CcInject(R.id.tv_msg_tishi)
	private TextView tv_msg_tishi; // 小红色新消息提示
	@CcInject(R.id.tv_xiaoxi)
	private TextView tv_xiaoxi; // 左上角文字提示
	@CcInject(R.id.layout_top)
	private RelativeLayout layout_top;
	@CcInject(R.id.layoutSearch)
	private LinearLayout layoutSearch; //搜索页面
	private EditText ed_search;
	private Button btn_import_search;
	public YTab tab;
	private int hAddB;

	public static MainActivity instance;

	private ShouKuaidiFragment shouFrag;
	private QuKuaiDiFragment quFrag;
	private ImportMainFragment jinhuoFrag;
	private AboutWeFragment aboutFrag;
	private String nickname;
	@CcInject(R.id.tv_code)
	private TextView tv_code; //回执

	private boolean isTwoCode; // 是否二维码
	private boolean isImport; // 是否为进货
	private boolean isImportSearch = false; // 是否为进货搜索状态
	private ImportSortPopup popup = null; // 排序
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		layout_search_back=(LinearLayout)findViewById(R.id.layout_search_back);
		layout_search_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				searchBack();
			}
		});

		layoutSort=(RelativeLayout)findViewById(R.id.layoutSort);
		layoutSort.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				clickSort();
			}
		});

		ed_search=(EditText)findViewById(R.id.ed_search);
		tab = (YTab) findViewById(R.id.yTab1);
		btn_import_search = (Button) findViewById(R.id.btn_import_search);
		btn_import_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (jinhuoFrag != null) {
					if ("".equals(ed_search.getText().toString().trim())) {
						Toast.makeText(MainActivity.this, "请输入搜索内容", Toast.LENGTH_SHORT).show();
					} else {
						if (getCurrentFocus() != null && getSystemService(INPUT_METHOD_SERVICE) != null) {
							((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
									getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
							String keyword = ed_search.getText().toString().trim();
							jinhuoFrag.startSearch(keyword);
						} else {
							Log.e("MyDebug", "Hide Input method get null.");
						}
					}
				}
			}
		});
		ViewUtils.inject(this);
		instance = this;
		init();
		downApkYesOrNo();
		getTopAndBH();
		msgWeiDu();
		Constant.getDimensions(getWindowManager());
		tab.setTab(2);
		handlerUpdateUI = new Handler();
		runnableUndateUI = new Runnable() {
			@Override
			public void run() {
				if (tab == null) {
					Log.v("MyDebug", "tabs is null : delay 300ms. ");
					handlerUpdateUI.postDelayed(this, 100L);
				} else {
					FragmentManager ma = getSupportFragmentManager();
					FragmentTransaction ft = ma.beginTransaction();
					hideFragment();
					if (shouFrag == null) {
						ft.add(R.id.container, shouFrag = new ShouKuaidiFragment());
					}
					tab.setTab(2);
					isTwoCode = false;
					isImport = true;
					tv_xiaoxi.setText("搜货");
					tv_msg_tishi.setVisibility(View.INVISIBLE);
					img_sort.setVisibility(View.VISIBLE);
					layout_top.setVisibility(View.VISIBLE);
					img_xiaoxi.setImageResource(R.drawable.serch);
					if (jinhuoFrag == null) {
						jinhuoFrag = new ImportMainFragment();
						ft.add(R.id.container, jinhuoFrag);
					} else {
						ft.show(jinhuoFrag);
					}
					tv_title.setText("全部分类");
					ft.commitAllowingStateLoss();
				}
			}
		};
		handlerUpdateUI.postDelayed(runnableUndateUI, 100L);
	}
	public void searchBack()
	{
		jinhuoFrag.stopSearch();
		searchReturn();
	}
	public void searchReturn()
	{
		isImportSearch = false;
		layoutSearch.setVisibility(View.GONE);
		tv_title.setText("全部分类");
		if (getCurrentFocus() != null && getSystemService(INPUT_METHOD_SERVICE) != null) {
			((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
					getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/*
	 * 不保存界面状态
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}

	/*
	 * 消息未读 红色提示
	 */
	public void msgWeiDu() {
		int noread = (Integer) SharedPreferencesUtils.getParam(this, "noread", 0);
		if (tv_msg_tishi == null) {
			tv_msg_tishi = (TextView) findViewById(R.id.tv_msg_tishi);
		}
		if (noread > 0) {
			tv_msg_tishi.setText(noread + "");
			tv_msg_tishi.setVisibility(View.VISIBLE);
		} else {
			
			tv_msg_tishi.setVisibility(View.INVISIBLE);
		}
	}

	private Handler handlerUpdateUI = null;
	private Runnable runnableUndateUI = null;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void getTopAndBH() {
		ViewTreeObserver vto = layout_top.getViewTreeObserver();
		vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {

				SomeData.buttomH = tab.getHeight();
				SomeData.topH = layout_top.getHeight();
				SomeData.phoneHeight = SomeTools.getPhoneHeigh(MainActivity.this);
				hAddB = SomeData.buttomH + SomeData.topH;
				return true;
			}
		});
		Rect frame = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		SomeData.mSBHeight = frame.top;
	}

	@OnClick(R.id.img_xiaoxi)
	public void xiaoxi(View view) {// 消息
		if (isTwoCode) {
			MyDialog mybar = new MyDialog(this, R.style.dialog);
			mybar.show();
			mybar.setTwoCodeV("请让收件人使用微信扫描二维码\n关注并绑定手机号后点击“取件码”");
		} else if (isImport) {
			tv_title.setText("全部分类");
			isImportSearch = true;
			layoutSearch.setVisibility(View.VISIBLE);
			layoutSearch.bringToFront();
		} else {
			startActivity(new Intent(this, PushMsgActivity.class));
		}
	}

	@OnClick(R.id.img_jilu)
	public void jilu(View view) {// 记录
		if (isImport) {
			if (!isImportSearch) {
				startActivity(new Intent(this, ImportRecordActivity.class));
			}
		} else {
			startActivity(new Intent(this, RecordActivity.class));
		}
	}

	/*
	 * 点击排序
	 */
	public void clickSort()
	{
		if (isImport && !isImportSearch) {
			if (ImportRecordNewFragment.isSortMenuShow) {
				img_sort.setImageResource(R.drawable.img_down);
				ImportRecordNewFragment.isSortMenuShow = false;
			} else {
				img_sort.setImageResource(R.drawable.img_down);
				ImportRecordNewFragment.isSortMenuShow = true;
			}
			popupWindow();
		}

	}

	private void popupWindow(){
		popup = new ImportSortPopup(getLayoutInflater(), this, jinhuoFrag, tv_title);
		popup.setAnimationStyle(R.style.popwin_anim_style);
		popup.setOnCallBack(this);
		popup.setFocusable(true);
		popup.setOutsideTouchable(true);
		popup.getProductTypes();
		popup.showAsDropDown(layoutSort);
	}

	// 隐藏fragment
	private void hideFragment() {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		if (shouFrag != null)
			ft.hide(shouFrag);
		if (quFrag != null)
			ft.hide(quFrag);
		if (jinhuoFrag != null)
			ft.hide(jinhuoFrag);
		if (aboutFrag != null)
			ft.hide(aboutFrag);
		ft.commitAllowingStateLoss();

	}

	private void init() {

		nickname = getIntent().getStringExtra("nickname");

		if (nickname == null) {
			nickname = (String) SharedPreferencesUtils.getParam(this, "nickname", "");
		}
		FragmentManager ma = getSupportFragmentManager();
		FragmentTransaction ft = ma.beginTransaction();
		ft.add(R.id.container, shouFrag = new ShouKuaidiFragment()).commit();

		tab.setOnTabSeleteListener(new YTab.OnTabSeleteListener() {
			@Override
			public void onTabClicked(int index, boolean isShow, View v) {
				FragmentManager ma = getSupportFragmentManager();
				FragmentTransaction ft = ma.beginTransaction();
				hideFragment();
				switch (index) {
					case 0:
						isTwoCode = false;
						isImport = false;
						isImportSearch = false;
						layoutSearch.setVisibility(View.GONE);

						tv_msg_tishi.setVisibility(View.VISIBLE);

						img_xiaoxi.setImageResource(R.drawable.msg);
						img_sort.setVisibility(View.INVISIBLE);
						tv_xiaoxi.setText("消息");
						layout_top.setVisibility(View.VISIBLE);
						if (shouFrag == null) {
							shouFrag = new ShouKuaidiFragment();
							ft.add(R.id.container, shouFrag, "shouFrag");
						} else {
							ft.show(shouFrag);
						}
						tv_title.setText("收快递");
						break;
					case 1:
						isTwoCode = true;
						isImport = false;
						isImportSearch = false;
						layoutSearch.setVisibility(View.GONE);
						tv_xiaoxi.setText("取件码");
						tv_msg_tishi.setVisibility(View.INVISIBLE);
						img_sort.setVisibility(View.INVISIBLE);
						img_xiaoxi.setImageResource(R.drawable.twocodew);
						layout_top.setVisibility(View.VISIBLE);
						if (quFrag == null) {
							quFrag = new QuKuaiDiFragment();
							ft.add(R.id.container, quFrag);
						} else {
							ft.show(quFrag);
						}
						tv_title.setText("取快递");
						quFrag.setHAddH(hAddB);
						break;
					case 2:
						isTwoCode = false;
						isImport = true;
						tv_xiaoxi.setText("搜货");
						tv_msg_tishi.setVisibility(View.INVISIBLE);
						img_sort.setVisibility(View.VISIBLE);
						layout_top.setVisibility(View.VISIBLE);
						img_xiaoxi.setImageResource(R.drawable.serch);
						if (jinhuoFrag == null) {
							jinhuoFrag = new ImportMainFragment();
							ft.add(R.id.container, jinhuoFrag);
						} else {
							ft.show(jinhuoFrag);
						}
						tv_title.setText("全部分类");
						break;
					case 3:
						isTwoCode = false;
						isImport = false;
						isImportSearch = false;
						layoutSearch.setVisibility(View.GONE);
						tv_xiaoxi.setText("消息");
						layout_top.setVisibility(View.GONE);
						if (aboutFrag == null) {
							aboutFrag = new AboutWeFragment(nickname);
							ft.add(R.id.container, aboutFrag);
						} else {
							ft.show(aboutFrag);
						}
						tv_title.setText("星铺商户");
						break;
				}
				ft.commitAllowingStateLoss();
			}
		});
	}

	private void downApkYesOrNo() {
		// 下载app更新
		try {
			JSONObject jo = new JSONObject();
			jo.put("platform", "apk");
			String url = "http://sh.shop.example/app/app/getAppInfo.htm?params=" + jo.toString();
			HttpTool.post(url, new HttpGetListener() {
				@Override
				public void onResponse(String response) {
					Log.v("MyDebug", "下载apk信息返回=" + response);
					try {
						JSONObject json = new JSONObject(response);
						// 获取返回数据
						int status = json.getInt("status");
						JSONObject jsonObject = json.getJSONObject("info");
						String url = jsonObject.getString("url");
						String version = jsonObject.getString("version");
						Log.v("MyDebug", "status=" + status + "url=" + url + "; getVersion : " + version);
						if (status == 200) {
							// 服务器版本大于本地版本时提示更新
							double versionOld = 0;
							double versionNew = 0;
							int iOld = 0;
							int iNew = 0;
							String strVersionNew = version;
							String strVersionOld = getString(R.string.appversion);
							if (!"".equals(strVersionNew)) {
								versionNew = Double.parseDouble(strVersionNew);
								iNew = (int) (versionNew * 100);
							}
							if (!"".equals(getString(R.string.appversion))) {
								versionOld = Double.parseDouble(strVersionOld);
								iOld = (int) (versionOld * 100);
							}
							Log.v("MyDebug", "Check Version Info : old :" + versionOld + "  .new :" + versionNew);
							if (iNew > iOld) {
								dialogForUpdate(versionOld, versionNew, url);
							} else {
								Log.v("MyDebug", "Server Version is too old : old :" + iOld + "  .new :" + iNew);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onErrorResponse(VolleyError error) {
				}
			});
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
	}

	private void dialogForUpdate(double versionOld, double versionNew, final String url) {
		sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
		sweetAlertDialog.setTitleGone(true);
		sweetAlertDialog.setContentText("软件有更新，是否更新当前版本(" + versionOld + ")到版本(" + versionNew + ")?").showCancelButton(true)

				.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
					@Override
					public void onClick(SweetAlertDialog sDialog) {
						sweetAlertDialog.dismiss();
					}
				}).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
					@Override
					public void onClick(SweetAlertDialog sDialog) {
						sweetAlertDialog.dismiss();
						if (!url.equals("")) {
							SomeData.apkDownUrl = "https://sh.shop.example/" + url;
							MyDialogForApk apk = new MyDialogForApk(MainActivity.this);
							apk.show();
						}
					}
				});
		sweetAlertDialog.show();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				// 判断用户点击了返回键
				if (hasPressed == false) {
					// 信息提示
					Toast.makeText(MainActivity.this, "再按一次退出", Toast.LENGTH_SHORT).show();
					hasPressed = true; 
					// 利用handler延迟发送更改状态信息
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							hasPressed = false;
						}
					}, 3000);
				} else {
					
					return super.onKeyDown(keyCode, event);
				}
				break;
			default:
				return super.onKeyDown(keyCode, event);
		}
		return true;
	}

	private boolean hasPressed;

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		msgWeiDu();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	@Override
	public void popupPress(String name) {
		Log.v("MyDebug", "Selected id : " + ImportSortPopup.selectedId);
	}
}
