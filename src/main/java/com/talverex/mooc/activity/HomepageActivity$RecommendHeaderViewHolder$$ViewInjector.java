/*
 * ButterKnife injector for the recommendation header row from item_recommend_header. inject looks
 * up five required views by id and casts each one to its field's type: the two images, the title
 * text and the two header layouts. reset nulls all five, so the holder drops its view references.
 */
package com.talverex.mooc.activity;

import butterknife.ButterKnife;

import com.talverex.mooc.R;

public class HomepageActivity$RecommendHeaderViewHolder$$ViewInjector<T extends com.talverex.mooc.activity.HomepageActivity$RecommendHeaderViewHolder> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        android.view.View view;
        view = finder.findRequiredView(source, R.id.good, "field 'good'");
        target.good = finder.castView(view, R.id.good, "field 'good'");
        view = finder.findRequiredView(source, R.id.iv, "field 'iv'");
        target.iv = finder.castView(view, R.id.iv, "field 'iv'");
        // The only one of these the adapter writes to; onBindViewHolder sets the section's fixed
        // title here.
        view = finder.findRequiredView(source, R.id.text_title_recommend, "field 'textTitleRecommend'");
        target.textTitleRecommend = finder.castView(view, R.id.text_title_recommend, "field 'textTitleRecommend'");
        view = finder.findRequiredView(source, R.id.header_shadow, "field 'headerShadow'");
        target.headerShadow = finder.castView(view, R.id.header_shadow, "field 'headerShadow'");
        view = finder.findRequiredView(source, R.id.header_recommend, "field 'headerRecommend'");
        target.headerRecommend = finder.castView(view, R.id.header_recommend, "field 'headerRecommend'");
    }

    @Override
    public void reset(T target) {
        target.good = null;
        target.iv = null;
        target.textTitleRecommend = null;
        target.headerShadow = null;
        target.headerRecommend = null;
    }
}
