/**
 * Stand-in for Android-PickerView's OptionsPickerView (not served): a dialog with a title bar
 * (取消 / title / 确定) over two linked NumberPickers showing the items' toString().
 */
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;

import java.util.List;

public class OptionsPickerView {
    private final OptionsPickerBuilder mBuilder;
    private final Dialog mDialog;
    private final NumberPicker mWheel1;
    private final NumberPicker mWheel2;
    private List<? extends List<?>> mOptions2;

    public OptionsPickerView(OptionsPickerBuilder b) {
        mBuilder = b;
        // This stub always shows the picker in a Dialog, whereas Android-PickerView by default
        // adds it to the activity's decor view and uses a Dialog only after isDialog(true).
        mDialog = new Dialog(b.context);
        LinearLayout root = new LinearLayout(b.context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(b.bgColor);
        LinearLayout bar = new LinearLayout(b.context);
        bar.setBackgroundColor(b.titleBgColor);
        TextView cancel = text("取消", b.cancelColor, b.subCalSize);
        TextView title = text(b.title, b.titleColor, b.titleSize);
        TextView submit = text("确定", b.submitColor, b.subCalSize);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        LinearLayout wheels = new LinearLayout(b.context);
        mWheel1 = new NumberPicker(b.context);
        mWheel2 = new NumberPicker(b.context);
        wheels.addView(mWheel1, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        wheels.addView(mWheel2, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(bar);
        root.addView(wheels);
        mDialog.setContentView(root);
        cancel.setOnClickListener(v -> mDialog.dismiss());
        submit.setOnClickListener(v -> {
            mDialog.dismiss();
            // The third index is always 0 because this stub has only two wheels, whereas
            // Android-PickerView also supports a third level.
            b.listener.onOptionsSelect(mWheel1.getValue(), mWheel2.getValue(), 0, v);
        });
        mWheel1.setOnValueChangedListener((p, o, n) -> {
            fill(mWheel2, mOptions2.get(n), 0);
            changed();
        });
        mWheel2.setOnValueChangedListener((p, o, n) -> changed());
    }

    private TextView text(String s, int color, int sp) {
        TextView t = new TextView(mBuilder.context);
        t.setText(s);
        t.setTextColor(color);
        t.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        t.setGravity(Gravity.CENTER);
        t.setPadding(32, 24, 32, 24);
        return t;
    }

    private static void fill(NumberPicker wheel, List<?> items, int selected) {
        String[] names = new String[Math.max(1, items.size())];
        names[0] = "";
        for (int i = 0; i < items.size(); i++) {
            names[i] = String.valueOf(items.get(i));
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(names.length - 1);
        wheel.setDisplayedValues(names);
        wheel.setValue(Math.min(selected, names.length - 1));
    }

    private void changed() {
        if (mBuilder.changeListener != null) {
            mBuilder.changeListener.onOptionsSelectChanged(mWheel1.getValue(), mWheel2.getValue(), 0);
        }
    }

    public void setPicker(List<?> options1, List<? extends List<?>> options2) {
        mOptions2 = options2;
        fill(mWheel1, options1, mBuilder.option1);
        fill(mWheel2, options2.get(mWheel1.getValue()), mBuilder.option2);
    }

    public void show() {
        mDialog.show();
    }
}
