/*
 * Shows a two-button AlertDialog whose positive button runs the caller's listener and whose cancel
 * button only dismisses it.
 */
package com.mitezo.oa.uitils;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

public class DialogHelper {
    public static void showDialog(Context context, String title, String msg, DialogInterface.OnClickListener onConfirm) {
        // Supplies the default confirm label for callers that need only a title, a message and an
        // action.
        showDialog(context, title, msg, "确定", onConfirm);
    }

    public static void showDialog(Context context, String title, String msg, String confirm, DialogInterface.OnClickListener onConfirm) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(msg)
                .setPositiveButton(confirm, onConfirm).setNegativeButton("取消", null).show();
    }
}
