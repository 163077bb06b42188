package com.talverex.mooc.fragment;

/** A screen that shows the title of the page its {@link WebFragment} shows. */
public interface OnTitleChangedListener {
    void onTitleChanged(String title);
}
