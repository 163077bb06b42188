/*
 * Connects UpdateVideoNameActivity's fields and its update() click handler to views found by id in
 * source. A required view that is missing or of the wrong type fails with the quoted description.
 * unbind() reverses the wiring.
 */
package com.talverex.mooc.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talverex.mooc.R;

public class UpdateVideoNameActivity_ViewBinding implements Unbinder {
  private UpdateVideoNameActivity target;

  /**
   * The button is kept here so that unbind can detach its listener after the target's fields are
   * cleared.
   */
  private View viewUpdateVideoName;

  public UpdateVideoNameActivity_ViewBinding(final UpdateVideoNameActivity target, View source) {
    this.target = target;

    View view;
    target.enName = Utils.findRequiredViewAsType(source, R.id.en_name, "field 'enName'", TextView.class);
    target.editName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'editName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.update_video_name, "method 'update'");
    viewUpdateVideoName = view;
    // The debouncing listener drops clicks that arrive in quick succession, so one burst of taps
    // calls update() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.update();
      }
    });
  }

  @Override
  public void unbind() {
    UpdateVideoNameActivity target = this.target;
    // Target is set to null on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.enName = null;
    target.editName = null;

    viewUpdateVideoName.setOnClickListener(null);
    viewUpdateVideoName = null;
  }
}
