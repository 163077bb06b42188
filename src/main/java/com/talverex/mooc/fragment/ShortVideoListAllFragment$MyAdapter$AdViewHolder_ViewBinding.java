/*
 * Connects an AdViewHolder to the views of its inflated row. The constructor looks up the image,
 * title and background views by id and stores them in the holder, and unbind clears them again so
 * the holder drops its view references.
 */
package com.talverex.mooc.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverex.mooc.R;

public class ShortVideoListAllFragment$MyAdapter$AdViewHolder_ViewBinding implements Unbinder {
    private ShortVideoListAllFragment.MyAdapter.AdViewHolder target;

    public ShortVideoListAllFragment$MyAdapter$AdViewHolder_ViewBinding(ShortVideoListAllFragment.MyAdapter.AdViewHolder target, View source) {
        this.target = target;

        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.background = Utils.findRequiredView(source, R.id.background, "field 'background'");
    }

    @Override
    public void unbind() {
        ShortVideoListAllFragment.MyAdapter.AdViewHolder target = this.target;
        // A second unbind finds the target already cleared and fails, so each binding is released
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.image = null;
        target.title = null;
        target.background = null;
    }
}
