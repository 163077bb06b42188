/*
 * Banner carousel over Banner items, built on the flyco base banner. Each page is a full-size,
 * center-cropped ImageView whose picture Picasso loads from the item's image URL, with a
 * placeholder shown while it loads. No indicator view is created, and the title and indicator
 * callbacks do nothing.
 */
package com.talverex.mooc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talverex.mooc.R;
import com.talverex.mooc.business.ui.obj.Banner;
import com.squareup.picasso.Picasso;

/**
 * 简单 图片的  轮转条
 *
 */
public class SimpleImageBanner extends com.flyco.banner.widget.Banner.base.BaseBanner<Banner, SimpleImageBanner> {


    public SimpleImageBanner(Context context) {
        this(context, null, 0);
    }

    public SimpleImageBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleImageBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public View onCreateIndicator() {
        return null;
    }

    @Override
    public View onCreateItemView(int position) {
        ImageView inflate = new ImageView(mContext);
        inflate.setScaleType(ImageView.ScaleType.CENTER_CROP);
        inflate.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // If position is past mDatas's size, the view is returned with no image.
        if (mDatas != null && mDatas.size() > position) {
            Banner banner = mDatas.get(position);
            // Picasso loads asynchronously, so the view is returned before the image arrives and
            // shows the placeholder until then.
            Picasso.with(mContext).load(banner.getImgUrl()).placeholder(R.drawable.place_holder_market_cover).into(inflate);
        }
        return inflate;
    }



    /**
     * Left empty, so selecting a page never changes a title view.
     */
    @Override
    public void onTitleSelect(TextView title, int position) {

    }

    @Override
    public void setCurrentIndicator(int i) {

    }
}
