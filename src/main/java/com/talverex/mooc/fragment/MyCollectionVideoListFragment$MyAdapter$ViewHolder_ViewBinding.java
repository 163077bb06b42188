/*
 * Connects a list row's views to the fields of the adapter's row holder, and later clears them
 * again. The constructor finds each child of the row by id, checks its type and stores it in the
 * holder. unbind drops the holder reference and sets every field to null, and it may run only
 * once.
 */
package com.talverex.mooc.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverex.mooc.R;

public class MyCollectionVideoListFragment$MyAdapter$ViewHolder_ViewBinding implements Unbinder {
    private MyCollectionVideoListFragment.MyAdapter.ViewHolder target;

    /**
     * Each lookup throws an exception naming the field if the row layout lacks that id or the view
     * there has another type.
     */
    public MyCollectionVideoListFragment$MyAdapter$ViewHolder_ViewBinding(final MyCollectionVideoListFragment.MyAdapter.ViewHolder target, View source) {
    
        this.target = target;

        target.imageCover = Utils.findRequiredViewAsType(source, R.id.image_cover, "field 'imageCover'", ImageView.class);
        target.textCategory = Utils.findRequiredViewAsType(source, R.id.text_category, "field 'textCategory'", TextView.class);
        target.textVideoName = Utils.findRequiredViewAsType(source, R.id.text_video_name, "field 'textVideoName'", TextView.class);
        target.textPlayNum = Utils.findRequiredViewAsType(source, R.id.text_play_num, "field 'textPlayNum'", TextView.class);
        target.textDuration = Utils.findRequiredViewAsType(source, R.id.text_duration, "field 'textDuration'", TextView.class);
    }

    @Override
    public void unbind() {
        MyCollectionVideoListFragment.MyAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the reference first makes any second unbind fail the check above.
        this.target = null;
        
        target.imageCover = null;
        target.textCategory = null;
        target.textVideoName = null;
        target.textPlayNum = null;
        target.textDuration = null;

    }
}
