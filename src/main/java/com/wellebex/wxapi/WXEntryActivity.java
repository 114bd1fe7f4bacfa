/*
 * Receives the callbacks WeChat sends after a share or a mini-program launch. The SDK parses the
 * starting intent in onCreate, or a later intent in onNewIntent, and calls onResp with the result.
 * onResp turns a share result into a "shareSuccess" broadcast or a toast, then finishes the
 * screen.
 */
package com.wellebex.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.wellebex.R;
import com.wellebex.common.lib.tools.ToastUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler{

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.pay_result);
        api= WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER");
        api.handleIntent(getIntent(),this);
        Log.d("TAG", "onCreate...............");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent keeps getIntent in line with the intent just handed to the
        // SDK.
        setIntent(intent);
        api.handleIntent(intent,this);
        Log.d("TAG", "onNewIntent...............");
    }


    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Code 0 sends "shareSuccess", code -2 shows a cancel toast, and code -4 shows a failure
        // toast. Any other code falls through, and the screen stays open unless the type check
        // below matches.
        switch (baseResp.errCode){
            case 0:
                //分享成功
                Intent intent=new Intent();
                intent.setAction("shareSuccess");
                sendBroadcast(intent);
                finish();
                break;
            case -2:
                ToastUtils.showLongToast(this, "取消分享！");
                finish();
                break;
            case -4:
                ToastUtils.showLongToast(this,"分享失败！");
                finish();
                break;
        }
        // 19：拉起小程序后的返回
        if (baseResp.getType()==ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
            WXLaunchMiniProgram.Resp launchMiniProResp = (WXLaunchMiniProgram.Resp) baseResp;
            String extraData =launchMiniProResp.extMsg; //对应小程序组件 <button open-type="launchApp"
            // bind
            // launchapp="handleLaunchApp"> 中的app-parameter 属性
            finish();
        }
    }
}
