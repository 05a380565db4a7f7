package com.mitezo.oa.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * The remark box that holds "@name" mentions; the screen watches for "@" and inserts the names.
 */
public class MentionEditText extends AppCompatEditText {
    public MentionEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
