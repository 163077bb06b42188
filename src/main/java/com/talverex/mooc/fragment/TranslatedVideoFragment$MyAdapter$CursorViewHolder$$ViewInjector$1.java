/*
 * Click listener that CursorViewHolder's injector attaches to the tab-select view. It extends
 * ButterKnife's DebouncingOnClickListener, which suppresses rapid repeat clicks, and forwards each
 * accepted click to the holder's onTabSelectClick.
 */
package com.talverex.mooc.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class TranslatedVideoFragment$MyAdapter$CursorViewHolder$$ViewInjector$1
  extends DebouncingOnClickListener
{
  final TranslatedVideoFragment$MyAdapter$CursorViewHolder$$ViewInjector injector;
  final TranslatedVideoFragment$MyAdapter$CursorViewHolder holder;
  
  TranslatedVideoFragment$MyAdapter$CursorViewHolder$$ViewInjector$1(TranslatedVideoFragment$MyAdapter$CursorViewHolder$$ViewInjector injector, TranslatedVideoFragment$MyAdapter$CursorViewHolder holder)
  {
    this.injector = injector;
    this.holder = holder;
  }
  
  @Override
  public void doClick(View view)
  {
    this.holder.onTabSelectClick();
  }
}
