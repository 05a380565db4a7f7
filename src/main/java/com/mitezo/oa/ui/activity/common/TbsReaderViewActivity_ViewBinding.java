/*
 * Assigns the ll_content LinearLayout to TbsReaderViewActivity.mLlContent, requiring that view
 * with that type. On unbind it lets the base class release its bindings first and then sets the
 * field to null.
 */
package com.mitezo.oa.ui.activity.common;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.mitezo.oa.R;
import com.mitezo.oa.base.BaseActivity_ViewBinding;

public class TbsReaderViewActivity_ViewBinding<T extends TbsReaderViewActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public TbsReaderViewActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    target.mLlContent = null;
  }
}
