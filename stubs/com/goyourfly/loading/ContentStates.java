// Stand-in for the goyourfly loading/status helpers (not served by any registry): the part that
// the stand-ins in com.goyourfly.loading and com.goyourfly.status share. It lays the loading
// layout or the error layout it is given over a content view and takes them away again.
package com.goyourfly.loading;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

public class ContentStates {
    private final ViewGroup target;
    private ViewGroup host;
    private int loadingLayoutId;
    private int errorLayoutId;
    private View loadingView;
    private View errorView;
    private View.OnClickListener retryListener;

    public ContentStates(Context context, ViewGroup target) {
        this.target = target;
    }

    /** Covers the activity's whole content view. */
    public static ContentStates of(Activity activity) {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        if (content == null) {
            content = (ViewGroup) activity.getWindow().getDecorView();
        }
        return new ContentStates(activity, content);
    }

    public void setLoadingLayout(int layoutId) {
        loadingLayoutId = layoutId;
    }

    public void setErrorLayout(int layoutId) {
        errorLayoutId = layoutId;
    }

    /** Called when the error layout is clicked. */
    public void setOnRetryListener(View.OnClickListener listener) {
        retryListener = listener;
    }

    public void showLoading(Animation animation) {
        hide(errorView, null);
        loadingView = show(loadingView, loadingLayoutId, animation);
    }

    public void showError() {
        hide(loadingView, null);
        errorView = show(errorView, errorLayoutId, null);
        if (errorView != null) {
            errorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (retryListener != null) {
                        retryListener.onClick(v);
                    }
                }
            });
        }
    }

    /** Takes the loading and error layouts away, so the content shows. */
    public void showContent(Animation animation) {
        hide(loadingView, animation);
        hide(errorView, animation);
    }

    private View show(View view, int layoutId, Animation animation) {
        if (view == null) {
            if (layoutId == 0) {
                return null;
            }
            ViewGroup parent = host();
            view = LayoutInflater.from(target.getContext()).inflate(layoutId, parent, false);
            // The covered content gets no touches while a state layout is up.
            view.setClickable(true);
            parent.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        view.setVisibility(View.VISIBLE);
        view.bringToFront();
        if (animation != null) {
            view.startAnimation(animation);
        }
        return view;
    }

    private static void hide(View view, Animation animation) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (animation != null) {
            // A view that turns GONE while animating is drawn until its animation ends.
            view.startAnimation(animation);
        }
        view.setVisibility(View.GONE);
    }

    /**
     * The layouts go into the target itself when it stacks its children; otherwise the target is
     * put into a FrameLayout that takes its place, and the layouts go into that.
     */
    private ViewGroup host() {
        if (host != null) {
            return host;
        }
        if (target instanceof FrameLayout || target instanceof RelativeLayout
                || !(target.getParent() instanceof ViewGroup)) {
            host = target;
            return host;
        }
        ViewGroup parent = (ViewGroup) target.getParent();
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams params = target.getLayoutParams();
        parent.removeViewAt(index);
        FrameLayout frame = new FrameLayout(target.getContext());
        frame.addView(target, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        parent.addView(frame, index, params);
        host = frame;
        return host;
    }
}
