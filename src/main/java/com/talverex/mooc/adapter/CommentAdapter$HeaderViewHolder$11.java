/*
 * Positive-button handler of the Wi-Fi-only warning dialog in startDownload. It opens
 * SettingsActivity from the adapter's activity; the negative button has no handler and only closes
 * the dialog.
 */
package com.talverex.mooc.adapter;

import android.content.DialogInterface;
import android.content.Intent;

import com.talverex.mooc.activity.SettingsActivity;

class CommentAdapter$HeaderViewHolder$11 implements DialogInterface.OnClickListener {

    final CommentAdapter$HeaderViewHolder holder;
    CommentAdapter$HeaderViewHolder$11(CommentAdapter$HeaderViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.holder.adapter.activity.startActivity(new Intent(this.holder.adapter.activity, SettingsActivity.class));
    }
}
