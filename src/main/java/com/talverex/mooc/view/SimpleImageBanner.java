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
public class SimpleImageBanner extends com.flyco.a.a.a.a.a_2<Banner, SimpleImageBanner> {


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
    public View a() {
        return null;
    }

    @Override
    public View a(int position) {
        // Each call creates a new ImageView that fills the page and is cropped to cover it.
        ImageView inflate = new ImageView(c);
        inflate.setScaleType(ImageView.ScaleType.CENTER_CROP);
        inflate.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // If position is past g's size, the view is returned with no image.
        if (g != null && g.size() > position) {
            Banner banner = g.get(position);
            // Picasso loads the image asynchronously into the view.
            Picasso.with(c).load(banner.getImgUrl()).a(R.drawable.place_holder_market_cover).into(inflate);
        }
        return inflate;
    }



    @Override
    public void a(TextView title, int position) {

    }

    @Override
    public void setCurrentIndicator(int i) {

    }
}
