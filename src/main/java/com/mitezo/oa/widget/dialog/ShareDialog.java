/*
 * Shows a bottom sheet for one bitmap, offering to save it to the gallery or share it to WeChat
 * friends or moments. showDialog adds the fragment under TAG unless one is already there.
 * onCreateDialog builds and places the window, and initView reads the ShareBean from the arguments
 * and binds the three buttons. Each action uses the bitmap from that bean, and the sheet closes
 * after a share or a successful save.
 */
package com.mitezo.oa.widget.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.jakewharton.rxbinding2.view.RxView;
import com.mitezo.oa.R;
import com.mitezo.oa.domain.ShareBean;
import com.mitezo.oa.uitils.CommonUtils;
import com.mitezo.oa.uitils.ShareUtils;
import com.mitezo.oa.uitils.ToastUtils;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.concurrent.TimeUnit;

public class ShareDialog extends DialogFragment {
    private static final String TAG = ShareDialog.class.getName();
    protected Dialog dialog;
    /**
     * Read from the arguments in initView, and used later by every button handler.
     */
    private ShareBean shareBean;

    public static ShareDialog newInstance(ShareBean shareBean) {
        Bundle args = new Bundle();
        ShareDialog fragment = new ShareDialog();
        args.putSerializable("shareBean", shareBean);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return LayoutInflater.from(getActivity()).inflate(R.layout.dialog_share, container, false);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),R.style.WorkAddDialog);
        View view = View.inflate(getActivity(), R.layout.dialog_share, null);
        builder.setView(view);
        dialog = builder.create();

        Window window = dialog.getWindow();

        // Zero padding together with bottom gravity and full width makes the sheet run edge to
        // edge along the bottom of the screen.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlp);

        initView(view);
        return dialog;
    }

    private void initView(View view) {
        TextView tvSave = view.findViewById(R.id.tv_save);
        TextView tvFriends = view.findViewById(R.id.tv_friends);
        TextView tvCircle = view.findViewById(R.id.tv_circle);

        if (getArguments() != null) {
            shareBean = (ShareBean) getArguments().getSerializable("shareBean");
        }

        tvSave.setOnClickListener(view1 -> {
            // When saving reports failure, the sheet stays open with no message, so the user can
            // try again.
            if (CommonUtils.saveImageToGallery(getActivity(), shareBean.getBitmap())){
                ToastUtils.show(getActivity(),"保存图片成功");
                dismissDialog();
            }
        });
        // throttleFirst passes the first tap and drops any others in the next 2 seconds, so a
        // double tap starts only one share.
        RxView.clicks(tvFriends).throttleFirst(2L, TimeUnit.SECONDS).subscribe(o -> {
            share(shareBean, SHARE_MEDIA.WEIXIN);
            dismissDialog();
        });
        // Same two-second throttle as the friends button, but the target is moments.
        RxView.clicks(tvCircle).throttleFirst(2L, TimeUnit.SECONDS).subscribe(o -> {
            share(shareBean, SHARE_MEDIA.WEIXIN_CIRCLE);
            dismissDialog();
        });
    }

    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public static ShareDialog showDialog(AppCompatActivity appCompatActivity, ShareBean shareBean) {
        FragmentManager fragmentManager = appCompatActivity.getSupportFragmentManager();
        ShareDialog shareDialog = (ShareDialog) fragmentManager.findFragmentByTag(TAG);
        // An existing fragment under TAG is returned unchanged, so it keeps its original ShareBean
        // and the one passed now is ignored.
        if (shareDialog == null) {
            shareDialog = newInstance(shareBean);
        }
        // A finishing activity gets the instance back without it being added.
        if (!appCompatActivity.isFinishing()) {
            if (shareDialog != null && !shareDialog.isAdded()) {
                fragmentManager.beginTransaction().add(shareDialog, TAG).commitAllowingStateLoss();
            }
        }
        return shareDialog;
    }

    private void share(ShareBean shareBean, SHARE_MEDIA share_media) {
        // Every UMShareListener callback is empty, so share success, error and cancel are not
        // reported to the user or to the caller.
        ShareUtils.getInstance().shareBitmap(getActivity(), share_media, shareBean.getBitmap(), new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
            }
        });
    }
}
