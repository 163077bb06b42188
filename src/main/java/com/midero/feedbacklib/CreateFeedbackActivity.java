/*
 * Lets the user write a feedback message, attach one image and send both together with a
 * comma-joined string of device details. onCreate reads optional text, an info string and an image
 * path from the launching intent. It shows read-only info tags and, when a path came in, previews
 * and uploads that image at once. Image uploads run through FeedbackManager and report back via
 * ProgressHandler, which drives a horizontal progress dialog; the returned URL is kept in
 * uploadedImageUrl and passed to submitFeedback when the user sends. A successful submit finishes
 * with RESULT_OK, while leaving by back or up asks for confirmation and finishes with
 * RESULT_CANCELED.
 */
package com.midero.feedbacklib;

import com.talverex.mooc.R;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.goyourfly.log.Logger;
import com.midero.feedbacklib.util.ImagePicker;
import com.midero.feedbacklib.service.SensorService;
import com.midero.library.feedback_module.FeedbackManager;
import com.midero.library.feedback_module.callback.FeedbackCallback;
import com.midero.library.feedback_module.callback.FeedbackErrorCallback;
import com.midero.library.feedback_module.model.FeedbackSession;
import com.midero.library.feedback_module.upload.FeedbackUploader;

import java.io.File;
import java.lang.ref.WeakReference;

public class CreateFeedbackActivity extends AppCompatActivity {
    private EditText contentEditText;
    private LinearLayout container;
    private ImagePicker imagePicker;
    private RelativeLayout imagePreviewLayout;
    /**
     * Comma-joined device and context text sent with the feedback; buildInfoTags rebuilds it from
     * the tags it shows, so after onCreate it mirrors the tag row in display order.
     */
    private StringBuffer extraInfo = new StringBuffer();
    /**
     * Path of the image currently previewed, set from the intent or by the picker, and reused to
     * retry an upload that has not succeeded.
     */
    private String imagePath;
    private Bitmap previewBitmap;
    private ProgressDialog progressDialog;
    private ProgressHandler handler;
    /**
     * Control codes for ProgressHandler are negative so they never collide with progress values,
     * which are posted as the message's what field in the range 0 to 100.
     */
    private final int MSG_SHOW = -1;
    private final int MSG_DISMISS = -2;
    private final int MSG_ERROR = -3;
    /**
     * imageReady becomes true once a preview is showing; uploaded is true only after the latest
     * upload succeeded, and onChooseImage uses both to choose between retrying, previewing and
     * picking.
     */
    private boolean imageReady = false;
    private boolean uploaded = false;
    private String uploadedImageUrl;
    private int configId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_feedback);
        configId = FeedbackManager.getInstance().getConfigId();
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setElevation(0);
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.feedback_actionbar_color)));
        }
        // All three extras are optional: a missing content or image path leaves that part of the
        // form empty, and a missing info string just adds no leading tag.
        String additionalInfos = getIntent().getStringExtra("addi");
        imagePath = getIntent().getStringExtra(SensorService.bitmapFileKey);
        String content = getIntent().getStringExtra("content");
        bindViews();
        if (!TextUtils.isEmpty(content)) {
            contentEditText.setText(content);
            // Places the cursor after the prefilled text so typing continues at its end.
            contentEditText.setSelection(content.length());
        }
        Logger.log("ReceiveAdditional:" + additionalInfos);
        if (additionalInfos != null) {
            extraInfo.append(additionalInfos);
        }
        // buildInfoTags creates the image picker and the progress handler, so it has to run before
        // showImagePreview, whose upload posts messages to that handler.
        buildInfoTags();
        showImagePreview(imagePath);
    }
    private void bindViews() {
        contentEditText = (EditText) findViewById(R.id.content);
        container = (LinearLayout) findViewById(R.id.layout_container);
        imagePreviewLayout = (RelativeLayout) findViewById(R.id.rl_image_preview);
    }

    /**
     * Hides the preview for a null or empty path; otherwise it decodes the file, shows it, marks
     * the image ready and starts its upload straight away, so an image passed in by intent is sent
     * without the user pressing anything.
     */
    private void showImagePreview(String path) {
        if (path == null || path.equals("")) {
            imagePreviewLayout.setVisibility(View.GONE);
            return;
        }
        imagePreviewLayout.setVisibility(View.VISIBLE);
        previewBitmap = BitmapFactory.decodeFile(path);
        ((ImageView) findViewById(R.id.iv_image_preview)).setImageBitmap(previewBitmap);
        imageReady = true;
        uploadImage(new File(path));
    }

    private void buildInfoTags() {
        imagePicker = new ImagePicker(this);
        handler = new ProgressHandler(this);

        PackageInfo info;
        if (extraInfo != null && !extraInfo.toString().isEmpty()) {
            TextView tag = (TextView) getLayoutInflater().inflate(R.layout.sub_item_tag, null);
            tag.setText(extraInfo.toString());
            // The intent's info string becomes the first tag: the buffer is cleared, addInfoTag
            // appends ',' plus the same text, and deleteCharAt drops that leading comma. With
            // 'a=1' the buffer ends as 'a=1', and each later tag appends ',' plus its own text.
            extraInfo.setLength(0);
            addInfoTag(tag);
            extraInfo.deleteCharAt(0);
        }

        try {
            // If this lookup throws, only the version tag is left out; the model, system and page
            // tags are still added after it.
            info = getPackageManager().getPackageInfo(getPackageName(), 0);
            String version = info.versionName;
            TextView versionTag = (TextView) getLayoutInflater().inflate(R.layout.sub_item_tag, null);
            versionTag.setText(getResources().getString(R.string.version) + version);
            addInfoTag(versionTag);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        TextView modelTag = (TextView) getLayoutInflater().inflate(R.layout.sub_item_tag, null);
        modelTag.setText(deviceModel());
        addInfoTag(modelTag);

        TextView systemTag = (TextView) getLayoutInflater().inflate(R.layout.sub_item_tag, null);
        // The system tag shows the numeric SDK_INT API level, not a release name.
        systemTag.setText(getResources().getString(R.string.system_version) + android.os.Build.VERSION.SDK_INT);
        addInfoTag(systemTag);

        String pageInfo = FeedbackManager.getInstance().getPageInfo();
        Logger.log("CreateFeedbackActivity:page_info:" + pageInfo);

        // Page info is optional and gets a tag only when it is non-empty.
        if (pageInfo != null && !pageInfo.equals("")) {
            TextView pageTag = (TextView) getLayoutInflater().inflate(R.layout.sub_item_tag, null);
            pageTag.setText(pageInfo);
            addInfoTag(pageTag);
        }

    }

    /**
     * Every tag goes both to the visible row and to extraInfo as ',' plus its text, so the string
     * sent with the feedback matches the tags the user sees. These margins are in pixels, not dp.
     */
    private void addInfoTag(TextView tag) {
        extraInfo.append(",").append(tag.getText().toString());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = 8;
        params.rightMargin = 8;
        container.addView(tag, params);
    }

    /**
     * Avoids repeating the maker when the model already begins with it: manufacturer 'abc' with
     * model 'abc Z5' gives 'Abc Z5', and model 'Z5' also gives 'Abc Z5'. The prefix test is
     * case-sensitive.
     */
    public String deviceModel() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    /**
     * Uppercases only the first character and leaves the rest unchanged; null or empty input
     * returns an empty string.
     */
    private String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }

    /**
     * Sends the typed text, the collected info string and the uploaded image URL, which stays null
     * until an upload succeeds. Blank or whitespace-only text returns before any dialog is shown.
     * The field is disabled while the request runs and is re-enabled on both outcomes; only
     * success finishes with RESULT_OK, which the list screen uses to reload.
     */
    public void onSendClick(View view) {
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage(getResources().getString(R.string.submiting));
        String content = contentEditText.getText().toString();
        if (content.trim().isEmpty()) {
            return;
        }
        dialog.show();
        contentEditText.setEnabled(false);
        FeedbackManager.getInstance().submitFeedback(new FeedbackCallback<FeedbackSession>() {
            @Override
            public void onSuccess(FeedbackSession session) {
                contentEditText.setEnabled(true);
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                setResult(RESULT_OK);
                finish();
            }
        }, new FeedbackErrorCallback() {
            @Override
            public void onError(String error) {
                contentEditText.setEnabled(true);
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                Toast.makeText(CreateFeedbackActivity.this, getResources().getString(R.string.submit_errors), Toast.LENGTH_SHORT).show();
            }
        }, content, extraInfo.toString(), uploadedImageUrl);
    }

    /**
     * A tap on the image area has three outcomes. With an image whose upload has not succeeded, it
     * retries uploading imagePath. With a finished upload, it opens the preview screen for the
     * remote URL. With no image, it asks for a source and registers the callback that receives the
     * picked file.
     */
    public void onChooseImage(View view) {
        if (imageReady) {
            if(!uploaded || uploadedImageUrl ==null || uploadedImageUrl.equals("")){
                Logger.log("图片上传未成功");
                uploadImage(new File(imagePath));
            }else{
                Intent intent = new Intent(this,ImagePreviewActivity.class);
                intent.putExtra("IMAGE_URL",uploadedImageUrl);
                startActivity(intent);
            }

        } else {
            createImageSourceDialog().show();
            // The dialog choice only starts the camera or the gallery; their results reach the
            // picker through onActivityResult below.
            imagePicker.pick(new ImagePicker.ImagePickerCallback() {
                @Override
                public void onCancel() {

                }

                @Override
                public void onPicked(File file) {
                    imagePath = file.getPath();
                    previewBitmap = BitmapFactory.decodeFile(imagePath);
                    ((ImageView) findViewById(R.id.iv_image_preview)).setImageBitmap(previewBitmap);
                    imagePreviewLayout.setVisibility(View.VISIBLE);
                    imageReady = true;
                    // Reset so that, until this upload succeeds, a tap retries the upload instead
                    // of opening the preview.
                    uploaded = false;
                    Logger.log("CreateFeedbackActivity:onCropOk:" + String.valueOf(previewBitmap));
                    uploadImage(file);
                }
            });
        }
    }

    private Dialog createImageSourceDialog() {
        String[] choices = new String[]{
                "    " + getResources().getString(R.string.taking_photo),
                "    " + getResources().getString(R.string.choose_from_gallery)};
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.dlg_1_image_select, choices);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Index 0 is the camera entry and 1 the gallery entry, matching the order of
                // choices.
                if (which == 0) {
                    imagePicker.takePhoto(Uri.fromFile(new File("")));
                } else {
                    imagePicker.pickFromGallery();
                }
            }
        });
        return builder.create();
    }

    /**
     * Creates a new non-cancelable dialog for each upload. Showing, progress, dismissal and errors
     * all go through handler messages instead of the callbacks touching the dialog directly. On
     * success the URL is stored and the local file is deleted; uploaded then stays true, so no
     * retry of that file is attempted.
     */
    private void uploadImage(final File file) {
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMessage(getResources().getString(R.string.uploading));
        progressDialog.setCancelable(false);
        handler.sendEmptyMessage(MSG_SHOW);
        FeedbackManager.getInstance().uploadFile(file.getPath(), new FeedbackUploader.UploadCallback() {
            @Override
            public void onSuccess(String url) {
                uploadedImageUrl = url;
                uploaded = true;
                file.delete();
                handler.sendEmptyMessage(MSG_DISMISS);
                Logger.log("CreateFeedbackActivity:uploadSuccess:" + uploadedImageUrl);
            }

            @Override
            public void onProgress(int current, int total) {
                // Converted to a whole percent: 512 of 2048 gives 0.25, posted as 25.
                float percent = current / (float) total;
                handler.sendEmptyMessage((int) (100 * percent));
                Logger.log("CreateFeedbackActivity:uploadProgress:" + percent);
            }

            @Override
            public void onError(String error) {
                handler.sendEmptyMessage(MSG_ERROR);
                uploaded = false;
                Logger.log("CreateFeedbackActivity:uploadException:err:" + error);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the picker so camera and gallery results started from
        // createImageSourceDialog can reach it.
        imagePicker.handleResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's up button goes through the same exit confirmation as the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Calls the superclass back handling directly, because calling the overridden onBackPressed
     * here would show the confirmation again.
     */
    private void finishCanceled() {
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Back asks for confirmation first: confirming finishes with RESULT_CANCELED, and
        // cancelling only closes the dialog and keeps the form.
        new android.support.v7.app.AlertDialog.Builder(this)
                .setMessage(getResources().getString(R.string.confirm_exit))
                .setPositiveButton(getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finishCanceled();
                    }
                })
                .setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * A Handler created with no looper argument runs on the thread that created it, here the main
     * thread via onCreate, so dialog updates from upload callbacks happen on the UI thread. It
     * holds the activity weakly so queued messages do not keep a finished activity alive; messages
     * arriving after it is collected are dropped.
     */
    private static class ProgressHandler extends Handler {
        private final WeakReference<CreateFeedbackActivity> activityRef;

        private ProgressHandler(CreateFeedbackActivity activity) {
            activityRef = new WeakReference<CreateFeedbackActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            CreateFeedbackActivity activity = activityRef.get();
            if (activity != null) {
                if (msg.what == activity.MSG_DISMISS) {
                    activity.progressDialog.dismiss();
                } else if (msg.what == activity.MSG_SHOW) {
                    activity.progressDialog.show();
                    activity.progressDialog.setMax(100);
                } else if (msg.what == activity.MSG_ERROR) {
                    activity.progressDialog.dismiss();
                    Toast.makeText(activity, activity.getResources().getString(R.string.submit_errors), Toast.LENGTH_SHORT).show();
                } else {
                    // Any other value is a percentage from onProgress, shown against the maximum
                    // of 100 set when the dialog is shown.
                    activity.progressDialog.setProgress(msg.what);
                    Logger.log("Progress:" + msg.what);
                }
            }
        }
    }
}
