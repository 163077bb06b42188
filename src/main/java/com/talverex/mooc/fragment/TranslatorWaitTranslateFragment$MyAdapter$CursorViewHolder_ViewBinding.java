/*
 * Binds the shortcut row holder's two indicator views and gives four of its layouts click
 * listeners that forward to the holder's matching methods. The four clickable views are also kept
 * in this binding's own fields, because unbind needs them to detach the listeners, which the
 * holder does not store. Unbind clears the holder's fields, detaches and drops the listeners, and
 * throws if called a second time.
 */
package com.talverex.mooc.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talverex.mooc.R;

public class TranslatorWaitTranslateFragment$MyAdapter$CursorViewHolder_ViewBinding implements Unbinder {
  private TranslatorWaitTranslateFragment.MyAdapter.CursorViewHolder target;

  /**
   * Held only so unbind can remove this view's listener; the three fields below serve the same
   * purpose for their layouts.
   */
  private View viewTranslationTrainingCamp;

  private View viewTranslateRank;

  private View viewSubtitleRule;

  private View viewActivity;

  public TranslatorWaitTranslateFragment$MyAdapter$CursorViewHolder_ViewBinding(final TranslatorWaitTranslateFragment.MyAdapter.CursorViewHolder target,
      View source) {
    this.target = target;

    // view is reused for each clickable layout in turn; the quoted text names the target method in
    // the error if the id is missing.
    View view;
    target.unreadActivity = Utils.findRequiredView(source, R.id.unread_msg_activity, "field 'unreadActivity'");
    target.activityRunning = Utils.findRequiredView(source, R.id.activity_running, "field 'activityRunning'");
    view = Utils.findRequiredView(source, R.id.layout_translation_training_camp, "method 'onTranslationTrainingClick'");
    viewTranslationTrainingCamp = view;
    // DebouncingOnClickListener ignores further debounced clicks until the main thread has handled
    // the current one, so a fast double tap opens one page.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTranslationTrainingClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_translate_rank, "method 'onTranslateRankClick'");
    viewTranslateRank = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTranslateRankClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_subtitle_rule, "method 'onTextSubtitleRule'");
    viewSubtitleRule = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTextSubtitleRule();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_activity, "method 'onActivityClick'");
    viewActivity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onActivityClick();
      }
    });
  }

  @Override
  public void unbind() {
    TranslatorWaitTranslateFragment.MyAdapter.CursorViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.unreadActivity = null;
    target.activityRunning = null;

    // Listeners are detached before the references are dropped, so these views no longer call into
    // a holder whose bindings are gone.
    viewTranslationTrainingCamp.setOnClickListener(null);
    viewTranslationTrainingCamp = null;
    viewTranslateRank.setOnClickListener(null);
    viewTranslateRank = null;
    viewSubtitleRule.setOnClickListener(null);
    viewSubtitleRule = null;
    viewActivity.setOnClickListener(null);
    viewActivity = null;
  }
}
