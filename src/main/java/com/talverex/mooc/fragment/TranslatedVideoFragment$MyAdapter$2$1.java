/*
 * Success callback for the intent loaded by TranslatedVideoFragment$MyAdapter$2. It adds the
 * video's cover and the cover string captured at bind time to the intent, then starts the
 * activity. On API 21 and above it launches with a scene transition from the adapter's activity,
 * using the holder's cover image as the shared element; on older versions it starts the activity
 * plainly.
 */
package com.talverex.mooc.fragment;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import rx.functions.Action1;

class TranslatedVideoFragment$MyAdapter$2$1
  implements Action1<Intent>
{
  final TranslatedVideoFragment$MyAdapter$2 clickListener;
  final View view;
  
  TranslatedVideoFragment$MyAdapter$2$1(TranslatedVideoFragment$MyAdapter$2 clickListener, View view)
  {
    this.clickListener = clickListener;
    this.view = view;
  }
  
  @Override
  public void call(Intent intent)
  {
    startVideoActivity(intent);
  }
  
  public void startVideoActivity(Intent intent)
  {
    intent.putExtra("videoCover", this.clickListener.video.getCover());
    intent.putExtra("videoCoverOrigin", this.clickListener.cover);
    // Shared-element transition on the cover image where supported
    if (Build.VERSION.SDK_INT >= 21)
    {
      // This must run before the next line, because that line reads the transition name back from
      // the same view.
      this.clickListener.holder.cover.setTransitionName(this.clickListener.video.getCover());
      this.view.getContext().startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(this.clickListener.adapter.activity, this.clickListener.holder.cover, this.clickListener.holder.cover.getTransitionName()).toBundle());
      return;
    }
    this.view.getContext().startActivity(intent);
  }
}
