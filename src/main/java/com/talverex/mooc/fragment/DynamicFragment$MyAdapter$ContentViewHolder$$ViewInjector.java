/*
 * Binds the sixteen views of one content row onto its holder and clears them on reset. Every
 * lookup goes through findRequiredView, so a row layout that lacks one of these views fails while
 * binding rather than at first use. castView turns each view into the field's declared type, such
 * as a TextView, a LinearLayout or a CircleImageView. The holder's constructor calls this through
 * ButterKnife.inject once per inflated row, before onBindViewHolder fills any field.
 */
package com.talverex.mooc.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

public class DynamicFragment$MyAdapter$ContentViewHolder$$ViewInjector<T extends com.talverex.mooc.fragment.DynamicFragment.MyAdapter.ContentViewHolder> implements Injector<T> {
  /**
   * The order of lookups follows no layout rule. A field added to the holder needs a lookup here
   * and a matching null in reset.
   */
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131624393, "field 'cover'");
    target.cover = finder.castView(view, 2131624393, "field 'cover'");
    view = finder.findRequiredView(source, 2131624488, "field 'videoTime'");
    target.videoTime = finder.castView(view, 2131624488, "field 'videoTime'");
    view = finder.findRequiredView(source, 2131624490, "field 'platform'");
    target.platform = finder.castView(view, 2131624490, "field 'platform'");
    view = finder.findRequiredView(source, 2131624491, "field 'courseName'");
    target.courseName = finder.castView(view, 2131624491, "field 'courseName'");
    view = finder.findRequiredView(source, 2131624187, "field 'videoName'");
    target.videoName = finder.castView(view, 2131624187, "field 'videoName'");
    view = finder.findRequiredView(source, 2131624492, "field 'university'");
    target.university = finder.castView(view, 2131624492, "field 'university'");
    view = finder.findRequiredView(source, 2131624493, "field 'joinNum'");
    target.joinNum = finder.castView(view, 2131624493, "field 'joinNum'");
    view = finder.findRequiredView(source, 2131624277, "field 'layoutJoinNum'");
    target.layoutJoinNum = finder.castView(view, 2131624277, "field 'layoutJoinNum'");
    view = finder.findRequiredView(source, 2131624495, "field 'playNum'");
    target.playNum = finder.castView(view, 2131624495, "field 'playNum'");
    view = finder.findRequiredView(source, 2131624494, "field 'layoutPlayNum'");
    target.layoutPlayNum = finder.castView(view, 2131624494, "field 'layoutPlayNum'");
    view = finder.findRequiredView(source, 2131624496, "field 'subtitleNum'");
    target.subtitleNum = finder.castView(view, 2131624496, "field 'subtitleNum'");
    view = finder.findRequiredView(source, 2131624497, "field 'translateOverTime'");
    target.translateOverTime = finder.castView(view, 2131624497, "field 'translateOverTime'");
    view = finder.findRequiredView(source, 2131624498, "field 'user1'");
    target.user1 = finder.castView(view, 2131624498, "field 'user1'");
    view = finder.findRequiredView(source, 2131624499, "field 'user2'");
    target.user2 = finder.castView(view, 2131624499, "field 'user2'");
    view = finder.findRequiredView(source, 2131624500, "field 'user3'");
    target.user3 = finder.castView(view, 2131624500, "field 'user3'");
    view = finder.findRequiredView(source, 2131624489, "field 'courseTip'");
    target.courseTip = finder.castView(view, 2131624489, "field 'courseTip'");
  }

  /**
   * Nulls exactly the sixteen fields that inject sets, so no view reference from the row outlives
   * a reset.
   */
  @Override public void reset(T target) {
    target.cover = null;
    target.videoTime = null;
    target.platform = null;
    target.courseName = null;
    target.videoName = null;
    target.university = null;
    target.joinNum = null;
    target.layoutJoinNum = null;
    target.playNum = null;
    target.layoutPlayNum = null;
    target.subtitleNum = null;
    target.translateOverTime = null;
    target.user1 = null;
    target.user2 = null;
    target.user3 = null;
    target.courseTip = null;
  }
}
