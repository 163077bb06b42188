/*
 * Builds a titled confirmation dialog with a single positive button wired to the caller's
 * listener.
 */
package com.midero.usermodule.ui.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

public class DialogUtil {

    public static Dialog getConfirmDialog(Context context, String title, String message,
                                          String buttonText, DialogInterface.OnClickListener listener) {
        // The dialog is only created, not shown; the caller decides when to call show().
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(buttonText, listener)
                .create();
    }
}
