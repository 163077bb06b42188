/*
 * Connects a section header row to a SectionViewHolder. Title text, icon, refresh text and loading
 * spinner are looked up by id in the constructor and cleared in unbind.
 */
package com.talverex.mooc.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverex.mooc.R;

public class ShortVideoListAllFragment$MyAdapter$SectionViewHolder_ViewBinding implements Unbinder {
    private ShortVideoListAllFragment.MyAdapter.SectionViewHolder target;

    public ShortVideoListAllFragment$MyAdapter$SectionViewHolder_ViewBinding(ShortVideoListAllFragment.MyAdapter.SectionViewHolder target, View source) {
        this.target = target;

        target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
        target.textRefresh = Utils.findRequiredViewAsType(source, R.id.text_refresh, "field 'textRefresh'", TextView.class);
        // The spinner's id is progress_loading while the holder field is progressBar; the quoted
        // name in the error message refers to the field.
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_loading, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        ShortVideoListAllFragment.MyAdapter.SectionViewHolder target = this.target;
        // A second call fails here instead of repeating the cleanup.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textTitle = null;
        target.image = null;
        target.textRefresh = null;
        target.progressBar = null;
    }
}
