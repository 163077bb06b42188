/*
 * Connects the shortcut row's holder to its row view. The constructor looks up three indicator
 * views and stores them on the holder. It also finds four clickable areas, keeps each in a field
 * of this object and sends its clicks to one handler method on the holder. unbind undoes all of it
 * and may run only once, because the stored holder reference also marks the binding as still
 * active.
 */
package com.talverex.mooc.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talverex.mooc.R;

public class TranslatorPremierFragment$TranslatorPremierAdapter$ActionViewHolder_ViewBinding implements Unbinder {
  private TranslatorPremierFragment.TranslatorPremierAdapter.ActionViewHolder target;

  /**
   * Kept only so unbind can detach this area's click listener; the next three fields serve the
   * same purpose.
   */
  private View viewTrainingCamp;

  private View viewTranslateRank;

  private View viewSubtitleRule;

  private View viewActivity;

  public TranslatorPremierFragment$TranslatorPremierAdapter$ActionViewHolder_ViewBinding(
      final TranslatorPremierFragment.TranslatorPremierAdapter.ActionViewHolder target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the row view, and the quoted text names the
    // field or method in that error.
    target.unreadActivity = Utils.findRequiredView(source, R.id.unread_msg_activity, "field 'unreadActivity'");
    target.unreadTraining = Utils.findRequiredView(source, R.id.unread_msg_training, "field 'unreadTraining'");
    target.activityRunning = Utils.findRequiredView(source, R.id.activity_running, "field 'activityRunning'");
    view = Utils.findRequiredView(source, R.id.layout_translation_training_camp, "method 'onTranslationTrainingClick'");
    viewTrainingCamp = view;
    // After a first click, the debouncing listener ignores further clicks on any debounced view
    // until a re-enable step posted with that click has run, so a double tap opens one page.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTranslationTrainingClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_translate_rank, "method 'onTranslateRankClick'");
    viewTranslateRank = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTranslateRankClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_subtitle_rule, "method 'onTextSubtitleRule'");
    viewSubtitleRule = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTextSubtitleRule();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_activity, "method 'onActivityClick'");
    viewActivity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onActivityClick();
      }
    });
  }

  @Override
  public void unbind() {
    TranslatorPremierFragment.TranslatorPremierAdapter.ActionViewHolder target = this.target;
    // The first call clears target, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.unreadActivity = null;
    target.unreadTraining = null;
    target.activityRunning = null;

    // Each listener is removed before its reference is dropped, so the area no longer calls into
    // the released holder.
    viewTrainingCamp.setOnClickListener(null);
    viewTrainingCamp = null;
    viewTranslateRank.setOnClickListener(null);
    viewTranslateRank = null;
    viewSubtitleRule.setOnClickListener(null);
    viewSubtitleRule = null;
    viewActivity.setOnClickListener(null);
    viewActivity = null;
  }
}
