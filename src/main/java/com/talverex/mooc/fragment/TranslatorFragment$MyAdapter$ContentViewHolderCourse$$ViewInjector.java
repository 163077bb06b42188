/*
 * Wires the seven widgets of a course row holder in TranslatorFragment's adapter. inject looks
 * each one up by id within source and casts it to the field's type, and reset drops all seven
 * references. The row must be inflated before inject is called.
 */
package com.talverex.mooc.fragment;

import android.view.View;

import butterknife.ButterKnife;

public class TranslatorFragment$MyAdapter$ContentViewHolderCourse$$ViewInjector<T extends TranslatorFragment.MyAdapter.ContentViewHolderCourse> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The cover and badge ids here are the same ones the mini row holder uses, so both row layouts
    // need views with these ids.
    view = finder.findRequiredView(source, 2131624326, "field 'imageCover'");
    target.imageCover = finder.castView(view, 2131624326, "field 'imageCover'");
    view = finder.findRequiredView(source, 2131624527, "field 'tvBadge'");
    target.tvBadge = finder.castView(view, 2131624527, "field 'tvBadge'");
    view = finder.findRequiredView(source, 2131624526, "field 'layoutBadge'");
    target.layoutBadge = finder.castView(view, 2131624526, "field 'layoutBadge'");
    view = finder.findRequiredView(source, 2131624765, "field 'courseTextName'");
    target.courseTextName = finder.castView(view, 2131624765, "field 'courseTextName'");
    view = finder.findRequiredView(source, 2131624766, "field 'courseTextUniversity'");
    target.courseTextUniversity = finder.castView(view, 2131624766, "field 'courseTextUniversity'");
    view = finder.findRequiredView(source, 2131624498, "field 'courseTextVideoNum'");
    target.courseTextVideoNum = finder.castView(view, 2131624498, "field 'courseTextVideoNum'");
    view = finder.findRequiredView(source, 2131624499, "field 'courseTextJoinNum'");
    target.courseTextJoinNum = finder.castView(view, 2131624499, "field 'courseTextJoinNum'");
  }

  /**
   * Nulls every injected field so the holder no longer references the row's views.
   */
  @Override public void reset(T target) {
    target.imageCover = null;
    target.tvBadge = null;
    target.layoutBadge = null;
    target.courseTextName = null;
    target.courseTextUniversity = null;
    target.courseTextVideoNum = null;
    target.courseTextJoinNum = null;
  }
}
