/*
 * Shows one image full size. The URL arrives in the "IMAGE_URL" extra, which
 * FeedbackDetailActivity fills from the session's screenshot, and Glide loads it asynchronously
 * into the preview view. Both the action bar's up arrow and the back key simply close the screen.
 */
package com.midero.feedbacklib;

import com.talverex.mooc.R;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.goyourfly.log.Logger;

public class ImagePreviewActivity extends AppCompatActivity {

    private ImageView previewView;
    private String imageUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_preview);
        if (getSupportActionBar()!=null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setElevation(0);
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.feedback_actionbar_color)));
        }
        imageUrl = getIntent().getStringExtra("IMAGE_URL");
        loadImage();
        Logger.debug("PreviewActivity:ImageView:"+imageUrl);
    }

    private void loadImage() {
        // The view is looked up here, so loadImage must run after setContentView.
        previewView = (ImageView)findViewById(R.id.iv_preview_image);
        // A SimpleTarget receives the decoded drawable and sets it directly, so the view stays
        // empty if the load fails or the URL is null.
        Glide.with(this).load(imageUrl).crossFade().into(new SimpleTarget<GlideDrawable>() {
            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                previewView.setImageDrawable(resource);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
