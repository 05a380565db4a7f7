/*
 * Lets the user view and edit their profile and save it through the presenter. bindData fills the
 * fields from the cached user bean. A new avatar goes through these steps in order: the avatar row
 * opens SelectPicDialog, the listener registered in initListener calls checkPermission, onFinish
 * starts the camera or the album, onActivityResult crops the image, and uploadOss uploads it.
 * photoPath carries the file path from the code that starts each external screen to
 * onActivityResult. hasUploadPhotoPath holds the uploaded image URL, which the title-bar save
 * button sends to postUpdateInfo after the email check passes.
 */
package com.mitezo.oa.ui.activity.center.setting;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xdroidmvp.kit.PictureUtils;
import cn.droidlover.xdroidmvp.router.Router;

import com.gcssloop.widget.RCImageView;
import com.mitezo.oa.R;
import com.mitezo.oa.base.BaseActivity;
import com.mitezo.oa.cache.UserInfoManager;
import com.mitezo.oa.domain.UserInfoBean;
import com.mitezo.oa.net.NullBean;
import com.mitezo.oa.ui.presenter.center.setting.UpdatePersonalInfoP;
import com.mitezo.oa.uitils.CommonUtils;
import com.mitezo.oa.uitils.GlideUtil;
import com.mitezo.oa.uitils.oss.UploadPicturesUtils;
import com.mitezo.oa.widget.dialog.SelectPicDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissionItem;

import org.greenrobot.eventbus.EventBus;

/**
 * 个人资料
 */
public class UpdatePersonalInfoActivity extends BaseActivity<UpdatePersonalInfoP> {

    /**
     * Request code passed to startHeadPhotoZoom; its successful result is what triggers the
     * upload.
     */
    private static final int CROP_PHOTO = 444;

    private static final int REQUEST_CODE_PICK_IMAGE = 555;

    private static final int REQUEST_CODE_TAKE_PHOTO = 333;

    /**
     * Set just before the camera or the crop screen is started, and read back when that screen
     * returns, so it always names the file of the latest step.
     */
    private String photoPath = "";

    /**
     * URL returned by the upload. While it is empty, updatePersonalInfo falls back to the cached
     * avatar, so saving without a new photo keeps the old one.
     */
    private String hasUploadPhotoPath = "";

    @BindView(R.id.iv_avatar)
    RCImageView mIvAvatar;

    @BindView(R.id.et_mobile)
    TextView mTvMobile;

    @BindView(R.id.et_tel)
    EditText mEtTel;

    @BindView(R.id.et_email)
    EditText mEtEmail;

    @BindView(R.id.et_qq)
    EditText mEtQq;

    @BindView(R.id.et_wechat)
    EditText mEtWechat;

    @BindView(R.id.tv_birthday)
    TextView mTvBirthday;

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle("个人资料");
        setBarRightMsg("保存");

        initListener();
        bindData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_update_personal_info;
    }

    @Override
    public UpdatePersonalInfoP newP() {
        return new UpdatePersonalInfoP();
    }

    /**
     * Each field is read from the cached user bean, calling getUserBean once per field, with no
     * null check here.
     */
    public void bindData() {
        GlideUtil.loadNet(mIvAvatar,UserInfoManager.getUserBean().getAvatar(),R.drawable.icon_default_user);
        mEtQq.setText(UserInfoManager.getUserBean().getQq());
        mEtTel.setText(UserInfoManager.getUserBean().getTel());
        mEtEmail.setText(UserInfoManager.getUserBean().getEmail());
        mEtWechat.setText(UserInfoManager.getUserBean().getWechat());
        mTvMobile.setText(UserInfoManager.getUserBean().getMobile());
        mTvBirthday.setText(UserInfoManager.getUserBean().getBirthday());
    }

    /**
     * Posts a new, empty UserInfoBean on the default EventBus as a signal to subscribers, then
     * closes the screen.
     */
    public void onSuccess(NullBean result) {
        EventBus.getDefault().post(new UserInfoBean());
        finish();
    }

    public void updatePersonalInfo() {
        // The mobile number comes from a non-editable TextView; it is changed only through
        // UpdateMobileActivity, and is sent back unchanged.
        String mobile       = mTvMobile.getText().toString();
        String tel          = mEtTel.getText().toString();
        String email        = mEtEmail.getText().toString();
        String qq           = mEtQq.getText().toString();
        String wechat       = mEtWechat.getText().toString();
        String birthday     = mTvBirthday.getText().toString();

        if (TextUtils.isEmpty(hasUploadPhotoPath) && UserInfoManager.getUserBean() != null) {
            hasUploadPhotoPath = UserInfoManager.getUserBean().getAvatar();
        }

        // Only the email is required and format-checked; the other fields are sent as typed, even
        // when empty. The second argument to postUpdateInfo is always an empty string.
        if (TextUtils.isEmpty(email)) {
            showTs("请填写电子邮箱");
        } else if (!Kits.Regular.isEmail(email)) {
            showTs("电子邮箱格式错误");
        } else {
            getP().postUpdateInfo(mobile,"",tel,email,qq,wechat,birthday,hasUploadPhotoPath);
        }
    }

    private void initListener() {
        // Registered through a static method on SelectPicDialog; both dialog items pass their type
        // string ("1" camera, "2" album) to checkPermission.
        SelectPicDialog.OnclickItem(new SelectPicDialog.ItemListener() {
            @Override
            public void onClickOne(String types) {
                checkPermission(types);
            }

            @Override
            public void onClickTwo(String types) {
                checkPermission(types);
            }

        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Camera result goes to crop, album result goes to crop, and crop result goes to upload; a
        // cancelled camera or crop leaves photoPath unchanged and does nothing.
        switch (requestCode) {
            case REQUEST_CODE_TAKE_PHOTO:
                if (resultCode == RESULT_OK) {
                    // startHeadPhotoZoom returns the crop output path, which replaces the camera
                    // path so the CROP_PHOTO branch uploads the cropped file.
                    photoPath = Kits.PHOTO.startHeadPhotoZoom(this, new File(photoPath), CROP_PHOTO);
                }
                break;
            case CROP_PHOTO:
                if (resultCode == RESULT_OK) {
                    uploadOss(photoPath);
                }
                break;
            case REQUEST_CODE_PICK_IMAGE:
                // The album branch checks for returned data rather than resultCode.
                if (data != null) {
                    Uri uri = data.getData();
                    String filePath = "";
                    // Build.VERSION.SDK is a string, parsed to compare with KITKAT (API 19); from
                    // 19 on, the URI is resolved through getPath_above19.
                    if (Integer.valueOf(Build.VERSION.SDK) >= Build.VERSION_CODES.KITKAT) {
                        filePath = PictureUtils.getPath_above19(this, uri);
                    } else {
                        filePath = PictureUtils.getFilePath_below19(this, uri);
                    }

                    // An empty path means the URI could not be resolved to a file, and the crop is
                    // skipped.
                    if (!TextUtils.isEmpty(filePath)) {
                        photoPath = Kits.PHOTO.startHeadPhotoZoom(this, new File(filePath), CROP_PHOTO);
                    }
                }
                break;
        }
    }

    @OnClick({R.id.rl_avatar, R.id.rl_birthday, R.id.rl_mobile, R.id.ll_title_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_avatar:
                SelectPicDialog.showDialog(this);
                break;
            case R.id.rl_birthday:
                // The birthday TextView itself is handed over, and updatePersonalInfo later sends
                // whatever text it holds.
                CommonUtils.getDate(context, mTvBirthday);
                break;
            case R.id.rl_mobile:
                UpdateMobileActivity.launchUpdatePhoneActivity(this);
                break;
            case R.id.ll_title_right:
                updatePersonalInfo();
                break;
        }
    }

    public static void launchUpdatePersonalInfoActivity(Activity activity) {
        Router.newIntent(activity).to(UpdatePersonalInfoActivity.class).launch();
    }

    /**
     * 上传图片
     *
     * @param photoPath
     */
    private void uploadOss(String photoPath) {
        // A single-file list is uploaded under the "prod/account/" prefix. On success, the first
        // returned URL becomes the avatar to save and is shown at once. On failure,
        // hasUploadPhotoPath keeps its previous value.
        List<String> list = new ArrayList<>();
        list.add(photoPath);
        UploadPicturesUtils.upload("prod/account/", list, new UploadPicturesUtils.OnUploadPicturesListener() {
            @Override
            public void onSuccess(List<String> imgList) {
                if (!Kits.Empty.check(imgList)) {
                    hasUploadPhotoPath = imgList.get(0);
                    GlideUtil.loadNet(mIvAvatar,hasUploadPhotoPath,R.drawable.icon_default_user);
                }
            }

            @Override
            public void onFailure() {
                showTs("图片上传失败，请重新上传");
            }
        });
    }

    private void checkPermission(final String types) {
        List<PermissionItem> permissionItems = new ArrayList<PermissionItem>();
        // The camera type adds the CAMERA permission; both types request storage read and write.
        if ("1".equals(types)) {
            permissionItems.add(new PermissionItem(Manifest.permission.CAMERA, "手机拍照", R.drawable.permission_ic_camera));
        }
        permissionItems.add(new PermissionItem(Manifest.permission.READ_EXTERNAL_STORAGE, "存储空间", R.drawable.permission_ic_storage));
        permissionItems.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, "存储空间", R.drawable.permission_ic_storage));
        HiPermission.create(this)
                .title("权限申请")
                .msg("为了能够正常使用，请开启这些权限吧！")
                .permissions(permissionItems)
                .style(R.style.PermissionDefaultBlueStyle)
                .animStyle(R.style.PermissionAnimScale)
                .checkMutiPermission(new PermissionCallback() {
                    @Override
                    public void onClose() {
                        showTs("用户关闭了权限");
                    }

                    @Override
                    public void onFinish() {
                        if ("1".equals(types)) {
                            // The returned path is where the camera writes. The REQUEST_CODE_TAKE_PHOTO
                            // result reads it back from the field.
                            photoPath = Kits.PHOTO.takePhoto(UpdatePersonalInfoActivity.this, "com.mitezo.oa", REQUEST_CODE_TAKE_PHOTO);
                        } else if ("2".equals(types)) {
                            // photoPath is not set here; the album result supplies the file path
                            // in onActivityResult.
                            Kits.PHOTO.getImageFromAlbum(UpdatePersonalInfoActivity.this, REQUEST_CODE_PICK_IMAGE);
                        }
                    }

                    // onDeny and onGuarantee do nothing; only onFinish starts the camera or album.
                    @Override
                    public void onDeny(String permission, int position) {
                    }

                    @Override
                    public void onGuarantee(String permission, int position) {
                    }
                });
    }

}
