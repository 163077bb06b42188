/*
 * On inject, binds AdViewHolder's imageView from the item view by its ID; on reset, clears it.
 * Because findRequiredView does the lookup, a missing view fails during inject instead of leaving
 * the field null.
 */
package com.talverex.mooc.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife$Finder;
import butterknife.ButterKnife$Injector;

public class TranslatedVideoFragment$MyAdapter$AdViewHolder$$ViewInjector<T extends TranslatedVideoFragment$MyAdapter$AdViewHolder>
  implements ButterKnife$Injector<T>
{
  @Override
  public void inject(ButterKnife$Finder finder, T target, Object source)
  {
    target.imageView = ((ImageView)finder.castView((View)finder.findRequiredView(source, 2131624058, "field 'imageView'"), 2131624058, "field 'imageView'"));
  }
  
  @Override
  public void reset(T target)
  {
    target.imageView = null;
  }
}
