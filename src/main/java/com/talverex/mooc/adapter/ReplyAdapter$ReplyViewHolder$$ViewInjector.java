/*
 * Binds the five view fields of a single reply row holder to the views in its layout, and clears
 * them again. The ReplyViewHolder constructor calls ButterKnife.inject, which runs inject. A
 * missing id makes findRequiredView throw with the field's description.
 */
package com.talverex.mooc.adapter;

import android.view.View;

import butterknife.ButterKnife;

public class ReplyAdapter$ReplyViewHolder$$ViewInjector<T extends ReplyAdapter.ReplyViewHolder> implements ButterKnife.Injector<T> {
  /**
   * Each view is found by id and then cast to the declared field type. A view of a different type
   * makes castView fail instead of storing the wrong view.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131624586, "field 'ivItemReplyIcon'");
    target.ivItemReplyIcon = finder.castView(view, 2131624586, "field 'ivItemReplyIcon'");
    view = finder.findRequiredView(source, 2131624587, "field 'tvItemReplyNickname'");
    target.tvItemReplyNickname = finder.castView(view, 2131624587, "field 'tvItemReplyNickname'");
    view = finder.findRequiredView(source, 2131624588, "field 'tvItemReplyFloor'");
    target.tvItemReplyFloor = finder.castView(view, 2131624588, "field 'tvItemReplyFloor'");
    view = finder.findRequiredView(source, 2131624589, "field 'tvItemReplyItemTime'");
    target.tvItemReplyItemTime = finder.castView(view, 2131624589, "field 'tvItemReplyItemTime'");
    view = finder.findRequiredView(source, 2131624590, "field 'tvItemReplyContent'");
    target.tvItemReplyContent = finder.castView(view, 2131624590, "field 'tvItemReplyContent'");
  }

  /**
   * Sets back to null exactly the fields that inject filled.
   */
  @Override public void reset(T target) {
    target.ivItemReplyIcon = null;
    target.tvItemReplyNickname = null;
    target.tvItemReplyFloor = null;
    target.tvItemReplyItemTime = null;
    target.tvItemReplyContent = null;
  }
}
