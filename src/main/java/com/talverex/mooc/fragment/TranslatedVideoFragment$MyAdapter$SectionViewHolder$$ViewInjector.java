/*
 * Binds SectionViewHolder's title TextView from its ID on inject and nulls it on reset.
 * findRequiredView makes a missing title view fail during inject.
 */
package com.talverex.mooc.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife$Finder;
import butterknife.ButterKnife$Injector;

public class TranslatedVideoFragment$MyAdapter$SectionViewHolder$$ViewInjector<T extends TranslatedVideoFragment$MyAdapter$SectionViewHolder>
  implements ButterKnife$Injector<T>
{
  @Override
  public void inject(ButterKnife$Finder finder, T target, Object source)
  {
    target.title = ((TextView)finder.castView((View)finder.findRequiredView(source, 2131624595, "field 'title'"), 2131624595, "field 'title'"));
  }
  
  @Override
  public void reset(T target)
  {
    target.title = null;
  }
}
