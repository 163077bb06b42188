/*
 * Binds the four views of one row in the course list: the group title text, the horizontal card
 * container, and two layouts. The activity toggles those two layouts between a titled group and
 * the all-courses row. The layouts are stored as plain View with no cast, which is enough to set
 * their visibility and attach a click. reset clears all four fields.
 */
package com.talverex.mooc.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

public class MarketCoverActivity$ViewHolder$$ViewInjector<T extends MarketCoverActivity.ViewHolder> implements ButterKnife.Injector<T> {
  @Override
  public void inject(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131624300, "field 'textTitle'");
    target.textTitle = finder.<TextView>castView(view, 2131624300, "field 'textTitle'");
    view = finder.findRequiredView(source, 2131624119, "field 'container'");
    target.container = finder.<LinearLayout>castView(view, 2131624119, "field 'container'");
    view = finder.findRequiredView(source, 2131624543, "field 'titleLayout'");
    target.titleLayout = view;
    view = finder.findRequiredView(source, 2131624544, "field 'allCourseLayout'");
    target.allCourseLayout = view;
  }

  @Override
  public void reset(T target) {
    target.textTitle = null;
    target.container = null;
    target.titleLayout = null;
    target.allCourseLayout = null;
  }
}
