/*
 * Lets the user draw over a screenshot before sending feedback. onCreate decodes the image file
 * named by the IntentKeys.screenshotPath extra and closes at once if that fails. Otherwise the
 * bitmap sits in backgroundView under a PaintView sized to match it, and every drawn point is also
 * logged into PaintTool's record list. The next menu item merges the drawing with the screenshot
 * on a worker thread, writes a PNG to external storage and opens CreateFeedbackActivity with the
 * file's path. The source screenshot file is deleted once the activity finishes for good.
 */
package com.midero.feedbacklib;

import com.talverex.mooc.R;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.goyourfly.log.Logger;
import com.midero.feedbacklib.constants.IntentKeys;
import com.midero.feedbacklib.service.SensorService;
import com.midero.feedbacklib.views.paint.PaintView;
import com.midero.feedbacklib.views.paint.PaintTool;
import com.midero.feedbacklib.views.paint.PathListener;
import com.midero.feedbacklib.views.paint.PaintColors;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ScreenshotActivity extends AppCompatActivity {

    private static final String savePath =  Environment.getExternalStorageDirectory().getPath() +  "/DrawAPicture";

    private LinearLayout buttonLayout;
    private Button colorButton, deleteButton;

    private PaintTool paintTool;
    private PaintView paintView;
    private ImageView backgroundView;
    private PopupWindow colorPopup;

    /**
     * Decoded once in onCreate. Every later step (sizing the paint layer, showing the background,
     * composing) reads it and relies on it being non-null.
     */
    private Bitmap screenshot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screenshot);
        if (getSupportActionBar()!=null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setElevation(0);
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.feedback_actionbar_color)));
        }
        String bitmapPath = getIntent().getStringExtra(IntentKeys.screenshotPath);
        // A missing extra, a path that is not a regular file, or a file that fails to decode all
        // leave screenshot null, which ends the activity before any view is bound.
        if (bitmapPath != null) {
            File f = new File(bitmapPath);
            if (f.isFile()) {
                // The source file is kept until the activity finishes (see onDestroy), so a
                // recreated activity can decode it again.
                screenshot = BitmapFactory.decodeFile(bitmapPath);
            }
        }
        if (screenshot == null) {
            finish();
            return;
        }
        bindViews();
        setupPaint();
        setupButtons();
    }

    private void bindViews() {
        paintView = (PaintView)findViewById(R.id.pv_screenshot_image);
        // Sizes the paint layer to the bitmap's pixel width and height so strokes cover the same
        // area as the screenshot; a 720 by 1280 bitmap gives a 720 by 1280 px layer. The cast
        // requires the view's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)paintView.getLayoutParams();
        layoutParams.width = screenshot.getWidth();
        layoutParams.height = screenshot.getHeight();
        paintView.setLayoutParams(layoutParams);

        backgroundView = (ImageView)findViewById(R.id.background_image);
        buttonLayout = (LinearLayout)findViewById(R.id.ll_button);
        colorButton = (Button)findViewById(R.id.btn_select_color);
        deleteButton = (Button)findViewById(R.id.btn_delete);
    }

    /**
     * setBackground needs API level 16, and this annotation declares that level for lint.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void setupPaint() {
        buttonLayout.setBackground(new ColorDrawable(getResources().getColor(R.color.feedback_button_color)));

        // The tool is created before init so the view draws with it from the first touch.
        paintTool = new PaintTool(this);
        paintView.init(true, paintTool);
        backgroundView.setImageBitmap(screenshot);
        // record every path point drawn on the screenshot
        paintView.setOnPathListener(new PathListener() {
            @Override
            public void onPath(float x, float y, int maxMove, boolean start) {
                // Each callback becomes one record. x and y are converted into the paint layer's
                // coordinates; a start point gets the start and end colors, while any other point
                // gets the move color. maxMove and a millisecond timestamp are stored before the
                // record is appended to paintTool.
                PaintTool.PathRecord pathRecord = paintTool.new PathRecord();
                pathRecord.x = paintView.toPaintCoordinate(x);
                pathRecord.y = paintView.toPaintCoordinate(y);
                if (start) {
                    pathRecord.startColor = PaintColors.START_COLOR;
                    pathRecord.endColor = PaintColors.END_COLOR;
                } else {
                    pathRecord.moveColor = PaintColors.MOVE_COLOR;
                }
                pathRecord.start = start;
                Log.e(pathRecord.startColor+":"+pathRecord.endColor+":"+pathRecord.moveColor,""+pathRecord.start);
                pathRecord.maxMove = maxMove;
                pathRecord.time = System.currentTimeMillis();
                paintTool.addRecord(pathRecord);
            }
        });
    }

    private void setupButtons() {
        colorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The color button toggles: an open popup is dismissed, otherwise a new one is
                // built and shown.
                if (colorPopup != null) {
                    if (colorPopup.isShowing()){
                        colorPopup.dismiss();
                    } else {
                        showColorPicker();
                    }
                } else {
                    showColorPicker();
                }
            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only when something has been drawn. The view's strokes and the recorded
                // path points are cleared together so they stay in step, then the view is redrawn.
                if(!paintView.isEmpty()){
                    paintView.clear();
                    paintTool.clear();
                    paintView.refresh();
                }
            }
        });
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void showColorPicker() {
        // A new popup is built on every call, so any open one is dismissed first to avoid stacking
        // two.
        if (colorPopup != null && colorPopup.isShowing()) {
            colorPopup.dismiss();
        }
        getWindow();
        View colorPopupView = getLayoutInflater().inflate(R.layout.popup_select_color, null);
        colorPopupView.findViewById(R.id.rl_select_color);
        View ll_popup = colorPopupView.findViewById(R.id.ll_select_color);
        ll_popup.setBackground(new ColorDrawable(getResources().getColor(R.color.feedback_button_color)));
        // The popup is full-screen and shown at the top-left of the decor view, so its root covers
        // the whole window and a tap outside the swatches dismisses it.
        colorPopup=new PopupWindow(colorPopupView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        colorPopup.showAtLocation(getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
        colorPopup.setOutsideTouchable(false);

        colorPopupView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                colorPopup.dismiss();
            }
        });

        // One listener serves all six swatches. It closes the popup and maps the clicked view's id
        // to a color resource; any other id leaves the color unchanged.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                colorPopup.dismiss();
                if (v.getId() == R.id.rl_select_color_one) {
                    paintView.setColor(getResources().getColor(R.color.color_0069a0));
                } else if (v.getId() == R.id.rl_select_color_two) {
                    paintView.setColor(getResources().getColor(R.color.color_5bc500));
                } else if (v.getId() == R.id.rl_select_color_three) {
                    paintView.setColor(getResources().getColor(R.color.color_f1b600));
                } else if (v.getId() == R.id.rl_select_color_four) {
                    paintView.setColor(getResources().getColor(R.color.color_f67a00));
                } else if (v.getId() == R.id.rl_select_color_five) {
                    paintView.setColor(getResources().getColor(R.color.color_ec3a38));
                } else if (v.getId() == R.id.rl_select_color_six) {
                    paintView.setColor(getResources().getColor(R.color.color_e5e5e5));
                }
            }
        };
        View colorOne = colorPopupView.findViewById(R.id.rl_select_color_one);
        View colorTwo = colorPopupView.findViewById(R.id.rl_select_color_two);
        View colorThree = colorPopupView.findViewById(R.id.rl_select_color_three);
        View colorFour = colorPopupView.findViewById(R.id.rl_select_color_four);
        View colorFive = colorPopupView.findViewById(R.id.rl_select_color_five);
        View colorSix = colorPopupView.findViewById(R.id.rl_select_color_six);
        colorOne.setOnClickListener(listener);
        colorTwo.setOnClickListener(listener);
        colorThree.setOnClickListener(listener);
        colorFour.setOnClickListener(listener);
        colorFive.setOnClickListener(listener);
        colorSix.setOnClickListener(listener);
    }

    @Override
    public boolean onCreatePanelMenu(int featureId, Menu menu) {
        getMenuInflater().inflate(R.menu.menu_screenshot_next, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_screenshot_next) {
            Logger.debug("ScreenshotActivity:next");
            // The dialog is indeterminate and cannot be cancelled, so the user cannot interact
            // until the worker dismisses it.
            final ProgressDialog dialog = ProgressDialog.show(this, null, getResources().getString(R.string.hold_on), true, false);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {

                        // Composing and writing the PNG run off the main thread, since both can
                        // take a while for a full-screen bitmap.
                        String path = saveBitmap(paintView.composeWith(screenshot));
                        dialog.dismiss();
                        Intent intent = new Intent(ScreenshotActivity.this, CreateFeedbackActivity.class);
                        if(!path.equals("")) {
                            intent.putExtra(SensorService.bitmapFileKey, path);
                        }
                        startActivity(intent);
                        ScreenshotActivity.this.finish();
                    } catch (IOException e) {
                        e.printStackTrace();
                        dialog.dismiss();
                    }

                }
            }).start();
        } else if(item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        // After either item is handled, the call still falls through to the superclass.
        return super.onOptionsItemSelected(item);
    }

    private String saveBitmap(Bitmap bitmap) throws IOException {
        // Output goes to a feedback folder on external storage, which is created along with any
        // missing parents. Each file is named feedback_ plus the current millisecond time, so
        // saves made in different milliseconds get different names.
        String path = Environment.getExternalStorageDirectory().getPath() + "/feedback";
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File picture = new File(dir, "feedback_" + System.currentTimeMillis() + ".png");
        FileOutputStream fos = new FileOutputStream(picture);
        // PNG is lossless, so Android ignores the quality value of 85.
        bitmap.compress(Bitmap.CompressFormat.PNG, 85, fos);
        fos.flush();
        fos.close();
        return picture.getPath();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        String bitmapPath = getIntent().getStringExtra(IntentKeys.screenshotPath);
        // This covers both ways out: a confirmed back press and a successful move to
        // CreateFeedbackActivity each call finish, so the screenshot file is deleted in either
        // case.
        if (isFinishing() && bitmapPath != null) {
            new File(bitmapPath).delete();
        }
    }

    @Override
    public void onBackPressed() {
        // Unlike the detail screen, this one always asks before leaving; it does not check whether
        // anything was drawn.
        new AlertDialog.Builder(this).setMessage(getResources().getString(R.string.confirm_exit)).setPositiveButton(getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ScreenshotActivity.this.finish();
            }
        }).setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }
}
