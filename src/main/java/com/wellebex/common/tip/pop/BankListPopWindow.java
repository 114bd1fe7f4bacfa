/*
 * Shows a popup that lists selectable banks from a GetUseableBank result and reports the tapped
 * bank's full name and id to a registered OnppClickListener. The constructor inflates the layout
 * and attaches the inner adapter, which builds each row and wires its click. A row click calls the
 * listener and then dismisses the window. Showing through showAtLocation or the three-argument
 * showAsDropDown dims the host window to 0.4 alpha, and dismiss restores it to 1, so the Context
 * passed in must be an Activity. The withdrawalMethod and type values fixed at construction decide
 * which badges and labels each row shows.
 */
package com.wellebex.common.tip.pop;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.bean.GetUseableBank;
import com.wellebex.common.lib.tools.LogUtils;
import com.wellebex.common.lib.tools.SomeTools;

import java.util.List;

/**
 * Extends PopupWindow directly rather than BasePopWindow, so it does its own dimming and restores
 * the alpha in an overridden dismiss instead of a dismiss listener.
 */
public class BankListPopWindow extends PopupWindow implements View.OnClickListener{
	
	private Context mContext;
	private LayoutInflater inflate;
	private List<GetUseableBank.BankRows> rows;
	private OnppClickListener liseten;
	private int withdrawalMethod;
	private int type;
	
	public BankListPopWindow(Context context,LayoutInflater inflate,GetUseableBank bank,int WithdrawalMethod,int type) {

		this.mContext = context;
		this.inflate = inflate;
		this.withdrawalMethod=WithdrawalMethod;
		this.type=type;
		// rows is read straight from bank.rows and its size is checked right away, so bank and its
		// rows list must be non-null.
		this.rows = bank.rows;
		
		View view=inflate.inflate(R.layout.pop_bank_list, null);
		
		setContentView(view);
		
		setWidth(WindowManager.LayoutParams.MATCH_PARENT);
		setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		
		ColorDrawable dw = new ColorDrawable(0x00000000);
		// 点back键和其他地方使其消失,设置了这个才能触发OnDismisslistener ，设置其他控件变化等操作
	
		setAnimationStyle(R.style.pop_window_style);
		setBackgroundDrawable(dw);
		
		
		ListView listView=(ListView) view.findViewById(R.id.list_bank);
		
		// With an empty list no adapter is set, so the list stays blank and getView never runs.
		if(rows.size()>0){
			
			Myadapter adapter=new Myadapter();
			listView.setAdapter(adapter);
			

		}

		
	}
	@Override
	public void onClick(View v) {
		
		
	}
	@Override
	public void dismiss() {
		super.dismiss();
		windowAlpha(mContext, 1);

	}
	/**
	 * Changes the alpha of the whole Activity window, not of the popup: 0.4 dims the screen behind
	 * the popup and 1 restores it.
	 */
	public void windowAlpha(Context mContext ,float alpha){
		Activity activity=(Activity) mContext;
		WindowManager.LayoutParams lp=activity.getWindow().getAttributes();
		lp.alpha=alpha;
		activity.getWindow().setAttributes(lp);
	}
	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		windowAlpha(mContext, (float) 0.4);
		super.showAtLocation(parent, gravity, x, y);
	}
	@Override
	public void showAsDropDown(View anchor, int xoff, int yoff) {
		windowAlpha(mContext, (float) 0.4);
		super.showAsDropDown(anchor, xoff, yoff);
	}
	/**
	 * Each row's click calls this listener without a null check, so it must be set before the user
	 * taps a row.
	 */
	public void SetOnPpListent(OnppClickListener liseten){
		this.liseten=liseten;
	}
	public interface OnppClickListener{
		public void layoutClick(String backName,int bankId);
	}

	class ViewHodler{

		ImageView img;
		TextView text;
		LinearLayout layout;
		View divider;
		
		TextView tvTip;
		TextView tvShouxufei;
		TextView tvYuejiew;
		ImageView ivBankRecommend;

	}
	class Myadapter extends BaseAdapter{


		String fullname;

		@Override
		public int getCount() {

			return rows.size();
		}

		@Override
		public Object getItem(int position) {

			return null;
		}

		@Override
		public long getItemId(int position) {

			return 0;
		}

		/**
		 * Rows are recycled through the ViewHodler tag, so the visibilities below are set in both
		 * arms of each test to keep a reused row from carrying another position's state.
		 */
		@Override
		public View getView(final int position, View view, ViewGroup parent) {
			View rowView=view;
			final ViewHodler viewHodler;
			
			if(view==null){
				
				viewHodler=new ViewHodler();	
				
				rowView=inflate.inflate(R.layout.item_list_popup_bank,null);
				viewHodler.img=(ImageView) rowView.findViewById(R.id.img_bank);
				viewHodler.text=(TextView) rowView.findViewById(R.id.tv_bankitem);
				viewHodler.layout=(LinearLayout) rowView.findViewById(R.id.layout_bankitem);
				viewHodler.divider=  rowView.findViewById(R.id.divider);			
				
				viewHodler.tvTip=(TextView) rowView.findViewById(R.id.tv_jianhang_tip);
				viewHodler.tvShouxufei=(TextView) rowView.findViewById(R.id.tv_shouxufei);
				viewHodler.tvYuejiew=(TextView) rowView.findViewById(R.id.tvYuejiew);
				viewHodler.ivBankRecommend=(ImageView) rowView.findViewById(R.id.iv_bank_recommend);
				
				
				rowView.setTag(viewHodler);
				
			}else{

				viewHodler=(ViewHodler) view.getTag();
				
			}
			
			SomeTools.newDisplayImg(rows.get(position).iconUrl, viewHodler.img);
			
			viewHodler.text.setText(rows.get(position).fullName);
			
			// The handler captures position, so it reports rows.get(position) for this row; the
			// dismiss that follows also restores the window alpha.
			viewHodler.layout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					LogUtils.e("tag", position+"");
					liseten.layoutClick(rows.get(position).fullName,rows.get(position).id);
					
					if(isShowing()){
						dismiss();
					}
				}
			});
			
			// Method 0: the first row shows the tip and the recommend badge, and every later row
			// shows the fee label instead.
			if(withdrawalMethod==0){

				if(position==0){
					//第一个
					viewHodler.tvTip.setVisibility(View.VISIBLE);
					viewHodler.tvShouxufei.setVisibility(View.GONE);
					viewHodler.ivBankRecommend.setVisibility(View.VISIBLE);
				}else{
					//非第一个
					viewHodler.tvTip.setVisibility(View.GONE);
					viewHodler.tvShouxufei.setVisibility(View.VISIBLE);
					viewHodler.ivBankRecommend.setVisibility(View.GONE);
				}
				
			}else if(withdrawalMethod==1){
				// Method 1 hides those three views, and type then decides the tvYuejiew label:
				// hidden for type 1, otherwise blue-styled text on the first row and grey text on
				// a white background on the rest.
				viewHodler.tvTip.setVisibility(View.GONE);
				viewHodler.tvShouxufei.setVisibility(View.GONE);
				viewHodler.ivBankRecommend.setVisibility(View.GONE);
				
				if(type==1){
					viewHodler.tvYuejiew.setVisibility(View.GONE);
				}else{
					viewHodler.tvYuejiew.setVisibility(View.VISIBLE);
					
					if(position==0){
						viewHodler.tvYuejiew.setText("10元即可提现");
						viewHodler.tvYuejiew.setTextColor(mContext.getResources().getColor(R.color.color_009eff));
						viewHodler.tvYuejiew.setBackgroundResource(R.drawable.shape_10blue_5r);
					}else{
						viewHodler.tvYuejiew.setText("提现门槛100元");
						viewHodler.tvYuejiew.setTextColor(mContext.getResources().getColor(R.color.color_99));
						viewHodler.tvYuejiew.setBackgroundResource(R.color.whites);
					}
				}

			}
			
			// Hides the divider under the last row only; with three rows, position 2 hides it and
			// positions 0 and 1 show it.
			if(position==getCount()-1){
				viewHodler.divider.setVisibility(View.GONE);
			}else{
				viewHodler.divider.setVisibility(View.VISIBLE);
			}
			
			return rowView;
		}

		
	}
}
