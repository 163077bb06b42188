/*
 * Binds the eight widgets of the mini row holder: the cover image, duration text and clock layout,
 * comment and play counts, name, and badge views. inject resolves each one by id within source,
 * and reset clears all eight.
 */
package com.talverex.mooc.fragment;

import android.view.View;

import butterknife.ButterKnife;

public class TranslatorFragment$MyAdapter$ContentViewHolderMini$$ViewInjector<T extends TranslatorFragment.MyAdapter.ContentViewHolderMini> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131624326, "field 'imageCover'");
    target.imageCover = finder.castView(view, 2131624326, "field 'imageCover'");
    view = finder.findRequiredView(source, 2131624780, "field 'miniVideoTime'");
    target.miniVideoTime = finder.castView(view, 2131624780, "field 'miniVideoTime'");
    view = finder.findRequiredView(source, 2131624779, "field 'layoutMiniClock'");
    target.layoutMiniClock = finder.castView(view, 2131624779, "field 'layoutMiniClock'");
    view = finder.findRequiredView(source, 2131624781, "field 'miniTextCommentNum'");
    target.miniTextCommentNum = finder.castView(view, 2131624781, "field 'miniTextCommentNum'");
    view = finder.findRequiredView(source, 2131624782, "field 'miniTextPlayNum'");
    target.miniTextPlayNum = finder.castView(view, 2131624782, "field 'miniTextPlayNum'");
    view = finder.findRequiredView(source, 2131624783, "field 'miniTextName'");
    target.miniTextName = finder.castView(view, 2131624783, "field 'miniTextName'");
    // layoutBadge is assigned the found View directly with no cast, so its field must be typed
    // View or a supertype. Unlike the castView lines, a wrong widget class here cannot fail at
    // bind time.
    view = finder.findRequiredView(source, 2131624526, "field 'layoutBadge'");
    target.layoutBadge = view;
    view = finder.findRequiredView(source, 2131624527, "field 'tvBadge'");
    target.tvBadge = finder.castView(view, 2131624527, "field 'tvBadge'");
  }

  /**
   * Clears the same eight fields that inject sets, so the holder holds no view references.
   */
  @Override public void reset(T target) {
    target.imageCover = null;
    target.miniVideoTime = null;
    target.layoutMiniClock = null;
    target.miniTextCommentNum = null;
    target.miniTextPlayNum = null;
    target.miniTextName = null;
    target.layoutBadge = null;
    target.tvBadge = null;
  }
}
