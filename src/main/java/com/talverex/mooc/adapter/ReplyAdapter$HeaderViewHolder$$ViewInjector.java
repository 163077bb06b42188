/*
 * Binds each view field of the reply header holder to its view in a layout, and clears those
 * fields again. inject looks up every field by its id in the source through the finder, casts the
 * view to the field's declared type and stores it on the target. reset sets the same seventeen
 * fields back to null. The HeaderViewHolder constructor calls ButterKnife.inject, which runs
 * inject, so the fields hold views only after that call.
 */
package com.talverex.mooc.adapter;

import android.view.View;

import butterknife.ButterKnife;

public class ReplyAdapter$HeaderViewHolder$$ViewInjector<T extends ReplyAdapter.HeaderViewHolder> implements ButterKnife.Injector<T> {
  /**
   * Every lookup is required. If the source lacks any of these ids, findRequiredView throws, and
   * the message includes the field description string. The holder is therefore never left partly
   * bound without an error.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131624441, "field 'tvReplyIsPraise'");
    target.tvReplyIsPraise = finder.castView(view, 2131624441, "field 'tvReplyIsPraise'");
    view = finder.findRequiredView(source, 2131624442, "field 'tvReplyPraise'");
    target.tvReplyPraise = finder.castView(view, 2131624442, "field 'tvReplyPraise'");
    view = finder.findRequiredView(source, 2131624440, "field 'llReplyPraise'");
    target.llReplyPraise = finder.castView(view, 2131624440, "field 'llReplyPraise'");
    view = finder.findRequiredView(source, 2131624439, "field 'llReplyOwner'");
    target.llReplyOwner = finder.castView(view, 2131624439, "field 'llReplyOwner'");
    view = finder.findRequiredView(source, 2131624444, "field 'ivReplyUserIcon'");
    target.ivReplyUserIcon = finder.castView(view, 2131624444, "field 'ivReplyUserIcon'");
    view = finder.findRequiredView(source, 2131624445, "field 'tvReplyNickname'");
    target.tvReplyNickname = finder.castView(view, 2131624445, "field 'tvReplyNickname'");
    view = finder.findRequiredView(source, 2131624446, "field 'tvReplyTime'");
    target.tvReplyTime = finder.castView(view, 2131624446, "field 'tvReplyTime'");
    view = finder.findRequiredView(source, 2131624447, "field 'tvAskTranslate'");
    target.tvAskTranslate = finder.castView(view, 2131624447, "field 'tvAskTranslate'");
    view = finder.findRequiredView(source, 2131624448, "field 'tvReplyContent'");
    target.tvReplyContent = finder.castView(view, 2131624448, "field 'tvReplyContent'");
    view = finder.findRequiredView(source, 2131624443, "field 'rlReplyTopicLayout'");
    target.rlReplyTopicLayout = finder.castView(view, 2131624443, "field 'rlReplyTopicLayout'");
    view = finder.findRequiredView(source, 2131624438, "field 'rlReplyUserInfo'");
    target.rlReplyUserInfo = finder.castView(view, 2131624438, "field 'rlReplyUserInfo'");
    view = finder.findRequiredView(source, 2131624450, "field 'videoImg'");
    target.videoImg = finder.castView(view, 2131624450, "field 'videoImg'");
    view = finder.findRequiredView(source, 2131624451, "field 'coursesName'");
    target.coursesName = finder.castView(view, 2131624451, "field 'coursesName'");
    view = finder.findRequiredView(source, 2131624187, "field 'videoName'");
    target.videoName = finder.castView(view, 2131624187, "field 'videoName'");
    view = finder.findRequiredView(source, 2131624449, "field 'layoutAskTranslate'");
    target.layoutAskTranslate = finder.castView(view, 2131624449, "field 'layoutAskTranslate'");
    // ivClip and bottom are declared as plain View, so the found view is stored directly with no
    // cast.
    view = finder.findRequiredView(source, 2131624185, "field 'ivClip'");
    target.ivClip = view;
    view = finder.findRequiredView(source, 2131624011, "field 'bottom'");
    target.bottom = view;
  }

  /**
   * After reset, each field is null until inject runs again. The holder then keeps no references
   * to the row's views, and any use of a field in that state fails with a null reference.
   */
  @Override public void reset(T target) {
    target.tvReplyIsPraise = null;
    target.tvReplyPraise = null;
    target.llReplyPraise = null;
    target.llReplyOwner = null;
    target.ivReplyUserIcon = null;
    target.tvReplyNickname = null;
    target.tvReplyTime = null;
    target.tvAskTranslate = null;
    target.tvReplyContent = null;
    target.rlReplyTopicLayout = null;
    target.rlReplyUserInfo = null;
    target.videoImg = null;
    target.coursesName = null;
    target.videoName = null;
    target.layoutAskTranslate = null;
    target.ivClip = null;
    target.bottom = null;
  }
}
