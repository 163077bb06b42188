/*
 * Binds the three buttons and the tip text of the audio-recording header row, and nulls them on
 * unbind. Each view must exist as a TextView under the holder's item view, or construction throws.
 */
package com.talverex.mooc.activity.player;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverex.mooc.R;

public class SubtitleFragment$SubtitleAdapter$RecordAudioViewHolder_ViewBinding implements Unbinder {
  private SubtitleFragment.SubtitleAdapter.RecordAudioViewHolder target;

  public SubtitleFragment$SubtitleAdapter$RecordAudioViewHolder_ViewBinding(
      SubtitleFragment.SubtitleAdapter.RecordAudioViewHolder target, View source) {
    this.target = target;

    target.btnSkipToUnread = Utils.findRequiredViewAsType(source, R.id.btn_skip_to_unread, "field 'btnSkipToUnread'", TextView.class);
    target.btnPlayAudio = Utils.findRequiredViewAsType(source, R.id.btn_play_audio, "field 'btnPlayAudio'", TextView.class);
    target.btnClearAll = Utils.findRequiredViewAsType(source, R.id.btn_clear_all, "field 'btnClearAll'", TextView.class);
    // text_tip is also bound by other header holders, and each one resolves it within its own row
    // view.
    target.textTip = Utils.findRequiredViewAsType(source, R.id.text_tip, "field 'textTip'", TextView.class);
  }

  @Override
  public void unbind() {
    SubtitleFragment.SubtitleAdapter.RecordAudioViewHolder target = this.target;
    // The early null of this.target is what makes repeated unbind calls fail rather than repeat
    // the clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSkipToUnread = null;
    target.btnPlayAudio = null;
    target.btnClearAll = null;
    target.textTip = null;
  }
}
