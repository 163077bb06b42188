/*
 * Binds the edit row's sixteen action containers to their holder fields. The constructor assigns
 * each one and unbind nulls each one, both in the same order. Every lookup requires a
 * LinearLayout. If a layout edit swaps any of these ids onto another view type, binding fails with
 * an exception that names the field. The containers fall into mode groups: translate, train, check
 * and audio recording. Code elsewhere decides which group is visible, so this binding only
 * resolves references. It does not set visibility.
 */
package com.talverex.mooc.activity.player;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverex.mooc.R;

public class SubtitleFragment$SubtitleAdapter$EditViewHolder_ViewBinding implements Unbinder {
  private SubtitleFragment.SubtitleAdapter.EditViewHolder target;

  public SubtitleFragment$SubtitleAdapter$EditViewHolder_ViewBinding(
      SubtitleFragment.SubtitleAdapter.EditViewHolder target, View source) {
    this.target = target;

    // The two timeline entries use separate ids, so both must exist in the row layout even if only
    // one is shown.
    target.editUpdateTimeline = Utils.findRequiredViewAsType(source, R.id.edit_update_time_line, "field 'editUpdateTimeline'", LinearLayout.class);
    target.editUpdateTimeline2 = Utils.findRequiredViewAsType(source, R.id.edit_update_time_line_2, "field 'editUpdateTimeline2'", LinearLayout.class);
    target.editPlay = Utils.findRequiredViewAsType(source, R.id.edit_play, "field 'editPlay'", LinearLayout.class);
    target.editSubtitle = Utils.findRequiredViewAsType(source, R.id.edit_subtitle, "field 'editSubtitle'", LinearLayout.class);
    // Mode containers such as layoutTranslateMode, layoutTrainMode and layoutCheckMode are bound
    // in the same pass as the buttons they hold.
    target.layoutTranslateMode = Utils.findRequiredViewAsType(source, R.id.layout_translate_mode, "field 'layoutTranslateMode'", LinearLayout.class);
    target.trainPlay = Utils.findRequiredViewAsType(source, R.id.train_play, "field 'trainPlay'", LinearLayout.class);
    target.trainZh = Utils.findRequiredViewAsType(source, R.id.train_zh, "field 'trainZh'", LinearLayout.class);
    target.layoutTrainMode = Utils.findRequiredViewAsType(source, R.id.layout_train_mode, "field 'layoutTrainMode'", LinearLayout.class);
    target.markThisSubtitle = Utils.findRequiredViewAsType(source, R.id.mark_this_subtitle, "field 'markThisSubtitle'", LinearLayout.class);
    target.checkPlay = Utils.findRequiredViewAsType(source, R.id.check_play, "field 'checkPlay'", LinearLayout.class);
    target.correctThisSubtitle = Utils.findRequiredViewAsType(source, R.id.correct_this_subtitle, "field 'correctThisSubtitle'", LinearLayout.class);
    target.layoutCheckMode = Utils.findRequiredViewAsType(source, R.id.layout_check_mode, "field 'layoutCheckMode'", LinearLayout.class);
    // The recording group is the last block, and unbind clears it last as well.
    target.layoutRecordAudio = Utils.findRequiredViewAsType(source, R.id.layout_record_audio, "field 'layoutRecordAudio'", LinearLayout.class);
    target.editPlayAudio = Utils.findRequiredViewAsType(source, R.id.edit_play_audio, "field 'editPlayAudio'", LinearLayout.class);
    target.editRecordAudio = Utils.findRequiredViewAsType(source, R.id.edit_record_audio, "field 'editRecordAudio'", LinearLayout.class);
    target.editPlayOrigin = Utils.findRequiredViewAsType(source, R.id.edit_play_origin, "field 'editPlayOrigin'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SubtitleFragment.SubtitleAdapter.EditViewHolder target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editUpdateTimeline = null;
    target.editUpdateTimeline2 = null;
    target.editPlay = null;
    target.editSubtitle = null;
    target.layoutTranslateMode = null;
    target.trainPlay = null;
    target.trainZh = null;
    target.layoutTrainMode = null;
    target.markThisSubtitle = null;
    target.checkPlay = null;
    target.correctThisSubtitle = null;
    target.layoutCheckMode = null;
    target.layoutRecordAudio = null;
    target.editPlayAudio = null;
    target.editRecordAudio = null;
    target.editPlayOrigin = null;
  }
}
