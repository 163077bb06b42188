/*
 * Fills root and swipeRefreshLayout of a ShortVideoListAllFragment by id and expected type,
 * failing with the field's name if either view is missing. unbind may run only once: it forgets
 * the target first and then nulls both fields, so the fragment no longer holds those views.
 */
package com.talverex.mooc.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverex.mooc.R;

public class ShortVideoListAllFragment_ViewBinding implements Unbinder {
    private ShortVideoListAllFragment target;

    public ShortVideoListAllFragment_ViewBinding(ShortVideoListAllFragment target, View source) {
        this.target = target;

        target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        ShortVideoListAllFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.root = null;
        target.swipeRefreshLayout = null;
    }
}
