/*
 * Lets a screen react to WeChat Pay results. It registers a receiver for the three pay actions
 * that WXPayEntryActivity broadcasts, and forwards each matching intent to the listener as
 * success, cancel or failure. regiestPaySuccessReceiver and unregiestPaySuccessReceiver work on
 * the context given to the constructor and are meant to be called as a pair.
 */
package com.wellebex.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.UUID;

public class WeiXinPaySuccessHelp {
    static final String EXTRA_TOKEN = "payResultToken";
    /**
     * Generated once per process, so only intents built in this process with this value pass the
     * receiver's check.
     */
    static final String TOKEN = UUID.randomUUID().toString();

    private Context mContext;
    private WeixinPaySuccessReceiver receiver;
    private onWeixinPaySuccessListener listener;

    public WeiXinPaySuccessHelp(Context context, onWeixinPaySuccessListener listener) {
        mContext = context;
        receiver = new WeixinPaySuccessReceiver();
        this.listener = listener;
    }

    /**
     * 注册广播接收器
     */
    public void regiestPaySuccessReceiver(){
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("weiChatPaySuccess");
        intentFilter.addAction("weiChatPayCancle");
        intentFilter.addAction("weiChatPayFailed");
        // Calling unregiestPaySuccessReceiver without a prior register makes Android throw
        // IllegalArgumentException.
        mContext.registerReceiver(receiver,intentFilter);
    }

    public void unregiestPaySuccessReceiver(){
        mContext.unregisterReceiver(receiver);
    }

    public class WeixinPaySuccessReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if(listener==null){
                return;
            }
            // Intents without the matching token are dropped before the listener is called.
            if(!TOKEN.equals(intent.getStringExtra(EXTRA_TOKEN))){
                return;
            }
            if("weiChatPaySuccess".equals(action)){
                //支付成功
                listener.onPaySuccess();
            }else if("weiChatPayCancle".equals(action)){
                listener.onCancle();
            }else {
                listener.onFailed();
            }
        }
    }

    public interface onWeixinPaySuccessListener{

        public void onPaySuccess();
        public void onCancle();
        public void onFailed();
    }

}
