/*
 * Connects UserCenterActivity's view fields and its three tile click handlers to views found by id
 * in source. Each required view that is missing or has the wrong type fails with the quoted field
 * or method description. The constructor keeps the three clickable views so that unbind() can
 * detach their listeners after clearing the target's fields. After the first unbind, target is
 * null and any further unbind throws.
 */
package com.talverex.mooc.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talverex.mooc.R;
import com.talverex.mooc.view.CircleImageView;

public class UserCenterActivity_ViewBinding implements Unbinder {
  private UserCenterActivity target;

  private View viewTaTranslator;

  private View viewTaTranslate;

  private View viewTaCourse;

  public UserCenterActivity_ViewBinding(final UserCenterActivity target, View source) {
    this.target = target;

    View view;
    target.userIcon = Utils.findRequiredViewAsType(source, R.id.user_icon, "field 'userIcon'", CircleImageView.class);
    target.userE = Utils.findRequiredViewAsType(source, R.id.user_e, "field 'userE'", ImageView.class);
    target.textName = Utils.findRequiredViewAsType(source, R.id.text_nickname, "field 'textName'", TextView.class);
    target.ivSex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'ivSex'", ImageView.class);
    target.textSign = Utils.findRequiredViewAsType(source, R.id.text_sign, "field 'textSign'", TextView.class);
    target.textTranslatorId = Utils.findRequiredViewAsType(source, R.id.text_translator_id, "field 'textTranslatorId'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, com.midero.usermodule.ui.R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // This view backs both a field and a click method, so it is looked up once, then cast, and its
    // description names both.
    view = Utils.findRequiredView(source, R.id.layout_ta_translator, "field 'layoutTaTranslator' and method 'onTaTranslatorClick'");
    target.layoutTaTranslator = Utils.castView(view, R.id.layout_ta_translator, "field 'layoutTaTranslator'", FrameLayout.class);
    viewTaTranslator = view;
    // Debouncing drops rapid repeat taps, so one burst opens a single screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTaTranslatorClick();
      }
    });
    // This uses the same find, cast and store pattern as the translator tile, this time for the
    // task tile.
    view = Utils.findRequiredView(source, R.id.layout_ta_translate, "field 'layoutTaTranslate' and method 'onTaTranslateClick'");
    target.layoutTaTranslate = Utils.castView(view, R.id.layout_ta_translate, "field 'layoutTaTranslate'", FrameLayout.class);
    viewTaTranslate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTaTranslateClick();
      }
    });
    // This repeats the pattern for the course tile; its listener calls onTaCourseClick.
    view = Utils.findRequiredView(source, R.id.layout_ta_course, "field 'layoutTaCourse' and method 'onTaCourseClick'");
    target.layoutTaCourse = Utils.castView(view, R.id.layout_ta_course, "field 'layoutTaCourse'", FrameLayout.class);
    viewTaCourse = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTaCourseClick();
      }
    });
    // These three are plain fields with no click handler, so no view is kept for them.
    target.textTranslateTeam = Utils.findRequiredViewAsType(source, R.id.text_translate_team, "field 'textTranslateTeam'", TextView.class);
    target.layoutTranslateTeam = Utils.findRequiredViewAsType(source, R.id.layout_translate_team, "field 'layoutTranslateTeam'", FrameLayout.class);
    target.textLv = Utils.findRequiredViewAsType(source, R.id.text_lv, "field 'textLv'", TextView.class);
  }

  @Override
  public void unbind() {
    UserCenterActivity target = this.target;
    // Target is cleared below, so this guard makes a second unbind fail instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userIcon = null;
    target.userE = null;
    target.textName = null;
    target.ivSex = null;
    target.textSign = null;
    target.textTranslatorId = null;
    target.toolbar = null;
    target.layoutTaTranslator = null;
    target.layoutTaTranslate = null;
    target.layoutTaCourse = null;
    target.textTranslateTeam = null;
    target.layoutTranslateTeam = null;
    target.textLv = null;

    // Listeners are removed through the stored views, because the target's fields were already set
    // to null above.
    viewTaTranslator.setOnClickListener(null);
    viewTaTranslator = null;
    viewTaTranslate.setOnClickListener(null);
    viewTaTranslate = null;
    viewTaCourse.setOnClickListener(null);
    viewTaCourse = null;
  }
}
