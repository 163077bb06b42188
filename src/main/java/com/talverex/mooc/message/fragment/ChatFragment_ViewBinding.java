/*
 * Fills the chat fragment's view fields from a root view through ButterKnife Utils lookups, and
 * clears them again on unbind. Each lookup is required: if an id is absent from the source view,
 * binding fails at construction, and the quoted field name in the message tells which field it
 * was. Call unbind at most once after construction, because a second call throws.
 */
package com.talverex.mooc.message.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverex.mooc.R;

public class ChatFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields were filled. It is set to null by unbind, and that null is how a
   * repeated unbind is detected.
   */
  private ChatFragment chatFragment;

  public ChatFragment_ViewBinding(ChatFragment chatFragment, View source) {
    this.chatFragment = chatFragment;
    // The typed lookups also check that the found view has the requested class, so a layout change
    // to another widget type fails here rather than later.
    chatFragment.mMsgList = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mMsgList'", RecyclerView.class);
    chatFragment.mText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'mText'", EditText.class);
    chatFragment.mLoad = Utils.findRequiredView(source, R.id.loading, "field 'mLoad'");
    chatFragment.root = Utils.findRequiredViewAsType(source, 2131231453, "field 'root'", ViewGroup.class);
    chatFragment.mSend = Utils.findRequiredView(source, R.id.send, "field 'mSend'");
    chatFragment.mReasonText = Utils.findRequiredViewAsType(source, R.id.text_reason, "field 'mReasonText'", TextView.class);
    chatFragment.mEditLayout = Utils.findRequiredView(source, R.id.editLayout, "field 'mEditLayout'");
    chatFragment.mBottom = Utils.findRequiredView(source, R.id.bottom, "field 'mBottom'");
  }

  @Override
  public void unbind() {
    ChatFragment chatFragment = this.chatFragment;
    if (chatFragment == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so this binding object no longer
    // holds the fragment.
    this.chatFragment = null;

    chatFragment.mMsgList = null;
    chatFragment.mText = null;
    chatFragment.mLoad = null;
    chatFragment.root = null;
    chatFragment.mSend = null;
    chatFragment.mReasonText = null;
    chatFragment.mEditLayout = null;
    chatFragment.mBottom = null;
  }
}
