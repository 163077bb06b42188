/*
 * Shows a swipeable set of images whose paths come from the launching intent, starting at a given
 * position. Each page is an ImageFragment that loads its path with Picasso into a Target and hands
 * the bitmap to a zoomable SubsamplingScaleImageView. A LoadingHelper overlay covers the image
 * while it loads and switches to an error layout on failure. Tapping an image closes the activity,
 * and the resume and pause methods report the page to analytics and feedback.
 */
package com.talverex.mooc.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.goyourfly.loading.LoadingHelper;
import com.talverex.mooc.R;
import com.midero.library.feedback_module.FeedbackManager;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.umeng.analytics.MobclickAgent;

public class ImageViewDisplayActivity extends AppCompatActivity {

    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_view_display);

        if (getSupportActionBar() != null)
            getSupportActionBar().hide();
        viewPager = (ViewPager) findViewById(R.id.view_pager_display);
        // The caller must supply this array, because both getItem and getCount read it.
        final String[] imagePaths = getIntent().getStringArrayExtra("INTENT_IMAGE_PATH");
        // The page to open first, defaulting to the first image.
        int position = getIntent().getIntExtra("INTENT_IMAGE_POSITION", 0);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return ImageFragment.newInstance(imagePaths[position]);
            }

            @Override
            public int getCount() {
                return imagePaths.length;
            }
        });
        // Set after the adapter so that the position is checked against the real page count.
        viewPager.setCurrentItem(position);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The page name recorded here and the analytics page end pair with the page start in
        // onResume.
        FeedbackManager.getInstance().setCurrentPage("图片展示");
        MobclickAgent.onPageEnd("图片展示");
        MobclickAgent.onPause(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("图片展示");
        MobclickAgent.onResume(this);
    }

    public static class ImageFragment extends Fragment {
        private SubsamplingScaleImageView imageView;
        private FrameLayout container;
        /**
         * Picasso holds targets only weakly, so this field keeps the Target reachable until its
         * callback runs.
         */
        private Target target;


        /**
         * The path travels in the arguments bundle, so it is still available when the fragment is
         * recreated.
         */
        public static ImageFragment newInstance(String path) {
            ImageFragment imageFragment = new ImageFragment();
            Bundle bundle = new Bundle();
            bundle.putString("path", path);
            imageFragment.setArguments(bundle);
            return imageFragment;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
        }

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // The image view is wrapped in a FrameLayout so that LoadingHelper can place its
            // loading and error layouts over it.
            this.container = new FrameLayout(getActivity());
            imageView = new SubsamplingScaleImageView(getActivity());
            // Rotates according to the image's EXIF data and allows quick-scale zoom gestures.
            imageView.setOrientation(SubsamplingScaleImageView.ORIENTATION_USE_EXIF);
            imageView.setQuickScaleEnabled(true);
            this.container.addView(imageView);


            return this.container;
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // The helper is attached to the container built in onCreateView, so it must be built
            // after that view exists.
            @SuppressWarnings("ConstantConditions") final LoadingHelper helper = LoadingHelper.with
                    (getContext().getApplicationContext(), container)
                    .withDefaults().loadingLayout(R.layout.layout_loading_transparent_white)
                    .errorLayout(R.layout.layout_error)
                    .build();
            // Used when hiding the loading layout, so it fades out rather than disappearing at
            // once.
            final AlphaAnimation alphaOut = new AlphaAnimation(1.0f, 0.0f);
            String path = getArguments().getString("path");
            Picasso.with(getContext())
                    .load(path)
                    .into(target = new Target()
                    {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            // The loaded bitmap goes to the scale view as its image source before
                            // the loading overlay is hidden.
                            imageView.setImage(ImageSource.bitmap(bitmap));
                            helper.hideLoading(alphaOut);
                        }
                        @Override
                        public void onBitmapFailed(Drawable errorDrawable) {
                            // The loading overlay is replaced by the error layout, and the image
                            // view stays empty.
                            helper.showError();
                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {
                        }
                    });

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any tap on the image closes the whole viewer, not just this page.
                    getActivity().finish();
                }
            });
        }
    }
}
