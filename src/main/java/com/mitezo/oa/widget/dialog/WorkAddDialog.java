/*
 * Shows a bottom sheet with field work, examine and cancel entries, and forwards the first two to
 * a WorkAddClickListener. The listener is stored statically through setWorkAddClickListener, so
 * every instance shares it, and it must be set before the user taps. showDialog adds the fragment
 * under TAG only when none is registered yet, and otherwise returns the existing one.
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

import com.mitezo.oa.R;

public class WorkAddDialog extends DialogFragment {
    private static final String TAG = WorkAddDialog.class.getName();
    protected Dialog dialog;

    /**
     * Static, so it outlives any dialog instance and keeps whatever it references reachable until
     * it is replaced.
     */
    private static WorkAddClickListener workAddClickListener;

    public static void setWorkAddClickListener(WorkAddClickListener workAddClickListener) {
        WorkAddDialog.workAddClickListener = workAddClickListener;
    }

    public static WorkAddDialog newInstance() {
        Bundle args = new Bundle();
        WorkAddDialog fragment = new WorkAddDialog();
        // The dialog takes no arguments, so the bundle stays empty.
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return LayoutInflater.from(getActivity()).inflate(R.layout.dialog_work_add, container, false);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),R.style.WorkAddDialog);
        View view = View.inflate(getActivity(), R.layout.dialog_work_add, null);
        builder.setView(view);
        dialog = builder.create();
        // Outside touches do not close the sheet. The cancel entry, or a handled field work or
        // examine tap, does.
        dialog.setCanceledOnTouchOutside(false);

        Window window = dialog.getWindow();

        // Zero padding with bottom gravity and full width pins the sheet to the bottom edge at
        // full screen width.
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
        TextView tvFieldWork = view.findViewById(R.id.tv_field_work);
        TextView tvExamine = view.findViewById(R.id.tv_examine);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);

        tvCancel.setOnClickListener(view1 -> {
            dismissDialog();
        });
        tvFieldWork.setOnClickListener(view1 -> {
            // Without a listener the tap does nothing and the sheet stays open. With one, the
            // listener runs before the sheet is dismissed.
            if (workAddClickListener != null){
                workAddClickListener.onFieldWorkClickListener();
                dismissDialog();
            }
        });

        tvExamine.setOnClickListener(view1 -> {
            // Same rule as field work: the sheet only closes after a listener has handled the tap.
            if (workAddClickListener != null){
                workAddClickListener.onExamineClickListener();
                dismissDialog();
            }
        });
    }

    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public static WorkAddDialog showDialog(AppCompatActivity appCompatActivity) {
        FragmentManager fragmentManager = appCompatActivity.getSupportFragmentManager();
        // Reuses a fragment already registered under TAG instead of adding a second one.
        WorkAddDialog workAddDialog = (WorkAddDialog) fragmentManager.findFragmentByTag(TAG);
        if (workAddDialog == null) {
            workAddDialog = newInstance();
        }
        // A finishing activity gets the instance back without it being added.
        if (!appCompatActivity.isFinishing()) {
            if (workAddDialog != null && !workAddDialog.isAdded()) {
                fragmentManager.beginTransaction().add(workAddDialog, TAG).commitAllowingStateLoss();
            }
        }
        return workAddDialog;
    }

    public interface WorkAddClickListener {
        void onFieldWorkClickListener();
        void onExamineClickListener();
    }
}
