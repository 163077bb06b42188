// Stand-in for the goyourfly loading helper's LoadingController (not served by any registry):
// wraps a content view and switches it between the loading layout, the error layout and the
// content. build() shows the loading layout; a click on the error layout calls its listener.
package com.goyourfly.loading;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class LoadingController {
    private final ContentStates states;

    private LoadingController(ContentStates states) {
        this.states = states;
    }

    public static LoadingController builder(Context context, ViewGroup content) {
        return new LoadingController(new ContentStates(context, content));
    }

    public LoadingController setLoadingLayout(int layoutId) {
        states.setLoadingLayout(layoutId);
        return this;
    }

    public LoadingController setErrorLayout(int layoutId) {
        states.setErrorLayout(layoutId);
        return this;
    }

    public LoadingController setOnErrorClickListener(View.OnClickListener listener) {
        states.setOnRetryListener(listener);
        return this;
    }

    public LoadingController build() {
        showLoading();
        return this;
    }

    public void showLoading() {
        states.showLoading(null);
    }

    public void showError() {
        states.showError();
    }

    public void dismiss() {
        states.showContent(null);
    }
}
