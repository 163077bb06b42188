package com.talverex.mooc;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talverex.mooc.activity.player.EditSubtitleFragment;
import com.talverex.mooc.business.module.SubtitleModule;
import com.talverex.mooc.business.ui.obj.Subtitle;
import com.talverex.mooc.business.ui.obj.SubtitleHistory;
import com.talverex.mooc.business.ui.obj.SubtitleItem;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The steps the subtitle screens share: a player opened with the extras the video's translation
 * tab passes, the subtitle list's rows and the edit menu over a row, the server's subtitle as the
 * app reads it.
 */
class SubtitleScreens {

    /** The extras the video's translation tab gives the subtitle players. */
    static Intent player(Class<? extends Activity> type, String videoId, String language) {
        return new Intent(RuntimeEnvironment.getApplication(), type)
                .putExtra("videoId", videoId)
                .putExtra("videoName", "第一讲 什么是机器学习")
                .putExtra("courseId", "1001")
                .putExtra("language", language)
                .putExtra("uri", TestServer.SERVER.getBaseUrl() + "/videos/" + videoId + ".mp4")
                .putExtra("videoCover", TestServer.SERVER.getBaseUrl() + "/images/video_" + videoId + ".jpg")
                .putExtra("videoSize", 300000L);
    }

    /**
     * Opens a player; on a mobile network (Robolectric's default) the player asks first whether to
     * spend the data, and the answer is "continue".
     */
    static Activity open(Intent intent) throws Exception {
        Activity screen = Screens.open(intent, 1000);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof AlertDialog && dialog.isShowing()) {
            ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Screens.idle(300);
        }
        return screen;
    }

    /** The subtitle list, laid out, once it shows the given number of rows. */
    static RecyclerView list(Activity screen, int rows) throws InterruptedException {
        Screens.waitFor("the subtitle list", () -> {
            RecyclerView list = (RecyclerView) screen.findViewById(R.id.recycler_view);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == rows;
        });
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        return list;
    }

    /** Taps a row and then one of the actions of the edit menu that opens over it. */
    static void rowAction(Activity screen, int row, int action) throws InterruptedException {
        RecyclerView list = list(screen, ((RecyclerView) screen.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        View rowView = list.findViewHolderForAdapterPosition(row).itemView;
        rowView.performClick();
        // The menu is laid over the row at once; its action is tapped before the list lays out again.
        rowView.findViewById(action).performClick();
        Screens.idle(400);
    }

    /** The line editor that a row's edit action opens. */
    static EditSubtitleFragment editor(Activity screen) throws InterruptedException {
        Screens.waitFor("the line editor", () -> ((FragmentActivity) screen).getSupportFragmentManager()
                .findFragmentById(R.id.editSubtitleContainer) instanceof EditSubtitleFragment);
        return (EditSubtitleFragment) ((FragmentActivity) screen).getSupportFragmentManager()
                .findFragmentById(R.id.editSubtitleContainer);
    }

    /** The video's subtitle as the server has it now. */
    static Subtitle onServer(String videoId) {
        return SubtitleModule.getInstance().getSubtitle(videoId).toBlocking().single();
    }

    /** A line's text in a language, or null. */
    static String text(Subtitle subtitle, String itemId, String language) {
        for (SubtitleItem item : subtitle.getSubtitleItems()) {
            if (item.getItemId().equals(itemId)) {
                SubtitleHistory history = item.getSubtitleHistory(language);
                return history == null ? null : history.getContent();
            }
        }
        return null;
    }
}
