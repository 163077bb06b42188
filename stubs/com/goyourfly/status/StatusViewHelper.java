// Stand-in for the goyourfly status helper's StatusViewHelper (not served by any registry): wraps
// a content view and switches it between the loading layout, the error layout and the content.
package com.goyourfly.status;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.goyourfly.loading.ContentStates;

public class StatusViewHelper {
    private final ContentStates states;

    private StatusViewHelper(ContentStates states) {
        this.states = states;
    }

    public static StatusViewHelper create(Context context, ViewGroup content) {
        return new StatusViewHelper(new ContentStates(context, content));
    }

    public StatusViewHelper setLoadingLayout(int layoutId) {
        states.setLoadingLayout(layoutId);
        return this;
    }

    public StatusViewHelper setErrorLayout(int layoutId) {
        states.setErrorLayout(layoutId);
        return this;
    }

    public StatusViewHelper setOnRetryListener(View.OnClickListener listener) {
        states.setOnRetryListener(listener);
        return this;
    }

    public StatusViewHelper showLoading() {
        states.showLoading(null);
        return this;
    }

    public void showError() {
        states.showError();
    }

    public void showContent() {
        states.showContent(null);
    }
}
