// Stand-in for the goyourfly loading helper's LoadingDialog (not served by any registry): lays the
// loading layout or the error layout over an activity's content and takes it away again.
// show() shows the loading layout.
package com.goyourfly.loading;

import android.app.Activity;
import android.view.animation.Animation;

public class LoadingDialog {
    private final ContentStates states;

    private LoadingDialog(ContentStates states) {
        this.states = states;
    }

    public static LoadingDialog with(Activity activity) {
        return new LoadingDialog(ContentStates.of(activity));
    }

    public LoadingDialog init() {
        return this;
    }

    public LoadingDialog loadingLayout(int layoutId) {
        states.setLoadingLayout(layoutId);
        return this;
    }

    public LoadingDialog errorLayout(int layoutId) {
        states.setErrorLayout(layoutId);
        return this;
    }

    public LoadingDialog show() {
        states.showLoading(null);
        return this;
    }

    public void showError() {
        states.showError();
    }

    public void dismiss(Animation animation) {
        states.showContent(animation);
    }
}
