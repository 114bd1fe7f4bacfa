/*
 * Collects a bank choice and a card number typed twice, then submits them for the current user.
 * onCreate starts a request that fills the bank field with the usable banks. Tapping the bank row
 * shows a BankPopuwindow over that list, and its layoutClick callback stores the chosen id in
 * bankId and the name in tv_bank. btn_yesbank checks the form, shows a MyDialog while waiting,
 * posts userId, cardType and bankCard, and closes the screen on status 200. onResume and onPause
 * report to MobclickAgent.
 */
package com.wellebex.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.wellebex.R;
import com.wellebex.app.MyApplication;
import com.wellebex.dialog.DiaLogTools;
import com.wellebex.dialog.MyDialog;
import com.wellebex.findview.CcInject;
import com.wellebex.findview.OnClick;
import com.wellebex.findview.ViewUtils;
import com.wellebex.gson.GetUseableBank;
import com.wellebex.http.HttpGetListener;
import com.wellebex.http.HttpTool;
import com.wellebex.popuwindow.BankPopuwindow;
import com.wellebex.common.lib.tools.LogUtils;
import com.wellebex.common.lib.tools.SomeData;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

public class BankDetailActivity extends Activity implements BankPopuwindow.OnppClickListener{
    @CcInject(R.id.tv_bank)
    private TextView tv_bank;
    @CcInject(R.id.ed_bankcard)
    private EditText ed_bankcard;//银行卡号
    @CcInject(R.id.ed_bankcard_again)
    private EditText ed_bankcard_again;//再次输入银行卡号
    private ImageLoader imageLoader;
    /**
     * Id of the bank picked in the popup; it stays 0 until layoutClick runs, and btn_yesbank only
     * sends it once tv_bank no longer shows its prompt text.
     */
    private int bankId;
    private DisplayImageOptions options;
    private GetUseableBank bank;
    /**
     * Busy dialog for the submit request; both response callbacks dismiss it before doing anything
     * else.
     */
    private MyDialog my;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_back_detail);
        ViewUtils.inject(this);
        imageLoader=MyApplication.getImageLoader();
        options=MyApplication.getOptions();
        // bank holds null until this request answers, and an error response leaves it null; a
        // click while it is missing requests it again instead of opening the popup.
        getDataForPopu();
    }
    @OnClick(R.id.layout_bank)
    public void layout_bank(View v){
        if (bank == null || bank.rows == null) {
            getDataForPopu();
            return;
        }
        // The popup gets the parsed bank list plus the shared image loader and display options
        // from MyApplication; registering this activity as its listener routes a row tap to
        // layoutClick.
        BankPopuwindow b = new BankPopuwindow(getLayoutInflater(), bank,imageLoader,options);
        b.SetOnPpListent(this);
        b.showAsDropDown(v);
    }
    @OnClick(R.id.layout_user_back)
    public void layout_user_back(View v){
        finish();
    }
    private void getDataForPopu(){
        HttpTool.post("http://api.shop.example/app/bank/getUsablesBank.htm", new HttpGetListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {

            }
            @Override
            public void onResponse(String arg0) {
                // A TypeToken supplies the Type Gson needs to build a GetUseableBank from the
                // response body.
                Type type = new TypeToken<GetUseableBank>(){}.getType();
                bank = HttpTool.parseJson(arg0, type);
                LogUtils.e("tag", "获取可用银行"+bank.toString());
            }
        });
    }
    @OnClick(R.id.btn_yesbank)
    public void btn_yesbank(View v){
        String bankCard = ed_bankcard.getText().toString().trim();
        String bankCardA = ed_bankcard_again.getText().toString().trim();
        Log.e("tag", "bankCard length="+bankCard.length()+" bankCardA length="+bankCardA.length());
        // Checks run in order and only the first failure is shown: prompt text still in tv_bank
        // means no bank was picked, then either box being empty, then a mismatch. Example: "6222"
        // and "6222 " both trim to "6222" and pass the match check.
        if(tv_bank.getText().toString().trim().equals("请选择您的银行")){
            Toast.makeText(this, "请选择开户银行！", Toast.LENGTH_SHORT).show();
        }else if(bankCard.equals("")||bankCardA.equals("")){
            Toast.makeText(this, "请把银行卡号填写完整！", Toast.LENGTH_SHORT).show();
        }else if(!bankCard.equals(bankCardA)){
            Toast.makeText(this, "两次输入的银行卡号不一致，请修改！", Toast.LENGTH_SHORT).show();
        }else{
            my = new MyDialog(this,R.style.dialog);
            my.show();
            try {
                JSONObject json = new JSONObject();
                json.put("userId", SomeData.clientID);
                // cardType carries the id delivered by layoutClick, not the bank name shown in
                // tv_bank.
                json.put("cardType", bankId); 
                json.put("bankCard", bankCard);
                LogUtils.e("tag", "https://api.shop.example/app/user/modifyCardInfo.htm");
                // The parameters travel as a JSON string appended to the URL query, not in a
                // request body.
                HttpTool.post("https://api.shop.example/app/user/modifyCardInfo.htm?params="+json.toString(), new HttpGetListener() {
                    @Override
                    public void onErrorResponse(VolleyError arg0) {
                        my.dismiss();
                        DiaLogTools.noNetOrError(BankDetailActivity.this);
                    }
                    @Override
                    public void onResponse(String arg0) {
                        LogUtils.e("tag", "提交银行卡返回数据"+arg0);
                        my.dismiss();
                        try {
                            JSONObject josn = new JSONObject(arg0);
                            String status = josn.getString("status");
                            // Only status "200" closes the screen; any other status shows the
                            // server's info text and leaves the form open for another try.
                            if(status.equals("200")){
                                Toast.makeText(BankDetailActivity.this, "提交银行卡成功", Toast.LENGTH_SHORT).show();
                                finish();
                            }else{
                               String info = josn.getString("info");
                               Toast.makeText(BankDetailActivity.this, info, Toast.LENGTH_SHORT).show();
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
    }
    @Override
    public void layoutClick(String str,int bankId) {
        this.bankId=bankId;
        tv_bank.setText(str);
    }
    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPause below so the analytics session covers exactly the time the screen is
        // in the foreground.
        MobclickAgent.onResume(this);
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
    
}
