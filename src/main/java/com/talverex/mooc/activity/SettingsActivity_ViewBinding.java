/*
 * Connects a SettingsActivity to the views of its inflated layout through ButterKnife. The
 * constructor looks up fourteen views by id and stores them in the activity's fields. It also
 * attaches debounced click listeners to twelve views, each calling the activity's matching handler
 * method, and keeps those views here. unbind() undoes all of it by nulling the activity fields and
 * removing every listener. It may run only once per instance, because the target reference doubles
 * as the bound flag.
 */
package com.talverex.mooc.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talverex.mooc.R;

public class SettingsActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind(); a null value is how unbind() recognizes a
   * second call.
   */
  private SettingsActivity target;

  /**
   * Each view field below keeps a click target so unbind() can detach its listener; for layouts
   * bound only for a click, such as layout_about, this is the only reference held.
   */
  private View viewLayoutUpdatePassword;

  private View viewLogout;

  private View viewLayoutAbout;

  private View viewLayoutGuide;

  private View viewLayoutDownloadManager;

  private View viewLayoutUserInfo;

  private View viewLayoutFeedback;

  private View viewLayoutClearCache;

  private View viewLayoutSdcardSelect;

  private View viewLayoutComeOn;

  private View viewLayoutVersion;

  private View viewLayoutShare;

  /**
   * source is the root searched for every id. All lookups are required ones, so a missing id or a
   * view of the wrong type fails here, and the quoted description names the affected field or
   * method in the error.
   */
  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    this.target = target;

    // Reused as a scratch reference for each view that receives a click listener.
    View view;
    target.textDownloadSize = Utils.findRequiredViewAsType(source, R.id.text_download_size, "field 'textDownloadSize'", TextView.class);
    target.checkBoxWifi = Utils.findRequiredViewAsType(source, R.id.checkBoxWifi, "field 'checkBoxWifi'", CheckBox.class);
    target.checkBoxNotification = Utils.findRequiredViewAsType(source, R.id.checkBox_notification, "field 'checkBoxNotification'", CheckBox.class);
    target.checkBoxTranslateFinishNotification = Utils.findRequiredViewAsType(source, R.id.checkBox_translate_finish_notification, "field 'checkBoxTranslateFinishNotification'", CheckBox.class);
    target.checkBoxEveryDayRecommend = Utils.findRequiredViewAsType(source, R.id.checkBox_every_day_recommend, "field 'checkBoxEveryDayRecommend'", CheckBox.class);
    target.checkBoxPostNofify = Utils.findRequiredViewAsType(source, R.id.checkBox_post_notify, "field 'checkBoxPostNofify'", CheckBox.class);
    target.checkBoxFeedback = Utils.findRequiredViewAsType(source, R.id.checkBox_feedback, "field 'checkBoxFeedback'", CheckBox.class);
    target.checkBoxAutoPlay = Utils.findRequiredViewAsType(source, R.id.checkBox_auto_play, "field 'checkBoxAutoPlay'", CheckBox.class);
    target.checkBoxDayNight = Utils.findRequiredViewAsType(source, R.id.checkBox_day_night, "field 'checkBoxDayNight'", CheckBox.class);
    target.textCacheSize = Utils.findRequiredViewAsType(source, R.id.text_cache_size, "field 'textCacheSize'", TextView.class);
    // layout_update_password is both a field and a click target, so it is found once, cast to
    // FrameLayout for the field and stored for unbind(); the field and the listener refer to the
    // same view.
    view = Utils.findRequiredView(source, R.id.layout_update_password, "field 'layoutUpdatePassword' and method 'onUpdatePasswordClick'");
    target.layoutUpdatePassword = Utils.castView(view, R.id.layout_update_password, "field 'layoutUpdatePassword'", FrameLayout.class);
    viewLayoutUpdatePassword = view;
    // DebouncingOnClickListener filters rapid repeated clicks and calls doClick only for the ones
    // it lets through, so a quick double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The listener captures the final constructor parameter, not the field, so it would still
        // reach the activity after unbind() if it were not removed there.
        target.onUpdatePasswordClick();
      }
    });
    // Like the password layout, logout is bound both as a Button field and as a click target on
    // the same view.
    view = Utils.findRequiredView(source, R.id.logout, "field 'logout' and method 'onLogoutClick'");
    target.logout = Utils.castView(view, R.id.logout, "field 'logout'", Button.class);
    viewLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLogoutClick();
      }
    });
    target.textCheckVersion = Utils.findRequiredViewAsType(source, R.id.text_check_version, "field 'textCheckVersion'", TextView.class);
    target.textVersion = Utils.findRequiredViewAsType(source, R.id.text_version, "field 'textVersion'", TextView.class);
    // From here on each view is bound only for its click handler, so no activity field is set,
    // only the stored reference.
    view = Utils.findRequiredView(source, R.id.layout_about, "method 'onAboutClick'");
    viewLayoutAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAboutClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_guide, "method 'onGuideClick'");
    viewLayoutGuide = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGuideClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_download_manager, "method 'onDownloadManagerClick'");
    viewLayoutDownloadManager = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDownloadManagerClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_user_info, "method 'onUserInfoClick'");
    viewLayoutUserInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUserInfoClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_feedback, "method 'onFeedbackClick'");
    viewLayoutFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFeedbackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_clear_cache, "method 'onClearCacheClick'");
    viewLayoutClearCache = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClearCacheClick();
      }
    });
    // layout_sdcard_select calls onStorePathSelect; the handler name does not follow the id
    // pattern used by the other rows.
    view = Utils.findRequiredView(source, R.id.layout_sdcard_select, "method 'onStorePathSelect'");
    viewLayoutSdcardSelect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onStorePathSelect();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_come_on, "method 'onComeOnClick'");
    viewLayoutComeOn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onComeOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_version, "method 'onCheckVersionClick'");
    viewLayoutVersion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCheckVersionClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_share, "method 'onShareClick'");
    viewLayoutShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShareClick();
      }
    });
  }

  /**
   * Meant to run once, after the activity no longer needs its views; a second call throws instead
   * of repeating the cleanup.
   */
  @Override
  public void unbind() {
    // Copied to a local so the field can be nulled first while the cleanup below still reaches the
    // activity.
    SettingsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields stops it from holding views after unbinding; any later access
    // to them in the activity sees null.
    target.textDownloadSize = null;
    target.checkBoxWifi = null;
    target.checkBoxNotification = null;
    target.checkBoxTranslateFinishNotification = null;
    target.checkBoxEveryDayRecommend = null;
    target.checkBoxPostNofify = null;
    target.checkBoxFeedback = null;
    target.checkBoxAutoPlay = null;
    target.checkBoxDayNight = null;
    target.textCacheSize = null;
    target.layoutUpdatePassword = null;
    target.logout = null;
    target.textCheckVersion = null;
    target.textVersion = null;

    // Listeners are removed before each stored view is dropped, because every listener holds the
    // activity and would keep calling its handlers.
    viewLayoutUpdatePassword.setOnClickListener(null);
    viewLayoutUpdatePassword = null;
    viewLogout.setOnClickListener(null);
    viewLogout = null;
    viewLayoutAbout.setOnClickListener(null);
    viewLayoutAbout = null;
    viewLayoutGuide.setOnClickListener(null);
    viewLayoutGuide = null;
    viewLayoutDownloadManager.setOnClickListener(null);
    viewLayoutDownloadManager = null;
    viewLayoutUserInfo.setOnClickListener(null);
    viewLayoutUserInfo = null;
    viewLayoutFeedback.setOnClickListener(null);
    viewLayoutFeedback = null;
    viewLayoutClearCache.setOnClickListener(null);
    viewLayoutClearCache = null;
    viewLayoutSdcardSelect.setOnClickListener(null);
    viewLayoutSdcardSelect = null;
    viewLayoutComeOn.setOnClickListener(null);
    viewLayoutComeOn = null;
    viewLayoutVersion.setOnClickListener(null);
    viewLayoutVersion = null;
    viewLayoutShare.setOnClickListener(null);
    viewLayoutShare = null;
  }
}
