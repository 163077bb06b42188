/*
 * ButterKnife injector for the empty joined-courses row: inject finds the required joined_empty
 * view in the item layout and stores it in joinedEmpty, and reset clears that field.
 */
package com.talverex.mooc.activity;

import butterknife.ButterKnife;

import com.talverex.mooc.R;

public class HomepageActivity$JoinedEmptyViewHolder$$ViewInjector<T extends com.talverex.mooc.activity.HomepageActivity$JoinedEmptyViewHolder> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        android.view.View view;
        view = finder.findRequiredView(source, R.id.joined_empty, "field 'joinedEmpty'");
        target.joinedEmpty = finder.castView(view, R.id.joined_empty, "field 'joinedEmpty'");
    }

    @Override
    public void reset(T target) {
        target.joinedEmpty = null;
    }
}
