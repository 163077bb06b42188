// Stand-in for the goyourfly loading helper's LoadingLayout (not served by any registry): wraps a
// content view (or an activity's content) and switches it between the loading layout, the error
// layout and the content. build(), show() and showLoading() show the loading layout.
package com.goyourfly.loading;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

public class LoadingLayout {
    private final ContentStates states;

    private LoadingLayout(ContentStates states) {
        this.states = states;
    }

    public static LoadingLayout with(Activity activity) {
        return new LoadingLayout(ContentStates.of(activity));
    }

    public static LoadingLayout with(Context context, ViewGroup content) {
        return new LoadingLayout(new ContentStates(context, content));
    }

    public static LoadingLayout wrap(Context context, ViewGroup content) {
        return with(context, content);
    }

    public LoadingLayout attach() {
        return this;
    }

    public LoadingLayout builder() {
        return this;
    }

    public LoadingLayout create() {
        return this;
    }

    public LoadingLayout loadingLayout(int layoutId) {
        states.setLoadingLayout(layoutId);
        return this;
    }

    public LoadingLayout errorLayout(int layoutId) {
        states.setErrorLayout(layoutId);
        return this;
    }

    public LoadingLayout loadingView(int layoutId) {
        return loadingLayout(layoutId);
    }

    public LoadingLayout errorView(int layoutId) {
        return errorLayout(layoutId);
    }

    public LoadingLayout setLoadingView(int layoutId) {
        return loadingLayout(layoutId);
    }

    public LoadingLayout setErrorView(int layoutId) {
        return errorLayout(layoutId);
    }

    public LoadingLayout onRetry(View.OnClickListener listener) {
        states.setOnRetryListener(listener);
        return this;
    }

    public LoadingLayout show() {
        return showLoading();
    }

    public LoadingLayout build() {
        return showLoading();
    }

    public LoadingLayout showLoading() {
        states.showLoading(null);
        return this;
    }

    public void showError() {
        states.showError();
    }

    public void showContent() {
        states.showContent(null);
    }

    public void hide() {
        states.showContent(null);
    }

    public void dismiss(Animation animation) {
        states.showContent(animation);
    }
}
