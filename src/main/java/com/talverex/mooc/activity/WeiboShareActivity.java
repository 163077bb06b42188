/*
 * Posts a link to Weibo as text with an attached image and reports the outcome as the activity
 * result. onCreate creates and registers the API for the configured app key and gives up with a
 * toast if Weibo is not installed. Otherwise it sends the share right away, using the inherited
 * url, bitmap, title and description. Weibo's reply comes through handleWeiboResponse, either on a
 * new intent or, for a recreated activity, on the original intent. onResponse then sets the result
 * and finishes.
 */
package com.talverex.mooc.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.Toast;

import com.goyourfly.log.Logger;
import com.talverex.mooc.config.AppConfig;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.constant.WBConstants;
import com.sina.weibo.sdk.utils.Utility;

public class WeiboShareActivity extends BaseShareActivity implements IWeiboHandler.Response {

    private IWeiboShareAPI shareApi=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shareApi = WeiboShareSDK.createWeiboAPI(this, AppConfig.WEIBO_APP_KEY);
        // Registration happens before the install check, so the API is registered even on the path
        // that finishes early.
        shareApi.registerApp();
        if(!shareApi.isWeiboAppInstalled())
        {
            Toast.makeText(this,"请先安装微博",Toast.LENGTH_LONG).show();
            setResult(RESULT_CANCELED);
            finish();
            return;

        }
        // Only a restored instance checks its launching intent for a reply before sharing again.
        if (savedInstanceState != null) {
            shareApi.handleWeiboResponse(getIntent(), this);
        }
        share(url,bitmap,title,description);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        shareApi.handleWeiboResponse(intent, this);
    }

    @Override
    public void onResponse(BaseResponse baseResponse) {

        // Success, cancel and failure each set a result. Other codes fall through to finish
        // without one.
        switch (baseResponse.errCode) {
            case WBConstants.ErrorCode.ERR_OK:
                Toast.makeText(this, "分享成功", Toast.LENGTH_LONG).show();
                setResult(RESULT_OK);
                break;
            case WBConstants.ErrorCode.ERR_CANCEL:
                Toast.makeText(this, "取消分享", Toast.LENGTH_LONG).show();
                setResult(RESULT_CANCELED);
                break;
            case WBConstants.ErrorCode.ERR_FAIL:
                Toast.makeText(this, "分享出错", Toast.LENGTH_LONG).show();
                setResult(RESULT_CANCELED);
                break;
        }
        finish();
    }

    @Override
    public void share(String url, Bitmap bitmap, String title, String desc) {
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();

        final ImageObject imageObject = new ImageObject();
        imageObject.setImageObject(bitmap);
        // The image and the text each get their own fresh GUID as their identifier.
        imageObject.identify = Utility.generateGUID();
        weiboMessage.imageObject = imageObject;
        final TextObject textObject = new TextObject();
        // The title goes in brackets, followed by a space, the url and a fixed attribution. For
        // example, title "Intro" and url u give 【Intro】 u followed by the attribution.
        textObject.text = "【"+title+"】"+" "+url+" （分享自@示例应用）";
        textObject.identify = Utility.generateGUID();
        weiboMessage.textObject = textObject;
        // 初始化从第三方到微博的消息请求
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        // 用transaction唯一标识一个请求
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weiboMessage;
        // 发送请求消息到微博
        boolean isOk = shareApi.sendRequest(this, request);
        // The flag returned by sendRequest is only logged; the outcome reaches this screen through
        // onResponse.
        Logger.debug("WeiboHelper:shareUrl:isOk:" + isOk);
    }
}
