// Stand-in for the goyourfly loading helper's LoadingViewHelper (not served by any registry):
// wraps a content view and switches it between the loading layout, the error layout and the
// content, each change with the animation it is given. Nothing shows until showLoading().
package com.goyourfly.loading;

import android.content.Context;
import android.view.ViewGroup;
import android.view.animation.Animation;

public class LoadingViewHelper {
    private final ContentStates states;

    private LoadingViewHelper(ContentStates states) {
        this.states = states;
    }

    public static LoadingViewHelper attach(Context context, ViewGroup content) {
        return new LoadingViewHelper(new ContentStates(context, content));
    }

    public LoadingViewHelper prepare() {
        return this;
    }

    public LoadingViewHelper setLoadingLayout(int layoutId) {
        states.setLoadingLayout(layoutId);
        return this;
    }

    public LoadingViewHelper setErrorLayout(int layoutId) {
        states.setErrorLayout(layoutId);
        return this;
    }

    public void showLoading(Animation animation) {
        states.showLoading(animation);
    }

    public void showContent(Animation animation) {
        states.showContent(animation);
    }
}
