/*
 * Connects the fragment's recycler, empty tip and root layout to its fields by id, and later
 * clears them. Each lookup throws if the layout lacks the id or the view there has another type.
 * unbind sets the fields and the stored fragment to null, and a second call throws.
 */
package com.talverex.mooc.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverex.mooc.R;

public class MyCollectionVideoListFragment_ViewBinding implements Unbinder {
    private MyCollectionVideoListFragment target;

    public MyCollectionVideoListFragment_ViewBinding(MyCollectionVideoListFragment target, View source) {
        this.target = target;

        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler'", RecyclerView.class);
        target.emptyTip = Utils.findRequiredViewAsType(source, R.id.empty_tip, "field 'emptyTip'", TextView.class);
        target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        MyCollectionVideoListFragment target = this.target;
        // The stored target also serves as the flag showing whether unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycler = null;
        target.emptyTip = null;
        target.root = null;

    }
}
