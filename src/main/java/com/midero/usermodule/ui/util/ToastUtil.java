/*
 * Shows a short toast and skips it when the context is null.
 */
package com.midero.usermodule.ui.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    public static void showToast(Context context, String text) {
        if (context == null) {
            return;
        }
        // Uses the application context so a pending toast does not keep a finished activity in
        // memory.
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }
}
