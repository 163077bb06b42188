/*
 * Offers two feedback choices, screenshot feedback or text feedback, as an activity that closes
 * itself once the user picks one. The bitmap file path in the SensorService.bitmapFileKey extra
 * decides whether the screenshot option is usable. When it is, tapping it checks the
 * external-storage write permission and then either opens ScreenshotActivity with that path or
 * requests the permission. onRequestPermissionsResult finishes that step under request code 1.
 * Tapping the empty area or the background acts like the back key.
 */
package com.midero.feedbacklib.dialog;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.goyourfly.log.Logger;
import com.midero.feedbacklib.CreateFeedbackActivity;
import com.talverex.mooc.R;
import com.midero.feedbacklib.ScreenshotActivity;
import com.midero.feedbacklib.service.SensorService;

public class FeedbackDialog extends AppCompatActivity {

    private TextView emptyView;
    private TextView imageFeedbackView;
    private TextView textFeedbackView;
    private View backgroundView;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dlg_activity);
        initViews();
        initListeners();

        // Read in onCreate before any click can happen. Both the click handler and the permission
        // callback forward this value to ScreenshotActivity.
        url = getIntent().getStringExtra(SensorService.bitmapFileKey);
        // no bitmap file: screenshot feedback is disabled
        if (url == null) {
            imageFeedbackView.setVisibility(View.INVISIBLE);
            imageFeedbackView.setClickable(false);
            imageFeedbackView.setTextColor(getResources().getColor(R.color.color_cccccc));
        }
    }

    private void initViews() {
        emptyView = (TextView) findViewById(R.id.tv_nothing);
        imageFeedbackView = (TextView) findViewById(R.id.tv_image_feedback);
        textFeedbackView = (TextView) findViewById(R.id.tv_text_feedback);
        backgroundView = findViewById(R.id.bg);
    }

    private void initListeners() {
        // Closing through onBackPressed makes taps outside the choices behave the same as the back
        // key.
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        imageFeedbackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //检测权限
                int i = ContextCompat.checkSelfPermission(FeedbackDialog.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
                Toast.makeText(FeedbackDialog.this, "申请权限:" + i, Toast.LENGTH_SHORT).show();
                // Request code 1 must match the case in onRequestPermissionsResult, which repeats
                // the launch below once the grant arrives.
                if (i != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(FeedbackDialog.this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                } else {
                    Intent intent = new Intent(FeedbackDialog.this, ScreenshotActivity.class);
                    intent.putExtra(SensorService.bitmapFileKey, url);
                    startActivity(intent);
                    // Finishing after the launch removes the dialog, so going back from the next
                    // screen does not return to it.
                    finish();
                }
            }
        });
        textFeedbackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text feedback needs no screenshot, so no extra is passed and no permission is
                // checked.
                Intent intent = new Intent(FeedbackDialog.this, CreateFeedbackActivity.class);
                startActivity(intent);
                finish();
            }
        });
        backgroundView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, as when the request is interrupted, leaves the dialog as it was
        // so the option can be tapped again.
        if (grantResults.length == 0) return;
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(this, ScreenshotActivity.class);
                    intent.putExtra(SensorService.bitmapFileKey, url);
                    startActivity(intent);
                    finish();
                } else {
                    Logger.d("拒绝存储空间权限");
                    Toast.makeText(this, "拒绝存储权限将导致无法截图反馈", Toast.LENGTH_SHORT).show();
                    // After a denial the option stays visible but greyed and unclickable until the
                    // activity is created again.
                    imageFeedbackView.setClickable(false);
                    imageFeedbackView.setTextColor(getResources().getColor(R.color.color_cccccc));
                }
                break;
        }
    }

}
