// Stand-in for the goyourfly loading helper's LoadingHolder (not served by any registry): wraps a
// content view (or an activity's content) and switches it between the loading layout, the error
// layout and the content. build() shows the loading layout.
package com.goyourfly.loading;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

public class LoadingHolder {
    private final ContentStates states;

    private LoadingHolder(ContentStates states) {
        this.states = states;
    }

    public static LoadingHolder with(Activity activity) {
        return new LoadingHolder(ContentStates.of(activity));
    }

    public static LoadingHolder with(Context context, ViewGroup content) {
        return new LoadingHolder(new ContentStates(context, content));
    }

    public static LoadingHolder create(Context context, ViewGroup content) {
        return with(context, content);
    }

    public LoadingHolder builder() {
        return this;
    }

    public LoadingHolder wrapContentView() {
        return this;
    }

    public LoadingHolder init() {
        return this;
    }

    public LoadingHolder loadingLayout(int layoutId) {
        states.setLoadingLayout(layoutId);
        return this;
    }

    public LoadingHolder errorLayout(int layoutId) {
        states.setErrorLayout(layoutId);
        return this;
    }

    public LoadingHolder onRetry(View.OnClickListener listener) {
        states.setOnRetryListener(listener);
        return this;
    }

    public LoadingHolder retryListener(View.OnClickListener listener) {
        return onRetry(listener);
    }

    public LoadingHolder build() {
        states.showLoading(null);
        return this;
    }

    public void showError() {
        states.showError();
    }

    public void showContent() {
        states.showContent(null);
    }

    public void dismiss(Animation animation) {
        states.showContent(animation);
    }
}
