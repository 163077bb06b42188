/*
 * Holder for a section heading row: it keeps the owning adapter and fills title through
 * ButterKnife.inject during construction, so title is set as soon as the holder exists.
 */
package com.talverex.mooc.fragment;

import android.support.v7.widget.RecyclerView$ViewHolder;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

public class TranslatedVideoFragment$MyAdapter$SectionViewHolder
  extends RecyclerView$ViewHolder
{
  @InjectView(2131624595)
  TextView title;
  final TranslatedVideoFragment$MyAdapter adapter;
  
  public TranslatedVideoFragment$MyAdapter$SectionViewHolder(TranslatedVideoFragment$MyAdapter adapter, View view)
  {
    super(view);
    this.adapter = adapter;
    ButterKnife.inject(this, view);
  }
}
