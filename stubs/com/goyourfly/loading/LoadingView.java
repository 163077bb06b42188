// Stand-in for the goyourfly loading helper's LoadingView (not served by any registry): wraps a
// content view (or an activity's content) and switches it between the loading layout, the error
// layout and the content. show() and showLoading() show the loading layout.
package com.goyourfly.loading;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

public class LoadingView {
    private final ContentStates states;

    private LoadingView(ContentStates states) {
        this.states = states;
    }

    public static LoadingView with(Activity activity) {
        return new LoadingView(ContentStates.of(activity));
    }

    public static LoadingView create(Context context, ViewGroup content) {
        return new LoadingView(new ContentStates(context, content));
    }

    /** The layouts always lie over the content. */
    public LoadingView asOverlay() {
        return this;
    }

    public LoadingView loadingLayout(int layoutId) {
        states.setLoadingLayout(layoutId);
        return this;
    }

    public LoadingView errorLayout(int layoutId) {
        states.setErrorLayout(layoutId);
        return this;
    }

    public LoadingView setLoadingLayout(int layoutId) {
        return loadingLayout(layoutId);
    }

    public LoadingView setErrorLayout(int layoutId) {
        return errorLayout(layoutId);
    }

    public void show() {
        showLoading();
    }

    public void showLoading() {
        states.showLoading(null);
    }

    public void showError() {
        states.showError();
    }

    public void showContent() {
        states.showContent(null);
    }

    public void dismiss() {
        states.showContent(null);
    }
}
