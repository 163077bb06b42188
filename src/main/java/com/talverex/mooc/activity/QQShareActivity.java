/*
 * Shares a link to QQ through the Tencent SDK and reports the outcome to the caller as this
 * activity's result. onCreate gives up with RESULT_CANCELED when UiUtil reports QQ missing.
 * Otherwise it creates the SDK instance and shares the targetUrl, imageUrl, title and summary
 * values from BaseShareActivity. The SDK reports back through this class's IUiListener methods,
 * each of which shows a toast, sets the result and finishes. onActivityResult passes results to
 * the SDK so it can deliver that report.
 */
package com.talverex.mooc.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.Toast;

import com.talverex.mooc.config.AppConfig;
import com.midero.usermodule.ui.util.UiUtil;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

/**
 * 描述：QQ分享的activity
 */
public class QQShareActivity extends BaseShareActivity implements IUiListener {

    /**
     * This stays null when onCreate exits early because QQ is missing, which is why
     * onActivityResult checks it.
     */
    private Tencent tencentApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!UiUtil.isQQInstall(this)) {
            Toast.makeText(this, "未安装QQ或版本过旧", Toast.LENGTH_LONG).show();
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        tencentApi = Tencent.createInstance(AppConfig.appId, this);
        shareLink(targetUrl, imageUrl, title, summary);
    }


    @Override
    public void shareLink(String targetUrl, String imgUrl, String title, String summary) {

        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", title);
        params.putString("summary", summary);
        params.putString("targetUrl", targetUrl);
        params.putString("imageUrl", imgUrl);

        //APP 名字
        params.putString("appName", "译学馆");
        // This activity is both the host of the share and the listener for its outcome.
        tencentApi.shareToQQ(this, params, this);
    }

    /**
     * Image sharing is left empty here, so a call does nothing and never sets a result.
     */
    @Override
    public void shareImage(String targetUrl, Bitmap imgBitmap, String title, String summary) {

    }

    @Override
    public void onComplete(Object o) {
        Toast.makeText(QQShareActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onError(UiError uiError) {
        Toast.makeText(QQShareActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onCancel() {
        Toast.makeText(QQShareActivity.this, "分享取消", Toast.LENGTH_SHORT).show();
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is passed to the SDK only when the QQ check passed and the instance exists.
        if (tencentApi != null)
            tencentApi.onActivityResult(requestCode, resultCode, data);
    }
}
