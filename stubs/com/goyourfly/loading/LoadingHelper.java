// Stand-in for the goyourfly loading helper's LoadingHelper (not served by any registry): wraps a
// content view (or an activity's content) and switches it between the loading layout, the error
// layout and the content. build() and showLoading() show the loading layout.
package com.goyourfly.loading;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

public class LoadingHelper {
    private final ContentStates states;

    private LoadingHelper(ContentStates states) {
        this.states = states;
    }

    public static LoadingHelper with(Activity activity) {
        return new LoadingHelper(ContentStates.of(activity));
    }

    public static LoadingHelper with(Context context, ViewGroup content) {
        return new LoadingHelper(new ContentStates(context, content));
    }

    public LoadingHelper init() {
        return this;
    }

    public LoadingHelper withDefaults() {
        return this;
    }

    public LoadingHelper setLoadingLayout(int layoutId) {
        states.setLoadingLayout(layoutId);
        return this;
    }

    public LoadingHelper setErrorLayout(int layoutId) {
        states.setErrorLayout(layoutId);
        return this;
    }

    public LoadingHelper loadingLayout(int layoutId) {
        return setLoadingLayout(layoutId);
    }

    public LoadingHelper errorLayout(int layoutId) {
        return setErrorLayout(layoutId);
    }

    public LoadingHelper setOnRetryClickListener(View.OnClickListener listener) {
        states.setOnRetryListener(listener);
        return this;
    }

    public LoadingHelper build() {
        return showLoading();
    }

    public LoadingHelper showLoading() {
        states.showLoading(null);
        return this;
    }

    public void showError() {
        states.showError();
    }

    public void showContent() {
        states.showContent(null);
    }

    public void hideLoading(Animation animation) {
        states.showContent(animation);
    }
}
