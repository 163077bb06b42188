/*
 * Binds the single title text of a section row holder. It fails with an exception naming textTitle
 * if the id is missing or the view is the wrong type, and reset clears it.
 */
package com.talverex.mooc.fragment;

import android.view.View;

import butterknife.ButterKnife;

public class TranslatorFragment$MyAdapter$SectionViewHolder$$ViewInjector<T extends TranslatorFragment.MyAdapter.SectionViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131624595, "field 'textTitle'");
    target.textTitle = finder.castView(view, 2131624595, "field 'textTitle'");
  }

  @Override public void reset(T target) {
    target.textTitle = null;
  }
}
