/*
 * Error callback paired with the intent-loading subscription in
 * TranslatedVideoFragment$MyAdapter$2: any failure is only printed as a stack trace, so the tap
 * has no visible effect.
 */
package com.talverex.mooc.fragment;

import rx.functions.Action1;

class TranslatedVideoFragment$MyAdapter$2$2
  implements Action1<Throwable>
{
  final TranslatedVideoFragment$MyAdapter$2 clickListener;
  
  TranslatedVideoFragment$MyAdapter$2$2(TranslatedVideoFragment$MyAdapter$2 clickListener)
  {
    this.clickListener = clickListener;
  }
  
  @Override
  public void call(Throwable throwable)
  {
    printError(throwable);
  }
  
  public void printError(Throwable throwable)
  {
    throwable.printStackTrace();
  }
}
