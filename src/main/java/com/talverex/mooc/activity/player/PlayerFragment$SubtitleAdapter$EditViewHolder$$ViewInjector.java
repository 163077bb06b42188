/*
 * Fills an edit overlay holder's three button fields from its inflated layout and clears them on
 * reset. EditViewHolder's constructor injects before it attaches click listeners, so each of these
 * views must exist in that layout or the lookup throws.
 */
package com.talverex.mooc.activity.player;

import android.view.View;

import butterknife.ButterKnife;

import com.talverex.mooc.R;

public class PlayerFragment$SubtitleAdapter$EditViewHolder$$ViewInjector<T extends PlayerFragment.SubtitleAdapter.EditViewHolder>
        implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.edit_zh, "field 'editZh'");
        target.editZh = view;
        view = finder.findRequiredView(source, R.id.edit_en, "field 'editEn'");
        target.editEn = view;
        view = finder.findRequiredView(source, R.id.edit_play, "field 'editPlay'");
        target.editPlay = view;
    }

    @Override
    public void reset(T target) {
        target.editZh = null;
        target.editEn = null;
        target.editPlay = null;
    }
}
