// Stand-in for the old WeChat SDK (libammsdk, com.tencent.mm.sdk): opensdk's WXTextObject.
package com.tencent.mm.sdk.modelmsg;

public class WXTextObject extends com.tencent.mm.opensdk.modelmsg.WXTextObject {
}
