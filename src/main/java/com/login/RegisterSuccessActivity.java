/*
 * Collects the profile of a newly registered user: avatar, nickname, gender and signature. It
 * reads the user id, token, phone and gold balance passed by the register screen. The user picks
 * an avatar by camera or gallery after a permission request; the chosen file is uploaded and the
 * returned URL is kept. Submit is enabled once a nickname is typed and is refused without an
 * avatar URL. A successful update marks the user as logged in in SpUtil, posts login and
 * match-list events, and closes the screen. The camera's target file and URI are kept in the saved
 * instance state, and onKeyDown swallows every key press.
 */
package com.login;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.common.base.BaseActivity;
import com.common.base.BaseObserver;
import com.common.eventbean.EventLoginSuccessBean;
import com.common.eventbean.match.EventGetMatchListBean;
import com.common.helper.permission.OnRequestPermissionListener;
import com.common.helper.permission.PermissionRequestHelper;
import com.common.helper.upload.OnUploadFileListener;
import com.common.helper.upload.UploadFileHelper;
import com.common.rthttp.Mobile;
import com.common.rthttp.RetrofitFactory;
import com.common.rthttp.RxJavaHelper;
import com.common.service.GameGetMatchListService;
import com.common.util.BitmapUtil;
import com.common.util.FileProviderUtil;
import com.common.util.GetPathFromUri;
import com.common.util.GlideUtil;
import com.common.util.RegexUtil;
import com.common.util.SpUtil;
import com.common.util.StringUtil;
import com.common.util.ToastUtil;
import com.common.weight.CommonToolbar;
import com.common.weight.OnTextWatcher;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/login/activity/register_success")
public class RegisterSuccessActivity extends BaseActivity implements View.OnClickListener, OnTextWatcher.OnOverrideTextChangedListener {
    private CommonToolbar toolbar;
    private ImageView ivAvatar;
    private TextView tvChangeAvatar;
    private EditText etNickname;
    private TextView tvMan;
    private TextView tvWoman;
    private EditText etSign;
    private TextView tvSubmitRegister;

    private AlertDialog dialog;
    private int intentUserId = 0;
    private String intentUserToken = "";
    private String intentUserPhone;
    private int nicknameLength = 0;
    /**
     * Stays empty until an upload succeeds; submit checks it before sending anything.
     */
    private String avatarUrl = "";
    /**
     * Camera output URI and file. Both are needed again in onActivityResult to find the captured
     * photo.
     */
    private Uri uri;
    private File cameraSaveFile;
    /**
     * Replaced in initIntent by the extra from the register screen.
     */
    private String intentGoldAccount = "0.00";

    @Override
    public int initLayout() {
        return R.layout.login_activity_register_success;
    }

    @Override
    public void initViewIds() {
        toolbar = findViewById(R.id.toolbar);
        ivAvatar = findViewById(R.id.iv_avatar);
        tvChangeAvatar = findViewById(R.id.tv_change_avatar);
        etNickname = findViewById(R.id.et_nickname);
        tvMan = findViewById(R.id.tv_man);
        tvWoman = findViewById(R.id.tv_woman);
        etSign = findViewById(R.id.et_sign);
        tvSubmitRegister = findViewById(R.id.tv_submit_register);
    }

    @Override
    public void initIntent() {
        super.initIntent();
        // The keys match the extras the register screen puts; the id defaults to 0 when absent.
        intentUserId = getIntent().getIntExtra("key_user_id", 0);
        intentUserToken = getIntent().getStringExtra("key_user_token");
        intentUserPhone = getIntent().getStringExtra("key_user_phone");
        intentGoldAccount = getIntent().getStringExtra("key_user_gold_account");
    }

    @Override
    public void initView() {
        //默认选择是男
        tvMan.setSelected(true);
        // Submit starts disabled; onOverrideTextChanged enables it once the nickname has text.
        tvSubmitRegister.setClickable(false);
        //设置禁止输入表情，emoj
        InputFilter emojiFilter = RegexUtil.emojiFilter;
        // The nickname is capped at 10 characters and the signature at 20, and both pass through
        // the emoji filter.
        etNickname.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10), emojiFilter});
        etSign.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20), emojiFilter});

    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initListener() {
        super.initListener();
        ivAvatar.setOnClickListener(this);
        tvChangeAvatar.setOnClickListener(this);
        tvMan.setOnClickListener(this);
        tvWoman.setOnClickListener(this);
        tvSubmitRegister.setOnClickListener(this);
        etNickname.addTextChangedListener(new OnTextWatcher(etNickname, this));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_avatar) {
            // Taps on the avatar image itself are ignored; only the change-avatar text opens the
            // chooser.
            return;
        }
        if (id == R.id.tv_change_avatar) {
            showCameraAlbumDialog();
        } else if (id == R.id.tv_man) {
            // Man and woman behave as a radio pair. Selecting one clears the other, and man is
            // preselected in initView, so exactly one is set.
            tvMan.setSelected(true);
            tvWoman.setSelected(false);
        } else if (id == R.id.tv_woman) {
            tvWoman.setSelected(true);
            tvMan.setSelected(false);
        } else if (id == R.id.tv_submit_register) {
            if (StringUtil.isEditNull(etNickname)) {
                ToastUtil.showCenterToast(R.string.null_nickname);
            } else if (TextUtils.isEmpty(avatarUrl)) {
                ToastUtil.showCenterToast(getResources().getString(R.string.null_avatar));
            } else {
                // The stored user id is preferred and the intent id is the fallback. Sex is sent
                // as 1 when man is selected and 0 otherwise.
                updateUserInfo(SpUtil.sp.getInt("sp_user_id", intentUserId),
                        avatarUrl,
                        StringUtil.getEditStr(etNickname),
                        tvMan.isSelected() ? 1 : 0,
                        StringUtil.getEditStr(etSign));
            }
        }
    }

    //弹出相机相册dialog
    private void showCameraAlbumDialog() {
        // The dialog is built once and reused, but its buttons are inflated fresh on every call.
        if (dialog == null) {
            dialog = new AlertDialog.Builder(this, R.style.DialogCameraAlbumStyle).create();
        }
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_choose_camera_album, null);
        TextView tvCamera = view.findViewById(R.id.tv_camera);
        TextView tvAlbum = view.findViewById(R.id.tv_album);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        tvCamera.setOnClickListener(v -> {
            dialog.dismiss();
            requestCameraPermissions();
        });
        tvAlbum.setOnClickListener(v -> {
            dialog.dismiss();
            requestAlbumPermissions();
        });
        tvCancel.setOnClickListener(v -> {
            dialog.dismiss();
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.BOTTOM);
        }
        // The content view is set after show(), because AlertDialog installs its own layout when
        // first shown and would replace a view set earlier.
        dialog.setContentView(view);
    }

    //打开相机
    private void openCamera() {
        // The timestamp gives each capture a new file name under sampleapp on the path BitmapUtil
        // returns.
        cameraSaveFile = new File(BitmapUtil.getSDPath() + "/sampleapp/" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= 24) {
            uri = FileProviderUtil.getUriFromFile(this, cameraSaveFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(cameraSaveFile);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Request code 101 marks a camera result and 102 an album result in onActivityResult.
        startActivityForResult(intent, 101);
    }

    //打开相册
    private void openAlbum() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, 102);
    }

    @Override
    public void onOverrideTextChanged(EditText view, CharSequence s) {
        if (view.getId() == R.id.et_nickname) {
            nicknameLength = s.length();
        }
        // Only the nickname has a watcher, so its length alone decides whether submit is enabled.
        if (nicknameLength > 0) {
            tvSubmitRegister.setSelected(true);
            tvSubmitRegister.setClickable(true);
        } else {
            tvSubmitRegister.setSelected(false);
            tvSubmitRegister.setClickable(false);
        }
    }


    /**
     * 用户第一次提交个人信息
     *
     * @param userId    int 用户ID
     * @param photoUrl  String 头像URL
     * @param nickName  String  用户昵称
     * @param sex       int 0为女 1为男
     * @param signature String 个性签名
     */
    private void updateUserInfo(int userId, String photoUrl, String nickName, int sex, String signature) {
        // The SpUtil writes in the callback reuse the same nickname, signature and sex, so the
        // local copy matches what was sent.
        RetrofitFactory.getApi().updateUserInfo(Mobile.updateUserInfo(userId, photoUrl, null, nickName, sex, signature))
                .compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver(this) {
                    @Override
                    public void onSuccess(Object response) {
                        //更新本地缓存的用户信息
                        SpUtil.put("sp_user_is_login", true);
                        SpUtil.put("sp_user_nickname", nickName);
                        SpUtil.put("sp_user_sign", signature);
                        SpUtil.put("sp_user_sex", sex);
                        SpUtil.put("sp_user_phone", intentUserPhone);
                        // Both events go on the default EventBus for whichever subscribers are
                        // registered. The match-list service's time is then reset to 0 before the
                        // screen closes.
                        EventBus.getDefault().post(new EventLoginSuccessBean());
                        EventBus.getDefault().post(new EventGetMatchListBean());
                        GameGetMatchListService.resetTime(0);
                        finish();
                    }
                });
    }

    //上传图片文件
    private void uploadFile(String imgPath) {
        new UploadFileHelper().uploadFile(this, imgPath, new OnUploadFileListener() {
            @Override
            public void onUploadFileSuccess(String imgUrl) {
                // A null URL is stored here too. TextUtils.isEmpty(null) is true, so submit stays
                // refused until a later upload returns a URL.
                avatarUrl = imgUrl;
                if (avatarUrl != null) {
                    new GlideUtil().loadUserAvatarImage(RegisterSuccessActivity.this, avatarUrl, ivAvatar);
                    SpUtil.put("sp_user_avatar", avatarUrl);
                }
            }

            @Override
            public void onUploadFileFailed(String errorMsg) {
                ToastUtil.showCenterToast(getResources().getString(R.string.failed_upload_file));
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (cameraSaveFile != null) {
            outState.putString("camera_save_file", cameraSaveFile.getAbsolutePath());
        }
        // The URI is still null before the camera has been opened and is then saved and restored
        // as null.
        outState.putParcelable("camera_uri", uri);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the camera target, so a result that arrives after the activity is recreated can
        // still locate the photo.
        String savedPath = savedInstanceState.getString("camera_save_file");
        if (savedPath != null) {
            cameraSaveFile = new File(savedPath);
        }
        uri = savedInstanceState.getParcelable("camera_uri");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (requestCode == 101 && resultCode == RESULT_OK) {
            String photoPath;
            if (Build.VERSION.SDK_INT >= 24) {
                // From API 24 the path comes from the file, since a content URI's path is not a
                // file path. Below 24 the file URI's encoded path is the file path.
                photoPath = String.valueOf(cameraSaveFile);
            } else {
                photoPath = uri.getEncodedPath();
            }
            uploadFile(photoPath);
        } else if (requestCode == 102 && resultCode == RESULT_OK) {
            // The album returns a content URI in data, which is resolved to a file path for the
            // upload.
            String photoPath = GetPathFromUri.getRealPathFromUri(RegisterSuccessActivity.this, data.getData());
            uploadFile(photoPath);
        }
        // super runs after handling, so the base class still sees every result.
        super.onActivityResult(requestCode, resultCode, data);
    }

    //屏蔽返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true for every key consumes it, so the back key cannot leave this screen.
        return true;
    }

    //请求相机权限
    private void requestCameraPermissions() {
        // The camera route asks for storage and camera permissions; the album route below asks for
        // the two storage permissions only.
        new PermissionRequestHelper().requestPermissions(this, new OnRequestPermissionListener() {
            @Override
            public void onRequestSuccess() {
                openCamera();
            }

            @Override
            public void onRequestFailed() {
                // A refusal only shows a toast, and the chooser dialog has already been dismissed.
                ToastUtil.showCenterToast(R.string.permission_is_refuse);
            }
        }, "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.CAMERA");
    }

    //请求相册权限
    private void requestAlbumPermissions() {
        new PermissionRequestHelper().requestPermissions(this, new OnRequestPermissionListener() {
            @Override
            public void onRequestSuccess() {
                openAlbum();
            }

            @Override
            public void onRequestFailed() {
                ToastUtil.showCenterToast(R.string.permission_is_refuse);
            }
        }, "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
    }
}
