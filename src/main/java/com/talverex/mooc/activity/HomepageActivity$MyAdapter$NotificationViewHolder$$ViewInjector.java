/*
 * ButterKnife injector for the notification tip row. inject stores the required text view, and it
 * stores the container as it is found because that field is a plain View; reset clears both
 * fields.
 */
package com.talverex.mooc.activity;

import butterknife.ButterKnife;

import com.talverex.mooc.R;

public class HomepageActivity$MyAdapter$NotificationViewHolder$$ViewInjector<T extends com.talverex.mooc.activity.HomepageActivity$MyAdapter$NotificationViewHolder> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        android.view.View view;
        view = finder.findRequiredView(source, R.id.text, "field 'text'");
        target.text = finder.castView(view, R.id.text, "field 'text'");
        view = finder.findRequiredView(source, R.id.container, "field 'container'");
        target.container = view;
    }

    @Override
    public void reset(T target) {
        target.text = null;
        target.container = null;
    }
}
