/*
 * Wires RequestHelpPlayerActivity's views to its fields and click methods. The constructor finds
 * playText and attaches debounced listeners on the play and info layouts that call
 * onPlayLayoutClick and onInfoLayoutClick. unbind reverses this once.
 */
package com.talverex.mooc.activity.player;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talverex.mooc.R;

public class RequestHelpPlayerActivity_ViewBinding implements Unbinder {
  private RequestHelpPlayerActivity target;

  private View layoutPlayView;

  private View layoutInfoView;

  public RequestHelpPlayerActivity_ViewBinding(final RequestHelpPlayerActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView* fails if the id is absent, naming the field or method in the message.
    target.playText = Utils.findRequiredViewAsType(source, R.id.play_text, "field 'playText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_play, "method 'onPlayLayoutClick'");
    layoutPlayView = view;
    // The debouncing listener drops rapid repeat clicks before calling the target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPlayLayoutClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_info, "method 'onInfoLayoutClick'");
    layoutInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onInfoLayoutClick();
      }
    });
  }

  @Override
  public void unbind() {
    RequestHelpPlayerActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.playText = null;

    layoutPlayView.setOnClickListener(null);
    layoutPlayView = null;
    layoutInfoView.setOnClickListener(null);
    layoutInfoView = null;
  }
}
