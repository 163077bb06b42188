/*
 * Binds every view field of ContentViewHolderMini from an item view on inject and nulls them all
 * on reset. Typed fields go through findRequiredView and castView, so a missing ID or a widget of
 * the wrong type fails during inject. The userE and userL fields are only looked up and kept as
 * plain Views.
 */
package com.talverex.mooc.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife$Finder;
import butterknife.ButterKnife$Injector;

import de.hdodenhof.circleimageview.CircleImageView;

public class TranslatedVideoFragment$MyAdapter$ContentViewHolderMini$$ViewInjector<T extends TranslatedVideoFragment$MyAdapter$ContentViewHolderMini>
  implements ButterKnife$Injector<T>
{
  @Override
  public void inject(ButterKnife$Finder finder, T target, Object source)
  {
    // cover is the ImageView that $2$1 later tags with a transition name, so it must be bound
    // before a tap can launch the player.
    target.cover = ((ImageView)finder.castView((View)finder.findRequiredView(source, 2131624316, "field 'cover'"), 2131624316, "field 'cover'"));
    target.videoTime = ((TextView)finder.castView((View)finder.findRequiredView(source, 2131624673, "field 'videoTime'"), 2131624673, "field 'videoTime'"));
    target.platform = ((ImageView)finder.castView((View)finder.findRequiredView(source, 2131624675, "field 'platform'"), 2131624675, "field 'platform'"));
    // videoName, playNum, textCategory and layoutPlayNum are the fields that differ from the
    // course row, whose name, count and container use other IDs.
    target.videoName = ((TextView)finder.castView((View)finder.findRequiredView(source, 2131624187, "field 'videoName'"), 2131624187, "field 'videoName'"));
    target.university = ((TextView)finder.castView((View)finder.findRequiredView(source, 2131624676, "field 'university'"), 2131624676, "field 'university'"));
    target.playNum = ((TextView)finder.castView((View)finder.findRequiredView(source, 2131624690, "field 'playNum'"), 2131624690, "field 'playNum'"));
    target.textCategory = ((TextView)finder.castView((View)finder.findRequiredView(source, 2131624490, "field 'textCategory'"), 2131624490, "field 'textCategory'"));
    // layoutPlayNum is cast to LinearLayout, so the layout must declare that type at this ID.
    target.layoutPlayNum = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, 2131624689, "field 'layoutPlayNum'"), 2131624689, "field 'layoutPlayNum'"));
    target.user1 = ((CircleImageView)finder.castView((View)finder.findRequiredView(source, 2131624681, "field 'user1'"), 2131624681, "field 'user1'"));
    target.user2 = ((CircleImageView)finder.castView((View)finder.findRequiredView(source, 2131624684, "field 'user2'"), 2131624684, "field 'user2'"));
    target.user3 = ((CircleImageView)finder.castView((View)finder.findRequiredView(source, 2131624687, "field 'user3'"), 2131624687, "field 'user3'"));
    // These six lookups skip castView, so any View subclass at these IDs is accepted.
    target.userE1 = ((View)finder.findRequiredView(source, 2131624682, "field 'userE1'"));
    target.userE2 = ((View)finder.findRequiredView(source, 2131624685, "field 'userE2'"));
    target.userE3 = ((View)finder.findRequiredView(source, 2131624688, "field 'userE3'"));
    target.userL1 = ((View)finder.findRequiredView(source, 2131624680, "field 'userL1'"));
    target.userL2 = ((View)finder.findRequiredView(source, 2131624683, "field 'userL2'"));
    target.userL3 = ((View)finder.findRequiredView(source, 2131624686, "field 'userL3'"));
  }
  
  @Override
  public void reset(T target)
  {
    // reset nulls the same seventeen fields that inject sets, so none of them keeps a reference to
    // the old item view.
    target.cover = null;
    target.videoTime = null;
    target.platform = null;
    target.videoName = null;
    target.university = null;
    target.playNum = null;
    target.textCategory = null;
    target.layoutPlayNum = null;
    target.user1 = null;
    target.user2 = null;
    target.user3 = null;
    target.userE1 = null;
    target.userE2 = null;
    target.userE3 = null;
    target.userL1 = null;
    target.userL2 = null;
    target.userL3 = null;
  }
}
