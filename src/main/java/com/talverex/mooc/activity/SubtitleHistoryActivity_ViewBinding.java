package com.talverex.mooc.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverex.mooc.R;

/**
 * Binds the activity's views. A missing id or wrong view type fails here rather than later at
 * first use.
 */
public class SubtitleHistoryActivity_ViewBinding implements Unbinder {
    private SubtitleHistoryActivity target;

    public SubtitleHistoryActivity_ViewBinding(SubtitleHistoryActivity target, View source) {
        this.target = target;
        // This toolbar id is taken from the user module's R class.
        target.toolbar = Utils.findRequiredViewAsType(source, com.midero.usermodule.ui.R.id.toolbar, "field 'toolbar'", Toolbar.class);
        this.target.ivEnglishIcon = Utils.findRequiredViewAsType(source, R.id.iv_english_icon, "field 'ivEnglishIcon'", ImageView.class);
        this.target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
        this.target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    /**
     * Runs once only; later calls throw because target is already null.
     */
    @Override
    public void unbind() {
        SubtitleHistoryActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.toolbar = null;
        target.ivEnglishIcon = null;
        target.text = null;
        target.recyclerView = null;
    }
}
