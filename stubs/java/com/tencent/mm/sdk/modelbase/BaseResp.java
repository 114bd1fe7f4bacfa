// Stand-in for the old WeChat SDK (libammsdk, com.tencent.mm.sdk), handed on to the served
// com.tencent.mm.opensdk: WeChat's answer; the error codes are opensdk's.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

    public interface ErrCode extends com.tencent.mm.opensdk.modelbase.BaseResp.ErrCode {
    }

    public int errCode;
    public String errStr;
    public String transaction;
    public String openId;

    public abstract int getType();
}
