/*
 * ButterKnife injector for the joined section header row. inject looks up the icon, the title text
 * and the header container by id and casts each one to its field's type; reset sets all three
 * fields back to null. findRequiredView fails when an id is not in the inflated layout, so
 * header_item must contain all three.
 */
package com.talverex.mooc.activity;

import butterknife.ButterKnife;

import com.talverex.mooc.R;

public class HomepageActivity$JoinedItemHeaderViewHolder$$ViewInjector<T extends com.talverex.mooc.activity.HomepageActivity$JoinedItemHeaderViewHolder> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        android.view.View view;
        view = finder.findRequiredView(source, R.id.iv, "field 'iv'");
        target.iv = finder.castView(view, R.id.iv, "field 'iv'");
        view = finder.findRequiredView(source, R.id.text_title, "field 'textTitle'");
        target.textTitle = finder.castView(view, R.id.text_title, "field 'textTitle'");
        view = finder.findRequiredView(source, R.id.header, "field 'header'");
        target.header = finder.castView(view, R.id.header, "field 'header'");
    }

    @Override
    public void reset(T target) {
        target.iv = null;
        target.textTitle = null;
        target.header = null;
    }
}
