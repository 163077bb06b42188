/*
 * Binds LanguageConfigActivity's list view and routes taps on its add button to onAddClick. It
 * keeps a reference to the button so that unbind can detach the listener again.
 */
package com.talverex.mooc.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talverex.mooc.R;

public class LanguageConfigActivity_ViewBinding implements Unbinder {
   private LanguageConfigActivity target;
   private View addButton;

   public LanguageConfigActivity_ViewBinding(final LanguageConfigActivity target, View source) {
      this.target = target;
      target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
      View view = Utils.findRequiredView(source, R.id.btn_add, "method 'onAddClick'");
      this.addButton = view;
      // The debouncing listener drops a second tap that arrives before it re-arms, so a quick
      // double tap opens the language dialog only once.
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            target.onAddClick();
         }
      });
   }

   @Override
   public void unbind() {
      LanguageConfigActivity target = this.target;
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         target.recyclerView = null;
         // Removing the listener ends the button's hold on the activity through the captured
         // target.
         this.addButton.setOnClickListener(null);
         this.addButton = null;
      }
   }
}
