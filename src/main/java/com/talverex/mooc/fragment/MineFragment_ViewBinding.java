/*
 * Wires the profile screen's views into a MineFragment: the constructor looks up every view by id
 * in the inflated layout, stores each one in a field of the fragment, and attaches click handlers
 * that forward to the fragment's on…Click methods. The twelve clickable views are also kept in
 * this object's own fields so that unbind() can detach their listeners. unbind() is the only
 * teardown. It nulls every view field it set on the fragment, removes the listeners, and can run
 * only once per binding.
 */
package com.talverex.mooc.fragment;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talverex.mooc.view.CircleImageView;
import com.midero.usermodule.ui.R;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(). unbind() tests this field to detect a second call.
   */
  private MineFragment target;

  /**
   * This field and the eleven like it below hold the views that received click listeners, so that
   * unbind() can clear those listeners without looking the views up again.
   */
  private View viewLayoutSign;

  private View viewLayoutUserInfo;

  private View viewLayoutTranslator;

  private View viewLayoutPlayHistory;

  private View viewLayoutNotificationCenter;

  private View viewLayoutDownload;

  private View viewLayoutMyComment;

  private View viewLayoutMySubscribe;

  private View viewLayoutMyCollection;

  private View viewLayoutSetting;

  private View viewLayoutFlowLanguages;

  private View viewLayoutMarket;

  /**
   * Each Utils lookup throws if the id is not found in source or the view is not of the requested
   * class. The quoted description goes into that error message, so a layout missing any one of
   * these ids fails here, at bind time, rather than later with a null field.
   */
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    // Reused scratch variable. For each clickable view it holds the result of findRequiredView, so
    // the same instance is cast into the fragment field, remembered locally and given a listener.
    View view;
    // Only this id resolves through the imported user-module R class. The others are written out
    // in full against com.talverex.mooc.R, so changing the import changes which toolbar id is looked
    // up.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.userIcon = Utils.findRequiredViewAsType(source, com.talverex.mooc.R.id.user_icon, "field 'userIcon'", CircleImageView.class);
    target.userE = Utils.findRequiredViewAsType(source, com.talverex.mooc.R.id.user_e, "field 'userE'", ImageView.class);
    target.layoutIcon = Utils.findRequiredViewAsType(source, com.talverex.mooc.R.id.layout_icon, "field 'layoutIcon'", FrameLayout.class);
    target.textNickname = Utils.findRequiredViewAsType(source, com.talverex.mooc.R.id.text_nickname, "field 'textNickname'", TextView.class);
    target.ivSex = Utils.findRequiredViewAsType(source, com.talverex.mooc.R.id.iv_sex, "field 'ivSex'", ImageView.class);
    target.textLv = Utils.findRequiredViewAsType(source, com.talverex.mooc.R.id.text_lv, "field 'textLv'", TextView.class);
    target.textSign = Utils.findRequiredViewAsType(source, com.talverex.mooc.R.id.text_sign, "field 'textSign'", TextView.class);
    // Views that have both a field and a click handler are found once as a plain View, then cast.
    // The cast repeats the id and field name so a type mismatch reports which field failed.
    view = Utils.findRequiredView(source, com.talverex.mooc.R.id.layout_sign, "field 'layoutSign' and method 'onPencelClick'");
    target.layoutSign = Utils.castView(view, com.talverex.mooc.R.id.layout_sign, "field 'layoutSign'", LinearLayout.class);
    viewLayoutSign = view;
    // The DebouncingOnClickListener drops further clicks until the main thread runs the reset it
    // posts after the first click, so a fast double tap calls onPencelClick once. The anonymous
    // class captures the constructor's final target, not this.target, so it keeps the fragment
    // reachable until unbind() removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPencelClick();
      }
    });
    view = Utils.findRequiredView(source, com.talverex.mooc.R.id.layout_user_info, "field 'layoutUserInfo' and method 'onUserInfoClick'");
    target.layoutUserInfo = Utils.castView(view, com.talverex.mooc.R.id.layout_user_info, "field 'layoutUserInfo'", RelativeLayout.class);
    viewLayoutUserInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUserInfoClick();
      }
    });
    target.textTranslator = Utils.findRequiredViewAsType(source, com.talverex.mooc.R.id.text_translator, "field 'textTranslator'", TextView.class);
    target.textTranslatorId = Utils.findRequiredViewAsType(source, com.talverex.mooc.R.id.text_translator_id, "field 'textTranslatorId'", TextView.class);
    view = Utils.findRequiredView(source, com.talverex.mooc.R.id.layout_translator, "field 'layoutTranslator' and method 'onTranslatorClick'");
    target.layoutTranslator = Utils.castView(view, com.talverex.mooc.R.id.layout_translator, "field 'layoutTranslator'", FrameLayout.class);
    viewLayoutTranslator = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTranslatorClick();
      }
    });
    target.textTranslateTeam = Utils.findRequiredViewAsType(source, com.talverex.mooc.R.id.text_translate_team, "field 'textTranslateTeam'", TextView.class);
    target.layoutTranslateTeam = Utils.findRequiredViewAsType(source, com.talverex.mooc.R.id.layout_translate_team, "field 'layoutTranslateTeam'", FrameLayout.class);
    view = Utils.findRequiredView(source, com.talverex.mooc.R.id.layout_play_history, "field 'layoutPlayHistory' and method 'onPlayHistoryClick'");
    target.layoutPlayHistory = Utils.castView(view, com.talverex.mooc.R.id.layout_play_history, "field 'layoutPlayHistory'", FrameLayout.class);
    viewLayoutPlayHistory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPlayHistoryClick();
      }
    });
    target.unreadNotification = Utils.findRequiredViewAsType(source, com.talverex.mooc.R.id.unread_notification, "field 'unreadNotification'", TextView.class);
    view = Utils.findRequiredView(source, com.talverex.mooc.R.id.layout_notification_center, "field 'layoutNotificationCenter' and method 'onNotificationCenterClick'");
    target.layoutNotificationCenter = Utils.castView(view, com.talverex.mooc.R.id.layout_notification_center, "field 'layoutNotificationCenter'", FrameLayout.class);
    viewLayoutNotificationCenter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNotificationCenterClick();
      }
    });
    // Bound as a plain View with no cast, so any view type in the layout is accepted for this id.
    target.layoutLine1 = Utils.findRequiredView(source, com.talverex.mooc.R.id.layout_line_1, "field 'layoutLine1'");
    view = Utils.findRequiredView(source, com.talverex.mooc.R.id.layout_download, "field 'layoutDownload' and method 'onDownloadClick'");
    target.layoutDownload = Utils.castView(view, com.talverex.mooc.R.id.layout_download, "field 'layoutDownload'", FrameLayout.class);
    viewLayoutDownload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDownloadClick();
      }
    });
    // Like layoutLine1, unreadComment takes whatever view class the layout declares.
    target.unreadComment = Utils.findRequiredView(source, com.talverex.mooc.R.id.unread_comment, "field 'unreadComment'");
    view = Utils.findRequiredView(source, com.talverex.mooc.R.id.layout_my_comment, "field 'layoutMyComment' and method 'onMyCommentClick'");
    target.layoutMyComment = Utils.castView(view, com.talverex.mooc.R.id.layout_my_comment, "field 'layoutMyComment'", FrameLayout.class);
    viewLayoutMyComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMyCommentClick();
      }
    });
    view = Utils.findRequiredView(source, com.talverex.mooc.R.id.layout_my_subscribe, "field 'layoutMySubscribe' and method 'onMySubscribeClick'");
    target.layoutMySubscribe = Utils.castView(view, com.talverex.mooc.R.id.layout_my_subscribe, "field 'layoutMySubscribe'", FrameLayout.class);
    viewLayoutMySubscribe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMySubscribeClick();
      }
    });
    target.textCollection = Utils.findRequiredViewAsType(source, com.talverex.mooc.R.id.text_collection, "field 'textCollection'", TextView.class);
    view = Utils.findRequiredView(source, com.talverex.mooc.R.id.layout_my_collection, "field 'layoutMyCollection' and method 'onMyCollectionClick'");
    target.layoutMyCollection = Utils.castView(view, com.talverex.mooc.R.id.layout_my_collection, "field 'layoutMyCollection'", FrameLayout.class);
    viewLayoutMyCollection = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMyCollectionClick();
      }
    });
    target.header = Utils.findRequiredView(source, com.talverex.mooc.R.id.header, "field 'header'");
    view = Utils.findRequiredView(source, com.talverex.mooc.R.id.layout_setting, "field 'layoutSetting' and method 'onSettingClick'");
    target.layoutSetting = Utils.castView(view, com.talverex.mooc.R.id.layout_setting, "field 'layoutSetting'", FrameLayout.class);
    viewLayoutSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSettingClick();
      }
    });
    target.container = Utils.findRequiredViewAsType(source, com.talverex.mooc.R.id.container, "field 'container'", ScrollView.class);
    // The field textLanguages is filled from the layout_flow_languages id and typed as ViewGroup,
    // so the field name and the id differ. Error messages name the field.
    view = Utils.findRequiredView(source, com.talverex.mooc.R.id.layout_flow_languages, "field 'textLanguages' and method 'onTextLanguagesClick'");
    target.textLanguages = Utils.castView(view, com.talverex.mooc.R.id.layout_flow_languages, "field 'textLanguages'", ViewGroup.class);
    viewLayoutFlowLanguages = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTextLanguagesClick();
      }
    });
    target.layoutLanguage = Utils.findRequiredViewAsType(source, com.talverex.mooc.R.id.layout_language, "field 'layoutLanguage'", ViewGroup.class);
    target.textIntegral = Utils.findRequiredViewAsType(source, com.talverex.mooc.R.id.text_integral, "field 'textIntegral'", TextView.class);
    view = Utils.findRequiredView(source, com.talverex.mooc.R.id.layout_market, "field 'layoutMarket' and method 'onMarketClick'");
    target.layoutMarket = Utils.castView(view, com.talverex.mooc.R.id.layout_market, "field 'layoutMarket'", FrameLayout.class);
    viewLayoutMarket = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMarketClick();
      }
    });
    // Last lookup. It is not clickable, so it has no entry among this object's own view fields.
    target.layoutTranslatorContainer = Utils.findRequiredViewAsType(source, com.talverex.mooc.R.id.layout_translator_container, "field 'layoutTranslatorContainer'", LinearLayout.class);
  }

  /**
   * Nulls the fragment's view fields before detaching listeners. The order matters only in that
   * both must happen before the binding is discarded. Any listener left attached would still hold
   * the fragment through its captured target.
   */
  @Override
  public void unbind() {
    MineFragment target = this.target;
    // A second call finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work, so a repeated call fails even if this one throws partway
    // through.
    this.target = null;

    // Dropping these references lets the fragment outlive its view hierarchy without pinning the
    // old views in memory.
    target.toolbar = null;
    target.userIcon = null;
    target.userE = null;
    target.layoutIcon = null;
    target.textNickname = null;
    target.ivSex = null;
    target.textLv = null;
    target.textSign = null;
    target.layoutSign = null;
    target.layoutUserInfo = null;
    target.textTranslator = null;
    target.textTranslatorId = null;
    target.layoutTranslator = null;
    target.textTranslateTeam = null;
    target.layoutTranslateTeam = null;
    target.layoutPlayHistory = null;
    target.unreadNotification = null;
    target.layoutNotificationCenter = null;
    target.layoutLine1 = null;
    target.layoutDownload = null;
    target.unreadComment = null;
    target.layoutMyComment = null;
    target.layoutMySubscribe = null;
    target.textCollection = null;
    target.layoutMyCollection = null;
    target.header = null;
    target.layoutSetting = null;
    target.container = null;
    target.textLanguages = null;
    target.layoutLanguage = null;
    target.textIntegral = null;
    target.layoutMarket = null;
    target.layoutTranslatorContainer = null;

    // Each stored clickable view loses its listener, then the stored reference is dropped.
    viewLayoutSign.setOnClickListener(null);
    viewLayoutSign = null;
    viewLayoutUserInfo.setOnClickListener(null);
    viewLayoutUserInfo = null;
    viewLayoutTranslator.setOnClickListener(null);
    viewLayoutTranslator = null;
    viewLayoutPlayHistory.setOnClickListener(null);
    viewLayoutPlayHistory = null;
    viewLayoutNotificationCenter.setOnClickListener(null);
    viewLayoutNotificationCenter = null;
    viewLayoutDownload.setOnClickListener(null);
    viewLayoutDownload = null;
    viewLayoutMyComment.setOnClickListener(null);
    viewLayoutMyComment = null;
    viewLayoutMySubscribe.setOnClickListener(null);
    viewLayoutMySubscribe = null;
    viewLayoutMyCollection.setOnClickListener(null);
    viewLayoutMyCollection = null;
    viewLayoutSetting.setOnClickListener(null);
    viewLayoutSetting = null;
    viewLayoutFlowLanguages.setOnClickListener(null);
    viewLayoutFlowLanguages = null;
    viewLayoutMarket.setOnClickListener(null);
    viewLayoutMarket = null;
  }
}
