/*
 * Binds the views of NewMineFragment's layout into the fragment's package-private fields, and
 * wires nine clickable views to the fragment's handlers through the numbered listener classes.
 * inject looks each ID up against source, so it has to run after the layout is inflated;
 * ButterKnife.inject in onCreateView does this. reset is its counterpart: ButterKnife.reset in
 * onDestroyView calls it and nulls every field again. Display-only fields need one lookup and a
 * cast. Clickable ones keep the found view in a local variable, so the same instance gets both the
 * field assignment and the listener.
 */
package com.talverex.mooc.fragment;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.talverex.mooc.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * T is bounded by NewMineFragment so that the injector can write the fragment's package-private
 * view fields directly, and the same injector also serves subclasses.
 */
public class NewMineFragment$$ViewInjector<T extends NewMineFragment> implements Injector<T> {
    /**
     * findRequiredView fails with an exception when an ID is absent from the layout, and its
     * description string names the field in the message. Every view listed here must therefore
     * exist, or injection stops at the first one that is missing.
     */
    @Override
    public void inject(Finder finder, final T target, Object source) {
        // Reused for each view that is both a field and a click target, so that the listener goes
        // onto exactly the view stored in the field.
        View view;
        // castView checks the widget class, and it reports the ID and field name when the layout
        // declares a different type than the field expects.
        target.container = (FrameLayout) finder.castView(
                (View) finder.findRequiredView(source, R.id.container, "field 'container'"),
                R.id.container,
                "field 'container'");

        target.textCourse = (TextView) finder.castView(
                (View) finder.findRequiredView(source, R.id.text_course, "field 'textCourse'"),
                R.id.text_course,
                "field 'textCourse'");

        target.textTranslate = (TextView) finder.castView(
                (View) finder.findRequiredView(source, R.id.text_translate, "field 'textTranslate'"),
                R.id.text_translate,
                "field 'textTranslate'");

        target.toolbar = (Toolbar) finder.castView(
                (View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"),
                R.id.toolbar,
                "field 'toolbar'");

        // The description names both the field and onDownloadClick, so a missing view reports both
        // bindings that depend on it.
        view = (View) finder.findRequiredView(source, R.id.layout_download, "field 'layoutDownload' and method 'onDownloadClick'");
        target.layoutDownload = (FrameLayout) finder.castView(view, R.id.layout_download, "field 'layoutDownload'");
        // The listener keeps this injector and the target, and each click is routed to
        // target.onDownloadClick.
        view.setOnClickListener(new NewMineFragment$$ViewInjector$1(this, target));

        // The field is typed as a plain View, so no cast is needed and any widget class in the
        // layout is accepted.
        target.layoutLine1 = (View) finder.findRequiredView(source, R.id.layout_line1, "field 'layoutLine1'");

        target.layoutLine2 = (View) finder.findRequiredView(source, R.id.layout_line2, "field 'layoutLine2'");

        // Typed as CircleImageView because bindUser loads the avatar into it through Picasso.
        target.userIcon = (CircleImageView) finder.castView(
                (View) finder.findRequiredView(source, R.id.user_icon, "field 'userIcon'"),
                R.id.user_icon,
                "field 'userIcon'");

        target.userE = (ImageView) finder.castView(
                (View) finder.findRequiredView(source, R.id.user_E, "field 'userE'"),
                R.id.user_E,
                "field 'userE'");

        target.translatorId = (TextView) finder.castView(
                (View) finder.findRequiredView(source, R.id.translator_id, "field 'translatorId'"),
                R.id.translator_id,
                "field 'translatorId'");

        target.textName = (TextView) finder.castView(
                (View) finder.findRequiredView(source, R.id.text_name, "field 'textName'"),
                R.id.text_name,
                "field 'textName'");

        target.ivSex = (ImageView) finder.castView(
                (View) finder.findRequiredView(source, R.id.iv_sex, "field 'ivSex'"),
                R.id.iv_sex,
                "field 'ivSex'");

        target.textEdit = (LinearLayout) finder.castView(
                (View) finder.findRequiredView(source, R.id.text_edit, "field 'textEdit'"),
                R.id.text_edit,
                "field 'textEdit'");

        target.textSign = (TextView) finder.castView(
                (View) finder.findRequiredView(source, R.id.text_sign, "field 'textSign'"),
                R.id.text_sign,
                "field 'textSign'");

        // The pencel view is both a field, hidden in onViewCreated for other users, and the click
        // target that opens the sign editor.
        view = (View) finder.findRequiredView(source, R.id.pencel, "field 'pencel' and method 'onPencelClick'");
        target.pencel = (ImageView) finder.castView(view, R.id.pencel, "field 'pencel'");
        view.setOnClickListener(new NewMineFragment$$ViewInjector$2(this, target));

        // The whole user info block is clickable; the handler ignores the tap unless the profile
        // shown is the signed-in user's.
        view = (View) finder.findRequiredView(source, R.id.layout_user_info, "field 'layoutUserInfo' and method 'onUserInfoClick'");
        target.layoutUserInfo = (RelativeLayout) finder.castView(view, R.id.layout_user_info, "field 'layoutUserInfo'");
        view.setOnClickListener(new NewMineFragment$$ViewInjector$3(this, target));

        // The unread red dot, held as a plain View, because only its visibility is ever changed.
        target.unreadNotification = (View) finder.findRequiredView(source, R.id.unread_notification, "field 'unreadNotification'");

        // The same view is hidden for other users and is also the click target for the
        // notification center.
        view = (View) finder.findRequiredView(source, R.id.layout_notification_center, "field 'layoutNotificationCenter' and method 'onNotificationCenterClick'");
        target.layoutNotificationCenter = (FrameLayout) finder.castView(view, R.id.layout_notification_center, "field 'layoutNotificationCenter'");
        view.setOnClickListener(new NewMineFragment$$ViewInjector$4(this, target));

        target.textTranslatorId = (TextView) finder.castView(
                (View) finder.findRequiredView(source, R.id.text_translator_id, "field 'textTranslatorId'"),
                R.id.text_translator_id,
                "field 'textTranslatorId'");

        // The translator layout may later be hidden by bindExtInfo when the translator state is
        // not 1, which also stops its clicks from being seen.
        view = (View) finder.findRequiredView(source, R.id.layout_translator, "field 'layoutTranslator' and method 'onTranslatorClick'");
        target.layoutTranslator = (FrameLayout) finder.castView(view, R.id.layout_translator, "field 'layoutTranslator'");
        view.setOnClickListener(new NewMineFragment$$ViewInjector$5(this, target));

        // Written by the running-task callbacks with the remaining time, or cleared when there is
        // no task.
        target.textTaskTime = (TextView) finder.castView(
                (View) finder.findRequiredView(source, R.id.text_task_time, "field 'textTaskTime'"),
                R.id.text_task_time,
                "field 'textTaskTime'");

        view = (View) finder.findRequiredView(source, R.id.layout_my_translate, "field 'layoutMyTranslate' and method 'onMyTranslateClick'");
        target.layoutMyTranslate = (FrameLayout) finder.castView(view, R.id.layout_my_translate, "field 'layoutMyTranslate'");
        view.setOnClickListener(new NewMineFragment$$ViewInjector$6(this, target));

        view = (View) finder.findRequiredView(source, R.id.layout_my_course, "field 'layoutMyCourse' and method 'onMyCourseClick'");
        target.layoutMyCourse = (FrameLayout) finder.castView(view, R.id.layout_my_course, "field 'layoutMyCourse'");
        view.setOnClickListener(new NewMineFragment$$ViewInjector$7(this, target));

        view = (View) finder.findRequiredView(source, R.id.layout_play_history, "field 'layoutPlayHistory' and method 'onPlayHistoryClick'");
        target.layoutPlayHistory = (FrameLayout) finder.castView(view, R.id.layout_play_history, "field 'layoutPlayHistory'");
        view.setOnClickListener(new NewMineFragment$$ViewInjector$8(this, target));

        view = (View) finder.findRequiredView(source, R.id.layout_setting, "field 'layoutSetting' and method 'onSettingClick'");
        target.layoutSetting = (FrameLayout) finder.castView(view, R.id.layout_setting, "field 'layoutSetting'");
        // This is the last of the nine listeners; each numbered class forwards to exactly one
        // handler method.
        view.setOnClickListener(new NewMineFragment$$ViewInjector$9(this, target));
    }

    /**
     * Drops all 25 references that inject set, so the fragment does not keep views after its view
     * hierarchy is destroyed. The listeners stay on the views themselves and are not touched here.
     */
    @Override
    public void reset(T target) {
        target.container = null;
        target.textCourse = null;
        target.textTranslate = null;
        target.toolbar = null;
        target.layoutDownload = null;
        target.layoutLine1 = null;
        target.layoutLine2 = null;
        target.userIcon = null;
        target.userE = null;
        target.translatorId = null;
        target.textName = null;
        target.ivSex = null;
        target.textEdit = null;
        target.textSign = null;
        target.pencel = null;
        target.layoutUserInfo = null;
        target.unreadNotification = null;
        target.layoutNotificationCenter = null;
        target.textTranslatorId = null;
        target.layoutTranslator = null;
        target.textTaskTime = null;
        target.layoutMyTranslate = null;
        target.layoutMyCourse = null;
        target.layoutPlayHistory = null;
        target.layoutSetting = null;
    }
}
