/*
 * Binds the homepage activity's action view for ButterKnife: inject looks up the required view,
 * stores it in actionE and sets the click listener that calls onEClick, and reset clears the field
 * again.
 */
package com.talverex.mooc.activity;

import butterknife.ButterKnife;

import com.talverex.mooc.R;

public class HomepageActivity$$ViewInjector<T extends com.talverex.mooc.activity.HomepageActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        android.view.View view;
        view = finder.findRequiredView(source, R.id.action_e, "field 'actionE' and method 'onEClick'");
        target.actionE = finder.castView(view, R.id.action_e, "field 'actionE'");
        view.setOnClickListener(new HomepageActivity$$ViewInjector$1(this, target));
    }

    @Override
    public void reset(T target) {
        target.actionE = null;
    }
}
