/*
 * ButterKnife injector for one joined course row inflated from item_act1. inject looks up ten
 * required views by id and stores each one in the matching field, casting where the field has a
 * narrower type. reset nulls all ten, so the holder keeps no view references afterwards.
 */
package com.talverex.mooc.activity;

import butterknife.ButterKnife;

import com.talverex.mooc.R;

public class HomepageActivity$JoinedItemViewHolder$$ViewInjector<T extends com.talverex.mooc.activity.HomepageActivity$JoinedItemViewHolder> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        android.view.View view;
        // The description string only labels the field in the error that findRequiredView raises
        // when the id is absent.
        view = finder.findRequiredView(source, R.id.unread_msg, "field 'unreadMsg'");
        // The unread marker is kept as a plain View, so no cast is needed; the adapter only
        // toggles its visibility.
        target.unreadMsg = view;
        view = finder.findRequiredView(source, R.id.iv_act1_authoricon, "field 'ivAct1AuthorIcon'");
        // castView checks the found view against the field's type, here the circular author image.
        target.ivAct1AuthorIcon = finder.castView(view, R.id.iv_act1_authoricon, "field 'ivAct1AuthorIcon'");
        view = finder.findRequiredView(source, R.id.tv_act1_authorname, "field 'tvAct1AuthorName'");
        target.tvAct1AuthorName = finder.castView(view, R.id.tv_act1_authorname, "field 'tvAct1AuthorName'");
        view = finder.findRequiredView(source, R.id.ll_item_teacher_icon, "field 'llItemTeacherIcon'");
        target.llItemTeacherIcon = finder.castView(view, R.id.ll_item_teacher_icon, "field 'llItemTeacherIcon'");
        view = finder.findRequiredView(source, R.id.tv_translate_tip, "field 'tvTranslateTip'");
        target.tvTranslateTip = finder.castView(view, R.id.tv_translate_tip, "field 'tvTranslateTip'");
        view = finder.findRequiredView(source, R.id.tv_act1_videonum, "field 'tvAct1VideoNum'");
        target.tvAct1VideoNum = finder.castView(view, R.id.tv_act1_videonum, "field 'tvAct1VideoNum'");
        view = finder.findRequiredView(source, R.id.layout_right, "field 'layoutRight'");
        target.layoutRight = finder.castView(view, R.id.layout_right, "field 'layoutRight'");
        view = finder.findRequiredView(source, R.id.tv_act1_coursename, "field 'tvAct1CourseName'");
        target.tvAct1CourseName = finder.castView(view, R.id.tv_act1_coursename, "field 'tvAct1CourseName'");
        view = finder.findRequiredView(source, R.id.tv_act1_universityname, "field 'tvAct1UniversityName'");
        target.tvAct1UniversityName = finder.castView(view, R.id.tv_act1_universityname, "field 'tvAct1UniversityName'");
        view = finder.findRequiredView(source, R.id.joined, "field 'joined'");
        // The whole row container; the adapter attaches the click listener that opens the course's
        // video list here.
        target.joined = finder.castView(view, R.id.joined, "field 'joined'");
    }

    @Override
    public void reset(T target) {
        target.unreadMsg = null;
        target.ivAct1AuthorIcon = null;
        target.tvAct1AuthorName = null;
        target.llItemTeacherIcon = null;
        target.tvTranslateTip = null;
        target.tvAct1VideoNum = null;
        target.layoutRight = null;
        target.tvAct1CourseName = null;
        target.tvAct1UniversityName = null;
        target.joined = null;
    }
}
