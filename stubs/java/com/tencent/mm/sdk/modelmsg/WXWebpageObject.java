// Stand-in for the old WeChat SDK (libammsdk, com.tencent.mm.sdk): opensdk's WXWebpageObject.
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject extends com.tencent.mm.opensdk.modelmsg.WXWebpageObject {
}
