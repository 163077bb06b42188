/*
 * Validates account input, filters nicknames, checks network state and installed packages, and
 * maps failure reason codes to messages. Every method is static and stateless, and the patterns
 * are compiled once and shared.
 */
package com.midero.usermodule.ui.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class UiUtil {
    /**
     * Eleven digits starting with 1 and a second digit from 3 to 9: "13812345678" matches, but
     * "12812345678" does not.
     */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    /**
     * Six to sixteen characters with no whitespace anywhere; the input is not trimmed, so "
     * abcdef" fails.
     */
    private static final Pattern PASSWORD = Pattern.compile("^\\S{6,16}$");
    private static final Pattern VERIFY_CODE = Pattern.compile("^\\d{4,6}$");
    /**
     * Matches each character to drop: anything other than ASCII letters, digits, underscore and
     * CJK ideographs U+4E00 to U+9FA5.
     */
    private static final Pattern NICKNAME_REMOVED = Pattern.compile("[^a-zA-Z0-9_\\u4E00-\\u9FA5]");

    private static final String WEI_XIN_PACKAGE = "com.tencent.mm";
    private static final String QQ_PACKAGE = "com.tencent.mobileqq";

    private static final Map<String, String> ERROR_REASONS = new HashMap<>();

    static {
        ERROR_REASONS.put("FAIL_NET_NEVER_LOGIN", "尚未登录");
        ERROR_REASONS.put("FAIL_NET_NULL", "服务器没有返回数据");
        ERROR_REASONS.put("FAIL_NET_UNSUPPORTED_ENCODING_EXCEPTION", "数据编码错误");
        ERROR_REASONS.put("FAIL_NET_SIGN_ERROR", "请求校验失败");
        ERROR_REASONS.put("FAIL_NET_USERNAME_OR_PASSWORD_ERROR", "用户名或密码错误");
        ERROR_REASONS.put("FAIL_NET_USERNAME_EXIST", "用户名已存在");
        ERROR_REASONS.put("FAIL_NET_NICKNAME_EXIST", "昵称已存在");
        ERROR_REASONS.put("FAIL_NET_USER_NOT_EXIST", "用户不存在");
        ERROR_REASONS.put("FAIL_NET_VERIFY_CODE_ERROR", "验证码错误");
        ERROR_REASONS.put("FAIL_NET_OLD_PASSWORD_ERROR", "原密码错误");
        ERROR_REASONS.put("FAIL_NET_TOKEN_ERROR", "登录已失效，请重新登录");
        ERROR_REASONS.put("FAIL_NET_ADDRESS_ERROR", "手机号码或邮箱不正确");
        ERROR_REASONS.put("ERROR_FILE_NOT_EXIST", "文件不存在");
    }

    public static boolean isPhoneNumber(String text) {
        // Surrounding spaces are trimmed before matching, so " 13812345678 " passes; null gives
        // false.
        return text != null && PHONE.matcher(text.trim()).matches();
    }

    public static boolean isEmail(String text) {
        return text != null && EMAIL.matcher(text.trim()).matches();
    }

    public static boolean isUsernameCorrect(String username) {
        // A username is valid when it is either a phone number or an email address.
        return isPhoneNumber(username) || isEmail(username);
    }

    public static boolean isPassword(String password) {
        return password != null && PASSWORD.matcher(password).matches();
    }

    public static boolean isVerifyCode(String verifyCode) {
        return verifyCode != null && VERIFY_CODE.matcher(verifyCode.trim()).matches();
    }

    /**
     * Keeps letters, digits, underscores and Chinese characters of a nickname.
     */
    public static String stringFilter(String text) {
        // Example: "ab c!中" becomes "abc中"; a null text throws, because the matcher needs a
        // string.
        return NICKNAME_REMOVED.matcher(text).replaceAll("");
    }

    public static boolean isConnect(Context context) {
        // With no connectivity service, or no active network, the result is false.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isWxInstall(Context context) {
        return isInstalled(context, WEI_XIN_PACKAGE);
    }

    public static boolean isQQInstall(Context context) {
        return isInstalled(context, QQ_PACKAGE);
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            // The lookup's only use is its exception: a missing package throws
            // NameNotFoundException and gives false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * The message shown for a failure reason of the account module or its server; an unknown
     * reason is shown as it is.
     */
    public static String getErrorReason(String reason) {
        // Null and empty reasons both get the fixed unknown-error message.
        if (reason == null || reason.isEmpty()) {
            return "未知错误";
        }
        String message = ERROR_REASONS.get(reason);
        // Example: "FAIL_NET_USER_NOT_EXIST" maps to its message, while an unlisted code such as
        // "X" comes back as "X".
        return message == null ? reason : message;
    }
}
