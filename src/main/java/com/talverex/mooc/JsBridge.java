/*
 * Exposes methods to page JavaScript, which WebActivity registers under the name "Native". Each
 * method either reads or writes state on the owning WebActivity, or forwards a named request with
 * an argument map to MainActivity.invokeFlutterMethodAndWait. Bridge calls arrive on a WebView
 * background thread, so methods that touch a view post a Runnable to the UI thread. Plain field
 * writes, such as the share and close-confirm settings, happen directly and are read later by the
 * activity's click handlers. The start* navigation methods forward their request and then finish
 * the activity. The two getters pass true as the last argument of the forwarded call and the other
 * forwarding methods pass false.
 */
package com.talverex.mooc;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import java.util.HashMap;

public class JsBridge {
    /**
     * Owning activity whose fields and views the bridge methods change; it is also the first
     * argument of every invokeFlutterMethodAndWait call made here.
     */
    WebActivity activity;

    JsBridge(WebActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public String getSubscribeChannelIds() {
        return null;
    }

    @JavascriptInterface
    public String getSubtitleCheckMark(String videoId) {
        HashMap<String, Object> args = new HashMap<>();
        args.put("videoId", videoId);
        return "";
    }

    @JavascriptInterface
    public void subscribeChannel(String channelId) {

    }

    @JavascriptInterface
    public void unSubscribeChannel(String channelId) {

    }

    @JavascriptInterface
    public void startSubtitleHistory(String subtitleCheckMark, String videoId) {

    }

    @JavascriptInterface
    public boolean subtitleCheckResult(int result) {


        return true;
    }

    @JavascriptInterface
    public String getUsername() {
        // Whatever type the result has, the page receives its toString form; a null result is
        // returned to JavaScript as null.
        Object result = MainActivity.invokeFlutterMethodAndWait(activity, "getUsername", null, true);
        if (result != null) {
            return result.toString();
        }
        return null;
    }

    @JavascriptInterface
    public String getToken() {
        // Same pattern as getUsername: the page gets the result's toString form, or null when
        // nothing came back.
        Object result = MainActivity.invokeFlutterMethodAndWait(activity, "getToken", null, true);
        if (result != null) {
            return result.toString();
        }
        return null;
    }

    @JavascriptInterface
    public void setTitle(final String title) {
        // Bridge methods run off the UI thread, so the TextView update is posted with
        // runOnUiThread; title is final so the anonymous Runnable can capture it.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.titleView.setText(title);
            }
        });
    }

    @JavascriptInterface
    public void setBackEnabled(boolean enabled) {
        // The flag is written at once on the bridge thread so onBackPressed honours it even before
        // the posted Runnable runs; the Runnable reads the field rather than the parameter, so
        // after two quick calls the button reflects the latest value.
        activity.backEnabled = enabled;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.backButton.setVisibility(activity.backEnabled ? View.VISIBLE : View.GONE);
            }
        });
    }

    @JavascriptInterface
    public void showToast(final String message) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Posted to the UI thread because a Toast has to be created and shown on a thread
                // with a Looper, which the bridge thread is not.
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @JavascriptInterface
    public void closePage() {
        // RESULT_OK is set before finish so the activity that started this one receives it; finish
        // also plays the exit transition from WebActivity.finish.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    @JavascriptInterface
    public void setCloseConfirm(boolean closeConfirm, String closeTitle, String closeMessage) {
        // Only stored here; the close button handler in WebActivity.onCreate reads all three on
        // each tap, so a later call changes what the next tap does.
        activity.closeConfirm = closeConfirm;
        activity.closeTitle = closeTitle;
        activity.closeMessage = closeMessage;
    }

    @JavascriptInterface
    public void startCourse(String courseId) {
        // Forwards the course id under key "courseId", then finishes this activity after the
        // forwarded call returns.
        Log.d("WepAppInterface", "Start course -> " + courseId);
        HashMap<String, Object> args = new HashMap<>();
        args.put("courseId", courseId);
        MainActivity.invokeFlutterMethodAndWait(activity, "startCourse", args, false);
        activity.finish();
    }

    @JavascriptInterface
    public void share(String shareType, String shareIcon, String shareUrl, String shareImageUrl, String shareTitle, String shareSummary) {

        // All six values are stored before the null check, so even a rejected request replaces the
        // share data stored by an earlier call.
        activity.shareType = shareType;
        activity.shareIcon = shareIcon;
        activity.shareUrl = shareUrl;
        activity.shareImageUrl = shareImageUrl;
        activity.shareTitle = shareTitle;
        activity.shareSummary = shareSummary;

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only url, title and summary are required; type, icon and image url may be null.
                // The check runs later on the UI thread, so if another share or supportShare call
                // lands in between, its values are the ones checked.
                if (activity.shareUrl == null || activity.shareTitle == null || activity.shareSummary == null) {
                    Log.e("", "Can't share because share url , title or summary is null");
                    return;
                }
                activity.share();
            }
        });
    }

    @JavascriptInterface
    public void supportShare(String shareType, String shareIcon, String shareUrl, String shareImageUrl, String shareTitle, String shareSummary) {

        // Stores the same six fields as share, but instead of sharing at once it only reveals the
        // share button; a later tap calls activity.share(), which sees whatever these fields hold
        // at that moment.
        activity.shareType = shareType;
        activity.shareIcon = shareIcon;
        activity.shareUrl = shareUrl;
        activity.shareImageUrl = shareImageUrl;
        activity.shareTitle = shareTitle;
        activity.shareSummary = shareSummary;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity.shareUrl == null || activity.shareTitle == null || activity.shareSummary == null) {
                    Log.e("", "Can't share because share url , title or summary is null");
                    return;
                }
                activity.shareButton.setVisibility(View.VISIBLE);
            }
        });
    }

    @JavascriptInterface
    public void startUserCenter(String username) {
        // Same forward-then-finish pattern as startCourse, with the value under key "username".
        Log.d("WepAppInterface", "Start userCenter -> " + username);
        HashMap<String, Object> args = new HashMap<>();
        args.put("username", username);
        MainActivity.invokeFlutterMethodAndWait(activity, "startUserCenter", args, false);
        activity.finish();
    }

    @JavascriptInterface
    public void startPlayVideo(String videoInfoCheckMark, String videoId) {
        // Forwards the video id under key "videoId" and finishes this activity after the call.
        HashMap<String, Object> args = new HashMap<>();
        args.put("videoId", videoId);
        MainActivity.invokeFlutterMethodAndWait(activity, "startPlayVideo", args, false);
        activity.finish();
    }

    @JavascriptInterface
    public void startChannel(String channelId, String channelInfoCheckMark) {
        // Forwards the channel id under key "channelId" and finishes this activity after the call.
        HashMap<String, Object> args = new HashMap<>();
        args.put("channelId", channelId);
        MainActivity.invokeFlutterMethodAndWait(activity, "startChannel", args, false);
        activity.finish();
    }

    @JavascriptInterface
    public void trainingOpenStartPage(String paperId) {
        HashMap<String, Object> args = new HashMap<>();
        args.put("videoId", paperId);
        MainActivity.invokeFlutterMethodAndWait(activity, "trainingOpenStartPage", args, false);
        activity.finish();
    }

    @JavascriptInterface
    public String trainingOpenGetResultPage(String paperId) {
        return null;
    }

    @JavascriptInterface
    public boolean trainingOpenHaveHistoryPage(String paperId) {
        return false;
    }

    @JavascriptInterface
    public boolean isCollectionArticle(String articleId) {
        return false;
    }

    @JavascriptInterface
    public void collectionArticle(String articleId) {

    }

    @JavascriptInterface
    public void unCollectionArticle(String articleId) {

    }

    @JavascriptInterface
    public void examResultExamTranslatorPage(int score, boolean pass) {
        // score and pass are boxed into the map as Integer and Boolean under "score" and "passed".
        // Unlike the start* methods this does not finish the activity, so the page stays open
        // after reporting.
        HashMap<String, Object> args = new HashMap<>();
        args.put("score", score);
        args.put("passed", pass);
        MainActivity.invokeFlutterMethodAndWait(activity, "examResultExamTranslatorPage", args, false);
        Log.d("WebAppInterface", "examResultExamTranslatorPage:" + score + "," + pass);
    }
}
