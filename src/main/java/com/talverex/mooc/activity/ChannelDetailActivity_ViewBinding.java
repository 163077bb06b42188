/*
 * Butter Knife binder that fills nine view fields of ChannelDetailActivity from a source view in
 * its constructor and clears them again in unbind. Each lookup is required, so a missing id or a
 * view of another type stops binding with an exception that quotes the field description string.
 * The toolbar id is read from the user module's R class, so the inflated layout must contain that
 * module's toolbar.
 */
package com.talverex.mooc.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverex.mooc.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ChannelDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as already released.
   */
  private ChannelDetailActivity target;

  public ChannelDetailActivity_ViewBinding(ChannelDetailActivity target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, com.midero.usermodule.ui.R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.coverChannel = Utils.findRequiredViewAsType(source, R.id.cover_channel, "field 'coverChannel'", ImageView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", FrameLayout.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", TextView.class);
    target.teamIcon = Utils.findRequiredViewAsType(source, R.id.team_icon, "field 'teamIcon'", CircleImageView.class);
    target.textTeamName = Utils.findRequiredViewAsType(source, R.id.text_team_name, "field 'textTeamName'", TextView.class);
    target.layoutTeamInfo = Utils.findRequiredViewAsType(source, R.id.layout_team_info, "field 'layoutTeamInfo'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ChannelDetailActivity target = this.target;
    // A second unbind call fails here instead of silently repeating the clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binder drops its own reference first, then nulls each field so the activity no longer
    // holds views after unbinding.
    this.target = null;

    target.recycler = null;
    target.swipeRefreshLayout = null;
    target.toolbar = null;
    target.coverChannel = null;
    target.root = null;
    target.empty = null;
    target.teamIcon = null;
    target.textTeamName = null;
    target.layoutTeamInfo = null;
  }
}
