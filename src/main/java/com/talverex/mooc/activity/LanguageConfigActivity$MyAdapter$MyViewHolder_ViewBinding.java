/*
 * Binds the two text views of one language row to the fields of LanguageConfigActivity's
 * MyViewHolder, looking both up by id in the row view. unbind clears them and throws if it is
 * called a second time.
 */
package com.talverex.mooc.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverex.mooc.R;

public class LanguageConfigActivity$MyAdapter$MyViewHolder_ViewBinding implements Unbinder {
   private LanguageConfigActivity.MyAdapter.MyViewHolder target;

   public LanguageConfigActivity$MyAdapter$MyViewHolder_ViewBinding(LanguageConfigActivity.MyAdapter.MyViewHolder target, View source) {
      this.target = target;
      // Both views are required, so a row layout missing either id fails when the holder is
      // created.
      target.textLanguageName = Utils.findRequiredViewAsType(source, R.id.text_language_name, "field 'textLanguageName'", TextView.class);
      target.textLanguageAdditional = Utils.findRequiredViewAsType(source, R.id.text_language_additional, "field 'textLanguageAdditional'", TextView.class);
   }

   @Override
   public void unbind() {
      LanguageConfigActivity.MyAdapter.MyViewHolder target = this.target;
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         target.textLanguageName = null;
         target.textLanguageAdditional = null;
      }
   }
}
