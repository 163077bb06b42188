/*
 * Holder for the header row with the video and course tabs. Its constructor injects the views. A
 * click on the tab-select view flips adapter.tabState.state between 1 and 2 and then tells the
 * adapter's listener that the data changed.
 */
package com.talverex.mooc.fragment;

import android.support.v7.widget.RecyclerView$ViewHolder;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

public class TranslatedVideoFragment$MyAdapter$CursorViewHolder
  extends RecyclerView$ViewHolder
{
  @InjectView(2131624693)
  TextView tabCourse;
  @InjectView(2131624692)
  TextView tabVideo;
  @InjectView(2131624062)
  TextView title;
  final TranslatedVideoFragment$MyAdapter adapter;
  
  TranslatedVideoFragment$MyAdapter$CursorViewHolder(TranslatedVideoFragment$MyAdapter adapter, View view)
  {
    super(view);
    this.adapter = adapter;
    ButterKnife.inject(this, view);
  }
  
  @OnClick({2131624691})
  public void onTabSelectClick()
  {
    // selectTab receives 1 on every click, whatever the state was before or becomes after the
    // flip.
    this.adapter.selectTab(1);
    // Switch between state 1 and 2, then notify the listener
    if (this.adapter.tabState.state == 1)
    {
      this.adapter.tabState.state = 2;
      this.adapter.listener.notifyChanged();
      return;
    }
    // Any state other than 1, whether 2 or an unset 0, becomes 1 here.
    this.adapter.tabState.state = 1;
    this.adapter.listener.notifyChanged();
  }
}
