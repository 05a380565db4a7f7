/*
 * Keeps one listener in a static field and builds a new bottom-anchored, full-width dialog on each
 * showDialog call. Callers register the listener with OnclickItem before showing. Each
 * registration replaces the previous one, and the listener stays set after the dialog closes.
 */
package com.mitezo.oa.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.mitezo.oa.R;

/**
 * Bottom sheet: camera ("1"), album ("2") or cancel; the choice goes to the listener set last.
 */
public class SelectPicDialog {
    private static ItemListener itemListener;

    public static void OnclickItem(ItemListener listener) {
        itemListener = listener;
    }

    public static void showDialog(Activity activity) {
        Dialog dialog = new Dialog(activity, R.style.WorkAddDialog);
        View view = View.inflate(activity, R.layout.dialog_select_pic, null);
        dialog.setContentView(view);
        view.findViewById(R.id.tv_camera).setOnClickListener(v -> {
            dialog.dismiss();
            // The dialog is dismissed before the callback runs; with no listener set, the tap only
            // closes it.
            if (itemListener != null) {
                itemListener.onClickOne("1");
            }
        });
        view.findViewById(R.id.tv_album).setOnClickListener(v -> {
            dialog.dismiss();
            if (itemListener != null) {
                itemListener.onClickTwo("2");
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dialog.dismiss());
        // The window settings are applied before show, so the sheet opens at the bottom at full
        // width.
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    public interface ItemListener {
        void onClickOne(String flag);

        void onClickTwo(String flag);
    }
}
