// Stand-in for the old WeChat SDK (libammsdk, com.tencent.mm.sdk), not served by any registry here:
// each call is handed on to the served com.tencent.mm.opensdk, old requests turned into opensdk
// ones and opensdk answers into old ones.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelpay.PayReq;

/**
 * Unlike the old SDK, sendReq here passes on only PayReq and SendMessageToWX.Req and returns false
 * for any other request.
 */
public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new Api(com.tencent.mm.opensdk.openapi.WXAPIFactory.createWXAPI(context, appId));
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new Api(com.tencent.mm.opensdk.openapi.WXAPIFactory.createWXAPI(context, appId, checkSignature));
    }

    private static class Api implements IWXAPI {
        private final com.tencent.mm.opensdk.openapi.IWXAPI api;

        Api(com.tencent.mm.opensdk.openapi.IWXAPI api) {
            this.api = api;
        }

        @Override
        public boolean registerApp(String appId) {
            return api.registerApp(appId);
        }

        @Override
        public boolean isWXAppInstalled() {
            return api.isWXAppInstalled();
        }

        @Override
        public boolean openWXApp() {
            return api.openWXApp();
        }

        @Override
        public boolean sendReq(BaseReq req) {
            com.tencent.mm.opensdk.modelbase.BaseReq r;
            if (req instanceof PayReq) {
                PayReq p = (PayReq) req;
                com.tencent.mm.opensdk.modelpay.PayReq o = new com.tencent.mm.opensdk.modelpay.PayReq();
                o.appId = p.appId;
                o.partnerId = p.partnerId;
                o.prepayId = p.prepayId;
                o.nonceStr = p.nonceStr;
                o.timeStamp = p.timeStamp;
                o.packageValue = p.packageValue;
                o.sign = p.sign;
                r = o;
            } else if (req instanceof SendMessageToWX.Req) {
                SendMessageToWX.Req s = (SendMessageToWX.Req) req;
                com.tencent.mm.opensdk.modelmsg.SendMessageToWX.Req o = new com.tencent.mm.opensdk.modelmsg.SendMessageToWX.Req();
                WXMediaMessage m = s.message;
                if (m != null) {
                    o.message = new com.tencent.mm.opensdk.modelmsg.WXMediaMessage(m.mediaObject);
                    o.message.title = m.title;
                    o.message.description = m.description;
                    o.message.thumbData = m.thumbData;
                }
                o.scene = s.scene;
                r = o;
            } else {
                return false;
            }
            r.transaction = req.transaction;
            r.openId = req.openId;
            return api.sendReq(r);
        }

        @Override
        public boolean handleIntent(Intent intent, final IWXAPIEventHandler handler) {
            // Handlers get plain BaseReq and BaseResp copies instead of the SDK's typed
            // subclasses, such as a pay or share response, so instanceof checks fail and subclass
            // fields are lost. Only getType, errCode, errStr, transaction and openId carry over.
            return api.handleIntent(intent, new com.tencent.mm.opensdk.openapi.IWXAPIEventHandler() {
                @Override
                public void onReq(final com.tencent.mm.opensdk.modelbase.BaseReq req) {
                    BaseReq r = new BaseReq() {
                        @Override
                        public int getType() {
                            return req.getType();
                        }
                    };
                    r.transaction = req.transaction;
                    r.openId = req.openId;
                    handler.onReq(r);
                }

                @Override
                public void onResp(final com.tencent.mm.opensdk.modelbase.BaseResp resp) {
                    BaseResp r = new BaseResp() {
                        @Override
                        public int getType() {
                            return resp.getType();
                        }
                    };
                    r.errCode = resp.errCode;
                    r.errStr = resp.errStr;
                    r.transaction = resp.transaction;
                    r.openId = resp.openId;
                    handler.onResp(r);
                }
            });
        }
    }
}
