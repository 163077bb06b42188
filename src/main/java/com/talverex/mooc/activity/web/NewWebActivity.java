/*
 * Hosts a web page in a WebView and exposes a JavaScript bridge, named "Native", through which the
 * page drives this screen and the rest of the app. onCreate configures the WebView and sets two
 * cookies for the start URL, then either hands the URL to an external app or loads it. MyWebClient
 * tracks the current page URL and handles navigation and load errors. WebAppInterface methods let
 * the page set the title, back and close behaviour and share data, read user, training and
 * subtitle data, and open other activities. Bridge calls arrive off the UI thread, so the ones
 * that touch views post to it with runOnUiThread. Fields the page sets are read later by the
 * toolbar buttons, onBackPressed and onActivityResult.
 */
package com.talverex.mooc.activity.web;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.goyourfly.log.Logger;
import com.talverex.mooc.R;
import com.talverex.mooc.activity.ChannelDetailActivity;
import com.talverex.mooc.activity.MarketDetailActivity;
import com.talverex.mooc.activity.TaskHistoryActivity;
import com.talverex.mooc.activity.UserCenterActivity;
import com.talverex.mooc.activity.player.SubtitleOverviewPlayerActivity;
import com.talverex.mooc.activity.player.TranslationTrainingCampPlayerActivity;
import com.talverex.mooc.config.AppConfig;
import com.talverex.mooc.share.ShareHelper;
import com.talverex.mooc.business.module.AccountModule;
import com.talverex.mooc.business.module.AnalyticsTracker;
import com.talverex.mooc.business.module.ArticleCollectionModule;
import com.talverex.mooc.business.module.ChannelModule;
import com.talverex.mooc.business.module.SubtitleModule;
import com.talverex.mooc.business.module.VideoModule;
import com.talverex.mooc.business.ui.obj.CheckMark;
import com.talverex.mooc.business.ui.obj.SubtitleTrainObject;
import com.talverex.mooc.business.ui.obj.Video;
import com.talverex.mooc.obj.ExamResultEvent;
import com.talverex.mooc.obj.SubscribeChangedEvent;
import com.talverex.mooc.obj.TaskOperateEvent;
import com.talverex.mooc.util.ErrorMessages;
import com.talverex.mooc.util.IntentHelper;
import com.midero.usermodule.business.UserModule;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class NewWebActivity extends AppCompatActivity {
    @BindView(R.id.webView)
    WebView mWebView;

    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;

    @BindView(R.id.content)
    TextView content;

    @BindView(R.id.btn_back)
    ImageView btnBack;

    @BindView(R.id.btn_close)
    ImageView btnClose;

    @BindView(R.id.btn_share)
    ImageView btnShare;

    /**
     * The share fields are written only by supportShare and share from page script.
     * onBtnShareClick uses the url, image, title and summary, and onActivityResult reports the id
     * and type.
     */
    private String shareType;
    private String shareId;
    private String shareUrl;
    private String shareImageUrl;
    private String shareTitle;
    private String shareSummary;

    /**
     * Toggled by setBackEnabled. False makes onBackPressed ignore both the system back key and
     * btn_back.
     */
    private boolean backEnabled = true;
    /**
     * Set by setCloseConfirm. When true, btn_close asks for confirmation with the stored title and
     * message before finishing.
     */
    private boolean closeConfirmEnabled = false;
    private String closeConfirmTitle = null;
    private String closeConfirmMessage = null;

    private ValueAnimator progressAnimator;
    private String webUrl;
    /**
     * Read from the "browser" extra. When true, any navigation to a URL other than webUrl opens
     * outside this WebView.
     */
    private boolean openInBrowser = false;
    /**
     * Written on the UI thread by onCreate and onPageStarted, and read by isTrustedPage during
     * bridge calls on another thread, hence volatile.
     */
    private volatile String currentPageUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_web);
        ButterKnife.bind(this);
        WebSettings webSettings = mWebView.getSettings();

        // Enable JavaScript
        webSettings.setJavaScriptEnabled(true);

        // Enable Local Storage
        webSettings.setDomStorageEnabled(true);

        // Set ViewPort
        webSettings.setUseWideViewPort(true);
        // Together with the wide viewport, this lays pages out at their viewport meta width and
        // zooms them out to fit the screen.
        webSettings.setLoadWithOverviewMode(true);
        mWebView.setScrollBarStyle( View.SCROLLBARS_OUTSIDE_OVERLAY );

        // Assign Web to your Client
        mWebView.setWebViewClient(new MyWebClient());

        // Set Interface For JavaScript
        mWebView.addJavascriptInterface(new WebAppInterface(), "Native");

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Page progress (0 to 100) drives the animated progress bar instead of being set
                // directly.
                animateProgress(newProgress);
                Logger.debug("onProgressChanged:" + newProgress);
            }
        });

        openInBrowser = getIntent().getBooleanExtra("browser", false);

        String url = getIntent().getStringExtra("web_url");
        webUrl = url;
        // Attribute suffix shared by both cookies. It scopes them to the configured server host
        // and sets them to expire 3560 days from now (1000 ms × 60 × 60 × 24 × 3560), formatted by
        // formatCookieExpires.
        String cookieAttributes = new StringBuffer()
                .append(";")
                .append("domain=")
                .append(Uri.parse(AppConfig.SERVER_URL).getHost())
                .append(";")
                .append("expires=")
                .append(formatCookieExpires(System.currentTimeMillis() + 1000L * 60 * 60 * 24 * 3560)).toString();
        // Cookies are stored before any load, so the first request to the URL already carries
        // them. This also runs when the URL is then sent to an external app below.
        syncCookie(url, "appType=1" + cookieAttributes);
        syncCookie(url, "version=" + AccountModule.VersionInfo.getVersion(this) + cookieAttributes);

        if (!TextUtils.isEmpty(url)){
            // A URL carrying browserType=out is opened by whatever app handles ACTION_VIEW, and
            // this screen closes without loading it.
            if (url.contains("browserType=out")){
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                finish();
                return;
            }
        }

        // Seeded before the load so that isTrustedPage has a URL to check even before the first
        // onPageStarted arrives.
        currentPageUrl = url;
        mWebView.loadUrl(url);
        Logger.debug("LoadUrl:" + url);

        UserModule.getInstance().getToken(new UserModule.OnReceiveTokenListener() {
            @Override
            public void onReceive(String userId, String token) {

            }

            @Override
            public void onError(String message) {

            }
        });
    }

    @OnClick(R.id.btn_close)
    public void onBtnCloseClick(){
        // If the page has not asked for confirmation, close finishes at once. Otherwise the
        // dialog's positive button finishes and the negative one only dismisses the dialog.
        if (!closeConfirmEnabled){
            finish();
        }else{
            new AlertDialog.Builder(this)
                    .setTitle(closeConfirmTitle)
                    .setMessage(closeConfirmMessage)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    })
                    .setNegativeButton("取消", null)
                    .show();
        }
    }

    @OnClick(R.id.btn_back)
    public void onBtnBackClick() {
        // Routed through onBackPressed so the button obeys backEnabled and steps back through web
        // history first.
        onBackPressed();
    }

    @OnClick(R.id.btn_share)
    public void onBtnShareClick(){
        // Uses whatever share data the page supplied last. The fields are null if the page never
        // called supportShare or share.
        ShareHelper shareHelper = new ShareHelper(this, shareUrl, shareImageUrl, shareTitle, shareSummary);
        shareHelper.prepare();
        shareHelper.show();
    }

    public boolean syncCookie(String url, String cookieContent){

        // Before Lollipop, a CookieSyncManager has to be created before CookieManager is used.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP){
            CookieSyncManager.createInstance(this);
        }
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setCookie(url, cookieContent);
        String newCookie = cookieManager.getCookie(url);
        // Returns true when the URL has any cookie stored afterwards, not specifically the one
        // just set.
        return TextUtils.isEmpty(newCookie) ? false : true;
    }

    private static String formatCookieExpires(long millis) {
        // Builds the cookie expiry date in GMT. Locale.US keeps day and month names in English
        // whatever the device locale is.
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(new Date(millis));
    }

    /**
     * Gates getToken. It returns true only when the current page's host equals the configured
     * server host or is a subdomain of it, compared case-insensitively; a missing URL or host
     * gives false.
     */
    private boolean isTrustedPage() {
        String pageUrl = currentPageUrl;
        if (pageUrl == null) return false;
        String host = Uri.parse(pageUrl).getHost();
        String serverHost = Uri.parse(AppConfig.SERVER_URL).getHost();
        if (host == null || serverHost == null) return false;
        host = host.toLowerCase(Locale.US);
        serverHost = serverHost.toLowerCase(Locale.US);
        // The suffix test includes the dot. A host that merely ends in the same characters as the
        // server host, with no dot before them, does not match.
        return host.equals(serverHost) || host.endsWith("." + serverHost);
    }

    public class MyWebClient extends WebViewClient
    {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Every navigation updates the URL that isTrustedPage checks.
            currentPageUrl = url;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // With openInBrowser set, every URL other than the starting webUrl leaves the app
            // through ACTION_VIEW. Navigations back to webUrl itself stay here.
            if (openInBrowser){
                if (!url.equals(webUrl)){
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return true;
                }
            }

            // Loading the URL into this same view and returning true keeps links inside the
            // WebView instead of passing them to a browser.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {

            super.onReceivedError(view, request, error);

            // Only a failure of the page itself swaps in the bundled error page. Failed images,
            // scripts and other subresources leave the page as it is.
            if (request.isForMainFrame()) {
                mWebView.loadUrl("file:///android_asset/web_error.htm");
            }

            // Error details are logged only on API 23 and later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Logger.error("onReceivedError:" + error.getErrorCode() + error.getDescription());
            }
        }
    }

    /**
     * Page JavaScript calls these methods on a WebView background thread, not the UI thread. That
     * is why the methods that touch views or show dialogs post their work with runOnUiThread.
     */
    public class WebAppInterface {

        @JavascriptInterface
        public void trainingOpenStartPage(final String videoId){

            Logger.debug("TrainingOpenStartPageCalled:" + videoId);
            // The video is fetched on a new thread and the training player is started from the
            // main thread. SINGLE_TOP reuses that player if it is already on top, and errors are
            // only printed.
            VideoModule.getInstance().getVideo(videoId)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Video>() {
                        @Override
                        public void call(Video video) {
                            Intent intent = new Intent(NewWebActivity.this, TranslationTrainingCampPlayerActivity.class);
                            intent.putExtra("videoName", video.getName());
                            intent.putExtra("videoId", video.getId());
                            intent.putExtra("uri", video.getUrl());
                            intent.putExtra("videoSize", video.getSize());
                            intent.putExtra("videoCover", video.getCoverUrl());
                            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(intent);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    });
        }

        @JavascriptInterface
        public boolean trainingOpenHaveHistoryPage(String trainingId){
            List<SubtitleTrainObject> list = SubtitleModule.getInstance().getTrainResults(trainingId);
            // A null list and an empty list both mean there is no history.
            if (list == null || list.isEmpty()){
                return false;
            }else{
                return true;
            }
        }

        @JavascriptInterface
        public String trainingOpenGetResultPage(String trainingId){
            List<SubtitleTrainObject> list = SubtitleModule.getInstance().getTrainResults(trainingId);
            Gson gson = new Gson();
            // Gson serializes a null list as the text "null".
            return gson.toJson(list);
        }

        @JavascriptInterface
        public void examResultExamTranslatorPage(int score, boolean pass) {
            Logger.debug("examResultExamTranslatorPage:" + score + "," + pass);
            // score and pass are only logged, and the posted ExamResultEvent carries neither.
            EventBus.getDefault().post(new ExamResultEvent());
        }

        @JavascriptInterface
        public void closePage(){
            // RESULT_OK is set before finishing so that the launching activity sees success.
            setResult(Activity.RESULT_OK);
            finish();
        }

        @JavascriptInterface
        public String getUsername(){
            Logger.debug("GetUsernameCalled");
            if (!UserModule.getInstance().isLogin()){
                return null;
            }else{
                return UserModule.getInstance().getUser().getUsername();
            }
        }

        @JavascriptInterface
        public String getToken(){
            Logger.debug("GetTokenCalled");
            // A token is returned only to a logged-in user on a page whose host passes
            // isTrustedPage. In every other case the page gets null.
            if (!UserModule.getInstance().isLogin() || !isTrustedPage()){
                return null;
            }else{
                return UserModule.getInstance().getTokenSync();
            }
        }

        @JavascriptInterface
        public void setTitle(final String title){
            Logger.debug("SetTitleCalled:" + title);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    content.setText(title);
                }
            });
        }

        @JavascriptInterface
        public void setBackEnabled(boolean enabled){
            // The field is written on the bridge thread. The visibility change runs on the UI
            // thread and reads the field there.
            backEnabled = enabled;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (backEnabled){
                        btnBack.setVisibility(View.VISIBLE);
                    }else{
                        btnBack.setVisibility(View.GONE);
                    }
                }
            });
        }

        @JavascriptInterface
        public void setCloseConfirm(boolean enabled, String title, String message){
            // The values are only stored and take effect at the next btn_close press.
            closeConfirmEnabled = enabled;
            closeConfirmTitle = title;
            closeConfirmMessage = message;
        }

        @JavascriptInterface
        public void startUserCenter(final String username) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(NewWebActivity.this, UserCenterActivity.class);
                    intent.putExtra(UserCenterActivity.usernameExtra, username);
                    startActivity(intent);
                }
            });
        }

        @JavascriptInterface
        public void startCourse(final String courseId) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(NewWebActivity.this, MarketDetailActivity.class);
                    intent.putExtra("_courseId", courseId);
                    startActivity(intent);
                }
            });
        }

        @JavascriptInterface
        public void startChannel(final String channelId, final String channelName){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(NewWebActivity.this, ChannelDetailActivity.class);
                    intent.putExtra("id", channelId);
                    intent.putExtra("name", channelName);
                    startActivity(intent);
                }
            });
        }

        @JavascriptInterface
        public void startPlayVideo(final String courseId, final String videoId) {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The dialog is indeterminate and cannot be cancelled, so the user waits until
                    // the video lookup ends. Both callbacks dismiss it before launching the player
                    // or showing the error toast.
                    final ProgressDialog loadingDialog = ProgressDialog.show(NewWebActivity.this, null, "加载中", true, false);
                    VideoModule.getInstance().getVideo(videoId)
                            .subscribeOn(Schedulers.newThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<Video>() {
                                @Override
                                public void call(Video video) {
                                    loadingDialog.dismiss();
                                    startActivity(IntentHelper.createPlayerIntent(NewWebActivity.this, SubtitleOverviewPlayerActivity.class, courseId, video));
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    loadingDialog.dismiss();
                                    throwable.printStackTrace();
                                    Toast.makeText(NewWebActivity.this, "加载出错" + ErrorMessages.getMessage(throwable), Toast.LENGTH_SHORT).show();
                                }
                            });
                }
            });
        }

        @JavascriptInterface
        public void showToast(final String msg){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(NewWebActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }

        @JavascriptInterface
        public void supportShare(final String type, final String id, final String url, final String imageUrl, final String title, final String summary) {
            // The fields are stored at once. The share button is shown only when url, title and
            // summary are all non-null; the image may be null.
            shareType = type;
            shareId = id;
            shareUrl = url;
            shareImageUrl = imageUrl;
            shareTitle = title;
            shareSummary = summary;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (shareUrl == null || shareTitle == null || shareSummary == null) {
                        Logger.error("Can't share because share url , title or summary is null");
                        return;
                    }
                    btnShare.setVisibility(View.VISIBLE);
                }
            });
        }

        @JavascriptInterface
        public void share(String type, String id, final String url, final String imageUrl, final String title, final String summary){
            // Same storage and null check as supportShare, but this opens the share sheet at once
            // instead of showing the button.
            shareType = type;
            shareId = id;
            shareUrl = url;
            shareImageUrl = imageUrl;
            shareTitle = title;
            shareSummary = summary;

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (shareUrl == null || shareTitle == null || shareSummary == null) {
                        Logger.error("Can't share because share url , title or summary is null");
                        return;
                    }
                    onBtnShareClick();
                }
            });
        }

        @JavascriptInterface
        public void collectionArticle(String id) {
            ArticleCollectionModule.getInstance().collect(id);
        }

        @JavascriptInterface
        public void unCollectionArticle(String id) {
            ArticleCollectionModule.getInstance().uncollect(id);
        }

        @JavascriptInterface
        public boolean isCollectionArticle(String id){
            return ArticleCollectionModule.getInstance().isCollected(id);
        }

        @JavascriptInterface
        public void subscribeChannel(String id) {
            ChannelModule.getInstance().subscribe(id);
            // The event lets EventBus subscribers elsewhere refresh their subscription state.
            // unSubscribeChannel posts the same event.
            EventBus.getDefault().post(new SubscribeChangedEvent());
        }

        @JavascriptInterface
        public void unSubscribeChannel(String id){
            ChannelModule.getInstance().unsubscribe(id);
            EventBus.getDefault().post(new SubscribeChangedEvent());
        }

        @JavascriptInterface
        public String getSubscribeChannelIds(){
            // The subscribed ids reach the page as a single JSON string.
            return new Gson().toJson(ChannelModule.getInstance().getSubscribedChannelIds());
        }

        @JavascriptInterface
        public void startSubtitleHistory(String courseId, String videoId){
            Intent intent = new Intent(NewWebActivity.this, TaskHistoryActivity.class);
            intent.putExtra("courseId", courseId);
            intent.putExtra("videoId", videoId);
            startActivity(intent);
        }

        @JavascriptInterface
        public String getSubtitleCheckMark(String videoId){

            List<CheckMark> checkMarks = SubtitleModule.getInstance().getCachedCheckMarks(videoId);
            // With no cached check marks the page gets null; otherwise the marks come back as a
            // JSON array string.
            if (checkMarks == null) return null;

            Gson gson = new Gson();
            return gson.toJson(checkMarks);
        }

        @JavascriptInterface
        public boolean subtitleCheckResult(int passCount){

            // Clears the cached check marks, tells listeners that a task changed, and closes this
            // screen with RESULT_OK. The return value is always true.
            SubtitleModule.getInstance().clearCheckCache();
            EventBus.getDefault().post(new TaskOperateEvent());

            setResult(Activity.RESULT_OK);
            finish();

            return true;
        }
    }

    public void animateProgress(int newProgress) {
        // A running animation is cancelled so only the latest target drives the bar.
        if (progressAnimator != null && progressAnimator.isRunning()) {
            progressAnimator.cancel();
        }
        // The duration is 10 ms per percentage point; going from 20 to 80, for example, takes 60 ×
        // 10 = 600 ms.
        int duration = Math.abs(newProgress - mProgressBar.getProgress()) * 10;
        progressAnimator = ValueAnimator.ofInt(mProgressBar.getProgress(), newProgress);
        progressAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        progressAnimator.setDuration(duration);
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mProgressBar.setProgress((Integer) animation.getAnimatedValue());
                // Reaching 100 hides the bar and resets it to 0, so the next page load animates up
                // from zero.
                if ((Integer) animation.getAnimatedValue() >= 100) {
                    mProgressBar.setVisibility(View.GONE);
                    mProgressBar.setProgress(0);
                } else {
                    mProgressBar.setVisibility(View.VISIBLE);
                }
            }
        });
        progressAnimator.start();
    }

    @Override
    public void onBackPressed() {
        // While the page has disabled back, the press is ignored. Otherwise the WebView steps back
        // through its history before the activity closes.
        if (!backEnabled) return;

        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a share that ShareHelper reports as completed is recorded, using the id and type
        // the page supplied last.
        if (requestCode == ShareHelper.REQUEST_SHARE && resultCode == RESULT_OK) {
            AnalyticsTracker.getInstance().reportShare("WebPage", shareId, shareType, null);
        }
    }
}
