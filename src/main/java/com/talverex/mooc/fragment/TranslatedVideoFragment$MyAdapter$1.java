/*
 * Click handler for an ad row: when tapped, it opens NewWebActivity from the clicked view's
 * context and passes the ad's link under the "web_url" extra.
 */
package com.talverex.mooc.fragment;

import android.content.Intent;
import android.view.View;

import com.talverex.mooc.activity.web.NewWebActivity;
import com.talverex.mooc.business.ui.obj.Ad;

class TranslatedVideoFragment$MyAdapter$1
  implements View.OnClickListener
{
  final TranslatedVideoFragment$MyAdapter adapter;
  final Ad ad;
  
  TranslatedVideoFragment$MyAdapter$1(TranslatedVideoFragment$MyAdapter adapter, Ad ad)
  {
    this.adapter = adapter;
    this.ad = ad;
  }
  
  @Override
  public void onClick(View view)
  {
    Intent intent = new Intent(view.getContext(), NewWebActivity.class);
    // The link is read when the click happens, not when the listener is built.
    intent.putExtra("web_url", this.ad.getLinkUrl());
    view.getContext().startActivity(intent);
  }
}
