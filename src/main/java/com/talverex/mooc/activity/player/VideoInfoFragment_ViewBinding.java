/*
 * Connects VideoInfoFragment to its inflated layout. The constructor looks up the seven text views
 * by id, assigns them to the fragment's fields and wires the edit button to onVideoNameClick.
 * unbind reverses both steps.
 */
package com.talverex.mooc.activity.player;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talverex.mooc.R;

public class VideoInfoFragment_ViewBinding implements Unbinder {
  private VideoInfoFragment target;

  private View editVideoNameView;

  public VideoInfoFragment_ViewBinding(final VideoInfoFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when no view with that id exists or it has another type. The
    // quoted string names the field in that failure.
    target.courseName = Utils.findRequiredViewAsType(source, R.id.courseName, "field 'courseName'", TextView.class);
    target.videoName = Utils.findRequiredViewAsType(source, R.id.videoName, "field 'videoName'", TextView.class);
    target.videoLength = Utils.findRequiredViewAsType(source, R.id.videoLength, "field 'videoLength'", TextView.class);
    target.videoSize = Utils.findRequiredViewAsType(source, R.id.videoSize, "field 'videoSize'", TextView.class);
    target.subtitleItem = Utils.findRequiredViewAsType(source, R.id.subtitleItem, "field 'subtitleItem'", TextView.class);
    target.subtitleTranslateItem = Utils.findRequiredViewAsType(source, R.id.subtitleTranslateItem, "field 'subtitleTranslateItem'", TextView.class);
    target.subtitleMineTranslate = Utils.findRequiredViewAsType(source, R.id.subtitleMineTranslate, "field 'subtitleMineTranslate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.edit_video_name, "method 'onVideoNameClick'");
    editVideoNameView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so one tap opens
    // VideoNameHistoryActivity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVideoNameClick();
      }
    });
  }

  @Override
  public void unbind() {
    VideoInfoFragment target = this.target;
    // Clearing target first makes a second unbind fail here instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.courseName = null;
    target.videoName = null;
    target.videoLength = null;
    target.videoSize = null;
    target.subtitleItem = null;
    target.subtitleTranslateItem = null;
    target.subtitleMineTranslate = null;

    // Removing the listener drops the view's reference to this binding and, through it, to the
    // fragment.
    editVideoNameView.setOnClickListener(null);
    editVideoNameView = null;
  }
}
