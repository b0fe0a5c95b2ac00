/*
 * Shows and edits the user's profile: avatar, phone, sex, nickname and signature, first read from
 * shared preferences in initData. Changing the avatar runs a chain of steps: the bottom dialog,
 * then a permission request, then a camera or gallery intent. onActivityResult turns the result
 * into a file path, UploadFileHelper uploads it, and updateUserInfo sends the returned URL.
 * Choosing a sex calls updateUserInfo directly with a null avatar. A successful update writes the
 * changed value to preferences and posts EventMineInfoChangedBean. Nickname and signature are
 * edited on other routes, and the event subscriber here re-reads them from preferences. The
 * toolbar's right button asks for confirmation, then clears the stored user data and posts
 * EventExitLoginBean.
 */
package com.brivotra.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.common.base.BaseActivity;
import com.common.base.BaseObserver;
import com.common.eventbean.EventExitLoginBean;
import com.common.eventbean.EventMineInfoChangedBean;
import com.common.helper.permission.OnRequestPermissionListener;
import com.common.helper.permission.PermissionRequestHelper;
import com.common.helper.upload.OnUploadFileListener;
import com.common.helper.upload.UploadFileHelper;
import com.common.rthttp.Mobile;
import com.common.rthttp.RetrofitFactory;
import com.common.rthttp.RxJavaHelper;
import com.common.service.GameGetMatchListService;
import com.common.util.ARouterUtil;
import com.common.util.BitmapUtil;
import com.common.util.FileProviderUtil;
import com.common.util.GetPathFromUri;
import com.common.util.GlideUtil;
import com.common.util.SpUtil;
import com.common.util.StringUtil;
import com.common.util.ToastUtil;
import com.common.weight.CommonDialog;
import com.common.weight.CommonToolbar;
import com.brivotra.R;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description 个人信息
 */
@Route(path = "/mine/activity/user_info")
public class MineInfoActivity extends BaseActivity implements CommonToolbar.OnLeftClickListener
        , View.OnClickListener, CommonToolbar.OnRightClickListener {

    private CommonToolbar toolbar;
    private ImageView ivAvatar;
    private TextView tvChangeAvatar,tvPhone;
    private TextView tvMan,tvWoman;
    private TextView tvNickname;
    private RelativeLayout rlNickname,rlSign;
    private TextView tvSign;

    /**
     * The dialog object is created once and reused, but its content view is inflated again on each
     * open.
     */
    private AlertDialog dialog;

    /**
     * The camera target is kept in uri and cameraSaveFile between openCamera and onActivityResult.
     * Both are saved in instance state because the activity can be recreated while the camera app
     * is in front.
     */
    private Uri uri;
    private File cameraSaveFile;

    @Override
    public int initLayout() {
        return R.layout.mine_activity_mine_info;
    }

    @Override
    public void initViewIds() {
        toolbar = (CommonToolbar) findViewById(R.id.toolbar);
        ivAvatar = (ImageView) findViewById(R.id.iv_avatar);
        tvChangeAvatar = (TextView) findViewById(R.id.tv_change_avatar);
        tvPhone = (TextView) findViewById(R.id.tv_phone);
        tvMan = (TextView) findViewById(R.id.tv_man);
        tvWoman = (TextView) findViewById(R.id.tv_woman);
        rlNickname = (RelativeLayout) findViewById(R.id.rl_nickname);
        tvNickname = (TextView) findViewById(R.id.tv_nickname);
        rlSign = (RelativeLayout) findViewById(R.id.rl_sign);
        tvSign = (TextView) findViewById(R.id.tv_sign);
    }

    @Override
    public void initView() {
        // This default is replaced in initData by the stored sex.
        tvMan.setSelected(true);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        new GlideUtil().loadUserAvatarImage(this,SpUtil.sp.getString("sp_user_avatar",""),ivAvatar);
        tvPhone.setText(StringUtil.getSplitPhone(SpUtil.sp.getString("sp_user_phone","")));
        // Stored sex 1 means man and 0 means woman, with 1 as the default. Any other stored value
        // leaves both options unselected.
        tvMan.setSelected(SpUtil.sp.getInt("sp_user_sex",1)==1);
        tvWoman.setSelected(SpUtil.sp.getInt("sp_user_sex",1)==0);
        tvNickname.setText(SpUtil.sp.getString("sp_user_nickname",""));
        tvSign.setText(SpUtil.sp.getString("sp_user_sign",""));
    }

    @Override
    public void initListener() {
        super.initListener();
        toolbar.setOnLeftClickListener(this);
        toolbar.setOnRightClickListener(this);
        tvChangeAvatar.setOnClickListener(this);
        tvMan.setOnClickListener(this);
        tvWoman.setOnClickListener(this);
        rlNickname.setOnClickListener(this);
        rlSign.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_change_avatar) {
            showCameraAlbumDialog();
        } else if (id == R.id.tv_man) {
            // The selection changes at once, before the request; preferences are written only in
            // updateUserInfo's onSuccess.
            tvMan.setSelected(true);
            tvWoman.setSelected(false);
            updateUserInfo(SpUtil.sp.getInt("sp_user_id",0),null, 1);
        } else if (id == R.id.tv_woman) {
            tvWoman.setSelected(true);
            tvMan.setSelected(false);
            updateUserInfo(SpUtil.sp.getInt("sp_user_id",0),null, 0);
        } else if (id == R.id.rl_nickname) {
            ARouterUtil.start("/mine/activity/nickname_modify");
        } else if (id == R.id.rl_sign) {
            ARouterUtil.start("/mine/activity/sign_modify");
        }
    }

    private void showCameraAlbumDialog(){
        if (dialog==null){
            dialog = new AlertDialog.Builder(this, R.style.DialogCameraAlbumStyle).create();
        }

        // The buttons' listeners call dismiss() before starting the permission request, so the
        // dialog is closed before any permission prompt or picker appears.
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_choose_camera_album, null);
        TextView tvCamera = (TextView) inflate.findViewById(R.id.tv_camera);
        TextView tvAlbum = (TextView) inflate.findViewById(R.id.tv_album);
        TextView tvCancel = (TextView) inflate.findViewById(R.id.tv_cancel);
        tvCamera.setOnClickListener(v -> {
            dialog.dismiss();
            //打开相机
            requestCameraPermissions();
        });
        tvAlbum.setOnClickListener(v -> {
            dialog.dismiss();
            //打开相册
            requestAlbumPermissions();
        });
        tvCancel.setOnClickListener(v -> dialog.dismiss());
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow!=null){
            dialogWindow.setGravity(Gravity.BOTTOM);
        }
        // An AlertDialog built with create() installs its own content when it is first shown, so a
        // custom view set before show() would be replaced. Setting it after show() keeps this
        // layout.
        dialog.setContentView(inflate);
    }

    private void openCamera(){
        //创建File对象，用于存储拍照后的图片
        cameraSaveFile = new File(BitmapUtil.getSDPath() + "/jingqiusport/" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        //7.0版本以上写法
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProviderUtil.getUriFromFile(this, cameraSaveFile);
            //添加权限
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(cameraSaveFile);
        }
        // EXTRA_OUTPUT makes the camera write the full image to this URI, so the result intent's
        // data is not read for code 101.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // 101 marks a camera result and 102 a gallery result in onActivityResult.
        startActivityForResult(intent, 101);
    }

    private void openAlbum(){
        Intent intent = new Intent();
        //设置action 打开相册
        intent.setAction(Intent.ACTION_PICK);
        intent.setType("image/*");
        //打开图库
        startActivityForResult(intent, 102);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (cameraSaveFile != null) {
            outState.putString("camera_save_file", cameraSaveFile.getAbsolutePath());
        }
        // uri may be null here if the camera was never opened; onRestoreInstanceState then
        // restores null.
        outState.putParcelable("camera_uri", uri);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        String savedPath = savedInstanceState.getString("camera_save_file");
        if (savedPath != null) {
            cameraSaveFile = new File(savedPath);
        }
        uri = savedInstanceState.getParcelable("camera_uri");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (requestCode == 101 && resultCode == RESULT_OK) {
            //拍照获取图片
            String photoPath;
            //7.0以上
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // On 7.0+ uri is a content URI, not a path, so the path comes from the File object
                // itself.
                photoPath = String.valueOf(cameraSaveFile);
            } else {
                photoPath = uri.getEncodedPath();
            }
            uploadFile(photoPath);
        }else if (requestCode==102 && resultCode==RESULT_OK){
            //从相册获取图片
            String photoPath = GetPathFromUri.getRealPathFromUri(this, data.getData());
            uploadFile(photoPath);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void uploadFile(String imgPath) {
        new UploadFileHelper().uploadFile(this, imgPath, new OnUploadFileListener() {
            @Override
            public void onUploadFileSuccess(String imgUrl) {
                // The stored sex is sent with the new avatar URL so the request carries the
                // current sex value.
                updateUserInfo(SpUtil.sp.getInt("sp_user_id",0),imgUrl, SpUtil.sp.getInt("sp_user_sex",0));
            }

            @Override
            public void onUploadFileFailed(String errorMsg) {
                ToastUtil.showCenterToast(getResources().getString(R.string.failed_upload_file));
            }
        });
    }

    private void updateUserInfo(int userId,String avatar,int sex){
        // Only the user id, avatar and sex are given; the other arguments are null.
        RetrofitFactory.getApi().updateUserInfo(Mobile.updateUserInfo(userId,avatar,null,null,sex,null))
                .compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver(this) {
                    @Override
                    public void onSuccess(Object response) {
                        // A non-null avatar marks an avatar update; the sex buttons pass null, so
                        // their replies store only the sex.
                        if (avatar!=null){
                            new GlideUtil().loadUserAvatarImage(MineInfoActivity.this,avatar, ivAvatar);
                            SpUtil.put("sp_user_avatar",avatar);
                        }else{
                            SpUtil.put("sp_user_sex",sex);
                        }
                        // This activity also subscribes to this event, so its own post makes it
                        // re-read nickname and signature as well.
                        EventBus.getDefault().post(new EventMineInfoChangedBean(false));
                        ToastUtil.showCenterToast(R.string.success_update);
                    }
                });
    }

    @Override
    public void onLeftClick(View v) {
        finish();
    }

    @Override
    public void onRightClick(View v) {
        showExitLoginDialog();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMineInfoChangedBean infoChangedBean){
        tvNickname.setText(SpUtil.sp.getString("sp_user_nickname",""));
        tvSign.setText(SpUtil.sp.getString("sp_user_sign",""));
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * The camera needs CAMERA, and the photo file is written to external storage, so the storage
     * permissions are requested too.
     */
    private void requestCameraPermissions() {
        new PermissionRequestHelper().requestPermissions(this, new OnRequestPermissionListener() {
            @Override
            public void onRequestSuccess() {
                openCamera();
            }

            @Override
            public void onRequestFailed() {
                ToastUtil.showCenterToast(R.string.permission_is_refuse);
            }}, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * The gallery only needs the storage permissions; openAlbum runs only if they are granted.
     */
    private void requestAlbumPermissions() {
        new PermissionRequestHelper().requestPermissions(this, new OnRequestPermissionListener() {
            @Override
            public void onRequestSuccess() {
                openAlbum();
            }

            @Override
            public void onRequestFailed() {
                ToastUtil.showCenterToast(R.string.permission_is_refuse);
            }}, Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Each stored user key is reset to its logged-out default. Sex goes back to 1, the default
     * initData assumes. The gold balance is stored as the string "0" because
     * MineGoldAccountActivity reads it with getString.
     */
    private void exitLogin(){
        SpUtil.put("sp_user_is_login",false);
        SpUtil.put("sp_user_id",0);
        SpUtil.put("sp_user_token","");
        SpUtil.put("sp_user_real_name","");
        SpUtil.put("sp_user_nickname","");
        SpUtil.put("sp_user_sign","");
        SpUtil.put("sp_user_avatar","");
        SpUtil.put("sp_user_sex",1);
        SpUtil.put("sp_user_phone","");
        SpUtil.put("sp_user_gold_balance","0");
        SpUtil.put("sp_user_hanxin_username","");
        SpUtil.put("sp_user_hanxin_password","");
        SpUtil.put("sp_user_is_vip",false);
        SpUtil.put("sp_user_jqb_xf",0);
        SpUtil.put("sp_user_jqb_sr",0);
        SpUtil.put("sp_user_jqb_balance",0);

        // The logout event is posted and the match-list timer is reset before this screen closes.
        EventBus.getDefault().post(new EventExitLoginBean());
        GameGetMatchListService.resetTime(0);
        finish();
    }

    private void showExitLoginDialog() {
        CommonDialog commonDialog = new CommonDialog(this);
        Window window = commonDialog.getWindow();
        if (window != null) {
            // The window background is set before show(), while the text and the buttons are set
            // after it.
            window.setBackgroundDrawableResource(R.color.mask_0);
        }
        commonDialog.show();
        commonDialog.setCanceledOnTouchOutside(false);
        commonDialog.setContent("确定退出登录吗?");
        commonDialog.setCancelClickListener(null, v -> commonDialog.dismiss());
        // Only the confirm button logs out; cancel and outside touches do nothing, since
        // outside-touch cancel is off.
        commonDialog.setEnterClickListener(null, v -> {
            exitLogin();
            commonDialog.dismiss();
        });
    }
}
