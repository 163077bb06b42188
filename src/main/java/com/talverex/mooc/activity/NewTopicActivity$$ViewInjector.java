/*
 * Binds the activity's annotated view fields. inject looks up each required view by its numeric id
 * in the source and assigns it to the matching field of the target, and reset sets those same
 * fields back to null.
 */
package com.talverex.mooc.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

public class NewTopicActivity$$ViewInjector<T extends com.talverex.mooc.activity.NewTopicActivity> implements Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131624187, "field 'videoName'");
    target.videoName = finder.castView(view, 2131624187, "field 'videoName'");
    view = finder.findRequiredView(source, 2131624188, "field 'textAdditional'");
    target.textAdditional = finder.castView(view, 2131624188, "field 'textAdditional'");
    view = finder.findRequiredView(source, 2131624186, "field 'layoutAdditional'");
    target.layoutAdditional = finder.castView(view, 2131624186, "field 'layoutAdditional'");
    // bottom is declared as a plain View, so the found view is assigned without a cast.
    view = finder.findRequiredView(source, 2131624011, "field 'bottom'");
    target.bottom = view;
  }

  /**
   * Drops every reference that inject set, so the target no longer holds those views.
   */
  @Override public void reset(T target) {
    target.videoName = null;
    target.textAdditional = null;
    target.layoutAdditional = null;
    target.bottom = null;
  }
}
