/*
 * Binds CursorViewHolder's tabVideo, tabCourse and title text views. It also registers a debounced
 * click listener on a separate view ID that calls the holder's onTabSelectClick. reset nulls only
 * the three fields; the listener set during inject is not removed, so that view keeps a reference
 * to the holder.
 */
package com.talverex.mooc.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife$Finder;
import butterknife.ButterKnife$Injector;

public class TranslatedVideoFragment$MyAdapter$CursorViewHolder$$ViewInjector<T extends TranslatedVideoFragment$MyAdapter$CursorViewHolder>
  implements ButterKnife$Injector<T>
{
  @Override
  public void inject(ButterKnife$Finder finder, T target, Object source)
  {
    target.tabVideo = ((TextView)finder.castView((View)finder.findRequiredView(source, 2131624692, "field 'tabVideo'"), 2131624692, "field 'tabVideo'"));
    target.tabCourse = ((TextView)finder.castView((View)finder.findRequiredView(source, 2131624693, "field 'tabCourse'"), 2131624693, "field 'tabCourse'"));
    // This title ID differs from the one SectionViewHolder binds, so the header and section rows
    // do not share a title view.
    target.title = ((TextView)finder.castView((View)finder.findRequiredView(source, 2131624062, "field 'title'"), 2131624062, "field 'title'"));
    ((View)finder.findRequiredView(source, 2131624691, "method 'onTabSelectClick'")).setOnClickListener(new TranslatedVideoFragment$MyAdapter$CursorViewHolder$$ViewInjector$1(this, target));
  }
  
  @Override
  public void reset(T target)
  {
    target.tabVideo = null;
    target.tabCourse = null;
    target.title = null;
  }
}
