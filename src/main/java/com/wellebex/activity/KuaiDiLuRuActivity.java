/*
 * Lets the user enter a parcel tracking number and a recipient phone number for one task, whose id
 * arrives as the "info" intent extra, and also report a problem parcel for that task. getData
 * fetches the task and shows the courier icon, plus the total and unfinished counts split into two
 * single-digit TextViews each. Confirming a parcel or reporting a problem posts a JSON "params"
 * query, and on status "200" it calls getData again so the counters refresh. The unfinished-digit
 * TextViews are the shared state that checkEd, wentijian and backMsg read to decide whether
 * everything has been entered. A scan result fills the number field, and each digit typed into the
 * phone field plays one of ten preloaded sound players, which onDestroy releases.
 */
package com.wellebex.activity;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.wellebex.R;
import com.wellebex.code.CaptureActivity;
import com.wellebex.codeold.CaptureActivityOld;
import com.wellebex.common.tip.dialog.ActionSheetDialog;
import com.wellebex.dialog.DiaLogTools;
import com.wellebex.dialog.MyDialog;
import com.wellebex.findview.CcInject;
import com.wellebex.findview.ViewUtils;
import com.wellebex.gson.TaskDetail;
import com.wellebex.gson.TaskDetailRow;
import com.wellebex.http.HttpGetListener;
import com.wellebex.http.HttpTool;
import com.wellebex.common.lib.tools.NetWorkTool;
import com.wellebex.common.lib.tools.LogUtils;
import com.wellebex.common.lib.tools.SomeData;
import com.wellebex.common.lib.tools.SomeTools;
import com.wellebex.view.SweetAlertDialog;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 快递录入
 */
public class KuaiDiLuRuActivity extends Activity {

	/**
	 * Filled by hand or from the scanner result in onActivityResult, read by checkEd, and cleared
	 * by shouJian after a successful save.
	 */
	@CcInject(R.id.et_danhao)
	private EditText  et_danhao;
	
	/**
	 * Its MyEdit watcher plays the sound of the last digit each time characters are inserted.
	 */
	@CcInject(R.id.et_phone)
	private EditText  et_phone;
	
	//快递公司图标
	@CcInject(R.id.img_kuaidiicon)
	private ImageView img_kuaidiicon;
	
	/**
	 * checkEd and wentijian parse this pair with Integer.parseInt, so both views must hold digit
	 * text; "0" and "0" means every parcel of the task has been entered.
	 */
	@CcInject(R.id.tv_wl1)
	private TextView  tv_wl1;//未录完数量的十位
	
	@CcInject(R.id.tv_wl2)
	private TextView  tv_wl2;//未录完数量的个位
	
	/**
	 * The total-count digits are only displayed; no method reads them back.
	 */
	@CcInject(R.id.tv_zs1)
	private TextView  tv_zs1;//总数的十位
	
	@CcInject(R.id.tv_zs2)
	private TextView  tv_zs2;//总数的个位
	
	/**
	 * Progress dialog shown before each network request and dismissed in that request's response
	 * or error callback.
	 */
	private MyDialog my;
	
	
	/**
	 * Sent as taskId in every request; init fetches the task only when this is non-empty.
	 */
	private String info;//从上个页面获取的TaskID
	/**
	 * checkEd stores the trimmed field text here, and the confirm listener and shouJian later read
	 * these copies rather than the fields.
	 */
	private String danhao;
	private String phone;
	
	
	private Intent intent;
	
	/**
	 * Stays at the int default of 0 until a fetch succeeds, and is passed to the confirm dialog as
	 * its icon.
	 */
	private int expressIconId;//设置图标id
	
	/**
	 * saoyisao reads this to choose which scanner activity to open.
	 */
	private String model;//判断手机型号，是否是coolpad的
	
	
	//确定收件dialog
	private SweetAlertDialog sweetAlertDialog;
	
	/**
	 * Assigned only on a status 200 fetch; shouJian reads partnerName from it.
	 */
	private TaskDetailRow detailRow;//全局任务信息Row
	
	/**
	 * Order matters: views must be injected and my must exist before init, because getData shows
	 * my and its response writes into the injected views.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_kuai_di_lu_ru_test);
		ViewUtils.inject(this);
		my=new MyDialog(this, R.style.dialog);
		init();
		
		et_phone.addTextChangedListener(new MyEdit());
		
		YuYin();
		
		
		
		model=android.os.Build.MODEL;
		
	}
	
	
	

	/**
	 * One player per digit, with index n loading raw resource zn, so the watcher can replay a
	 * digit without waiting for another digit's sound to finish.
	 */
	private MediaPlayer mp,mp1,mp2,mp3,mp4,mp5,mp6,mp7,mp8,mp9;
	
	//语音播报
	private void YuYin(){
	
				
		//语音播放拨号
		mp = MediaPlayer.create(this, R.raw.z0);
		mp1 = MediaPlayer.create(this, R.raw.z1);
		mp2 = MediaPlayer.create(this, R.raw.z2);
		mp3 = MediaPlayer.create(this, R.raw.z3);
		mp4 = MediaPlayer.create(this, R.raw.z4);
		mp5 = MediaPlayer.create(this, R.raw.z5);
		mp6 = MediaPlayer.create(this, R.raw.z6);
		mp7 = MediaPlayer.create(this, R.raw.z7);
		mp8 = MediaPlayer.create(this, R.raw.z8);
		mp9 = MediaPlayer.create(this, R.raw.z9);
		
	}

	
	
	
	
	/**
	 * With no network only a toast is shown and the counters keep their layout text; with network,
	 * an empty info skips the fetch.
	 */
	private void init(){
		//如果有网，初始化
		intent = getIntent();
		info=intent.getStringExtra("info");
		boolean isNetworkAvailable = NetWorkTool.isNetworkAvailable(this);
		if(isNetworkAvailable){
			if(!info.equals("")){
				getData();
			}
		}else{
			Toast.makeText(this, "请检查你的网络", Toast.LENGTH_SHORT).show();
		}
	}
	
	
	/**
	 * 获取快递信息
	 */
	private void getData(){
		// The task JSON is built with userId and taskId and appended as the params query value,
		// for example params={"userId":...,"taskId":"..."}.
		my.show();
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("userId", SomeData.clientID);
			jsonObject.put("taskId", info);
			String url = "http://api.express.example/app/task/getById.htm?params="+jsonObject.toString();
			
			HttpTool.post(url, new HttpGetListener() {
				
				@Override
				public void onResponse(String response) {
					my.dismiss();
					Gson gson = new Gson();
					// Gson maps the whole body onto TaskDetail, and only a status of 200 updates
					// the screen; any other status just leaves the progress dialog dismissed.
					TaskDetail taskDetail = gson.fromJson(response, TaskDetail.class);
					Log.e("tag", taskDetail.toString());
					int status = taskDetail.status;
					if(status==200){
						detailRow = taskDetail.row;
					
						//快递公司名称
						expressIconId = SomeTools.setExpressChangIcon(detailRow.partnerName,img_kuaidiicon);
						//总数
						String number = new StringBuilder().append(detailRow.taskNumber).toString();
						//未录完
						String unfinish = new StringBuilder().append(detailRow.unFinishNumber).toString();
						
						// finish() only schedules closing the activity, so the lines below still
						// run and fill the counters.
						if(unfinish.equals("0")){
							finish();
						}
						// Counts are split into a tens view and a units view: 7 becomes "0" and
						// "7", 23 becomes "2" and "3". A count of three or more digits matches
						// neither branch and leaves the views as they were.
						if(number.length()==1){
							tv_zs1.setText("0");
							tv_zs2.setText(number);
						}
						if(number.length()==2){
							String index1 = getIndex1(number);
							String index2 = getIndex2(number);
							tv_zs1.setText(index1);
							tv_zs2.setText(index2);
						}
						if(unfinish.length()==1){
							tv_wl1.setText("0");
							tv_wl2.setText(unfinish);
						}
						if(unfinish.length()==2){
							String index1 = getIndex1(unfinish);
							String index2 = getIndex2(unfinish);
							tv_wl1.setText(index1);
							tv_wl2.setText(index2);
						}
					}
				}
				
				@Override
				public void onErrorResponse(VolleyError error) {
					// A failed request only dismisses the progress dialog and shows the shared
					// no-network or error toast; the counters are untouched.
					my.dismiss();
					SomeTools.noNetorErrorToast(KuaiDiLuRuActivity.this);
				}
			});
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	
	
	/**
	 * Called only after the caller has checked that the string has exactly two characters, so
	 * substring cannot go out of range.
	 */
	private String getIndex1(String str){
		
		return str.substring(0, 1);
	}
	
	private String getIndex2(String str){
		
		return str.substring(1, 2);
	}
	
	
	
	public void back(View view){
		finish();
	}
	
	
	
	/**
	 * Models whose string contains "8675" get the older scanner and all others get the newer one,
	 * both with request code 0; onActivityResult handles the result from either.
	 */
	public void saoyisao(View view){
		
		my.show(); 
		if (model == null) {
			//其他非coolpad 8675
			Intent intent2 = new Intent(this, CaptureActivity.class);
			startActivityForResult(intent2, 0);
			
			my.dismiss();
		} else {
			if (model.contains("Coolpad 8675-A")
					|| model.contains("8675")) {
				// Coolpad 8675 使用旧版扫描界面
				Intent intent2 = new Intent(this, CaptureActivityOld.class);
				startActivityForResult(intent2,
						0);
				my.dismiss();

			} else {
				// 其他非coolpad 8675
				Intent intent2 = new Intent(this, CaptureActivity.class);
				startActivityForResult(intent2,
						0);
				my.dismiss();
			}
		}
		
	}
	
	
	/**
	 * 判断信息完善
	 */
	private String checkEd(){
		
		// Besides validating, this fills danhao and phone, which queren and its confirm listener
		// rely on. Checks run in order: all parcels entered, both fields empty, phone empty,
		// number empty. For example, number "123" with an empty phone returns "请输入手机号码".
		danhao = et_danhao.getText().toString().trim();
		phone = et_phone.getText().toString().trim();
		
		//如果录完
		if(Integer.parseInt(tv_wl1.getText().toString().trim())==0&&Integer.parseInt(tv_wl2.getText().toString().trim())==0){
			return "您已全部录入完毕";
		}
		
		if(phone.equals("") && danhao.equals("")){
			return "请输入快递单号和手机号码";
		}
		if(phone.equals("")){
			return "请输入手机号码";
		}
		if(danhao.equals("")){
			return "请输入快递单号";
		}
		
		
		
		// "go" is the sentinel that queren compares against; every other return value is a message
		// shown as a toast.
		return "go";
	}
	
	
	/**
	 * 确认收件
	 * @param view
	 */
	public void queren(View view){
		
		// The flow runs checkEd, then the mobile-number format check, then a confirm dialog
		// showing the styled phone and courier icon, and only the dialog's confirm button sends
		// the save request.
		String checkEd = checkEd();
		if(checkEd.equals("go")){
			boolean mobileNO = SomeTools.isMobileNO(phone);
			if(mobileNO){
				
				//确定收件的dialog文字
				String styledPhone = SomeTools.setPhoneStyle(phone);
				//收件时，转换类型设置图标方式
				sweetAlertDialog = new SweetAlertDialog(this,SweetAlertDialog.KUAIDI_TYPE);
				//设置图标
				sweetAlertDialog.setImagKuaidi(expressIconId);
				//设置标题
				sweetAlertDialog.setTitleText(styledPhone);
				sweetAlertDialog.setCancelText("取消")
				.setConfirmText("收件")
				.setContentText("请核对手机号码")
				.showCancelButton(true)
				.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
					@Override
					public void onClick(SweetAlertDialog sDialog) {
						sweetAlertDialog.dismiss();
						
					}
				}).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
					@Override
					public void onClick(final SweetAlertDialog sDialog) {
						// The request uses the danhao and phone values captured when the button
						// was pressed, even if the fields have been edited since.
						my.show();
						try {
							JSONObject jsonObject = new JSONObject();
							jsonObject.put("userId", SomeData.clientID);
							jsonObject.put("expressNum", danhao);
							jsonObject.put("taskId", info);
							jsonObject.put("tel", phone);
							String url = "http://api.express.example/app/express/save2.htm?params="+jsonObject.toString();
							HttpTool.post(url, new HttpGetListener() {
								
								@Override
								public void onResponse(String response) {
                                  LogUtils.e("tag", "我在快递录入，确认收件，返回的数据为："+response);
                                  my.dismiss();
                                  try {
	                                JSONObject jo=new JSONObject(response);
	                                // Status "200" closes the confirm dialog and runs shouJian,
	                                // and "500" shows the server's info text; any other status
	                                // only dismisses the progress dialog.
	                                String status = jo.getString("status").toString();
	                                if(status.equals("200")){
	                                	sweetAlertDialog.dismiss();
	                                	shouJian(sDialog);
	                                }
	                                if(status.equals("500")){
	                                	// This local info holds the server message and hides the
	                                	// task-id field inside this block.
	                                	String info = jo.getString("info");
	                                	DiaLogTools.showDiaLogWorn(KuaiDiLuRuActivity.this, info);
	                                }
                                  
                                  
                                  } catch (JSONException e) {
	                                 e.printStackTrace();
                                  }
									
								}
								
								@Override
								public void onErrorResponse(VolleyError error) {
									my.dismiss();
									DiaLogTools.noNetOrError(KuaiDiLuRuActivity.this);
								}
							});
							
						} catch (JSONException e) {
							e.printStackTrace();
						}
						
					}
				});
				
				
				sweetAlertDialog.show();
				
			}else{
				Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
			}
		}else{
			Toast.makeText(this, checkEd, Toast.LENGTH_SHORT).show();
		}
		
	}
	
	
	/**
	 * 成功收件回调
	 * @param sDialog
	 */
	private void shouJian(SweetAlertDialog sDialog){
		// The success dialog is built from the saved values first; then the counts are fetched
		// again and the inputs cleared, which is safe because getData needs only info.
		DiaLogTools.showDiaLogS(this, "快递录入成功", detailRow.partnerName, danhao, phone);
		
		getData();
		et_danhao.setText("");
		et_phone.setText("");
	}
	
	
	
	
	
	
	
	
	/**
	 * 问题件
	 * @param view
	 */
	public void wentijian(View view){
		
		//如果录完
		if(Integer.parseInt(tv_wl1.getText().toString().trim())==0&&Integer.parseInt(tv_wl2.getText().toString().trim())==0){
			// Uses the same counter-based check as checkEd, so a problem report is refused once
			// both unfinished digits are 0.
			Toast.makeText(this, "您已全部录完", Toast.LENGTH_SHORT).show();
			return;
		}
		
		// Confirming this warning closes it and opens the reason picker in buttomDialog;
		// cancelling only closes it.
		sweetAlertDialog = new SweetAlertDialog(this,SweetAlertDialog.WARNING_TYPE);
		//隐藏标题
		sweetAlertDialog.setTitleGone(false);
		sweetAlertDialog.setTitleGone(true);
		sweetAlertDialog.setContentText("快递员将收到短信提醒\n问题件将由快递员收回")
		.showCancelButton(true)
		.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
			@Override
			public void onClick(SweetAlertDialog sDialog) {
				sweetAlertDialog.dismiss();
				
			}
		}).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
			@Override
			public void onClick(final SweetAlertDialog sDialog) {
				sweetAlertDialog.dismiss();
				buttomDialog();
			}
		});
		
		
		sweetAlertDialog.show();
	}
	
	
	/**
	 * 问题件网络请求的标记内容
	 */
	private String backText;
	
	
	
	
	/**
	 * Each of the five items stores its label in backText before calling questionExpress, because
	 * questionExpress reads the reason from that field and not from a parameter.
	 */
	private void buttomDialog(){
		final ActionSheetDialog actionSheetDialog = new ActionSheetDialog(this);
		
		actionSheetDialog.builder()
        .setTitle("请选择问题类型,将短信通知快递员")
        .setCancelable(true)
        .setCanceledOnTouchOutside(true)
        .addSheetItem("收件人手机号码模糊", ActionSheetDialog.SheetItemColor.Blue,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                    	backText="收件人手机号码模糊";
                    	questionExpress(actionSheetDialog);
                    }
                }).addSheetItem("收件人电话为固话", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                            	backText="收件人电话为固话";
                            	questionExpress(actionSheetDialog);
                            }
                        }).addSheetItem("快递单号模糊", ActionSheetDialog.SheetItemColor.Blue,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                    	backText="快递单号模糊";
                                    	questionExpress(actionSheetDialog);
                                    }
                                }).addSheetItem("收件人已被拉入黑名单", ActionSheetDialog.SheetItemColor.Blue,
                                        new ActionSheetDialog.OnSheetItemClickListener() {
                                            @Override
                                            public void onClick(int which) {
                                            	backText="收件人已被拉入黑名单";
                                            	
                                            	questionExpress(actionSheetDialog);
                                            }
                                        }).addSheetItem("其他原因", ActionSheetDialog.SheetItemColor.Blue,
                                                new ActionSheetDialog.OnSheetItemClickListener() {
                                                    @Override
                                                    public void onClick(int which) {
                                                    	backText="其他原因";
                                                    	
                                                    	questionExpress(actionSheetDialog);
                                                    }
                                                }).show();
	}
	
	
	/**
	 * 问题件
	 */
	private void questionExpress(final ActionSheetDialog dialog){
		// The reason is URL-encoded as UTF-8 before it is placed in the JSON, while the JSON
		// itself is appended to the query string unencoded.
		dialog.disMiss();
		my.show();
		
		 JSONObject json=new JSONObject();
			try {
				String encode = URLEncoder.encode(backText,"utf-8");
				json.put("taskId", info);//传入值
				json.put("userId", SomeData.clientID);
				json.put("reason", encode);
				String url = "http://api.express.example/app/task/problemExpress.htm?params=" + json.toString();

				HttpTool.post(url , new HttpGetListener(){
					

					@Override
					public void onResponse(String response) {
					    LogUtils.e("tag", "问题件提交返回："+response);
						try {
							JSONObject js = new JSONObject(response);
							String status = js.getString("status");
							String info = js.getString("info");
							// On "200" the success dialog is shown and getData refreshes the
							// counters; on "500" the server's info is shown as a toast.
							if(status.equals("200")){
								my.dismiss();
								DiaLogTools.showDiaLogSNoText(KuaiDiLuRuActivity.this, "问题件提交成功！");
								getData();
							}
							if(status.equals("500")){
								my.dismiss();
								Toast.makeText(KuaiDiLuRuActivity.this, info, Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						
					}
					@Override
					public void onErrorResponse(VolleyError error) {
						my.dismiss();
						Toast.makeText(KuaiDiLuRuActivity.this, "服务器繁忙！", Toast.LENGTH_SHORT).show();
						
					}
				});
				
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
	}
	
	

	
	/**
	 * Any request code is accepted here, and only RESULT_OK with a "result" extra other than "no"
	 * fills the number field.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {

			Bundle bundle = data.getExtras();
			String result = bundle.getString("result");
			
			// "no" 表示扫描没有得到单号
			if (!result.equals("no")) {
				 et_danhao.setText(result);
				 // Focus moves to the phone field so the user can type the phone number right
				 // after scanning.
				 et_phone.requestFocus();
			}
		}
	}
	
	/**
	 * Speaks phone digits as they are typed; deletions are ignored.
	 */
	class MyEdit implements TextWatcher{

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
			
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			
			
			
			String elenum = et_phone.getText().toString();
			int length = elenum.length();
			// A before value of 0 means no characters were replaced, so only insertions play a
			// sound. The sound is for the last character of the whole field: typing "138" plays
			// the sound for 8 on the third keystroke.
			if(before==0){
				if(!elenum.equals("")){
					String substring = elenum.substring(elenum.length()-1, elenum.length());
					if(substring.equals("0")){
						// A player that is still playing is released and recreated so the digit
						// restarts from the beginning; an idle player is simply started again.
						if(mp.isPlaying()){
							mp.release();
							mp=null;
							mp = MediaPlayer.create(KuaiDiLuRuActivity.this, R.raw.z0);
						}
						mp.start();
					}
					if(substring.equals("1")){
						if(mp1.isPlaying()){
							mp1.release();
							mp1=null;
							mp1 = MediaPlayer.create(KuaiDiLuRuActivity.this, R.raw.z1);
						}
						mp1.start();
					}
					if(substring.equals("2")){
						if(mp2.isPlaying()){
							mp2.release();
							mp2=null;
							mp2 = MediaPlayer.create(KuaiDiLuRuActivity.this, R.raw.z2);
						}
						mp2.start();
					}
					if(substring.equals("3")){
						if(mp3.isPlaying()){
							mp3.release();
							mp3=null;
							mp3 = MediaPlayer.create(KuaiDiLuRuActivity.this, R.raw.z3);
						}
						mp3.start();
					}
					if(substring.equals("4")){
						if(mp4.isPlaying()){
							mp4.release();
							mp4=null;
							mp4 = MediaPlayer.create(KuaiDiLuRuActivity.this, R.raw.z4);
						}
						mp4.start();
					}
					if(substring.equals("5")){
						if(mp5.isPlaying()){
							mp5.release();
							mp5=null;
							mp5 = MediaPlayer.create(KuaiDiLuRuActivity.this, R.raw.z5);
						}
						mp5.start();
					}
					if(substring.equals("6")){
						if(mp6.isPlaying()){
							mp6.release();
							mp6=null;
							mp6 = MediaPlayer.create(KuaiDiLuRuActivity.this, R.raw.z6);
						}
						mp6.start();
					}
					if(substring.equals("7")){
						if(mp7.isPlaying()){
							mp7.release();
							mp7=null;
							mp7 = MediaPlayer.create(KuaiDiLuRuActivity.this, R.raw.z7);
						}
						mp7.start();
					}
					if(substring.equals("8")){
						if(mp8.isPlaying()){
							mp8.release();
							mp8=null;
							mp8 = MediaPlayer.create(KuaiDiLuRuActivity.this, R.raw.z8);
						}
						mp8.start();
					}
					if(substring.equals("9")){
						if(mp9.isPlaying()){
							mp9.release();
							mp9=null;
							mp9 = MediaPlayer.create(KuaiDiLuRuActivity.this, R.raw.z9);
						}
						mp9.start();
					}
				}
			}
			
			
			
		}

		@Override
		public void afterTextChanged(Editable s) {
			
		}
		
	}
	
	
	
	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key goes through backMsg and the event is reported as handled, so the default
		// back handling does not close the activity directly; other keys go to the superclass.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:   //返回键
		
			backMsg();
			
			break;

		default:
			break;
		}
		
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}
	
	
	
	/**
	 * On-screen back button with the same leave check as the hardware back key.
	 */
	public void kuaidi_back(View view){
		backMsg();
	}
	
	
	/**
	 * 返回时，信息提示未录入数量
	 */
	private void backMsg(){
		
		
		// The two digit views are converted with SomeTools.StringToInt. If either digit is above
		// 0, a warning is shown whose text joins the raw digits, for example "0" and "5" give
		// "05"; otherwise the activity closes at once.
		String wl2 = tv_wl2.getText().toString();
		String wl1 = tv_wl1.getText().toString();
		int wltotal2 = SomeTools.StringToInt(wl2);
		int wltotal1 = SomeTools.StringToInt(wl1);
		if(wltotal2>0||wltotal1>0){
			
			sweetAlertDialog = new SweetAlertDialog(this,SweetAlertDialog.WARNING_TYPE);
			sweetAlertDialog.setTitleText("确定离开?")
	        .setContentText("您还有"+tv_wl1.getText()+tv_wl2.getText()+"件没录完")
	        .setCancelText("离开")
	        .setConfirmText("录入")
	        .showCancelButton(true)
	        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
	            // The cancel button is labelled "离开" (leave), so it closes the activity; the
	            // confirm button, labelled "录入" (enter), only dismisses the dialog so the user
	            // keeps entering parcels.
	            @Override
				public void onClick(SweetAlertDialog sDialog) {
	                sweetAlertDialog.dismiss();
	                finish();
	                
	            }
	        }).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
				@Override
				public void onClick(SweetAlertDialog sDialog) {
					sweetAlertDialog.dismiss();
					
				}
			}).show();
		
		}else{
			finish();
		}
	}
	
	
	
	
	
	

	
	
	@Override
	public void onResume() {
		super.onResume();
		// The analytics session is paired with the activity lifecycle: resume here and pause in
		// onPause.
		MobclickAgent.onResume(this);
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onDestroy() {
		// All ten players are released here, including any that the watcher recreated, because
		// each replacement was stored back into the same field.
		releasePlayer(mp);
		releasePlayer(mp1);
		releasePlayer(mp2);
		releasePlayer(mp3);
		releasePlayer(mp4);
		releasePlayer(mp5);
		releasePlayer(mp6);
		releasePlayer(mp7);
		releasePlayer(mp8);
		releasePlayer(mp9);
		super.onDestroy();
	}
	private void releasePlayer(MediaPlayer player) {
		// The null check skips any player that is null, for example when MediaPlayer.create
		// returned null.
		if (player != null) {
			player.release();
		}
	}
	
	

}
