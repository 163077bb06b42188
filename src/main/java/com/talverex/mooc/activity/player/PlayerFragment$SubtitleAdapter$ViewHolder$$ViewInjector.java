/*
 * Binds a subtitle row holder's two text lines, time label and three marker icons from the row
 * layout, casting each one to TextView or ImageView, and nulls them on reset. The ViewHolder
 * constructor injects right after storing its root view, so bindItemView can rely on every field
 * being set.
 */
package com.talverex.mooc.activity.player;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talverex.mooc.R;

public class PlayerFragment$SubtitleAdapter$ViewHolder$$ViewInjector<T extends PlayerFragment.SubtitleAdapter.ViewHolder>
        implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // Lookups run in field order; a view missing from the row layout, or one of the wrong
        // type, stops injection at that field with an exception naming it.
        view = finder.findRequiredView(source, R.id.subtitle_zh, "field 'subtitleZh'");
        target.subtitleZh = (TextView) finder.castView(view, R.id.subtitle_zh, "field 'subtitleZh'");
        view = finder.findRequiredView(source, R.id.subtitle_en, "field 'subtitleEn'");
        target.subtitleEn = (TextView) finder.castView(view, R.id.subtitle_en, "field 'subtitleEn'");
        view = finder.findRequiredView(source, R.id.time, "field 'time'");
        target.time = (TextView) finder.castView(view, R.id.time, "field 'time'");
        view = finder.findRequiredView(source, R.id.auto, "field 'auto'");
        target.auto = (ImageView) finder.castView(view, R.id.auto, "field 'auto'");
        view = finder.findRequiredView(source, R.id.changed, "field 'changed'");
        target.changed = (ImageView) finder.castView(view, R.id.changed, "field 'changed'");
        view = finder.findRequiredView(source, R.id.difficult, "field 'difficult'");
        target.difficult = (ImageView) finder.castView(view, R.id.difficult, "field 'difficult'");
    }

    @Override
    public void reset(T target) {
        target.subtitleZh = null;
        target.subtitleEn = null;
        target.time = null;
        target.auto = null;
        target.changed = null;
        target.difficult = null;
    }
}
