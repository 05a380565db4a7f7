/*
 * Shows a version update prompt as a DialogFragment with a title, content, an optional cancel
 * button and a download button. showDialog reuses the fragment already added under TAG, or creates
 * one through newInstance. When onCreateDialog builds the window, initView reads those arguments.
 * The type argument decides whether cancel is shown, and the back key and outside touches never
 * close the prompt.
 */
package com.mitezo.oa.widget.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.mitezo.oa.R;
import com.mitezo.oa.domain.VersionsBean;
import com.mitezo.oa.uitils.InstallUtil;
import com.maning.updatelibrary.InstallUtils;

/**
 * Version update prompt. Both listeners are static, so they are shared by every instance and
 * outlive it.
 */
public class InstallDialog extends DialogFragment {
    /**
     * Used as the fragment tag, so showDialog can find a prompt that is already added instead of
     * adding a second one.
     */
    private static final String TAG = InstallDialog.class.getName();
    protected Dialog dialog;

    private VersionsBean versionsBean;

    private static InstallClickListener installClickListener;

    private static OnBackListener onBackListener;

    public static void setInstallClickListener(InstallClickListener installClickListener) {
        InstallDialog.installClickListener = installClickListener;
    }

    public static void setBackClick(OnBackListener onBackListener) {
        InstallDialog.onBackListener = onBackListener;
    }

    public static InstallDialog newInstance(VersionsBean versionsBean,String type) {
        Bundle args = new Bundle();
        InstallDialog fragment = new InstallDialog();
        args.putSerializable("version", versionsBean);
        args.putSerializable("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return LayoutInflater.from(getActivity()).inflate(R.layout.dialog_install, container, false);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),R.style.WorkAddDialog);
        View view = View.inflate(getActivity(), R.layout.dialog_install, null);
        builder.setView(view);
        dialog = builder.create();
        // Outside touches do not close the prompt. With back also consumed by the key listener,
        // only the buttons can dismiss it.
        dialog.setCanceledOnTouchOutside(false);

        Window window = dialog.getWindow();

        // setPadding takes raw pixels, so this 80 side margin is not scaled for screen density.
        window.getDecorView().setPadding(80, 0, 80, 0);
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlp);

        initView(view);
        return dialog;
    }

    private void initView(View view) {
        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvContent = view.findViewById(R.id.tv_content);
        TextView tvCancel = view.findViewById(R.id.cancel);
        TextView tvDownload = view.findViewById(R.id.download);

        if (getArguments() != null) {
            versionsBean = (VersionsBean) getArguments().getSerializable("version");
            String type = getArguments().getString("type");
            if (versionsBean != null){
                tvTitle.setText(versionsBean.getTitle());
                tvContent.setText(versionsBean.getContent());
                // Type "1" hides cancel for a forced update and "2" shows it. Any other value
                // leaves the visibility set in the layout.
                if (TextUtils.equals("1",type)){
                    // 强制更新
                    tvCancel.setVisibility(View.GONE);
                }else if (TextUtils.equals("2",type)){
                    // 有取消
                    tvCancel.setVisibility(View.VISIBLE);
                }
            }
        }

        tvCancel.setOnClickListener(view1 -> {
            // Stops a running download first when InstallUtils reports one, then closes the
            // prompt.
            if (InstallUtils.isDownloading()) {
                InstallUtils.cancleDownload();
            }
            dismissDialog();
        });
        // The download button only delegates to InstallUtil.checkPermission, passing the button
        // itself and the version read above. That version is null when the arguments lack it.
        tvDownload.setOnClickListener(view1 -> new InstallUtil().checkPermission(getActivity(),tvDownload,versionsBean));

        dialog.setOnKeyListener(listener);
    }

    /**
     * Returning true consumes back, so the dialog is not cancelled. Only the first key-down of a
     * press notifies onBackListener.
     */
    DialogInterface.OnKeyListener listener = (dialog, keyCode, event) -> {
        boolean isBackClick = false;
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            if (onBackListener != null && event.getAction() == KeyEvent.ACTION_DOWN){
                onBackListener.onBackClick();
            }
            // Set for both the key-down and the key-up of a first back press, so both halves are
            // consumed.
            isBackClick = true;
        }
        return isBackClick;
    };

    /**
     * dialog is assigned in onCreateDialog, so a call made before the prompt is created does
     * nothing.
     */
    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public static InstallDialog showDialog(AppCompatActivity appCompatActivity,VersionsBean versionsBean,String type) {
        FragmentManager fragmentManager = appCompatActivity.getSupportFragmentManager();
        InstallDialog installDialog = (InstallDialog) fragmentManager.findFragmentByTag(TAG);
        // When a prompt is already registered under TAG it is returned as it is, and the
        // versionsBean and type passed now are ignored.
        if (installDialog == null) {
            installDialog = newInstance(versionsBean,type);
        }
        // When the activity is finishing nothing is added, but the instance is still returned.
        if (!appCompatActivity.isFinishing()) {
            if (installDialog != null && !installDialog.isAdded()) {
                // commitAllowingStateLoss lets this run after the activity has saved its state,
                // though the add may then be lost if that state is restored.
                fragmentManager.beginTransaction().add(installDialog, TAG).commitAllowingStateLoss();
            }
        }
        return installDialog;
    }

    public interface InstallClickListener {
        void onDownloadClickListener(TextView tvDownload);
    }

    public interface OnBackListener {
        void onBackClick();
    }
}
