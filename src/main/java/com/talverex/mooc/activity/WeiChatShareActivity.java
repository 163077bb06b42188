/*
 * Shares a web page to WeChat, either to a chat or to the timeline, and returns the outcome to the
 * caller as the activity result. onCreate registers a broadcast receiver, reads the target scene,
 * checks that WeChat is installed, registers the app id and sends the share request at once. The
 * WeChat reply can arrive three ways: as a broadcast that carries a response bundle, through a new
 * intent, or through an activity result. Each of these ends in onResp, which sets the result and
 * finishes the activity.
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
import com.talverex.mooc.config.AppConstants;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WeiChatShareActivity extends BaseActivity implements IWXAPIEventHandler {


    /**
     * Scene selector read from the "target" extra, which defaults to 0; toWxScene maps 0 to a chat
     * and any other value to the timeline.
     */
    protected int target;

    private IWXAPI wxApi;

    /**
     * Rebuilds the WeChat response from the "onResp" bundle of the result broadcast so it can be
     * routed through the same onResp handling as SDK callbacks.
     */
    private BroadcastReceiver resultReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The anonymous subclass exists only so fromBundle can fill errCode, so its type and
            // argument check are stubs.
            BaseResp resp = new BaseResp() {
                @Override
                public int getType() {
                    return 0;
                }

                @Override
                public boolean checkArgs() {
                    return false;
                }
            };
            resp.fromBundle(intent.getBundleExtra("onResp"));
            onResp(resp);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registration comes before the early finish below because onDestroy always unregisters,
        // and unregistering a receiver that was never registered throws.
        registerReceiver(resultReceiver, new IntentFilter("com.talverex.mooc.BROADCAST_WX_RESULT"));

        target = getIntent().getIntExtra("target", 0);

        wxApi = WXAPIFactory.createWXAPI(this, AppConstants.WECHAT_APP_ID);
        // Without WeChat the activity cancels and closes before registerApp or any request is
        // made.
        if (!wxApi.isWXAppInstalled()) {
            Toast.makeText(this, "请先安装微信", Toast.LENGTH_LONG).show();
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        wxApi.registerApp(AppConstants.WECHAT_APP_ID);
        wxApi.handleIntent(getIntent(), this);


        shareWebpage(webpageUrl, thumbnail, title, description);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // WeChat can deliver its callback as a new intent to this running activity, so that intent
        // is handed to the SDK as well.
        wxApi.handleIntent(intent, this);
    }


    @Override
    public void shareWebpage(String webpage, Bitmap image, String title, String description) {
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = webpage;

        WXMediaMessage msg = new WXMediaMessage(webpageObject);
        msg.title = title;
        msg.description = description;
        // A null thumbnail falls back to the launcher icon, so the message always carries
        // thumbnail bytes.
        if (image == null) {
            image = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
        }
        msg.thumbData = bitmapToBytes(image, false);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Makes the transaction unique per call, for example "webpage" followed by the current
        // millisecond count.
        req.transaction = buildTransactionId("webpage");
        req.message = msg;
        req.scene = toWxScene(target);

        wxApi.sendReq(req);

    }

    private String buildTransactionId(String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    private int toWxScene(int target) {
        return (target == 0) ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Error codes other than these three set no result, so the caller sees the default
        // cancelled result, yet the activity still finishes.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                Toast.makeText(this, "分享成功", Toast.LENGTH_LONG).show();
                setResult(RESULT_OK);
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                Toast.makeText(this, "分享取消", Toast.LENGTH_LONG).show();
                setResult(RESULT_CANCELED);
                break;
            case BaseResp.ErrCode.ERR_SENT_FAILED:
                Toast.makeText(this, "分享失败", Toast.LENGTH_LONG).show();
                setResult(RESULT_CANCELED);
                break;
        }
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        wxApi.handleIntent(data, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        unregisterReceiver(resultReceiver);
    }
}
