/*
 * RecyclerView holder for an ad row: it keeps the owning adapter and fills imageView through
 * ButterKnife.inject in the constructor, so the field is set once construction returns.
 */
package com.talverex.mooc.fragment;

import android.support.v7.widget.RecyclerView$ViewHolder;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

public class TranslatedVideoFragment$MyAdapter$AdViewHolder
  extends RecyclerView$ViewHolder
{
  @InjectView(2131624058)
  ImageView imageView;
  final TranslatedVideoFragment$MyAdapter adapter;
  
  public TranslatedVideoFragment$MyAdapter$AdViewHolder(TranslatedVideoFragment$MyAdapter adapter, View view)
  {
    super(view);
    this.adapter = adapter;
    ButterKnife.inject(this, view);
  }
}
