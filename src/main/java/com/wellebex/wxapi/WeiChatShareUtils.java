/*
 * Builds and sends WeChat share requests for text, web pages and images through one singleton that
 * holds an IWXAPI bound to the application context. Each send method wraps its content in a
 * WXMediaMessage and stamps it with an ID from buildTransaction. Most methods pick the chat or
 * timeline scene through setShareWay before passing the request to api.sendReq. The web-page and
 * image methods first check that WeChat is installed, toasting and returning if it is not.
 * sendWebPageS loads its thumbnail with Glide and only sends the request once the bitmap arrives.
 */
package com.wellebex.wxapi;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.wellebex.R;
import com.wellebex.common.lib.tools.ToastUtils;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import khandroid.ext.apache.http.androidextra.Base64;

public class WeiChatShareUtils {
    /**
     * Set on the first getInstance call and reused afterwards.
     */
    public static WeiChatShareUtils instance;
    private Context mContext;
    //IWXAPI 是第三方app和微信通信的openApi接口
    private IWXAPI api;
    private final String appId = "WX_APP_ID_PLACEHOLDER";
    private CircleOrSession mCircleOrSession;

    /**
     * Creates the API once per instance and registers the app ID right away, so every later send
     * uses a registered API.
     */
    private WeiChatShareUtils(Context context) {
        //实例化api
        mContext = context;
        api = WXAPIFactory.createWXAPI(mContext.getApplicationContext(), appId, true);
        api.registerApp(appId);
    }

    /**
     * The context only matters on the first call; later calls return the existing instance and
     * ignore their argument.
     */
    public static WeiChatShareUtils getInstance(Context context) {
        if (instance == null) {
            instance = new WeiChatShareUtils(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * 发送文字
     *
     * @param msg
     * @param circleOrSession 分享的场景，CIRCLE朋友圈，SESSION好友
     */
    public void sendText(String msg, CircleOrSession circleOrSession) {
        //初始化一个WXTextObject对象
        WXTextObject textObj = new WXTextObject();
        // Unlike the other send methods, this one has no install check, and the description
        // repeats the text.
        textObj.text = msg;

        //用WXTextObject 对象初始化一个 WXMediaMessage 对象
        WXMediaMessage wxMediaMessage = new WXMediaMessage();
        wxMediaMessage.mediaObject = textObj;
        wxMediaMessage.description = msg;
        //构造一个 Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("text");
        req.message = wxMediaMessage;
        setShareWay(circleOrSession, req); //设置分享方式

        //调用api 将数据发送到微信
        api.sendReq(req);
    }

    /**
     * The toast uses the stored application context, so it can be shown from any caller.
     */
    private boolean checkIsWxInstall() {
        //先判断用户是否安装微信
        if (!api.isWXAppInstalled()) {
            Toast.makeText(mContext, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            return true;
        }
    }


    /**
     * 发送网页
     *
     * @param url                 网页地址
     * @param title               网页标题
     * @param description         网页描述
     * @param WXSceneSessionOrAll 分享场景
     */
    public void sendWebPage(String url, String title, String description, String thumUrl, CircleOrSession WXSceneSessionOrAll) {
        if (!checkIsWxInstall()) return;

        //初始化 WXWebpageObject
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = url;
        //用 WXWebpageObject  对象初始化  WXMediaMessage
        WXMediaMessage msg = new WXMediaMessage(webpageObject);
        msg.title = title;
        msg.description = description;

        //指定一张默认的图片
        Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_share);
        // The thumbnail is the bundled ic_share drawable, converted to bytes by
        // Util.bmpToByteArray.
        msg.thumbData = Util.bmpToByteArray(bitmap, true);

        //创建request对象
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        setShareWay(WXSceneSessionOrAll, req); //设置分享方式
        //调用api将数据发送到微信
        api.sendReq(req);
    }

    /**
     * 发送网页
     * @param url 网页地址
     * @param title  网页标题
     * @param description  网页描述
     * @param bitmapId 本地图片资源id
     * @param WXSceneSessionOrAll 分享场景
     */
    public void sendWebPage(String url, String title, String description, int bitmapId, CircleOrSession WXSceneSessionOrAll) {

        // Works the same as the overload above, except that the thumbnail comes from the caller's
        // drawable resource id.
        if (!checkIsWxInstall()) return;

        //初始化 WXWebpageObject
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = url;
        //用 WXWebpageObject  对象初始化  WXMediaMessage
        WXMediaMessage msg = new WXMediaMessage(webpageObject);
        msg.title = title;
        msg.description = description;

        //指定一张默认的图片
        Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), bitmapId);
        msg.thumbData = Util.bmpToByteArray(bitmap, true);

        //创建request对象
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        setShareWay(WXSceneSessionOrAll, req); //设置分享方式
        //调用api将数据发送到微信
        api.sendReq(req);
    }

    /**
     * 发送网页,带图片链接
     *
     * @param url                 网页链接
     * @param title               标题
     * @param description         描述
     * @param pictureUrl          图片路径
     * @param circleOrSession 分享场景
     */
    public void sendWebPageS(String url, String title, String description, final String pictureUrl, final CircleOrSession circleOrSession) {
        if (!checkIsWxInstall()) return;
        //初始化 WXWebpageObject
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = url;
        //用 WXWebpageObject  对象初始化  WXMediaMessage
        final WXMediaMessage msg = new WXMediaMessage(webpageObject);
        msg.title = title;
        msg.description = description;

        // The request is only built inside onResourceReady, so this method returns before anything
        // is sent. Nothing is sent if the image never loads, because only onResourceReady is
        // overridden.
        Glide.with(mContext)
                .asBitmap()
                .load(pictureUrl)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        // Both sides must exceed 100 to scale, and the aspect ratio is not kept:
                        // 640x480 becomes 100x100, while 80x300 is left unchanged.
                        if(resource.getHeight()>100&&resource.getWidth()>100){
                            resource = Bitmap.createScaledBitmap(resource, 100, 100, true);
                        }
                        if(resource!=null) {
                            msg.thumbData = Util.bmpToByteArray(resource, true);
                                //创建request对象
                            SendMessageToWX.Req req = new SendMessageToWX.Req();
                            req.transaction = buildTransaction("webpage");
                            req.message = msg;
                            setShareWay(circleOrSession, req); //设置分享方式
                            //调用api将数据发送到微信
                            api.sendReq(req);
                        }else{
                            ToastUtils.showLongToast(mContext,"获取分享图片失败");
                        }
                    }
                });
    }


    /**
     * 发送图片给好友
     * @param path Base64 图片数据（逗号后为图片内容）
     */
    public void sendPic(String path) {
        if (!checkIsWxInstall()) return;
        // Takes the part after the first comma, so "data:image/png;base64,xyz" gives "xyz". A path
        // with no comma throws ArrayIndexOutOfBoundsException.
        String picBase64 = path.split(",")[1];
        final byte[] decode = Base64.decode(picBase64, Base64.DEFAULT); //Base64解码
        // BitmapFactory returns null for bytes that are not a decodable image.
        Bitmap bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);

        //初始化 WXImageObject 和 WXMediaMessage 对象
        WXImageObject imgObj = new WXImageObject(bitmap);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;

        //构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = msg;
        // The scene is fixed to a chat session here instead of going through setShareWay.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        //调用api 将数据发送到微信
        api.sendReq(req);
    }

    /**
     * 设置分享方式
     * @param circleOrSession
     * @param req
     */
    private void setShareWay(CircleOrSession circleOrSession, SendMessageToWX.Req req) {
        // A null circleOrSession throws NullPointerException, because switching on a null enum
        // throws.
        switch (circleOrSession) {
            case CIRCLE:
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                break;
            case SESSION:
                req.scene = SendMessageToWX.Req.WXSceneSession;
                break;
        }
    }

    private String buildTransaction(final String type) {
        // Produces the type followed by the current epoch milliseconds, so two requests of one
        // type made in the same millisecond get the same ID.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * CIRCLE maps to the timeline scene and SESSION to a chat session in setShareWay.
     */
    public enum CircleOrSession {
        CIRCLE,  //微信圈
        SESSION //好友
    }

    WXMediaMessage msg;
    WXWebpageObject object;
    SendMessageToWX.Req req;

}
