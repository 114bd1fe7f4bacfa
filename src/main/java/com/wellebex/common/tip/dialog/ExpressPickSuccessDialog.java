/*
 * Shows the result of a successful parcel pickup. The dialog has a title that can include a
 * position code, detail lines for receiver phone, tracking number, company and label, and a single
 * button. Each detail line is hidden when its value is empty. When iLeftNum is positive, an
 * underlined tip opens SearchUntakeActivity with the phone and the row passed along. Values come
 * either from an ExpressByCode.ExpressByCodeRow or as separate strings, and are rendered in
 * onCreate on first show. show and dismiss are skipped once the Activity is finishing.
 */
package com.wellebex.common.tip.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.bean.ExpressByCode;
import com.wellebex.common.base.BaseApplication;
import com.wellebex.express.pick.express.SearchUntakeActivity;

public class ExpressPickSuccessDialog extends AlertDialog{

	private TextView mTVTitle;
	private View divider;
	private TextView mTVRightClick;

	private Activity mContext;
	private String strPhone, strExpressNo, strExpressCompany;
	private String positionCode;
	private TextView textReceiverPhone, textExpressNum, textExpressFirm,tvLabel;
	private int iLeftNum=0;
	private View llUntakeTip;
	private TextView textUntakeTip;
	private String expressSpecName = "";
	private ExpressByCode.ExpressByCodeRow row;

	public OnButtonClickListener listener;


	/**
	 * Copies the displayed fields out of row and also keeps row itself, which the tip sends on as
	 * the lastExpressInfo Serializable extra. The company line shows row.partnerId.
	 */
	public ExpressPickSuccessDialog(Activity mContext, ExpressByCode.ExpressByCodeRow row, int iLeftNum) {
		super(mContext, R.style.MsgDialogStyle);
		this.mContext = mContext;
		this.strPhone = row.receiverMobile;
		this.strExpressNo = row.expressNo;
		this.positionCode = row.positionCode;
		this.strExpressCompany = row.partnerId;
		this.expressSpecName = row.expressSpecName;
		this.iLeftNum = iLeftNum;
		this.row = row;
	}

	/**
	 * Takes the same fields directly. row is not set here, so the tip's lastExpressInfo extra
	 * carries null.
	 */
	public ExpressPickSuccessDialog(Activity mContext, String strPhone, String strExpressNo,String positionCode, String strExpressCompany, String expressSpecName, int iLeftNum) {
		super(mContext, R.style.MsgDialogStyle);
		this.mContext = mContext;
		this.strPhone = strPhone;
		this.strExpressNo = strExpressNo;
		this.positionCode = positionCode;
		this.strExpressCompany = strExpressCompany;
		this.expressSpecName = expressSpecName;
		this.iLeftNum = iLeftNum;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_express_pick_success, null, false);
		setContentView(view);

		mTVTitle = (TextView) view.findViewById(R.id.title);
		// positionCode, strPhone, strExpressNo and strExpressCompany must be non-null, because
		// equals is called on each. An empty positionCode gives the bare title, while "A12" gives
		// the title followed by (A12).
		if (positionCode.equals("")) {
			mTVTitle.setText("取件成功");
		} else {
			mTVTitle.setText("取件成功("+positionCode+")");
		}
		textReceiverPhone = (TextView) view.findViewById(R.id.textReceiverPhone);
		// A non-empty value is shown behind its Chinese label and the line is made visible again.
		if (strPhone.equals("")) {
			textReceiverPhone.setVisibility(View.GONE);
		} else {
			textReceiverPhone.setVisibility(View.VISIBLE);
			textReceiverPhone.setText("收件人：" + this.strPhone);
		}
		textExpressNum = (TextView) view.findViewById(R.id.textExpressNum);
		if (strExpressNo.equals("")) {
			textExpressNum.setVisibility(View.GONE);
		} else {
			textExpressNum.setVisibility(View.VISIBLE);
			textExpressNum.setText("快递单号：" + this.strExpressNo);
		}
		textExpressFirm = (TextView) view.findViewById(R.id.textExpressFirm);
		if (strExpressCompany.equals("")) {
			textExpressFirm.setVisibility(View.GONE);
		} else {
			textExpressFirm.setVisibility(View.VISIBLE);
			textExpressFirm.setText("快递公司：" + this.strExpressCompany);
		}
		llUntakeTip = view.findViewById(R.id.llUntakeTip);
		// Tapping the tip opens the untaken-parcel search for this phone and then closes this
		// dialog.
		llUntakeTip.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, SearchUntakeActivity.class);
				intent.putExtra("phone", strPhone);
				Bundle bundle = new Bundle();
				bundle.putSerializable("lastExpressInfo", row);
				intent.putExtras(bundle);
				mContext.startActivity(intent);
				dismiss();
			}
		});
		textUntakeTip = (TextView)view.findViewById(R.id.textUntakeTip);
		tvLabel=(TextView) view.findViewById(R.id.tvLabel);
		// expressSpecName is the only value checked for null as well as empty, so a null label
		// hides the line instead of failing.
		if(expressSpecName==null||expressSpecName.equals("")){
			tvLabel.setVisibility(View.GONE);
		}
		else{
			tvLabel.setVisibility(View.VISIBLE);
			tvLabel.setText(String.format("标签：%s", expressSpecName));
		}

		// With iLeftNum 3, the tip says this number still has 3 uncollected parcels at the store
		// and invites a tap to view them. Zero or a negative count hides the whole tip row.
		if(iLeftNum>0){
			llUntakeTip.setVisibility(View.VISIBLE);
			String strUntakeTip = "此号码在您店还有"+iLeftNum+"个未领取快件，点击查看";
			textUntakeTip.setText(strUntakeTip);
			// setFlags replaces all paint flags, so anti-aliasing is switched back on right
			// afterwards.
			textUntakeTip.getPaint().setFlags(Paint. UNDERLINE_TEXT_FLAG);
			textUntakeTip.getPaint().setAntiAlias(true);

		}
		else{
			llUntakeTip.setVisibility(View.GONE);
		}

		divider = view.findViewById(R.id.divider);
		mTVRightClick = (TextView) view.findViewById(R.id.tv_right);
		Window	window = getWindow();
		WindowManager.LayoutParams	lp = window.getAttributes();
		lp.width = (int)(BaseApplication.mScreenWidth * 0.8F);
		window.setAttributes(lp);

		mTVRightClick.setOnClickListener(new android.view.View.OnClickListener(){
			@Override
			public void onClick(View clickedView) {
				// Here dismiss runs before the listener is notified. This class only ever calls
				// OnRightClick, since it has no left button.
				dismiss();
				if (null != listener) {
					listener.OnRightClick();
				}
			}
		});

		setOnShowListener(new DialogInterface.OnShowListener() {

			@Override
			public void onShow(DialogInterface dialog) {
			}
		});
	}

	public void setComfirmText(String text){
		// mTVRightClick is bound in onCreate, so this does nothing before the first show.
		if(mTVRightClick != null)
			mTVRightClick.setText(text);
	}

	@Override
	public void show() {
		// The dialog is not shown while the Activity is finishing.
		if (mContext != null && !mContext.isFinishing()) {
			super.show();
		}
	}

	@Override
	public void dismiss() {
		if (mContext != null && !mContext.isFinishing()) {
			super.dismiss();
		}
	}

	public void setOnButtonClickListener(OnButtonClickListener listener) {
		this.listener = listener;
	}

	public interface OnButtonClickListener {
		void OnLeftClick();
		void OnRightClick();
	}

}
