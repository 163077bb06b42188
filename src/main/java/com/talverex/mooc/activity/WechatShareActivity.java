/*
 * Shares a web page link to WeChat, either to a chat or to the timeline, and reports the outcome
 * as the activity result. onCreate reads the target, checks that WeChat is installed, registers
 * the app id and immediately calls share with the inherited url, bitmap, title and description.
 * The reply can arrive three ways, and each ends in onResp: through handleIntent on a new intent,
 * through handleIntent on an activity result, or as a broadcast that carries the response in a
 * bundle. onResp shows a toast, sets the result and finishes, so each launch sends one share.
 */
package com.talverex.mooc.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.Toast;

import com.talverex.mooc.R;
import com.talverex.mooc.config.AppConfig;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WechatShareActivity extends BaseShareActivity implements IWXAPIEventHandler {
    private IWXAPI wxApi;
    /**
     * Read from the "target" intent extra, which defaults to 0; toWxScene turns it into a WeChat
     * scene.
     */
    protected int shareTarget;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver is registered before the install check so that the unregister in onDestroy
        // always has a matching registration, even when onCreate finishes early.
        registerReceiver(resultReceiver,new IntentFilter("com.talverex.mooc.BROADCAST_WX_RESULT"));
        shareTarget=getIntent().getIntExtra("target",0);
        wxApi= WXAPIFactory.createWXAPI(this, AppConfig.WECHAT_APP_ID);
        if (!wxApi.isWXAppInstalled()){
            Toast.makeText(this,"请先安装微信",Toast.LENGTH_LONG).show();
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        wxApi.registerApp(AppConfig.WECHAT_APP_ID);
        // Lets the SDK inspect the launching intent before the new request is sent.
        wxApi.handleIntent(getIntent(),this);
        share(url,bitmap,title,description);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        wxApi.handleIntent(intent,this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(resultReceiver);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Only failure, success and user cancel set a result. Any other error code skips the
        // switch and just finishes.
        switch(baseResp.errCode)
        {
            case BaseResp.ErrCode.ERR_SENT_FAILED:
                Toast.makeText(this, "分享失败", Toast.LENGTH_LONG).show();
                setResult(RESULT_CANCELED);
                break;
            case BaseResp.ErrCode.ERR_OK:
                Toast.makeText(this, "分享成功", Toast.LENGTH_LONG).show();
                setResult(RESULT_OK);
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                Toast.makeText(this, "分享取消", Toast.LENGTH_LONG).show();
                setResult(RESULT_CANCELED);
                break;
        }
        finish();
    }

    @Override
    public void share(String url, Bitmap b, String title, String description) {
        WXWebpageObject webPage = new WXWebpageObject();
        webPage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webPage);
        msg.title = title;
        msg.description = description;
        if (null==b){
            // When no picture is given, the launcher icon becomes the thumbnail, so createThumb
            // never receives null.
            b= BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
        }
        msg.thumbData = createThumb(b,false);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransactionId("webpage");
        req.message = msg;
        req.scene = toWxScene(shareTarget);
        wxApi.sendReq(req);
    }


    /**
     * Turns a broadcast into an onResp call. The response fields travel in the "onResp" bundle
     * extra and are read back by fromBundle into an anonymous BaseResp, whose two abstract methods
     * are filled in so that it can be instantiated.
     */
    private BroadcastReceiver resultReceiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            BaseResp resp=new BaseResp() {
                @Override
                public boolean checkArgs() {
                    return false;
                }

                @Override
                public int getType() {
                    return 0;
                }
            };
            resp.fromBundle(intent.getBundleExtra("onResp"));
            onResp(resp);
        }
    };

    /**
     * Maps the target extra to a WeChat scene. 0 gives WXSceneSession, and any other value, such
     * as 1 or -1, gives WXSceneTimeline.
     */
    private int toWxScene(int shareTarget) {
        if (shareTarget==0){
            return SendMessageToWX.Req.WXSceneSession;
        }else{
            return SendMessageToWX.Req.WXSceneTimeline;
        }
    }
    /**
     * Appends the current time in milliseconds to the type. A clock reading of 1234 with type
     * "webpage" gives "webpage1234"; a null type yields the digits alone.
     */
    private String buildTransactionId(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the returned data to the SDK so that a response delivered as an activity result
        // also reaches onResp.
        wxApi.handleIntent(data,this);
    }
}
