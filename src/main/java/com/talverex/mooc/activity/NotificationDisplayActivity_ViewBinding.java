/*
 * Connects NotificationDisplayActivity's four annotated fields to views in its layout and routes
 * clicks on the image and close views to onImageClick and onCloseClick. The constructor looks each
 * view up by id, casts it and stores it into the activity. It keeps the two clickable views in
 * their own fields because unbind later has to detach their listeners. unbind nulls every field it
 * filled and may run only once.
 */
package com.talverex.mooc.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talverex.mooc.R;

import net.soulwolf.widget.ratiolayout.widget.RatioFrameLayout;

public class NotificationDisplayActivity_ViewBinding implements Unbinder {
  private NotificationDisplayActivity target;

  private View viewImage;

  private View viewClose;

  public NotificationDisplayActivity_ViewBinding(final NotificationDisplayActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception when the id is missing, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.image, "field 'image' and method 'onImageClick'");
    target.image = Utils.castView(view, R.id.image, "field 'image'", ImageView.class);
    // The raw view is kept so unbind can remove the click listener after the activity's field has
    // been cleared.
    viewImage = view;
    // ButterKnife's debouncing listener ignores a second click that arrives right after the first,
    // so onImageClick does not run twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onImageClick();
      }
    });
    target.activityNotificationDisplay = Utils.findRequiredViewAsType(source, R.id.activity_notification_display, "field 'activityNotificationDisplay'", RelativeLayout.class);
    target.ratioLayout = Utils.findRequiredViewAsType(source, R.id.ratio_layout, "field 'ratioLayout'", RatioFrameLayout.class);
    view = Utils.findRequiredView(source, R.id.close, "field 'close' and method 'onCloseClick'");
    target.close = Utils.castView(view, R.id.close, "field 'close'", ImageView.class);
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseClick();
      }
    });
  }

  @Override
  public void unbind() {
    NotificationDisplayActivity target = this.target;
    // target is nulled on the first call, so a second unbind fails here instead of touching
    // cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.activityNotificationDisplay = null;
    target.ratioLayout = null;
    target.close = null;

    // Removing the listeners drops the views' references to the activity through the anonymous
    // click handlers.
    viewImage.setOnClickListener(null);
    viewImage = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
