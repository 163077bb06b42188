/*
 * Holder for a course row whose annotated fields match the IDs its ViewInjector binds. Its only
 * constructor is protected, passes null as the item view and does not call ButterKnife.inject. Its
 * fields are therefore filled only when that injector's inject is called with this holder as the
 * target.
 */
package com.talverex.mooc.fragment;

import android.support.v7.widget.RecyclerView$ViewHolder;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import de.hdodenhof.circleimageview.CircleImageView;

public class TranslatedVideoFragment$MyAdapter$ContentViewHolderCourse
  extends RecyclerView$ViewHolder
{
  /**
   * The fields are declared in name order, not layout order; the injector binds each one by its
   * ID.
   */
  @InjectView(2131624343)
  TextView courseName;
  @InjectView(2131624674)
  ImageView courseTip;
  @InjectView(2131624316)
  ImageView cover;
  @InjectView(2131624677)
  TextView joinNum;
  @InjectView(2131624327)
  LinearLayout layoutJoinNum;
  @InjectView(2131624675)
  ImageView platform;
  @InjectView(2131624678)
  TextView subtitleNum;
  @InjectView(2131624679)
  TextView translateOverTime;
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
  @InjectView(2131624673)
  TextView videoTime;
  
  protected TranslatedVideoFragment$MyAdapter$ContentViewHolderCourse()
  {
    super(null);
  }
}
