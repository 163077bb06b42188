/*
 * Click handler for a short-video row. It asks VideoIntentLoader for an intent for the video's ID,
 * loads it on a new thread and delivers the result on the main thread. There $2$1 starts the
 * player and $2$2 prints any error, and both read the holder, video and cover captured here.
 */
package com.talverex.mooc.fragment;

import android.view.View;

import com.talverex.mooc.business.ui.obj.ShortVideo;
import com.talverex.mooc.util.VideoIntentLoader;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

class TranslatedVideoFragment$MyAdapter$2
  implements View.OnClickListener
{
  final TranslatedVideoFragment$MyAdapter adapter;
  final TranslatedVideoFragment$MyAdapter$ContentViewHolderMini holder;
  final ShortVideo video;
  final String cover;
  
  TranslatedVideoFragment$MyAdapter$2(TranslatedVideoFragment$MyAdapter adapter, TranslatedVideoFragment$MyAdapter$ContentViewHolderMini holder, ShortVideo video, String cover)
  {
    this.adapter = adapter;
    this.holder = holder;
    this.video = video;
    this.cover = cover;
  }
  
  @Override
  public void onClick(View view)
  {
    // The result is observed on the main thread because the success callback touches views and
    // starts an activity.
    VideoIntentLoader.loadIntent(view.getContext(), this.holder.itemView, this.video.getId()).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new TranslatedVideoFragment$MyAdapter$2$1(this, view), new TranslatedVideoFragment$MyAdapter$2$2(this));
  }
}
