// Stand-in for the old WeChat SDK (libammsdk, com.tencent.mm.sdk): a message to share, sent as
// opensdk's WXMediaMessage (its media objects are opensdk's).
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.opensdk.modelmsg.WXMediaMessage.IMediaObject;

public final class WXMediaMessage {
    public String title;
    public String description;
    public byte[] thumbData;
    public IMediaObject mediaObject;

    public WXMediaMessage() {
    }

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }
}
