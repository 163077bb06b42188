// Stand-in for the WeChat open SDK's com.tencent.mm.opensdk.modelmsg.WXWebpageObject (not served
// by any registry): a web page to share. Only the members that built classes use.
package com.tencent.mm.opensdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {
    public String webpageUrl;
}
