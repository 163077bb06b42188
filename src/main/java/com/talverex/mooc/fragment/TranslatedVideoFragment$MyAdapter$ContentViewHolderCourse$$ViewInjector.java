/*
 * Binds every view field of ContentViewHolderCourse from an item view on inject and nulls them all
 * on reset. Typed fields go through findRequiredView and then castView, so a missing ID or a
 * widget of the wrong type fails during inject. The six userE and userL fields are plain Views, so
 * only their presence is checked. Each lookup is independent, so the order of the lines has no
 * effect.
 */
package com.talverex.mooc.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife$Finder;
import butterknife.ButterKnife$Injector;

import de.hdodenhof.circleimageview.CircleImageView;

public class TranslatedVideoFragment$MyAdapter$ContentViewHolderCourse$$ViewInjector<T extends TranslatedVideoFragment$MyAdapter$ContentViewHolderCourse>
  implements ButterKnife$Injector<T>
{
  @Override
  public void inject(ButterKnife$Finder finder, T target, Object source)
  {
    // Cover, videoTime, platform, university and the user views use the same IDs as in
    // ContentViewHolderMini's injector, so both row layouts must declare those IDs.
    target.cover = ((ImageView)finder.castView((View)finder.findRequiredView(source, 2131624316, "field 'cover'"), 2131624316, "field 'cover'"));
    target.videoTime = ((TextView)finder.castView((View)finder.findRequiredView(source, 2131624673, "field 'videoTime'"), 2131624673, "field 'videoTime'"));
    target.courseTip = ((ImageView)finder.castView((View)finder.findRequiredView(source, 2131624674, "field 'courseTip'"), 2131624674, "field 'courseTip'"));
    target.platform = ((ImageView)finder.castView((View)finder.findRequiredView(source, 2131624675, "field 'platform'"), 2131624675, "field 'platform'"));
    target.courseName = ((TextView)finder.castView((View)finder.findRequiredView(source, 2131624343, "field 'courseName'"), 2131624343, "field 'courseName'"));
    target.university = ((TextView)finder.castView((View)finder.findRequiredView(source, 2131624676, "field 'university'"), 2131624676, "field 'university'"));
    target.joinNum = ((TextView)finder.castView((View)finder.findRequiredView(source, 2131624677, "field 'joinNum'"), 2131624677, "field 'joinNum'"));
    // layoutJoinNum is cast to LinearLayout; if the layout declares another container type at this
    // ID, the cast fails at inject time.
    target.layoutJoinNum = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, 2131624327, "field 'layoutJoinNum'"), 2131624327, "field 'layoutJoinNum'"));
    target.subtitleNum = ((TextView)finder.castView((View)finder.findRequiredView(source, 2131624678, "field 'subtitleNum'"), 2131624678, "field 'subtitleNum'"));
    target.translateOverTime = ((TextView)finder.castView((View)finder.findRequiredView(source, 2131624679, "field 'translateOverTime'"), 2131624679, "field 'translateOverTime'"));
    // The three avatar slots are cast to CircleImageView, so the layout must declare that widget
    // type at these IDs.
    target.user1 = ((CircleImageView)finder.castView((View)finder.findRequiredView(source, 2131624681, "field 'user1'"), 2131624681, "field 'user1'"));
    target.user2 = ((CircleImageView)finder.castView((View)finder.findRequiredView(source, 2131624684, "field 'user2'"), 2131624684, "field 'user2'"));
    target.user3 = ((CircleImageView)finder.castView((View)finder.findRequiredView(source, 2131624687, "field 'user3'"), 2131624687, "field 'user3'"));
    // userE1 to userE3 and userL1 to userL3 skip castView and stay plain View, so any widget type
    // at these IDs passes.
    target.userE1 = ((View)finder.findRequiredView(source, 2131624682, "field 'userE1'"));
    target.userE2 = ((View)finder.findRequiredView(source, 2131624685, "field 'userE2'"));
    target.userE3 = ((View)finder.findRequiredView(source, 2131624688, "field 'userE3'"));
    target.userL1 = ((View)finder.findRequiredView(source, 2131624680, "field 'userL1'"));
    target.userL2 = ((View)finder.findRequiredView(source, 2131624683, "field 'userL2'"));
    target.userL3 = ((View)finder.findRequiredView(source, 2131624686, "field 'userL3'"));
  }
  
  @Override
  public void reset(T target)
  {
    // reset nulls the same nineteen fields that inject sets, dropping this holder's references to
    // the item's views.
    target.cover = null;
    target.videoTime = null;
    target.courseTip = null;
    target.platform = null;
    target.courseName = null;
    target.university = null;
    target.joinNum = null;
    target.layoutJoinNum = null;
    target.subtitleNum = null;
    target.translateOverTime = null;
    target.user1 = null;
    target.user2 = null;
    target.user3 = null;
    target.userE1 = null;
    target.userE2 = null;
    target.userE3 = null;
    target.userL1 = null;
    target.userL2 = null;
    target.userL3 = null;
  }
}
