/*
 * Hosts one web page in a WebView opened from intent extras, with back, close and share buttons
 * whose behaviour the page can change through the JsBridge registered as "Native". onCreate
 * configures the WebView, starts SysInfoTask to rewrite the user agent later, writes a cookie for
 * the page URL, and loads it. It then either hands the URL to an external app when it contains
 * browserType=out, or wires the toolbar buttons. State set from the bridge thread lives in
 * package-private fields that onBackPressed and the click handlers read when the user acts. A
 * WebChromeClient drives the animated progress bar and the file chooser, whose pending callback is
 * settled in onActivityResult.
 */
package com.talverex.mooc;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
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

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

@TargetApi(11)
public class WebActivity extends Activity {

    /**
     * Share data written by JsBridge.share and supportShare; each such call overwrites all six,
     * including with nulls.
     */
    String shareType;
    String shareIcon;
    String shareTitle;
    String shareSummary;
    String shareImageUrl;
    String shareUrl;

    @Override
    public void finish() {
        // Every finish, including those from the bridge and the close dialog, plays the anim_out
        // exit transition; overridePendingTransition follows super.finish so it applies to this
        // closing.
        super.finish();
        overridePendingTransition(R.anim.anim_static, R.anim.anim_out);
    }

    void log(String msg) {
    }

    ProgressBar progressBar;
    /**
     * Animator currently moving progressBar, kept so the next progress value can cancel it before
     * starting another.
     */
    ValueAnimator progressAnimator;

    private ValueCallback<Uri> mUM;

    ImageView backButton;
    ImageView closeButton;
    ImageView shareButton;
    WebView webView;

    TextView titleView;

    /**
     * Set from the "browser" extra; when true, navigations to any URL other than the initial one
     * open outside the app.
     */
    private boolean openInBrowser = false;

    /**
     * Written by JsBridge.setBackEnabled; false makes both the hardware back key and the back
     * button do nothing.
     */
    boolean backEnabled = true;

    /**
     * 页面关闭是否需要确认
     */
    boolean closeConfirm = false;
    /**
     * Dialog title and message used when closeConfirm is true; closeTitle starts as the web_title
     * extra until the page sets its own.
     */
    String closeTitle = null;
    String closeMessage = null;

    /**
     * URL this activity was opened with; shouldOverrideUrlLoading compares each navigation against
     * it.
     */
    private String webUrl;

    /**
     * Stores cookie for url, then reads back the cookie header for that URL; returns true when any
     * cookie is present, which can include cookies set earlier rather than this one.
     */
    public boolean syncCookie(String url, String cookie) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            //低于21 (低于5.0)版本时需要创建一个CookieSyncManager
            CookieSyncManager.createInstance(this);
        }
        CookieManager cookieManager = CookieManager.getInstance();
        if (cookieManager != null) {
            cookieManager.setCookie(url, cookie);
            String abc = cookieManager.getCookie(url);
            return !TextUtils.isEmpty(abc);
        } else {
            return false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        webView = findViewById(R.id.webView);
        progressBar = findViewById(R.id.progressBar);

        backButton = findViewById(R.id.btn_back);
        closeButton = findViewById(R.id.btn_close);
        shareButton = findViewById(R.id.btn_share);
        titleView = findViewById(R.id.title);

        WebSettings settings = webView.getSettings();
        // JavaScript must be on for the page to reach the "Native" bridge; DOM storage and
        // file/content access let the page use web storage and load file: and content: URLs.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowContentAccess(true);
        settings.setAllowFileAccess(true);
        // The unmodified user agent is captured here so UserAgentTask rewrites from this original,
        // not from an already rewritten string.
        final String orginUserAgent = settings.getUserAgentString();
        // The background call's UserAgentTask is posted to the UI thread and so can only run after
        // onCreate returns, which means the loadUrl below starts with the original user agent.
        AsyncTask.execute(new SysInfoTask(this, settings, orginUserAgent));
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

        webView.setWebViewClient(new PageWebViewClient());
        webView.addJavascriptInterface(new JsBridge(this), "Native");
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                animateProgress(newProgress);
            }

            // For Android 5.0+
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                // A previous chooser request still waiting is answered with null first, so the
                // WebView is not left holding an unresolved callback once the new one replaces it.
                if (WebActivity.this.filePathCallback != null) {
                    WebActivity.this.filePathCallback.onReceiveValue(null);
                    WebActivity.this.filePathCallback = null;
                }
                WebActivity.this.filePathCallback = filePathCallback;
                try {
                    Intent intent = fileChooserParams.createIntent();
                    // Request code 100 is what onActivityResult matches to route the picked files
                    // back to filePathCallback.
                    startActivityForResult(intent, 100);
                } catch (ActivityNotFoundException e) {
                    WebActivity.this.filePathCallback = null;
                    Toast.makeText(WebActivity.this, "Cannot Open File Chooser", Toast.LENGTH_LONG).show();
                    // After the stored callback is dropped, returning false tells the WebView no
                    // chooser was opened.
                    return false;
                }
                return true;
            }
        });

        openInBrowser = getIntent().getBooleanExtra("browser", false);
        String url = getIntent().getStringExtra("web_url");
        String title = getIntent().getStringExtra("web_title");
        webUrl = url;
        closeTitle = title;

        // Builds a cookie string of appType=1, a fixed domain and an expires date in HTTP date
        // format, always in GMT with US day and month names.
        StringBuffer buffer = new StringBuffer();
        String domain = "course-app.example";
        buffer.append("appType=").append("1").append(";");
        buffer.append("domain=").append(domain).append(";");
        // 356 days in seconds, 30,758,400; multiplied by 10 and 1000 below, it puts the expiry
        // 307,584,000,000 ms, about 3,560 days, after now.
        long version = 60 * 60 * 24 * 356;
        SimpleDateFormat expiresFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        expiresFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        buffer.append("expires=").append(expiresFormat.format(new Date(System.currentTimeMillis() + version * 10 * 1000))).append(";");


        // The cookie is written before loadUrl so the first request for url can already carry it.
        syncCookie(url, buffer.toString());
        webView.loadUrl(url);
        log("LoadUrl:" + url);
        // A URL marked browserType=out opens in an external app and this activity closes; the
        // early return skips wiring the toolbar buttons because the activity is finishing.
        if (!TextUtils.isEmpty(url) && url.contains("browserType=out")) {
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(i);
            finish();
            return;
        }

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without closeConfirm the close button finishes at once; otherwise a dialog with
                // closeTitle and closeMessage asks first, only the positive button finishes, and
                // the negative button just dismisses.
                if (!closeConfirm) {
                    finish();
                } else {
                    new AlertDialog.Builder(WebActivity.this)
                            .setTitle(closeTitle)
                            .setMessage(closeMessage)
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
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                share();
            }
        });
    }

    /**
     * Receives each WebView progress value from 0 to 100 and animates the bar from its current
     * value to it.
     */
    public void animateProgress(int progress) {

        // A running animation is cancelled first so two animators never set the bar at once; the
        // new one starts from wherever the cancelled one left the bar.
        if (progressAnimator != null && progressAnimator.isRunning()) {
            progressAnimator.cancel();
        }

        // 10 ms per percentage point of change: from 30 to 80 the animation lasts 500 ms, and a
        // repeat of the same value gives 0 ms.
        int duration = Math.abs(progress - progressBar.getProgress()) * 10;
        progressAnimator = ValueAnimator.ofInt(progressBar.getProgress(), progress);
        progressAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        progressAnimator.setDuration(duration);
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progressBar.setProgress((Integer) animation.getAnimatedValue());
                // Reaching 100 hides the bar and resets it to 0, so the next page load animates up
                // from zero instead of from a full bar.
                if ((Integer) animation.getAnimatedValue() >= 100) {
                    progressBar.setVisibility(View.GONE);
                    progressBar.setProgress(0);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }
        });
        progressAnimator.start();
    }

    @Override
    public void onBackPressed() {
        if (!backEnabled) {
            return;
        }
        // Web history is walked back first; only when the WebView has no earlier entry does the
        // activity close through the default handling.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    public void share() {
    }

    /**
     * Pending callback of the current file chooser request; set in onShowFileChooser and cleared
     * once answered.
     */
    public ValueCallback<Uri[]> filePathCallback;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (requestCode == 100) {
                // A result with no pending request, such as one already answered with null, is
                // ignored.
                if (filePathCallback == null) {
                    return;
                }
                // parseResult yields the chosen URIs, or null when the picker was cancelled; the
                // callback is then cleared so the next chooser request starts fresh.
                Uri[] results = WebChromeClient.FileChooserParams.parseResult(resultCode, intent);
                filePathCallback.onReceiveValue(results);
                filePathCallback = null;
            }
        } else {
            if (requestCode == 1) {
                if (mUM == null) {
                    return;
                }
                Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
                mUM.onReceiveValue(result);
                mUM = null;
            } else {
                Toast.makeText(this, "Failed to Upload Image", Toast.LENGTH_LONG).show();
            }
        }
    }

    public class PageWebViewClient extends WebViewClient {

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                log("onReceivedError:" + error.getErrorCode() + error.getDescription());
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // With openInBrowser set, every navigation other than the initial URL is handed to an
            // external app; returning true stops the WebView from loading it, and a missing app
            // only logs.
            if (openInBrowser && !url.equals(webUrl)) {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try {
                    startActivity(i);
                } catch (ActivityNotFoundException e) {
                    log("No activity for:" + url);
                }
                return true;
            }
            // Otherwise the URL is loaded explicitly into the same WebView, keeping navigation
            // inside this activity.
            webView.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
        }
    }

}
