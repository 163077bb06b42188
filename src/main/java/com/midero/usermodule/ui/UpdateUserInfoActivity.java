/*
 * Lets the user edit their nickname, sex, age and avatar, and then sends the changes through
 * UserModule. The fields start with the values of UserModule's cached User. Each edit raises
 * mModify, and that counter decides both whether saving goes ahead and whether leaving the screen
 * asks first. Picking an avatar asks for storage permission, and for camera permission on the
 * camera route, and then hands capture or gallery choice to CropImage. The cropped file is
 * uploaded at once and its returned URL is kept in mUploadUserIconUrl. Saving runs a chain of
 * callbacks: an avatar URL update, then a nickname check, then updateUserInfo, with one
 * ProgressDialog passed down and dismissed wherever the chain stops.
 */
package com.midero.usermodule.ui;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.midero.usermodule.business.FileUploader;
import com.midero.usermodule.business.UserModule;
import com.midero.usermodule.business.dao.User;
import com.midero.usermodule.ui.util.ToastUtil;
import com.midero.usermodule.ui.util.UiUtil;
import com.squareup.picasso.Picasso;

import java.io.File;

import static com.goyourfly.log.Logger.d;
import static com.goyourfly.log.Logger.error;

public class UpdateUserInfoActivity extends AppCompatActivity {
    /**
     * Values stored through User.setSex and compared in setSex.
     */
    private static final int SEX_MAN = 1;
    private static final int SEX_WOMAN = 0;
    /**
     * Intent extra key. When it is true, onCreate swaps the action bar title for the complete-info
     * string. Its absence reads as false.
     */
    public static final String INTENT_FROM_REGISTER = "fromRegister";

    private ImageView mAvatarIcon;
    private TextView mMan;
    private TextView mWoman;
    private TextView mTvAge;
    private EditText mEtNickname;
    private Button mSaveBtn;
    private LinearLayout mLinearLayout;

    /**
     * URL returned by the last finished avatar upload. It stays null until uploadSuccess runs, so
     * a save started before that point sends only the profile and not the avatar.
     */
    private String mUploadUserIconUrl;
    private int mSex = SEX_MAN;
    private UserModule mUserModule;
    private Context context;
    /**
     * Picker value waiting for the age dialog's confirm button; it reaches mTvAge only on confirm.
     */
    private int mAge;
    /**
     * Request codes that onRequestPermissionsResult uses to tell which grant should resume which
     * action.
     */
    private final int MY_PERMISSIONS_REQUEST_WRITE = 101;
    private final int MY_PERMISSIONS_REQUEST_TAKE_PHOTO = 102;
    //Flag use to judge the user whether modify the info or not.
    private int mModify = 0;
    private boolean mFromRegister = false;
    private CropImage mCropImage;
    /**
     * Built lazily on the first back press with pending edits and then reused for every later one.
     */
    private Dialog mExitConfirmDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_1_modify_info);
        mFromRegister = getIntent().getBooleanExtra(INTENT_FROM_REGISTER,false);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.user_color_actionbar_color)));
            if(mFromRegister){
                getSupportActionBar().setTitle(getResources().getString(R.string.complete_user_info));
            }
        }
        context = this;
        mUserModule = UserModule.getInstance();
        initView();
        initData();
    }

    /**
     * The fields are filled before the TextWatcher is attached, so the setText of the stored
     * nickname does not count as an edit.
     */
    private void initView() {
        mCropImage = new CropImage(this);
        mEtNickname = (EditText) findViewById(R.id.et_1_user_info_nickname);
        mAvatarIcon = (ImageView) findViewById(R.id.iv_1_user_info_head);
        mMan = (TextView) findViewById(R.id.rb_1_user_info_man);
        mWoman = (TextView) findViewById(R.id.rb_1_user_info_woman);
        mTvAge = (TextView) findViewById(R.id.tv_1_user_info_age);
        mSaveBtn = (Button) findViewById(R.id.btn_1_save);
        mLinearLayout = (LinearLayout) findViewById(R.id.ll_1_user_info);
        setListener();

        // The cursor is moved to the end of the prefilled nickname. Age is shown as plain digits
        // because showSetAgeDlg and updateProfile later parse it with Integer.parseInt.
        User user = UserModule.getInstance().getUser();
        mEtNickname.setText(user.getNickname());
        mEtNickname.setSelection(mEtNickname.getText().toString().length());
        mTvAge.setText(user.getAge() + "");
        mSex = user.getSex();
        setSex(mSex);

        // Every text change counts as an edit. When the filter or the cut changes the text,
        // setText runs this method again. That second pass finds the text unchanged and stops, but
        // it still adds to mModify, so one keystroke can add 2.
        mEtNickname.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mModify = mModify + 1;
                String current = mEtNickname.getText().toString();
                String str = UiUtil.stringFilter(current);
                //Limit the filtered nickname to 9 characters.
                if (str.length() > 9) {
                    str = str.substring(0, 9);
                }
                // Example: typing a 10th allowed character gives current of 10 chars and str of 9.
                // The text is rewritten and the cursor goes to position 9. The text is rewritten
                // only when it differs, which keeps the recursion finite.
                if (!current.equals(str)) {
                    mEtNickname.setText(str);
                    mEtNickname.setSelection(str.length());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Highlights the chosen option and resets the other one. A value other than SEX_MAN or
     * SEX_WOMAN changes neither view.
     */
    private void setSex(int sex) {
        if (sex == SEX_MAN) {
            mMan.setTextColor(getResources().getColor(R.color.white));
            mMan.setBackgroundResource(R.color.user_color_btn_1);
            mWoman.setTextColor(getResources().getColor(R.color.gray_line));
            mWoman.setBackgroundResource(R.drawable.drw_1_shape_border);
        } else if (sex == SEX_WOMAN) {
            mWoman.setTextColor(getResources().getColor(R.color.white));
            mWoman.setBackgroundResource(R.color.user_color_btn_1);
            mMan.setTextColor(getResources().getColor(R.color.gray_line));
            mMan.setBackgroundResource(R.drawable.drw_1_shape_border);
        }
    }

    private void setListener() {
        ViewOnclickListener listener = new ViewOnclickListener();
        mAvatarIcon.setOnClickListener(listener);
        mMan.setOnClickListener(listener);
        mWoman.setOnClickListener(listener);
        mTvAge.setOnClickListener(listener);
        mSaveBtn.setOnClickListener(listener);
        mLinearLayout.setOnClickListener(listener);
    }

    /**
     * Called before every click is handled, so the keyboard closes when the user taps away from
     * the nickname field.
     */
    public void hideSoftInputFromWindow(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * Picasso shows the placeholder drawable until the stored avatar URL has loaded, or for good
     * if it fails.
     */
    public void initData() {
        Picasso.with(this).load(mUserModule.getUser().getAvatarUrl()).placeholder(R.drawable.drw_1_touxiang).into(mAvatarIcon);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home goes through the same unsaved-edits prompt as the back key, then still falls
        // through to super.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The picker allows ages 1 to 150 and starts at the displayed age. mAge is seeded with that
     * value before the listener is attached, so confirming without scrolling keeps the current
     * age. Cancel leaves mTvAge untouched, although the click that opened the dialog has already
     * raised mModify.
     */
    private void showSetAgeDlg(Context context) {
        LayoutInflater inflater = getLayoutInflater();
        View v = inflater.inflate(R.layout.dialog_select_age, null);
        NumberPicker numpicker = (NumberPicker) v.findViewById(R.id.pc_dlg_set_age);
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setPositiveButton(getResources().getString(R.string.confirm),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mTvAge.setText(mAge + "");
                        dialog.dismiss();
                    }
                }).setMessage(getResources().getString(R.string.select_age)).setNegativeButton(getResources().getString(R.string.cancel), null).setView(v);

        builder.show();
        numpicker.setMaxValue(150);
        numpicker.setMinValue(1);
        if (mTvAge != null) {
            numpicker.setValue(Integer.parseInt(mTvAge.getText().toString()));
        } else {
            numpicker.setValue(20);
        }
        mAge = numpicker.getValue();
        numpicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        numpicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                mAge = newVal;
            }
        });
    }

    public void onCompleteClick(View v) {
        save();
    }
    private void save() {
        saveAvatarUrl();
    }
    /**
     * The first link of the save chain. It returns early with a toast if nothing was edited or if
     * the trimmed nickname is empty, and in either case no request is made.
     */
    public void saveAvatarUrl() {
        if (mModify == 0){
            ToastUtil.showToast(this,"您的信息没有变动");
            return;
        }
        final String nickname = mEtNickname.getText().toString().trim();
        if(nickname.isEmpty()){
            ToastUtil.showToast(this,getResources().getString(R.string.nickname_can_not_null));
            return;
        }
        // Indeterminate and not cancelable. Every success or failure branch further down the chain
        // dismisses it.
        final ProgressDialog dialog = ProgressDialog.show(this, "", "修改信息中...", true, false);
        // With no uploaded avatar URL, the chain skips the avatar update and goes straight to the
        // nickname check.
        if(mUploadUserIconUrl == null){
            checkNickname(nickname,dialog);
        }else{
            UserModule.getInstance().updateAvatarUrl(mUploadUserIconUrl, new UserModule.OnPostListener<Boolean>() {
                @Override
                public void onSuccess(Boolean object) {
                    checkNickname(nickname,dialog);
                }
                @Override
                public void onFailure(String msg) {
                    error("upload pic error:"+msg);
                    ToastUtil.showToast(UpdateUserInfoActivity.this, "上传头像失败：" + UiUtil.getErrorReason(msg));
                    dialog.dismiss();
                }
            });
        }
    }
    /**
     * The existence check is skipped when the nickname equals the stored one. A taken name, or a
     * failed check, dismisses the dialog and ends the save without updating anything.
     */
    public void checkNickname(final String nickname,final  ProgressDialog dialog){
        if (UserModule.getInstance().getUser().getNickname().equals(nickname)){
            updateProfile(nickname,dialog);
        }else{
            UserModule.getInstance().isNicknameExist(nickname, new UserModule.OnPostListener<Boolean>() {
                @Override
                public void onSuccess(Boolean object) {
                    if(object.booleanValue()){
                        dialog.dismiss();
                        ToastUtil.showToast(UpdateUserInfoActivity.this,getResources().getString(R.string.nickname_is_exist));
                    }else {
                        updateProfile(nickname,dialog);
                    }
                }

                @Override
                public void onFailure(String msg) {
                    ToastUtil.showToast(UpdateUserInfoActivity.this,"修改信息失败:"+UiUtil.getErrorReason(msg));
                    dialog.dismiss();
                }
            });
        }
    }
    /**
     * The last link of the chain. Age is parsed from mTvAge, so that field must hold digits only.
     */
    public void updateProfile(String nickname, final Dialog dialog){
        int age = Integer.parseInt(mTvAge.getText().toString());
        User user = UserModule.getInstance().getUser();
        // The module's User object is edited in place before the request is sent. onFailure does
        // not undo these edits.
        user.setNickname(nickname);
        user.setSex(mSex);
        user.setAge(age);
        UserModule.getInstance().updateUserInfo(user, new UserModule.OnPostListener<Boolean>() {
            @Override
            public void onSuccess(Boolean object) {
                ToastUtil.showToast(UpdateUserInfoActivity.this,"修改信息成功");
                dialog.dismiss();
                // The counter is cleared before finish, which closes the screen.
                mModify = 0;
                finish();
            }

            @Override
            public void onFailure(String msg) {
                ToastUtil.showToast(UpdateUserInfoActivity.this,"修改信息失败:"+UiUtil.getErrorReason(msg));
                dialog.dismiss();
            }
        });
    }

    /**
     * The photo dialog is shown first. The crop listener set below only fires later, after
     * CropImage has handled the activity result, so it is in place before any choice can complete.
     */
    public void onIconClick() {
        getPhotoDialog().show();
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMessage("上传中");
        progressDialog.setCancelable(false);
        // -1 starts the upload, -2 and -3 end it, other values are the progress in percent
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == -2) {
                    progressDialog.dismiss();
                } else if (msg.what == -1) {
                    progressDialog.show();
                    progressDialog.setMax(100);
                } else if (msg.what == -3) {
                    progressDialog.dismiss();
                } else {
                    progressDialog.setProgress(msg.what);
                    d("Progress:" + msg.what);
                }
            }
        };

        mCropImage.setCropListener(new CropImage.OnCropImageListener() {
            @Override
            public void onCropOk(final File file) {
                d("onCropOk:" + file.getPath());
                handler.sendEmptyMessage(-1);
                // The cropped file is shown straight away as the new avatar, before the upload
                // finishes.
                Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
                mAvatarIcon.setImageDrawable(new BitmapDrawable(bitmap));
                UserModule.getInstance().uploadAvatarImage(file.getPath(), new FileUploader.FileUploadListener() {
                    @Override
                    public void uploadSuccess(String url) {
                        // The file is deleted only on success. mModify is raised so that the new
                        // URL counts as an edit for saving.
                        mUploadUserIconUrl = url;
                        file.delete();
                        mModify = mModify + 1;
                        handler.sendEmptyMessage(-2);
                    }

                    @Override
                    public void uploadProgress(int current, int all) {
                        // Percent from the byte counts, for example current 512 of all 2048 gives
                        // 0.25 times 100, which is 25. Non-negative percents never clash with the
                        // control codes -1, -2 and -3. Each progress tick also raises mModify.
                        handler.sendEmptyMessage((int) (((float) current / all) * 100));
                        mModify = mModify + 1;
                    }

                    @Override
                    public void uploadException(String error) {
                        error("upload pic error:"+error);
                        handler.sendEmptyMessage(-3);
                        ToastUtil.showToast(UpdateUserInfoActivity.this, "上传图片失败：" + UiUtil.getErrorReason(error));
                    }
                });
            }

            @Override
            public void onCancel() {
                d("onCancel");
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        mCropImage.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * A new dialog is built on every call. Item 0 is the camera, which needs CAMERA permission,
     * and any other item opens the gallery. Storage permission was already checked before this
     * dialog opens.
     */
    public Dialog getPhotoDialog() {
        String[] choices = {"拍照", "相册选择"};
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.select_dialog_item, choices);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    if (ContextCompat.checkSelfPermission(UpdateUserInfoActivity.this,
                            Manifest.permission.CAMERA)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(UpdateUserInfoActivity.this,
                                new String[]{Manifest.permission.CAMERA},
                                MY_PERMISSIONS_REQUEST_TAKE_PHOTO);
                    }else {
                        mCropImage.takePicture(Uri.fromFile(new File("")));
                    }
                } else {
                    mCropImage.openGallery();
                }
            }
        });
        return builder.create();
    }


    /**
     * One listener for all clickable views, told apart by view id. Each branch hides the keyboard
     * first.
     */
    private class ViewOnclickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // When storage permission is missing, the avatar flow stops here and is resumed by
            // onRequestPermissionsResult if the user grants it.
            if (R.id.iv_1_user_info_head == v.getId()) {
                hideSoftInputFromWindow(v);
                if (ContextCompat.checkSelfPermission(UpdateUserInfoActivity.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(UpdateUserInfoActivity.this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            MY_PERMISSIONS_REQUEST_WRITE);
                }else{
                    onIconClick();
                }
            } else if (R.id.rb_1_user_info_man == v.getId()) {
                hideSoftInputFromWindow(v);
                // Tapping a sex option counts as an edit even when it repeats the current choice.
                mModify = mModify + 1;
                mSex = SEX_MAN;
                setSex(mSex);
            } else if (R.id.rb_1_user_info_woman == v.getId()) {
                hideSoftInputFromWindow(v);
                mModify = mModify + 1;
                mSex = SEX_WOMAN;
                setSex(mSex);
            } else if (R.id.tv_1_user_info_age == v.getId()) {
                hideSoftInputFromWindow(v);
                mModify = mModify + 1;
                showSetAgeDlg(context);
            } else if (R.id.btn_1_save == v.getId()) {
                hideSoftInputFromWindow(v);
                onCompleteClick(mSaveBtn);
            } else if (R.id.ll_1_user_info == v.getId()) {
                hideSoftInputFromWindow(v);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Without pending edits the screen simply closes. With edits, a Yes/No dialog offers save,
        // which finishes only if the chain succeeds, or discarding by finish.
        if (mModify > 0) {
            if(mExitConfirmDialog == null){
                AlertDialog.Builder ad = new AlertDialog.Builder(this);
                ad.setTitle("提示");
                ad.setMessage("是否保存本次修改？");
                ad.setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        save();
                    }
                });
                ad.setNegativeButton("否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
                mExitConfirmDialog = ad.create();
            }
            // A repeated call while the dialog is already up dismisses it instead of showing it a
            // second time.
            if(mExitConfirmDialog.isShowing()){
                mExitConfirmDialog.dismiss();
            }else{
                mExitConfirmDialog.show();
            }
        }else {
            finish();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Each request code resumes the action that asked for permission. A denial, or an empty
        // result array as when the request is interrupted, does nothing.
        if(requestCode == MY_PERMISSIONS_REQUEST_WRITE){
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                onIconClick();
            }
        }else if(requestCode == MY_PERMISSIONS_REQUEST_TAKE_PHOTO){
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mCropImage.takePicture(Uri.fromFile(new File("")));
            }
        }
    }
}
