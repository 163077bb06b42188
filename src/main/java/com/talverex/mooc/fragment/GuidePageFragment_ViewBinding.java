/*
 * Connects GuidePageFragment to its layout: it looks up the title, image and bottom text views,
 * fills the fragment's fields and sends clicks on the bottom text to onBottomTextClick. unbind
 * nulls the three fields, removes the listener and throws if called twice.
 */
package com.talverex.mooc.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talverex.mooc.R;

public class GuidePageFragment_ViewBinding implements Unbinder {
  private GuidePageFragment target;

  /**
   * Held separately so unbind can remove the click listener after the fragment's field is already
   * null.
   */
  private View viewBottomText;

  public GuidePageFragment_ViewBinding(final GuidePageFragment target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.bottomText, "field 'mBottomText' and method 'onBottomTextClick'");
    target.mBottomText = Utils.castView(view, R.id.bottomText, "field 'mBottomText'", TextView.class);
    viewBottomText = view;
    // Debounced, so a fast double tap reaches onBottomTextClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBottomTextClick();
      }
    });
  }

  @Override
  public void unbind() {
    GuidePageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mImage = null;
    target.mBottomText = null;

    viewBottomText.setOnClickListener(null);
    viewBottomText = null;
  }
}
