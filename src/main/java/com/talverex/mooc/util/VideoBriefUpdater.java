/*
 * updateBrief builds an input field prefilled with the current brief and shows it in a dialog;
 * only the save button goes on to send, which posts the trimmed text to the server with
 * "UpdateVideoBrief" on a new thread and reports back on the main thread. The callback is called
 * at most once per save, with the sent text on success or a reason on failure; cancelling the
 * dialog calls neither method.
 */
package com.talverex.mooc.util;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.talverex.mooc.R;
import com.talverex.mooc.business.net.obj.NetGetSubtitleResult;
import com.talverex.mooc.business.network.Api;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Edits a video's brief: a dialog with the brief as it stands, and on confirm the new brief is
 * sent (UpdateVideoBrief); the callback hears the brief taken or the server's reason.
 */
public class VideoBriefUpdater {

    /**
     * Both methods run on the main thread, since send observes the reply there.
     */
    public interface VideoBriefCallback {
        void onSuccess(String content);

        void onFailure(String error);
    }

    public static void updateBrief(Context context, final String videoId, String brief, final VideoBriefCallback callback) {
        final EditText editText = new EditText(context);
        editText.setId(R.id.edit_text);
        editText.setHint(R.string.video_brief_hint);
        // With a null brief the field stays empty and shows the hint; otherwise the cursor is
        // placed after the last character.
        if (brief != null) {
            editText.setText(brief);
            editText.setSelection(brief.length());
        }
        new AlertDialog.Builder(context)
                .setTitle(R.string.video_brief_title)
                .setView(editText)
                .setPositiveButton(R.string.video_brief_save, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The text is trimmed before sending, and an empty text is still sent.
                        send(videoId, editText.getText().toString().trim(), callback);
                    }
                })
                .setNegativeButton(R.string.video_brief_cancel, null)
                .show();
    }

    private static void send(String videoId, final String content, final VideoBriefCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("videoId", videoId);
        params.put("brief", content);
        // The reply is parsed as NetGetSubtitleResult; only its result part is used below.
        Api.observeAsUser("UpdateVideoBrief", params, NetGetSubtitleResult.class)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<NetGetSubtitleResult>() {
                    @Override
                    public void call(NetGetSubtitleResult net) {
                        // Success needs a result that reports true; a missing result gives
                        // onFailure(null), otherwise the server's reason.
                        if (net.getResult() != null && net.getResult().isResult()) {
                            callback.onSuccess(content);
                        } else {
                            callback.onFailure(net.getResult() == null ? null : net.getResult().getReason());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Network or parsing errors end here; the message may be null.
                        callback.onFailure(throwable.getMessage());
                    }
                });
    }
}
