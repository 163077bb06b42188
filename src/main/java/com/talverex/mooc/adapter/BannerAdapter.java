/*
 * Supplies a ViewPager with one centre-cropped image page per banner, loading each image with
 * Picasso behind a placeholder. setData swaps in the list and notifies the pager, instantiateItem
 * builds and attaches a page, and destroyItem detaches it again. The page view itself serves as
 * the page's key.
 */
package com.talverex.mooc.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.talverex.mooc.R;
import com.talverex.mooc.business.ui.obj.Banner;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of a banner carousel: one image per banner.
 */
public class BannerAdapter extends PagerAdapter {
    private final Context context;
    private List<Banner> banners = new ArrayList<>();

    public BannerAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<Banner> banners) {
        this.banners = banners;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return banners.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key that instantiateItem returns is the ImageView itself, so a page matches its key
        // only by identity.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Picasso.with(context).load(banners.get(position).getImgUrl()).placeholder(R.drawable.place_holder_market_cover).into(image);
        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
