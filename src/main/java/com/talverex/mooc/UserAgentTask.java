/*
 * Runs on the UI thread, rewriting the saved original user agent with the system-info value and
 * applying it to the WebView settings.
 */
package com.talverex.mooc;

class UserAgentTask implements Runnable {

    final SysInfoTask outer;
    final Object systemInfo;

    UserAgentTask(SysInfoTask outer, Object systemInfo) {
        this.outer = outer;
        this.systemInfo = systemInfo;
    }

    @Override
    public void run() {
        String horCode = systemInfo.toString();
        // Each "Mozilla" is replaced, e.g. "Mozilla/5.0 (Linux)" with value "X" becomes "X/5.0
        // (Linux)"; the value is used as a regex replacement, so any '$' or '\' in it is read as a
        // group reference or escape.
        String userAgent = outer.userAgent.replaceAll("Mozilla", horCode);
        outer.settings.setUserAgentString(userAgent);
    }
}
