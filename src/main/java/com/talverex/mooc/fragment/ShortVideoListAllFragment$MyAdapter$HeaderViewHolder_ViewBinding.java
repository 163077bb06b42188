/*
 * Attaches the banner pager and its page indicator from a header row to the HeaderViewHolder
 * fields, and sets both back to null on unbind.
 */
package com.talverex.mooc.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.pageindicator.indicator.FlycoPageIndicaor;
import com.talverex.mooc.R;
import com.talverex.mooc.view.SimpleImageBanner;

public class ShortVideoListAllFragment$MyAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
    private ShortVideoListAllFragment.MyAdapter.HeaderViewHolder target;

    public ShortVideoListAllFragment$MyAdapter$HeaderViewHolder_ViewBinding(ShortVideoListAllFragment.MyAdapter.HeaderViewHolder target, View source) {
        this.target = target;

        // Both lookups also cast, so the layout must use the SimpleImageBanner and
        // FlycoPageIndicaor classes for these ids or binding fails.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", SimpleImageBanner.class);
        target.viewPagerIndicator = Utils.findRequiredViewAsType(source, R.id.viewPagerIndicator, "field 'viewPagerIndicator'", FlycoPageIndicaor.class);
    }

    @Override
    public void unbind() {
        ShortVideoListAllFragment.MyAdapter.HeaderViewHolder target = this.target;
        // Unbinding twice throws rather than clearing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
        target.viewPagerIndicator = null;
    }
}
