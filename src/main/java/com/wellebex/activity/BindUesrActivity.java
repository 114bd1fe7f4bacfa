/*
 * Submits the user's Chinese name and an 18-character ID number, typed twice, bound to
 * SomeData.clientID. yes validates the three boxes in order, then URL-encodes the name, shows a
 * MyDialog and posts the JSON as a query parameter. The callbacks dismiss the dialog and then
 * either confirm and close, report a busy server, or show a network error toast. onResume and
 * onPause report to MobclickAgent.
 */
package com.wellebex.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.wellebex.R;
import com.wellebex.dialog.DiaLogTools;
import com.wellebex.dialog.MyDialog;
import com.wellebex.findview.CcInject;
import com.wellebex.findview.OnClick;
import com.wellebex.findview.ViewUtils;
import com.wellebex.http.HttpGetListener;
import com.wellebex.http.HttpTool;
import com.wellebex.common.lib.tools.SomeData;
import com.wellebex.common.lib.tools.SomeTools;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class BindUesrActivity extends Activity {
    @CcInject(R.id.ed_bingname)
    private EditText ed_bingname;//中文名字
    @CcInject(R.id.ed_bind_idnum)
    private EditText ed_bind_idnum;//身份证号码
    @CcInject(R.id.ed_bind_idnumconfrim)
    private EditText ed_bind_idnumconfrim;//身份证号码确认
    private MyDialog my;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_test);
        ViewUtils.inject(this);
    }
    @OnClick(R.id.btn_yes_addwhit)
    public void yes(View v) throws UnsupportedEncodingException{
        String name = ed_bingname.getText().toString().trim();
        String numyes =ed_bind_idnumconfrim.getText().toString().trim();
        String num = ed_bind_idnum.getText().toString().trim();
        // Validation order is: any empty box, then a mismatch, then length, then the name check;
        // only the first failure is shown. Example: two equal 17-character numbers pass the match
        // test but stop at the length check.
        if(name.equals("")||numyes.equals("")||num.equals("")){
            Toast.makeText(this, "请输入完整信息！", Toast.LENGTH_SHORT).show();
        }else if(!numyes.equals(num)){
            Toast.makeText(this, "两次输入的身份证号码不一致！", Toast.LENGTH_SHORT).show();
        }else  if(numyes.length()!=18){
            Toast.makeText(this,"请输入18位身份证！",Toast.LENGTH_SHORT).show();
        }else if(!SomeTools.checkNameChese(name)){//检查是否为中文姓名
            Toast.makeText(this, "请输入中文姓名！", Toast.LENGTH_SHORT).show();
        }else{
            my = new MyDialog(this, R.style.dialog);
           try {
               // The name is percent-encoded before going into the JSON, so each Chinese character
               // reaches the server as its UTF-8 bytes in %XX form, typically three per character.
               String encodeName = URLEncoder.encode(name ,"utf-8");
               JSONObject json = new JSONObject();
               json.put("userId",  SomeData.clientID);
               json.put("chineseName",encodeName);
               json.put("idCard", num);
               //请求数据
               my.show();
               // The dialog is shown just before posting so it covers only the network wait and is
               // dismissed in both callbacks.
               HttpTool.post("https://api.shop.example/app/user/submitNameAndIDCard.htm?params="+json.toString(), new HttpGetListener() {
                
                @Override
                public void onResponse(String arg0) {
                    my.dismiss();
                     try {
                        JSONObject json = new JSONObject(arg0);
                        String status = json.getString("status");
                        // Status 200 shows a confirmation dialog and finishes, and 500 shows a
                        // busy-server toast; any other status gives no feedback beyond the
                        // dismissed dialog.
                        if(status.equals("200")){
                            DiaLogTools.showDiaLogWorn(BindUesrActivity.this, "绑定身份证提交成功");
                            finish();
                        }if(status.equals("500")){
                            Toast.makeText(BindUesrActivity.this, "服务器繁忙！", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                
                @Override
                public void onErrorResponse(VolleyError arg0) {
                    // Dismissing first keeps the busy dialog from outliving a failed request.
                    my.dismiss();
                    SomeTools.noNetorErrorToast(BindUesrActivity.this);
                }
            });
           } catch (JSONException e) {
               e.printStackTrace();
           }
           
        }
    }
    @OnClick(R.id.layout_user_back)
    public void back(View v){
        finish();
    }
    
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
