/*
 * Connects the views of a small course card to a MiniViewHolder, and ButterKnife.inject in that
 * holder's constructor leads here. inject finds each of eight required views by id in the source
 * and stores it in the matching field. reset sets all eight back to null.
 */
package com.talverex.mooc.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

public class MiniViewHolder$$ViewInjector<T extends MiniViewHolder> implements Injector<T> {
    @Override
    public void inject(Finder finder, T target, Object source) {
        View view;
        // The first four ids are the same ones the full card uses for its fields of the same name,
        // so both layouts must give those views matching ids.
        view = finder.findRequiredView(source, 2131624515, "field \'ivAct1MarketCourseFrontCover\'");
        target.ivAct1MarketCourseFrontCover = finder.castView(view, 2131624515, "field \'ivAct1MarketCourseFrontCover\'");
        view = finder.findRequiredView(source, 2131624516, "field \'tvAct1MarketCourseName\'");
        target.tvAct1MarketCourseName = finder.castView(view, 2131624516, "field \'tvAct1MarketCourseName\'");
        view = finder.findRequiredView(source, 2131624561, "field \'ivAct1MarketJoinState\'");
        target.ivAct1MarketJoinState = finder.castView(view, 2131624561, "field \'ivAct1MarketJoinState\'");
        view = finder.findRequiredView(source, 2131624562, "field \'ivAct1MarketCourseTranslate\'");
        target.ivAct1MarketCourseTranslate = finder.castView(view, 2131624562, "field \'ivAct1MarketCourseTranslate\'");
        // As with every lookup here, a missing id fails with the quoted field name, and castView
        // gives the view the field's TextView type.
        view = finder.findRequiredView(source, 2131624563, "field \'tvAct1MarketDifficult\'");
        target.tvAct1MarketDifficult = finder.castView(view, 2131624563, "field \'tvAct1MarketDifficult\'");
        view = finder.findRequiredView(source, 2131624518, "field \'tvAct1MarketTime\'");
        target.tvAct1MarketTime = finder.castView(view, 2131624518, "field \'tvAct1MarketTime\'");
        view = finder.findRequiredView(source, 2131624564, "field \'tvAct1PlayNum\'");
        target.tvAct1PlayNum = finder.castView(view, 2131624564, "field \'tvAct1PlayNum\'");
        view = finder.findRequiredView(source, 2131624560, "field \'translateFinish\'");
        // translateFinish is declared as a plain View, so the found view is stored as it is,
        // without castView.
        target.translateFinish = view;
    }

    @Override
    public void reset(T target) {
        // After reset every field is null, so the holder cannot be bound again until inject runs.
        target.ivAct1MarketCourseFrontCover = null;
        target.tvAct1MarketCourseName = null;
        target.ivAct1MarketJoinState = null;
        target.ivAct1MarketCourseTranslate = null;
        target.tvAct1MarketDifficult = null;
        target.tvAct1MarketTime = null;
        target.tvAct1PlayNum = null;
        target.translateFinish = null;
    }
}
