/*
 * Hosts a six-tab screen of parcel records, swapping one ExpandFragment per tab into the container
 * and reloading whichever is visible when a filter changes. Filters live in static fields
 * (partnerId, beginDate, endDate, strDateName, isWeiqu) that are set by the title-bar company
 * picker, the calendar popup, tab switches and activity results. Every reload goes through
 * refreshFragment, which resets the visible fragment to page 1 and calls its fetch method.
 * initViews must run before initData, because initData ends by calling onClick, which touches the
 * tab views, the Handler and llRefresh created there.
 */
package com.wellebex.express.record;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.wellebex.R;
import com.wellebex.bean.ExpressCompanyBean;
import com.wellebex.common.base.BaseFragmentActivity;
import com.wellebex.common.lib.expand.ExpandFragment;
import com.wellebex.common.lib.http.HttpGetListener;
import com.wellebex.common.lib.http.HttpTool;
import com.wellebex.common.tip.pop.CalendarPopWindow;
import com.wellebex.common.view.RecordGuidePage;
import com.wellebex.common.view.SwipeLinearLayoutForExpressRecord;
import com.wellebex.express.search.NewTdScanCodeActivity;
import com.wellebex.express.waitsend.WaitSendSearchActivity;

import java.util.ArrayList;

/**
 * 代收明细的界面
 */
public class RecordActivity extends BaseFragmentActivity implements OnClickListener{
	
    /**
     * Any broadcast with the action registered in initViews reloads the visible tab from page 1;
     * it is unregistered in onDestroy.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshFragment();
        }
    };

	/**
	 * Each tab pairs a label and an underline view; onClick greys all six, then colours only the
	 * selected pair.
	 */
	private TextView mTVNoReceiving;
	private View mViewNoReceiving;
	private TextView mTVHaveReceived;
	private View mViewHaveReceived;

	private TextView mTvWaitSend;
	private View mViewWaitSend;

	private TextView mTvCompletedSend;
	private View mViewCompletedSend;

	private TextView mTVRetiredParts;
	private View mViewRetiredParts;

	private TextView mTVHaveDeleted;
	private View mViewHaveDeleted;
	
	/**
	 * One fragment per tab; initData either recovers them by tag after a restore or creates them,
	 * so none is null once initData has run.
	 */
	private ExpandFragment mNoReceivingFragment;
	private ExpandFragment mHaveReceivedFragment;
	private ExpandFragment mWaitSendFragment;
	private ExpandFragment mCompletedSendFragment;
	private ExpandFragment mRetiredPartsFragment;
	private ExpandFragment mHaveDeletedFragment;
	
	/**
	 * View id of the selected tab; it drives the switch in onClick, picks the search screen for
	 * the right header button, and is saved in onSaveInstanceState.
	 */
	private int selectId;

	private SwipeLinearLayoutForExpressRecord mSwipeLinearLayoutForExpressRecord;
	
	private Handler handle;
	
    /**
     * Static so setExpressAllNum can reach it without an instance; it stays null until initViews
     * assigns it.
     */
    public static TextView tvTopReflash;
    /** 筛选日历 */
    public static CalendarPopWindow mCalendarPopWindow;

    /** 是否为未取 */
    public static boolean isWeiqu;
    private RelativeLayout llRefresh;
    public static TextView tvDate;

    /**
     * Server company list; companyNames mirrors it with "全部" prepended, so picker index n maps to
     * companyBeans index n - 1.
     */
    private ArrayList<ExpressCompanyBean.Company> companyBeans;
    private ArrayList<String> companyNames;
    private OptionsPickerView<String> pickerView;
    
    /**
     * Selected company id, where -1 means the "全部" choice; static, so it outlives a single screen
     * until onDestroy or a reset clears it.
     */
    public static Integer partnerId = -1;
    public static String strDateName;
    
    /**
     * Date range chosen in the calendar popup; reset to empty strings by calendar reset, the
     * wait-send tab, result code 10009 and onDestroy.
     */
    public static String beginDate = "";
    public static String endDate = "";
    private RecordGuidePage mRecordGuidePage;
    public ImageView ivPrivateTip;

    /**
     * Turns a null partnerId back into -1 and stores it, so callers always get a non-null value.
     */
    public Integer getExpressCompanyId() {
        if (partnerId == null) {
            partnerId = -1;
        }
        return partnerId;
    }
    
	/**
	 * Must run before initData: it creates the Handler, the calendar popup and the tab views that
	 * onClick and refreshFragment use.
	 */
	@Override
	public void initViews() {
		setContentView(R.layout.activity_record);
		setFragmentViewId(R.id.container);
		
		handle = new Handler();
		
		setTitleIcon(R.drawable.arraw_down);
		setTitleClick();

		showBackBlue();
		showHeadRightButton(getResources().getString(R.string.search), 0, this);
		
		findViewById(R.id.ll_no_receiving).setOnClickListener(this);
		mTVNoReceiving = (TextView) findViewById(R.id.tv_no_receiving);
		mViewNoReceiving = findViewById(R.id.view_no_receiving);

		findViewById(R.id.ll_have_received).setOnClickListener(this);
		mTVHaveReceived = (TextView) findViewById(R.id.tv_have_received);
		mViewHaveReceived = findViewById(R.id.view_have_received);

		findViewById(R.id.ll_wait_send).setOnClickListener(this);
		mTvWaitSend = (TextView) findViewById(R.id.tv_wait_send);
		mViewWaitSend = findViewById(R.id.view_wait_send);

		findViewById(R.id.ll_completed_send).setOnClickListener(this);
		mTvCompletedSend = (TextView) findViewById(R.id.tv_completed_send);
		mViewCompletedSend = findViewById(R.id.view_completed_send);

		findViewById(R.id.ll_retired_parts).setOnClickListener(this);
		mTVRetiredParts = (TextView) findViewById(R.id.tv_retired_parts);
		mViewRetiredParts = findViewById(R.id.view_retired_parts);

		findViewById(R.id.ll_have_deleted).setOnClickListener(this);
		mTVHaveDeleted = (TextView) findViewById(R.id.tv_have_deleted);
		mViewHaveDeleted = findViewById(R.id.view_have_deleted);
		
		ivPrivateTip = (ImageView) findViewById(R.id.ivPrivateTip);
		
		mRecordGuidePage = (RecordGuidePage)findViewById(R.id.record_guide_page);
		// The guide page is initialised with a string key; its use lives inside RecordGuidePage.
		mRecordGuidePage.initView("record_guide_page");
		mSwipeLinearLayoutForExpressRecord = (SwipeLinearLayoutForExpressRecord) findViewById(R.id.sll);
		
        mCalendarPopWindow = new CalendarPopWindow(this);
        mCalendarPopWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mCalendarPopWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Both calendar callbacks write the shared static date fields first and only then call
        // refreshFragment, so the reload reads the new range.
        mCalendarPopWindow.setOnCalendarConfirmListener(new CalendarPopWindow.onCalendarConfirmListener() {
			
			@Override
			public void calendarReset() {
				beginDate = "";
				endDate = "";
				strDateName = "全部";
				refreshFragment();
			}
			
			@Override
			public void calendarConfirm(String beginTime, String endTime, boolean isPolyType,String strContent) {
				beginDate = beginTime;
				endDate = endTime;
				strDateName = strContent;
				refreshFragment();
			}
		});
        llRefresh = (RelativeLayout) findViewById(R.id.ll_reflash);
        tvTopReflash = (TextView)findViewById(R.id.tv_data_num);        //顶部刷新栏
        tvDate = (TextView) findViewById(R.id.tv_date);
        tvDate.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Making the popup focusable and touchable outside lets a tap outside it close it.
				mCalendarPopWindow.setOutsideTouchable(true);
				mCalendarPopWindow.setFocusable(true);
				mCalendarPopWindow.showAsDropDown(tvDate, 0, 0);
			}
		});
        if(mCalendarPopWindow.isShowing()){
        	tvDate.setEnabled(false);
        }else{
        	tvDate.setEnabled(true);
        }

        // Registered here and unregistered in onDestroy; the receiver itself is never null since
        // it is assigned at declaration.
        IntentFilter filter = new IntentFilter();
        filter.addAction("waitsendOrderDetail");//接收揽件单广播
        registerReceiver(mBroadcastReceiver, filter);

	}
	
    /**
     * Static and reaches the static tvTopReflash, so calling it before initViews has run throws a
     * NullPointerException; for example, size 12 shows "共计12件".
     */
    public static void setExpressAllNum(int size){
    	tvTopReflash.setVisibility(View.VISIBLE);
		tvTopReflash.setText("共计"+String.valueOf(size)+"件");
    }
    
    /**
     * Each tap flips the arrow up, then shows the picker if companies are cached, otherwise
     * fetches them first; the picker's dismiss listener flips the arrow back down.
     */
    private void setTitleClick() {                  //标题点击事件
    	setTitleBarClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTitleIcon(R.drawable.arraw_up);
                if (companyBeans != null && companyBeans.size() > 0) {
                    showPickerView();
                } else {
					getCompany();
                }
            }
        });
    }

    /**
     * Opens a loading dialog that is hidden on both success and error; if parsing returns null
     * nothing else happens, so the picker is not shown and the arrow stays up.
     */
    private void getCompany() {                 //获得物流公司的信息（包含：全部）
        showLoadingDialog();
        String url = "https://courier-api.example/app/courier/getPartnersForApp.htm";
        HttpTool.post(url, new HttpGetListener() {

            @Override
            public void onResponse(String response) {
                hideLoadingDialog();
                ExpressCompanyBean companyBean = HttpTool.parseJson(response, ExpressCompanyBean.class);
                if (companyBean != null) {
                    companyBeans = companyBean.rows;
                    // The names list is reused and cleared rather than replaced, so a picker
                    // already built over this list sees the new contents.
                    if (companyNames == null) {
                        companyNames = new ArrayList<String>();
                    } else {
                        companyNames.clear();
                    }
                    // "全部" is always index 0, which is why the select handler subtracts one when
                    // indexing companyBeans.
                    companyNames.add("全部");
                    for (int i = 0; i < companyBeans.size(); i++) {
                        ExpressCompanyBean.Company companyName = companyBeans.get(i);
                        companyNames.add(companyName.simpleName);
                    }
                    showPickerView();
                }
            }

			@Override
			public void onErrorResponse(VolleyError error) {
				hideLoadingDialog();
			}
        });
    }

    private void showPickerView() {
        // The picker is built once and reused; later calls only show it again.
        if (pickerView == null) {
            pickerView = new OptionsPickerView<String>(this);
            pickerView.setPicker(companyNames);
            pickerView.setCyclic(false);//这里我不需要这个是否滚动  true是滚动
            pickerView.setCancelable(true);
            pickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

                @Override
                public void onOptionsSelect(int options1, int options2, int options3) {
                	// The old id is kept so the list reloads only when the choice changes; for
                	// example, picking index 2 sets the title to companyNames.get(2) and partnerId
                	// to companyBeans.get(1).id.
                	Integer parId = partnerId;
                	if(options1==0){
                		setTitleBar("全部");
                		partnerId = -1;
                	}else{
                		setTitleBar(companyNames.get(options1));
                        partnerId = companyBeans.get(options1-1).id;
                	}
                	if (partnerId != parId) {
                		refreshFragment();
                	}

                }
            });

            pickerView.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss(Object o) {
                    setTitleIcon(R.drawable.arraw_down);
                }
            });
        }
        pickerView.show();
    }
    
    /**
     * Checks the fragments in tab order and reloads the first visible one, setting page to 1 and
     * isReset to true before fetching; if none of the first five is visible, the deleted-tab
     * fragment is reloaded. The wait-send fragment fetches through waitSendData, the others
     * through getData.
     */
    private void refreshFragment(){
    	if (mNoReceivingFragment.isVisible()) {
			((NewNoReceivingFragment) mNoReceivingFragment).page = 1;
			((NewNoReceivingFragment) mNoReceivingFragment).isReset = true;
			((NewNoReceivingFragment) mNoReceivingFragment).getData();
		} else if (mHaveReceivedFragment.isVisible()) {
			((NewHaveReceivedFragment) mHaveReceivedFragment).page = 1;
			((NewHaveReceivedFragment) mHaveReceivedFragment).isReset = true;
			((NewHaveReceivedFragment) mHaveReceivedFragment).getData();
		} else if (mWaitSendFragment.isVisible()) {
			((NewWaitSendFragment) mWaitSendFragment).page = 1;
			((NewWaitSendFragment) mWaitSendFragment).isReset = true;
			((NewWaitSendFragment) mWaitSendFragment).waitSendData();
		} else if (mCompletedSendFragment.isVisible()) {
			((CompletedSendFragment) mCompletedSendFragment).page = 1;
			((CompletedSendFragment) mCompletedSendFragment).isReset = true;
			((CompletedSendFragment) mCompletedSendFragment).getData();
		} else if (mRetiredPartsFragment.isVisible()) {
			((NewRetiredPartsFragment) mRetiredPartsFragment).page = 1;
			((NewRetiredPartsFragment) mRetiredPartsFragment).isReset = true;
			((NewRetiredPartsFragment) mRetiredPartsFragment).getData();
		} else {
			((NewHaveDeletedFragment) mHaveDeletedFragment).page = 1;
			((NewHaveDeletedFragment) mHaveDeletedFragment).isReset = true;
			((NewHaveDeletedFragment) mHaveDeletedFragment).getData();
		}
    }

	/**
	 * Restores the fragments by the simple class name as tag, creates any that are missing, then
	 * selects a tab by calling onClick with that tab's view.
	 */
	@Override
	public void initData(Bundle savedInstanceState) {
		if (savedInstanceState!= null) {
			mNoReceivingFragment = findFragmentByTag(NewNoReceivingFragment.class.getSimpleName());
			mHaveReceivedFragment = findFragmentByTag(NewHaveReceivedFragment.class.getSimpleName());
			mWaitSendFragment = findFragmentByTag(NewWaitSendFragment.class.getSimpleName());
			mCompletedSendFragment = findFragmentByTag(CompletedSendFragment.class.getSimpleName());
			mRetiredPartsFragment = findFragmentByTag(NewRetiredPartsFragment.class.getSimpleName());
			mHaveDeletedFragment = findFragmentByTag(NewHaveDeletedFragment.class.getSimpleName());
		}

		if (mNoReceivingFragment == null) {
			mNoReceivingFragment = new NewNoReceivingFragment();
		}

		if (mHaveReceivedFragment == null) {
			mHaveReceivedFragment = new NewHaveReceivedFragment();
		}
		if (mWaitSendFragment == null) {
			mWaitSendFragment = new NewWaitSendFragment();
		}
		if (mCompletedSendFragment == null) {
			mCompletedSendFragment = new CompletedSendFragment();
		}
		if (mRetiredPartsFragment == null) {
			mRetiredPartsFragment = new NewRetiredPartsFragment();
		}
		if (mHaveDeletedFragment == null) {
			mHaveDeletedFragment = new NewHaveDeletedFragment();
		}

		// With no saved state the first tab (not yet received) is selected by default.
		if(savedInstanceState!=null){
			selectId = savedInstanceState.getInt("RecordActivity_selectId");
		}else{
			selectId = R.id.ll_no_receiving;
		}
		
		// An intent extra "daisong" equal to 3 forces the wait-send tab, even over a restored
		// selection.
		int daisong = getIntent().getIntExtra("daisong",0);
		if(daisong==3){
			selectId = R.id.ll_wait_send;
		}
		setTitleBar("全部");
		onClick(findViewById(selectId));
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}

    /**
     * Request code 515 is forwarded to all six fragments, whether or not they are visible; the
     * result-code checks below run independently, so one result can match more than one branch.
     */
    @SuppressWarnings("static-access")
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 515) {
            if (mNoReceivingFragment != null) {
                mNoReceivingFragment.onActivityResult(requestCode, resultCode, data);
            }
            if (mHaveReceivedFragment != null) {
                mHaveReceivedFragment.onActivityResult(requestCode, resultCode, data);
            }
            if (mRetiredPartsFragment != null) {
                mRetiredPartsFragment.onActivityResult(requestCode, resultCode, data);
            }
            if (mWaitSendFragment != null) {
                mWaitSendFragment.onActivityResult(requestCode, resultCode, data);
            }
            if (mCompletedSendFragment != null) {
                mCompletedSendFragment.onActivityResult(requestCode, resultCode, data);
            }
            if (mHaveDeletedFragment != null) {
                mHaveDeletedFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
        // Result code 10009 clears the company and date filters, sets the title back to "全部",
        // switches to the first tab and scrolls the tab strip with scrollAuto(1).
        if(resultCode==10009){
			setTitleBar("全部");
			partnerId = -1;
			beginDate = "";
			endDate = "";
        	onClick(findViewById(R.id.ll_no_receiving));
        	mSwipeLinearLayoutForExpressRecord.scrollAuto(1);
        }
        // These result codes re-run the current tab's selection, which (after each tab's first
        // visit) reloads it.
        if(resultCode==10010||resultCode==10011||resultCode==10017){
        	onClick(findViewById(selectId));
        }
        if(requestCode == 10018 &&resultCode==10019){
        	refreshFragment();
        }
    }

	
	/**
	 * Saving selectId lets initData reselect the same tab after the activity is recreated.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("RecordActivity_selectId",selectId);
	}

	/**
	 * Handles both the header search button and the six tab rows; the search branch returns early
	 * so selectId still names the current tab. Any other view id is stored as selectId and greys
	 * every tab, but matches no case below.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_head_right:
			// The wait-send tab opens WaitSendSearchActivity; every other tab opens
			// NewTdScanCodeActivity, both with request code 10008.
			if(selectId == R.id.ll_wait_send){
				startActivityForResult(new Intent(this,WaitSendSearchActivity.class),10008);
			}else{
				startActivityForResult(new Intent(this,NewTdScanCodeActivity.class),10008);
			}
			return;
		}
		selectId = view.getId();
		mTVNoReceiving.setTextColor(getResources().getColor(R.color.color_64));
		mViewNoReceiving.setBackgroundColor(getResources().getColor(android.R.color.transparent));
		mTVHaveReceived.setTextColor(getResources().getColor(R.color.color_64));
		mViewHaveReceived.setBackgroundColor(getResources().getColor(android.R.color.transparent));
		mTvWaitSend.setTextColor(getResources().getColor(R.color.color_64));
		mViewWaitSend.setBackgroundColor(getResources().getColor(android.R.color.transparent));
		mTvCompletedSend.setTextColor(getResources().getColor(R.color.color_64));
		mViewCompletedSend.setBackgroundColor(getResources().getColor(android.R.color.transparent));
		mTVRetiredParts.setTextColor(getResources().getColor(R.color.color_64));
		mViewRetiredParts.setBackgroundColor(getResources().getColor(android.R.color.transparent));
		mTVHaveDeleted.setTextColor(getResources().getColor(R.color.color_64));
		mViewHaveDeleted.setBackgroundColor(getResources().getColor(android.R.color.transparent));

		switch (selectId) {
		case R.id.ll_no_receiving:
			llRefresh.setVisibility(View.VISIBLE);
			// Only this tab sets isWeiqu to true; every later case except wait-send sets it false.
			isWeiqu = true;
			setTitleClick();
			setTitleIcon(R.drawable.arraw_down);
			mTVNoReceiving.setTextColor(getResources().getColor(R.color.common_bg_color));
			mViewNoReceiving.setBackgroundColor(getResources().getColor(R.color.common_bg_color));
			changeFragment(mNoReceivingFragment);
			// The refresh is posted to the Handler, so it runs after this click has been handled
			// and changeFragment's call has returned. On a tab's first visit the runnable only
			// clears its flag and skips refreshFragment; later visits reload from page 1.
			handle.post(new Runnable() {
				@Override
				public void run() {
					if (isNoReceiverFirstIn){
						isNoReceiverFirstIn = false;						
					}else{						
						refreshFragment();
					}
				}
			});
			break;
		case R.id.ll_have_received:
			llRefresh.setVisibility(View.VISIBLE);
			isWeiqu = false;
		setTitleClick();
		setTitleIcon(R.drawable.arraw_down);
			// scrollAuto(1) moves the tab strip to its second page.
			mSwipeLinearLayoutForExpressRecord.scrollAuto(1);//把导航条调到第二页
			mTVHaveReceived.setTextColor(getResources().getColor(R.color.common_bg_color));
			mViewHaveReceived.setBackgroundColor(getResources().getColor(R.color.common_bg_color));
			changeFragment(mHaveReceivedFragment);
			handle.post(new Runnable() {
				@Override
				public void run() {
					if (isHaveReceiverFirstIn){
						isHaveReceiverFirstIn = false;						
					}else{						
						refreshFragment();
					}
				}
			});
			break;
		case R.id.ll_wait_send:
			// Wait-send hides the refresh bar, clears the company and date filters, and turns off
			// the title-bar picker and its arrow, since this tab offers no company filter; isWeiqu
			// is left unchanged.
			llRefresh.setVisibility(View.GONE);
			setTitleBar("全部");
			partnerId = -1;
			beginDate = "";
			endDate = "";
			setTitleBarClick(null);
			setTitleIcon(0);
			mTvWaitSend.setTextColor(getResources().getColor(R.color.common_bg_color));
			mViewWaitSend.setBackgroundColor(getResources().getColor(R.color.common_bg_color));
			changeFragment(mWaitSendFragment);
			handle.post(new Runnable() {
				@Override
				public void run() {
					if (isWaitSendFirstIn){
						isWaitSendFirstIn = false;						
					}else{						
						refreshFragment();
					}
				}
			});
			break;
		case R.id.ll_completed_send:
			llRefresh.setVisibility(View.VISIBLE);
			isWeiqu = false;
			setTitleClick();
			setTitleIcon(R.drawable.arraw_down);
			
			mTvCompletedSend.setTextColor(getResources().getColor(R.color.common_bg_color));
			mViewCompletedSend.setBackgroundColor(getResources().getColor(R.color.common_bg_color));
			changeFragment(mCompletedSendFragment);
			handle.post(new Runnable() {
				@Override
				public void run() {
					if (isCompletedSendFirstIn){
						isCompletedSendFirstIn = false;						
					}else{						
						refreshFragment();
					}
				}
			});
			break;
		case R.id.ll_retired_parts:
			llRefresh.setVisibility(View.VISIBLE);
			isWeiqu = false;
			setTitleClick();
			setTitleIcon(R.drawable.arraw_down);
			// scrollAuto(0) moves the tab strip back to its first page.
			mSwipeLinearLayoutForExpressRecord.scrollAuto(0);

			mTVRetiredParts.setTextColor(getResources().getColor(R.color.common_bg_color));
			mViewRetiredParts.setBackgroundColor(getResources().getColor(R.color.common_bg_color));
			changeFragment(mRetiredPartsFragment);
			handle.post(new Runnable() {
				@Override
				public void run() {
					if (isRetiredPartFirstIn){
						isRetiredPartFirstIn = false;						
					}else{						
						refreshFragment();
					}
				}
			});
			break;
		case R.id.ll_have_deleted:
			llRefresh.setVisibility(View.VISIBLE);
			isWeiqu = false;
			setTitleClick();
			setTitleIcon(R.drawable.arraw_down);
			
			mTVHaveDeleted.setTextColor(getResources().getColor(R.color.common_bg_color));
			mViewHaveDeleted.setBackgroundColor(getResources().getColor(R.color.common_bg_color));
			changeFragment(mHaveDeletedFragment);
			handle.post(new Runnable() {
				@Override
				public void run() {
					if (isHaveDeletedFirstIn){
						isHaveDeletedFirstIn = false;						
					}else{						
						refreshFragment();
					}
				}
			});
			break;
		}
	}
	
    /**
     * Shows the tip image and hides it again on the first tap of the image.
     */
    public void showPrivateGuide() {
        ivPrivateTip.setVisibility(View.VISIBLE);
        ivPrivateTip.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ivPrivateTip.setVisibility(View.GONE);
            }
        });
    }
	
	/**
	 * Resets the static company and date filters so a later instance starts from "全部"; strDateName
	 * and isWeiqu are not reset here.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		partnerId = -1;
		beginDate = "";
		endDate = "";
        if (mBroadcastReceiver != null) {
            unregisterReceiver(mBroadcastReceiver);
        }
	}

	/**
	 * Per-tab first-visit flags read by the runnables posted in onClick; each starts true and is
	 * cleared on that tab's first selection, so only later selections call refreshFragment.
	 */
	private boolean isNoReceiverFirstIn=true;
	private boolean isHaveReceiverFirstIn=true;
	private boolean isWaitSendFirstIn=true;
	private boolean isCompletedSendFirstIn=true;
	private boolean isRetiredPartFirstIn=true;
	private boolean isHaveDeletedFirstIn=true;
}
