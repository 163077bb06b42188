// Stand-in for the Flyco banner library's BaseBanner (not served by any registry): a carousel of
// pages, one per item of its source list, in a ViewPager that moves on by itself every few
// seconds once startScroll() is called. Subclasses make each page's view, the indicator and the
// title; a tap on a page goes to the OnItemClickL.
package com.flyco.banner.widget.Banner.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseBanner<E, T extends BaseBanner<E, T>> extends RelativeLayout {
    private static final long SCROLL_PERIOD_MS = 5000;

    protected Context mContext;
    protected List<E> mDatas = new ArrayList<>();

    private final ViewPager viewPager;
    private final TextView titleView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnItemClickL onItemClickL;
    private boolean scrolling;

    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            int count = mDatas.size();
            if (count > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count, true);
            }
            handler.postDelayed(this, SCROLL_PERIOD_MS);
        }
    };

    public interface OnItemClickL {
        void onItemClick(int position);
    }

    public BaseBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        titleView = new TextView(context);
        titleView.setVisibility(GONE);
        LayoutParams titleParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(titleView, titleParams);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                onPageShown(position);
            }
        });
    }

    /** The view of the page at position. */
    public abstract View onCreateItemView(int position);

    /** The indicator shown at the bottom of the banner, or null for none. */
    public abstract View onCreateIndicator();

    /** Sets title to the title of the page at position; a title left empty is not shown. */
    public abstract void onTitleSelect(TextView title, int position);

    public abstract void setCurrentIndicator(int position);

    @SuppressWarnings("unchecked")
    public T setSource(List<E> source) {
        mDatas = source == null ? new ArrayList<E>() : source;
        return (T) this;
    }

    /** Shows the source's pages and moves to the next page every few seconds. */
    public void startScroll() {
        View indicator = onCreateIndicator();
        if (indicator != null && indicator.getParent() == null) {
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.addRule(ALIGN_PARENT_BOTTOM);
            params.addRule(CENTER_HORIZONTAL);
            addView(indicator, params);
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mDatas.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                View page = onCreateItemView(position);
                page.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickL != null) {
                            onItemClickL.onItemClick(position);
                        }
                    }
                });
                container.addView(page, new ViewPager.LayoutParams());
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        if (!mDatas.isEmpty()) {
            onPageShown(0);
        }
        handler.removeCallbacks(nextPage);
        scrolling = true;
        if (isAttachedToWindow()) {
            handler.postDelayed(nextPage, SCROLL_PERIOD_MS);
        }
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public void setOnItemClickL(OnItemClickL onItemClickL) {
        this.onItemClickL = onItemClickL;
    }

    private void onPageShown(int position) {
        titleView.setText("");
        onTitleSelect(titleView, position);
        titleView.setVisibility(titleView.getText().length() == 0 ? GONE : VISIBLE);
        setCurrentIndicator(position);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (scrolling) {
            handler.removeCallbacks(nextPage);
            handler.postDelayed(nextPage, SCROLL_PERIOD_MS);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(nextPage);
        super.onDetachedFromWindow();
    }
}
