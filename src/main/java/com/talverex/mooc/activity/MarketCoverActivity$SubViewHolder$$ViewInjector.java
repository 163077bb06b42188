/*
 * Fills the five views of one course card: cover image, name, progress text, join count and
 * description. inject reads each view by id from the card's inflated view and casts four of them
 * to TextView and one to ImageView. It stops at the first view that is absent or mistyped, with an
 * error naming that field. reset sets all five back to null.
 */
package com.talverex.mooc.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

public class MarketCoverActivity$SubViewHolder$$ViewInjector<T extends MarketCoverActivity.SubViewHolder> implements ButterKnife.Injector<T> {
  @Override
  public void inject(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131624276, "field 'imageCover'");
    target.imageCover = finder.<ImageView>castView(view, 2131624276, "field 'imageCover'");
    view = finder.findRequiredView(source, 2131624486, "field 'textName'");
    target.textName = finder.<TextView>castView(view, 2131624486, "field 'textName'");
    view = finder.findRequiredView(source, 2131624681, "field 'textTranslateProgress'");
    target.textTranslateProgress = finder.<TextView>castView(view, 2131624681, "field 'textTranslateProgress'");
    view = finder.findRequiredView(source, 2131624278, "field 'textJoinNum'");
    target.textJoinNum = finder.<TextView>castView(view, 2131624278, "field 'textJoinNum'");
    view = finder.findRequiredView(source, 2131624682, "field 'textDesc'");
    target.textDesc = finder.<TextView>castView(view, 2131624682, "field 'textDesc'");
  }

  /**
   * reset touches only the five bound fields; the holder's activity and itemView fields keep their
   * values.
   */
  @Override
  public void reset(T target) {
    target.imageCover = null;
    target.textName = null;
    target.textTranslateProgress = null;
    target.textJoinNum = null;
    target.textDesc = null;
  }
}
