/**
 * Stand-in for jzxiang's TimePickerDialog (not served): a DialogFragment with a title and a platform
 * DatePicker; "确定" hands the chosen day (local midnight, in ms) to the listener.
 */
package com.jzxiang.pickerview;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import java.util.Calendar;

public class TimePickerDialog extends DialogFragment {
    private Builder mBuilder;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (mBuilder == null) {
            mBuilder = new Builder();
        }
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(getActivity());
        title.setText(mBuilder.title);
        title.setTextColor(Color.WHITE);
        title.setBackgroundColor(mBuilder.themeColor);
        title.setGravity(Gravity.CENTER);
        title.setPadding(0, 24, 0, 24);
        // A platform DatePicker replaces the library's wheel pickers, so only a day is chosen here
        // and hours and minutes never are.
        DatePicker picker = new DatePicker(getActivity());
        picker.setMinDate(mBuilder.minMillis);
        picker.setMaxDate(mBuilder.maxMillis);
        Calendar now = Calendar.getInstance();
        picker.updateDate(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        root.addView(title);
        root.addView(picker);
        return new AlertDialog.Builder(getActivity())
                .setView(root)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (d, w) -> {
                    Calendar c = Calendar.getInstance();
                    c.clear();
                    c.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
                    if (mBuilder.callBack != null) {
                        mBuilder.callBack.onDateSet(this, c.getTimeInMillis());
                    }
                })
                .create();
    }

    public static class Builder {
        String title = "";
        int themeColor = Color.GRAY;
        long minMillis = 0;
        long maxMillis = 4102444800000L;
        OnDateSetListener callBack;

        public Builder setTitleStringId(String title) {
            this.title = title;
            return this;
        }

        public Builder setType(Type type) {
            // Ignored here, so the dialog is always a date picker; in the library the type decides
            // which wheels are shown.
            return this;
        }

        public Builder setCyclic(boolean cyclic) {
            // Ignored here; in the library it makes the wheels wrap round.
            return this;
        }

        public Builder setMinMillseconds(long millis) {
            minMillis = millis;
            return this;
        }

        public Builder setMaxMillseconds(long millis) {
            maxMillis = millis;
            return this;
        }

        public Builder setThemeColor(int color) {
            themeColor = color;
            return this;
        }

        public Builder setCallBack(OnDateSetListener listener) {
            callBack = listener;
            return this;
        }

        public TimePickerDialog build() {
            TimePickerDialog dialog = new TimePickerDialog();
            dialog.mBuilder = this;
            return dialog;
        }
    }
}
