/*
 * Holder for a short-video row. Its constructor stores the adapter and calls ButterKnife.inject,
 * which fills every annotated field from the item view. The click listener in $2 later uses this
 * holder's itemView when loading the intent, and $2$1 uses its cover as the shared transition
 * element.
 */
package com.talverex.mooc.fragment;

import android.support.v7.widget.RecyclerView$ViewHolder;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import de.hdodenhof.circleimageview.CircleImageView;

public class TranslatedVideoFragment$MyAdapter$ContentViewHolderMini
  extends RecyclerView$ViewHolder
{
  /**
   * Each ID here matches the lookup in ContentViewHolderMini's ViewInjector; a change to one must
   * be made in both.
   */
  @InjectView(2131624316)
  ImageView cover;
  @InjectView(2131624689)
  LinearLayout layoutPlayNum;
  @InjectView(2131624675)
  ImageView platform;
  @InjectView(2131624690)
  TextView playNum;
  @InjectView(2131624490)
  TextView textCategory;
  @InjectView(2131624676)
  TextView university;
  @InjectView(2131624681)
  CircleImageView user1;
  @InjectView(2131624684)
  CircleImageView user2;
  @InjectView(2131624687)
  CircleImageView user3;
  @InjectView(2131624682)
  View userE1;
  @InjectView(2131624685)
  View userE2;
  @InjectView(2131624688)
  View userE3;
  @InjectView(2131624680)
  View userL1;
  @InjectView(2131624683)
  View userL2;
  @InjectView(2131624686)
  View userL3;
  @InjectView(2131624187)
  TextView videoName;
  @InjectView(2131624673)
  TextView videoTime;
  /**
   * The owning adapter; it is set before inject but is not read by the code shown here.
   */
  final TranslatedVideoFragment$MyAdapter adapter;
  
  TranslatedVideoFragment$MyAdapter$ContentViewHolderMini(TranslatedVideoFragment$MyAdapter adapter, View view)
  {
    super(view);
    this.adapter = adapter;
    ButterKnife.inject(this, view);
  }
}
