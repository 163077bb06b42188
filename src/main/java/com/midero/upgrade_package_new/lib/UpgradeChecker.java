package com.midero.upgrade_package_new.lib;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import com.google.gson.Gson;
import com.midero.upgrade_package_new.lib.config.UpgradeConfig;
import com.midero.upgrade_package_new.lib.obj.KbAppObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Asks the application-info service for the newest published version of a package and compares
 * it with the installed one. Unless UpgradeConfig is quiet it also tells the user: a dialog offering
 * the download of a newer version, or a toast that the installed one is the newest.
 */
public class UpgradeChecker {
    private static UpgradeChecker instance;
    private String url;
    private String packageName;

    public interface Callback {
        void onError(String error);

        void onNewVersion(KbAppObject mKbAppObject);

        void onLatestVersion();

        void onForceUpdate(KbAppObject mKbAppObject);
    }

    /** The service's answer: its result and the newest version. */
    static class Answer {
        Result result;
        KbAppObject data;

        static class Result {
            boolean result;
            String reason;
        }
    }

    public static synchronized UpgradeChecker getInstance() {
        if (instance == null) {
            instance = new UpgradeChecker();
        }
        return instance;
    }

    public UpgradeChecker setUrl(String url) {
        this.url = url;
        return this;
    }

    public UpgradeChecker setPackageName(String packageName) {
        this.packageName = packageName;
        return this;
    }

    /** Checks off the main thread; the callback hears the result on the main thread. */
    public void check(final Callback callback) {
        final Context context = UpgradeConfig.getContext();
        final Handler main = new Handler(Looper.getMainLooper());
        final String url = this.url;
        final String packageName = this.packageName;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final KbAppObject newest = fetch(url, packageName);
                    final int installed = context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            report(context, installed, newest, callback);
                        }
                    });
                } catch (final Exception e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(e instanceof PackageManager.NameNotFoundException
                                    ? "未安装 " + packageName : "检查更新失败 " + e.getMessage());
                        }
                    });
                }
            }
        }).start();
    }

    private void report(final Context context, int installed, final KbAppObject newest, Callback callback) {
        boolean quiet = UpgradeConfig.isQuiet();
        if (newest.getVersionCode() <= installed) {
            callback.onLatestVersion();
            if (!quiet) Toast.makeText(context, "已是最新版本", Toast.LENGTH_SHORT).show();
            return;
        }
        if (newest.isForceUpdate()) {
            callback.onForceUpdate(newest);
        } else {
            callback.onNewVersion(newest);
        }
        if (quiet) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle("发现新版本 " + newest.getVersionName())
                .setMessage(newest.getDescription())
                .setCancelable(!newest.isForceUpdate())
                .setPositiveButton("更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(newest.getDownloadUrl())));
                    }
                });
        if (!newest.isForceUpdate()) builder.setNegativeButton("以后再说", null);
        builder.show();
    }

    /** POSTs the package name and reads the newest version; a refusal becomes an error with its reason. */
    private static KbAppObject fetch(String url, String packageName) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(20000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = connection.getOutputStream();
            out.write(("packageName=" + URLEncoder.encode(packageName, "UTF-8")).getBytes("UTF-8"));
            out.close();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new Exception("HTTP " + connection.getResponseCode());
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) body.write(buffer, 0, n);
            in.close();
            Answer answer = new Gson().fromJson(body.toString("UTF-8"), Answer.class);
            if (answer == null || answer.result == null || !answer.result.result || answer.data == null) {
                throw new Exception(answer == null || answer.result == null ? "" : answer.result.reason);
            }
            return answer.data;
        } finally {
            connection.disconnect();
        }
    }
}
