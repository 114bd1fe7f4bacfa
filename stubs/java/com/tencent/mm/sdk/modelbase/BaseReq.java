// Stand-in for the old WeChat SDK (libammsdk, com.tencent.mm.sdk), not served by any registry
// here; its work is handed on to the served com.tencent.mm.opensdk. A request to or from WeChat.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    public String transaction;
    public String openId;

    public abstract int getType();
}
