/*
 * Connects CourseVideoIntroFragment to its layout: it stores the ask image, ask count and
 * container views in the fragment's fields and sends clicks on the translation-request layout to
 * onAskClick through a debouncing listener that drops rapid repeated clicks.
 */
package com.talverex.mooc.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talverex.mooc.R;

public class CourseVideoIntroFragment_ViewBinding implements Unbinder {
  private CourseVideoIntroFragment target;

  /**
   * Kept so unbind can remove the click listener.
   */
  private View askForTranslateView;

  public CourseVideoIntroFragment_ViewBinding(final CourseVideoIntroFragment target, View source) {
    this.target = target;

    View view;
    target.askImg = Utils.findRequiredViewAsType(source, R.id.ask_img, "field 'askImg'", ImageView.class);
    target.askCount = Utils.findRequiredViewAsType(source, R.id.ask_count, "field 'askCount'", TextView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.ask_for_translate_layout, "method 'onAskClick'");
    askForTranslateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAskClick();
      }
    });
  }

  @Override
  public void unbind() {
    CourseVideoIntroFragment target = this.target;
    // Unbinding twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.askImg = null;
    target.askCount = null;
    target.container = null;

    // Removing the listener stops clicks from reaching the fragment after unbind.
    askForTranslateView.setOnClickListener(null);
    askForTranslateView = null;
  }
}
