/*
 * Binds the request screen's views to the activity's fields. The constructor runs the base binding
 * first for the editor and the commit button, then looks up this screen's views and sets its own
 * commit listener. unbind clears these fields and then hands off to the base unbind.
 */
package com.talverex.mooc.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talverex.mooc.R;

public class NewRequestCommentActivity_ViewBinding extends NewSimpleCommentActivity_ViewBinding {
  private NewRequestCommentActivity target;

  private View commitView;

  public NewRequestCommentActivity_ViewBinding(final NewRequestCommentActivity target,
      View source) {
    super(target, source);

    this.target = target;

    // Each lookup fails with an error naming the field if the id is missing from the layout or has
    // the wrong type; bottom is stored as a plain View.
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.videoName = Utils.findRequiredViewAsType(source, R.id.video_name, "field 'videoName'", TextView.class);
    target.bottom = Utils.findRequiredView(source, R.id.bottom, "field 'bottom'");
    target.textSelectGroup = Utils.findRequiredViewAsType(source, R.id.text_which_group, "field 'textSelectGroup'", TextView.class);
    target.textSelectScore = Utils.findRequiredViewAsType(source, R.id.text_score, "field 'textSelectScore'", TextView.class);
    target.imageWhichGroupArrowRight = Utils.findRequiredViewAsType(source, R.id.image_which_group_arrow_right, "field 'imageWhichGroupArrowRight'", ImageView.class);
    target.layoutWhichGroup = Utils.findRequiredViewAsType(source, R.id.layout_which_group, "field 'layoutWhichGroup'", RelativeLayout.class);
    target.imageScoreArrowRight = Utils.findRequiredViewAsType(source, R.id.image_score_arrow_right, "field 'imageScoreArrowRight'", ImageView.class);
    target.layoutScore = Utils.findRequiredViewAsType(source, R.id.layout_score, "field 'layoutScore'", RelativeLayout.class);
    commitView = Utils.findRequiredView(source, R.id.btn_topic_commit, "method 'onCommitClick'");
    // Replaces the listener the base binding set on the same button, so one tap calls
    // onCommitClick once; the debouncing listener drops rapid repeat clicks.
    commitView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommitClick();
      }
    });
  }

  @Override
  public void unbind() {
    NewRequestCommentActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCover = null;
    target.videoName = null;
    target.bottom = null;
    target.textSelectGroup = null;
    target.textSelectScore = null;
    target.imageWhichGroupArrowRight = null;
    target.layoutWhichGroup = null;
    target.imageScoreArrowRight = null;
    target.layoutScore = null;

    commitView.setOnClickListener(null);
    commitView = null;

    // Runs last so the base clears the editor and its own commit view after this class's fields.
    super.unbind();
  }
}
