/*
 * Shows a three-page introduction to users who are not logged in, and sends logged-in users
 * straight to MainActivity. onCreate wires a ViewPager of GuidePageFragment pages to a fading page
 * transformer and a circle indicator. Behind the pages, three KenBurnsView images are crossfaded
 * every ten seconds by a runnable that reposts itself on the main-thread handler until onDestroy
 * removes it. The start button marks the guide as shown and opens MainActivity, while the login
 * button opens PendingLoginActivity over this screen. The phone-state permission is requested
 * first, and the storage permission is asked for only after that result arrives or when phone
 * state is already granted.
 */
package com.talverex.mooc.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.flaviofaria.kenburnsview.KenBurnsView;
import com.flaviofaria.kenburnsview.RandomTransitionGenerator;
import com.goyourfly.log.Logger;
import com.talverex.mooc.R;
import com.talverex.mooc.fragment.GuidePageFragment;
import com.talverex.mooc.util.PreferenceUtil;
import com.midero.loopviewpager.library.viewpage_indicator.CirclePageIndicator;
import com.midero.usermodule.business.UserModule;

public class FirstGuideActivity extends BaseActivity implements GuidePageFragment.OnIntroActionListener {

    /**
     * Created with no looper argument, so it binds to the thread that constructs the activity (the
     * main thread), and slideshowTask can animate views directly.
     */
    private Handler handler = new Handler();
    private KenBurnsView firstImageView;
    private KenBurnsView secondImageView;
    private KenBurnsView thirdImageView;
    /**
     * Index of the background image currently faded in. It cycles 0, 1, 2, 0 in
     * crossfadeNextImage.
     */
    private int currentImageIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this precedes
        // super.onCreate and setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_guide);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (getSupportActionBar() != null)
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.user_color_actionbar_color)));
        // A logged-in user never sees the guide. Returning early skips the pager, slideshow and
        // permission setup, so there is no pending slideshowTask for onDestroy to remove.
        if (UserModule.getInstance().isLogin()) {
            PreferenceUtil.setGuideShown(this, true);
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
            return;
        }

        ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
        GuidePagerAdapter adapter = new GuidePagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        viewPager.setPageTransformer(false, new PageFadeTransformer());

        CirclePageIndicator indicator = (CirclePageIndicator) findViewById(R.id.circle_page_indicator);
        indicator.setViewPager(viewPager);

        firstImageView = (KenBurnsView) findViewById(R.id.image1);
        secondImageView = (KenBurnsView) findViewById(R.id.image2);
        thirdImageView = (KenBurnsView) findViewById(R.id.image3);
        // Each image pans and zooms over 10000 ms, the same period at which slideshowTask switches
        // images.
        firstImageView.setTransitionGenerator(new RandomTransitionGenerator(10000, new AccelerateDecelerateInterpolator()));
        secondImageView.setTransitionGenerator(new RandomTransitionGenerator(10000, new AccelerateDecelerateInterpolator()));
        thirdImageView.setTransitionGenerator(new RandomTransitionGenerator(10000, new AccelerateDecelerateInterpolator()));
        // The first crossfade happens ten seconds after creation. After that, slideshowTask
        // reschedules itself.
        handler.postDelayed(slideshowTask, 10000);

        findViewById(R.id.btn_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only this path records the guide as shown. The login button leaves this activity
                // open, so Back returns here from PendingLoginActivity.
                PreferenceUtil.setGuideShown(FirstGuideActivity.this, true);
                Intent intent = new Intent(FirstGuideActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });
        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FirstGuideActivity.this, PendingLoginActivity.class);
                startActivity(intent);
            }
        });

        checkPermissions();

    }


    /**
     * Called by a guide page when its next action is used; it moves the pager one page past the
     * index that page reports.
     */
    @Override
    public void onNextPage(int pageIndex) {
        ((ViewPager) findViewById(R.id.view_pager)).setCurrentItem(pageIndex + 1);
    }

    /**
     * position is the page's offset from the current page in page widths. Alpha falls off linearly
     * with distance: at -0.3 alpha is 0.7, and at 0.25 alpha is 0.75. Pages more than one width
     * away are left with whatever alpha they last had.
     */
    class PageFadeTransformer implements ViewPager.PageTransformer {

        @Override
        public void transformPage(View view, float position) {
            Logger.debug("Position:" + position);
            int pageWidth = view.getWidth();

            if (position < -1) { // [-Infinity,-1)
                // This page is way off-screen to the left.
            } else if (position <= 0) { // [-1,0]
                view.setAlpha(position + 1);
            } else if (position <= 1) { // (0,1]
                view.setAlpha(1 - position);
            } else { // (1,+Infinity]
                // This page is way off-screen to the right.
            }
        }
    }

    /**
     * Asks for one permission at a time. If phone state is missing, only it is requested here
     * (code 11) and storage follows in onRequestPermissionsResult. Otherwise storage is requested
     * directly (code 10) when not yet granted.
     */
    private void checkPermissions() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 11);
        } else {

            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 10);

            }
        }
    }

    /**
     * Fades the current image out with a decelerating curve and the next one in with an
     * accelerating curve over 2000 ms. For example, index 0 fades image1 to 0 and image2 to 1, and
     * index becomes 1. Index 2 fades image3 out and image1 in, and the increment to 3 wraps back
     * to 0.
     */
    private void crossfadeNextImage() {
        if (currentImageIndex ==0) {
            firstImageView.animate()
                    .alpha(0f)
                    .setDuration(2000)
                    .setInterpolator(new DecelerateInterpolator())
                    .start();

            secondImageView.animate()
                    .alpha(1f)
                    .setDuration(2000)
                    .setInterpolator(new AccelerateInterpolator())
                    .start();
        }else if (currentImageIndex ==1){

            secondImageView.animate()
                    .alpha(0f)
                    .setDuration(2000)
                    .setInterpolator(new DecelerateInterpolator())
                    .start();

            thirdImageView.animate()
                    .alpha(1f)
                    .setDuration(2000)
                    .setInterpolator(new AccelerateInterpolator())
                    .start();
        }else {
            thirdImageView.animate()
                    .alpha(0f)
                    .setDuration(2000)
                    .setInterpolator(new DecelerateInterpolator())
                    .start();

            firstImageView.animate()
                    .alpha(1f)
                    .setDuration(2000)
                    .setInterpolator(new AccelerateInterpolator())
                    .start();
        }
        currentImageIndex++;

        if (currentImageIndex > 2)
            currentImageIndex = 0;
    }

    /**
     * Each run crossfades once and reposts itself ten seconds later, so the slideshow continues
     * until the callback is removed.
     */
    private Runnable slideshowTask = new Runnable() {

        @Override
        public void run() {
            crossfadeNextImage();
            handler.postDelayed(this, 10000);
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the self-reposting runnable stops it from animating the views of a destroyed
        // activity and from keeping it referenced through the handler queue.
        handler.removeCallbacks(slideshowTask);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // When the phone-state request completes, granted or not, the storage permission is
        // requested next if it is still missing. This continues the chain begun in
        // checkPermissions.
        if (requestCode == 11) {
            if (grantResults.length > 0) {
                int result = grantResults[0];
            }
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 10);

            }

        }

    }

    /**
     * pageCount must match the cases in getItem(). Any other position returns null.
     */
    public static class GuidePagerAdapter extends FragmentPagerAdapter {
        public static int pageCount = 3;

        public GuidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // The pager shows exactly this many pages, so positions 0 to 2 are the only ones
            // requested from getItem.
            return pageCount;
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when it has no fragment for the position yet.
            // Each page receives its zero-based index and a label.
            switch (position) {
                case 0:
                    return GuidePageFragment.newInstance(0, "Page # 1");
                case 1:
                    return GuidePageFragment.newInstance(1, "Page # 2");
                case 2:
                    return GuidePageFragment.newInstance(2, "Page # 3");
            }
            return null;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are zero-based, so the first page is titled "Page 0".
            return "Page " + position;
        }
    }
}
