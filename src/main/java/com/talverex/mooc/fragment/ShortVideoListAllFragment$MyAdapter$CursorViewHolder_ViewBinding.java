/*
 * Binds the two indicator views of a CursorViewHolder and wires three tappable layouts to its
 * click methods. A tap on a layout calls onTranslationTrainingClick, onTranslateRankClick or
 * onActivityClick on the holder. The clickable views are kept in fields so unbind can remove their
 * listeners along with the holder's view references.
 */
package com.talverex.mooc.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talverex.mooc.R;

public class ShortVideoListAllFragment$MyAdapter$CursorViewHolder_ViewBinding implements Unbinder {
    private ShortVideoListAllFragment.MyAdapter.CursorViewHolder target;

    /**
     * Kept only so unbind can detach the listener set on this view; the same holds for the two
     * fields below.
     */
    private View trainingCampView;

    private View translateRankView;

    private View activityView;

    public ShortVideoListAllFragment$MyAdapter$CursorViewHolder_ViewBinding(final ShortVideoListAllFragment.MyAdapter.CursorViewHolder target, View source) {
        this.target = target;

        View view;
        target.unreadActivity = Utils.findRequiredView(source, R.id.unread_msg_activity, "field 'unreadActivity'");
        target.activityRunning = Utils.findRequiredView(source, R.id.activity_running, "field 'activityRunning'");
        view = Utils.findRequiredView(source, R.id.layout_translation_training_camp, "method 'onTranslationTrainingClick'");
        trainingCampView = view;
        // The debouncing listener drops a further click that arrives before the previous one has
        // been handled, so a quick double tap calls the target method once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTranslationTrainingClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_translate_rank, "method 'onTranslateRankClick'");
        translateRankView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTranslateRankClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_activity, "method 'onActivityClick'");
        activityView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onActivityClick();
            }
        });
    }

    @Override
    public void unbind() {
        ShortVideoListAllFragment.MyAdapter.CursorViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.unreadActivity = null;
        target.activityRunning = null;

        // Clearing each listener before dropping the view reference stops a later tap from calling
        // into the released holder.
        trainingCampView.setOnClickListener(null);
        trainingCampView = null;
        translateRankView.setOnClickListener(null);
        translateRankView = null;
        activityView.setOnClickListener(null);
        activityView = null;
    }
}
