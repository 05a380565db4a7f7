/*
 * Static helpers tie small UI behaviors to views: a submit button enabled by text state, a
 * password field toggled between masked and plain, a dial intent, and batch image compression into
 * randomly named output files. getAtRemarkContent turns a remark with @mentions into text where
 * each matched colleague or department mention becomes an {{AT-type-id-name}} token. The only
 * instance state is the scan listener. checkPermission asks for camera and storage access and
 * calls that listener when the permission flow finishes, so setOnclickScan must be called first
 * for anything to happen.
 */
package com.mitezo.oa.uitils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.kit.Kits;

import com.mitezo.oa.R;
import com.mitezo.oa.domain.ColleagueBean;
import com.mitezo.oa.domain.DepartmentBean;
import com.mitezo.oa.listener.RxBindingOperator;
import com.mitezo.oa.uitils.oss.FileUtils;
import com.mitezo.oa.uitils.oss.RandomUtils;
import com.mitezo.oa.widget.MentionEditText;

import java.util.ArrayList;
import java.util.List;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissionItem;

import net.bither.util.imagecompressor.XCImageCompressor;

public class Helper {
    /**
     * Set through setOnclickScan and read only in checkPermission's onFinish; while it is null,
     * finishing the permission flow does nothing.
     */
    private OnClickScanListener listener;

    public void setOnclickScan(OnClickScanListener clickListener) {
       this.listener=clickListener;
    }

    /**
     * 按钮是否可操作
     * @param button 按钮
     * @param textView 文本框
     */
    public static void rxBindingTextView(Context context, TextView button, TextView... textView) {
        // Each Boolean emitted for the watched text views sets the look and the enabled state
        // together, so a disabled button always shows the unselected background and an enabled one
        // the selected background.
        RxBindingOperator.textChanges(textView).subscribe((Boolean aBoolean) -> {
            if (aBoolean ) {
                button.setBackground(context.getResources().getDrawable(R.drawable.bg_button_selected));
                button.setEnabled(true);
            } else {
                button.setBackground(context.getResources().getDrawable(R.drawable.bg_button_unselect));
                button.setEnabled(false);
            }
        });
    }


    /**
     * 密码显示或隐藏
     * @param etPwd 密码文本框
     * @param ivPwdVisible  密码眼睛图标
     * @param isPwdVisible  是否显示密码
     */
    public static void setPwdVisible(EditText etPwd, ImageView ivPwdVisible, boolean isPwdVisible) {
        // Only acts when the field holds non-blank text; with empty or whitespace-only input the
        // input type and eye icon stay as they were.
        if (!TextUtils.isEmpty(etPwd.getText().toString().trim())) {
            if (isPwdVisible) {
                // Shows the text in plain form and swaps in the user_invisible icon; the false
                // branch restores masking together with the user_visible icon.
                etPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                ivPwdVisible.setImageResource(R.drawable.user_invisible);
            } else {
                etPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                ivPwdVisible.setImageResource(R.drawable.user_visible);
            }
        }
    }
  /**
     * 图片压缩
     * @param selImageList  图片压缩集合
     * @param imageCompressListener 压缩监听接口
     */
    public static void compress(List<String> selImageList, XCImageCompressor.ImageCompressListener imageCompressListener) {
        // When Kits.Empty.check reports the list empty, nothing is compressed and the listener is
        // never called.
        if (!Kits.Empty.check(selImageList)) {
            List<String> srcFilePathList = new ArrayList<>();
            List<String> outputFilePathList = new ArrayList<>();
            for (int i = 0; i < selImageList.size(); i++) {
                srcFilePathList.add(selImageList.get(i));
                // Output paths stay index-aligned with the sources. Each name is 15 random letters
                // or digits, then the current milliseconds, then _new.jpg, so the random part
                // separates files named in the same millisecond.
                outputFilePathList.add(FileUtils.getPathImageCompress() + RandomUtils.getRandomNumbersAndLetters(15) + System.currentTimeMillis() + "_new.jpg");
            }
            XCImageCompressor.compress(srcFilePathList, outputFilePathList, imageCompressListener);
        }
    }
    /**
     * @人备注内容
     * @param etRemark 备注输入框
     * @param workAtColleagueAllList 同事
     * @param workAtDepartmentAllList 部门
     */
    public static String getAtRemarkContent(Context context, MentionEditText etRemark, List<ColleagueBean> workAtColleagueAllList, List<DepartmentBean> workAtDepartmentAllList) {
        // Tokens are collected so that joining them back reproduces the typed text exactly, apart
        // from the mention tokens replaced below.
        List<String> list = new ArrayList<>();
        // 在每个 @ 之前分割，@ 留在各段开头
        String[] result1 = etRemark.getText().toString().split("(?=@)");
        for (String r1 : result1) {
            // 再将得到的数据根据 空格 分割成新的数组，空格各自留作一项，拼回时原文不变
            for (String r2 : r1.split("(?<= )|(?= )")) {
                list.add(r2);
            }
        }
        // Example: the text "hi @Tom ok" splits into "hi", " ", "@Tom", " ", "ok". A colleague
        // with id 7 and nickname Tom turns "@Tom" into {{AT-1-7-Tom}}, giving "hi {{AT-1-7-Tom}}
        // ok". Matching is exact and whole-token, so "@Tom," stays as typed. A replaced token no
        // longer starts with @, so the first colleague with a matching nickname wins.
        for (int i = 0; i < list.size(); i++) {
            for (int j = 0; j < workAtColleagueAllList.size(); j++) {
                //拼装@人成员id name
                String regx = "{{AT-1" + "-" + workAtColleagueAllList.get(j).getId() + "-" + workAtColleagueAllList.get(j).getNickname() + "}}";
                if (list.get(i).equals("@" + workAtColleagueAllList.get(j).getNickname())) {
                    list.set(i, regx);
                }
            }
        }
        // Departments are matched after colleagues and use type 2. A token already turned into a
        // colleague token cannot match again, so when a colleague and a department share a name,
        // the mention resolves to the colleague.
        for (int i = 0; i < list.size(); i++) {
            for (int j = 0; j < workAtDepartmentAllList.size(); j++) {
                //拼装@部门id name
                String regx = "{{AT-2" + "-" + workAtDepartmentAllList.get(j).getId() + "-" + workAtDepartmentAllList.get(j).getDepartment_name() + "}}";
                if (list.get(i).equals("@" + workAtDepartmentAllList.get(j).getDepartment_name())) {
                    list.set(i, regx);
                }
            }
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (String str : list) {
            stringBuilder.append(str);
        }
        return stringBuilder.toString();
    }

    /**
     * 调起手机拨号盘拨打电话
     * @param phoneNum  电话号码
     */
    public static void callPhone(Context context, String phoneNum) {
        // ACTION_DIAL only opens the dialer with the number filled in. The user still places the
        // call, so no call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL);//调用系统拨号面板
        Uri data = Uri.parse("tel:" + phoneNum);//通过uri解析号码
        //把号码放进意图中
        intent.setData(data);
        context.startActivity(intent);
    }

    /**
     * 扫码权限
     */
    public void checkPermission(Activity activity) {
        // Camera, read storage and write storage are requested together in one dialog flow.
        List<PermissionItem> permissionItems = new ArrayList<>();
        permissionItems.add(new PermissionItem(Manifest.permission.CAMERA, "手机拍照", R.drawable.permission_ic_camera));
        permissionItems.add(new PermissionItem(Manifest.permission.READ_EXTERNAL_STORAGE, "读取存储", R.drawable.permission_ic_storage));
        permissionItems.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, "写入存储", R.drawable.permission_ic_storage));
        HiPermission.create(activity)
                .title("权限申请")
                .msg("为了能够正常使用，请开启这些权限吧！")
                .permissions(permissionItems)
                .style(R.style.PermissionDefaultBlueStyle)
                .animStyle(R.style.PermissionAnimScale)
                .checkMutiPermission(new PermissionCallback() {
                    @Override
                    public void onClose() {
                        // Closing the dialog only shows a toast; the scan listener is not called.
                        ToastUtils.show(activity, "用户关闭了权限");
                    }

                    @Override
                    public void onFinish() {
                        // The scan action starts only here. onDeny and onGuarantee below take no
                        // action for individual permissions.
                        if(listener!=null){
                            listener.onClickScan();
                        }

                    }

                    @Override
                    public void onDeny(String permission, int position) {

                    }

                    @Override
                    public void onGuarantee(String permission, int position) {

                    }
                });
    }

    /**
     * Implemented by the caller to start scanning once checkPermission's flow finishes.
     */
    public interface OnClickScanListener {
        void onClickScan();
    }
}
