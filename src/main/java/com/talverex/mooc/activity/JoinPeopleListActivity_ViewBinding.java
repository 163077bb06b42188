/*
 * Wires JoinPeopleListActivity to its layout. The constructor resolves six views by id in the
 * given root and writes them into the activity's package-visible fields. unbind nulls those fields
 * and its own target reference. The activity calls ButterKnife.bind(this) right after
 * setContentView, so every id must already be inflated when this constructor runs.
 */
package com.talverex.mooc.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bartoszlipinski.recyclerviewheader.RecyclerViewHeader;
import com.talverex.mooc.R;

/**
 * Fills the activity's view fields by id. The toolbar id comes from com.midero.usermodule.ui.R, so
 * the layout must contain a view with that module's id.
 */
public class JoinPeopleListActivity_ViewBinding implements Unbinder {
   private JoinPeopleListActivity target;

   public JoinPeopleListActivity_ViewBinding(JoinPeopleListActivity target, View source) {
      this.target = target;
      // Each lookup also checks the view's class, so an id attached to the wrong widget type fails
      // here rather than at first use.
      target.imageCover = Utils.findRequiredViewAsType(source, R.id.image_cover, "field 'imageCover'", ImageView.class);
      target.load = Utils.findRequiredViewAsType(source, R.id.load, "field 'load'", FrameLayout.class);
      target.toolbar = Utils.findRequiredViewAsType(source, com.midero.usermodule.ui.R.id.toolbar, "field 'toolbar'", Toolbar.class);
      target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
      target.recyclerContainer = Utils.findRequiredViewAsType(source, R.id.recycler_container, "field 'recyclerContainer'", FrameLayout.class);
      target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", RecyclerViewHeader.class);
   }

   @Override
   public void unbind() {
      JoinPeopleListActivity target = this.target;
      // Unbinding twice counts as misuse: the null target left by the first call makes the second
      // call throw.
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         target.imageCover = null;
         target.load = null;
         target.toolbar = null;
         target.recyclerView = null;
         target.recyclerContainer = null;
         target.header = null;
      }
   }
}
