package com.talverex.mooc.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import java.lang.reflect.Method;

import de.greenrobot.event.EventBus;

/**
 * A fragment that loads its data lazily: onLazyLoad runs once, the first time the fragment is
 * resumed while visible to the user (a pager's page only when it is the current page), and by
 * default it calls refresh, which the fragment overrides to load its data. A fragment with onEvent
 * methods receives the app's events while it exists.
 */
public class BaseFragment extends Fragment {
    private boolean lazyLoaded;
    /** Told when the fragment's own tab selection changes; unset unless a host sets it. */
    protected SelectionCallback selectionCallback;

    public interface SelectionCallback {
        void onSelectionChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        for (Method method : getClass().getMethods()) {
            if (method.getName().startsWith("onEvent") && !EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        checkLazyLoad();
    }

    @Override
    public void onResume() {
        super.onResume();
        checkLazyLoad();
    }

    private void checkLazyLoad() {
        if (!lazyLoaded && isResumed() && getUserVisibleHint() && getView() != null) {
            lazyLoaded = true;
            onLazyLoad();
        }
    }

    /** Runs once, when the fragment is first shown to the user. */
    public void onLazyLoad() {
        refresh();
    }

    /** Loads the fragment's data. */
    public void refresh() {
    }
}
