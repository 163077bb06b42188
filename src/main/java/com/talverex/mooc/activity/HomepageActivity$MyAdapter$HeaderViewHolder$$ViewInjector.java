/*
 * ButterKnife injector for the welcome header row. inject finds the background image, the date
 * text and the title image by id in item_header and casts each one to its field's type; reset
 * nulls the three fields. The holder's constructor relies on this, since it sets the date typeface
 * right after injecting.
 */
package com.talverex.mooc.activity;

import butterknife.ButterKnife;

import com.talverex.mooc.R;

public class HomepageActivity$MyAdapter$HeaderViewHolder$$ViewInjector<T extends com.talverex.mooc.activity.HomepageActivity$MyAdapter$HeaderViewHolder> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        android.view.View view;
        view = finder.findRequiredView(source, R.id.img_bg, "field 'imgBg'");
        target.imgBg = finder.castView(view, R.id.img_bg, "field 'imgBg'");
        view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
        target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
        view = finder.findRequiredView(source, R.id.img_content, "field 'imgContent'");
        target.imgContent = finder.castView(view, R.id.img_content, "field 'imgContent'");
    }

    @Override
    public void reset(T target) {
        target.imgBg = null;
        target.tvDate = null;
        target.imgContent = null;
    }
}
