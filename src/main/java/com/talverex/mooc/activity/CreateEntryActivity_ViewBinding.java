/*
 * Butter Knife binder for CreateEntryActivity: the constructor fills eight view fields (three text
 * inputs, three clear icons, the toolbar and the entry group label) and routes clicks on the save
 * view to onSave. The toolbar id comes from the user module's R class. unbind reverses all of this
 * once, and a second call throws IllegalStateException.
 */
package com.talverex.mooc.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talverex.mooc.R;

public class CreateEntryActivity_ViewBinding implements Unbinder {
  private CreateEntryActivity target;

  /**
   * Holds the save view so unbind can detach its listener; without it the listener would keep the
   * activity reachable.
   */
  private View saveButton;

  public CreateEntryActivity_ViewBinding(final CreateEntryActivity target, View source) {
    this.target = target;

    target.word = Utils.findRequiredViewAsType(source, R.id.word, "field 'word'", EditText.class);
    target.explain = Utils.findRequiredViewAsType(source, R.id.explain, "field 'explain'", EditText.class);
    target.comments = Utils.findRequiredViewAsType(source, R.id.comments, "field 'comments'", EditText.class);
    target.clearWord = Utils.findRequiredViewAsType(source, R.id.clear_word, "field 'clearWord'", ImageView.class);
    target.clearExplain = Utils.findRequiredViewAsType(source, R.id.clear_explain, "field 'clearExplain'", ImageView.class);
    target.clearComment = Utils.findRequiredViewAsType(source, R.id.clear_comment, "field 'clearComment'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, com.midero.usermodule.ui.R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.entryGroup = Utils.findRequiredViewAsType(source, R.id.text_entry_group, "field 'entryGroup'", TextView.class);
    View view;
    // The string is used only in the error message if no view with this id exists in the layout.
    view = Utils.findRequiredView(source, R.id.save, "method 'onSave'");
    saveButton = view;
    // Debounced so that a burst of taps within one main-thread cycle triggers onSave only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSave();
      }
    });
  }

  @Override
  public void unbind() {
    CreateEntryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so any later unbind call hits the guard above.
    this.target = null;

    target.word = null;
    target.explain = null;
    target.comments = null;
    target.clearWord = null;
    target.clearExplain = null;
    target.clearComment = null;
    target.toolbar = null;
    target.entryGroup = null;

    saveButton.setOnClickListener(null);
    saveButton = null;
  }
}
