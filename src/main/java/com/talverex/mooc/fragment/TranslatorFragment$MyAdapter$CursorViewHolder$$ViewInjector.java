/*
 * Connects the adapter's cursor holder to its row. Five fields, named for unread markers and a
 * running-activity indicator, are looked up by id, and six clickable views get listeners that call
 * the matching holder method. Every lookup is required, so each id must exist in the row. reset
 * clears only the five fields, and the listeners stay attached to their views.
 */
package com.talverex.mooc.fragment;

import android.view.View;

import butterknife.ButterKnife;

public class TranslatorFragment$MyAdapter$CursorViewHolder$$ViewInjector<T extends TranslatorFragment.MyAdapter.CursorViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // These views are stored without a cast, so these five fields hold plain View references.
    view = finder.findRequiredView(source, 2131624697, "field 'unreadTranslateRule'");
    target.unreadTranslateRule = view;
    view = finder.findRequiredView(source, 2131624698, "field 'unreadWater'");
    target.unreadWater = view;
    view = finder.findRequiredView(source, 2131624700, "field 'unreadRequest'");
    target.unreadRequest = view;
    view = finder.findRequiredView(source, 2131624703, "field 'unreadActivity'");
    target.unreadActivity = view;
    view = finder.findRequiredView(source, 2131624702, "field 'activityRunning'");
    target.activityRunning = view;
    // The clickable area for each handler has its own id, separate from the marker beside it.
    // target is final so the anonymous listener can capture it.
    view = finder.findRequiredView(source, 2131624696, "method 'onTranslateRuleClick'");
    // DebouncingOnClickListener drops further clicks until the main thread has handled the current
    // one, so a quick double tap invokes the handler once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        // Each handler takes no arguments, so the clicked View v is not passed on.
        target.onTranslateRuleClick();
      }
    });
    view = finder.findRequiredView(source, 2131624695, "method 'onTranslationTrainingClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onTranslationTrainingClick();
      }
    });
    view = finder.findRequiredView(source, 2131624532, "method 'onTranslateRankClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onTranslateRankClick();
      }
    });
    view = finder.findRequiredView(source, 2131624699, "method 'onRequestClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onRequestClick();
      }
    });
    view = finder.findRequiredView(source, 2131624530, "method 'onWaterClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onWaterClick();
      }
    });
    view = finder.findRequiredView(source, 2131624701, "method 'onActivityClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onActivityClick();
      }
    });
  }

  @Override public void reset(T target) {
    target.unreadTranslateRule = null;
    target.unreadWater = null;
    target.unreadRequest = null;
    target.unreadActivity = null;
    target.activityRunning = null;
  }
}
