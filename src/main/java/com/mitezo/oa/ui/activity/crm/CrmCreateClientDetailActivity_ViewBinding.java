/*
 * Binds CrmCreateClientDetailActivity's llDynamic, tvTitle and tvTitleRight fields to views in the
 * layout and sends taps on tv_title_right to onViewClicked. The right button is kept in
 * tvTitleRightView, so unbind can remove its click listener after setting the activity's fields to
 * null.
 */
package com.mitezo.oa.ui.activity.crm;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitezo.oa.R;
import com.mitezo.oa.base.BaseActivity_ViewBinding;

public class CrmCreateClientDetailActivity_ViewBinding<T extends CrmCreateClientDetailActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Held only so that unbind can detach the click listener.
   */
  private View tvTitleRightView;

  @UiThread
  public CrmCreateClientDetailActivity_ViewBinding(final T target, View source) {
    super(target, source);

    target.llDynamic = Utils.findRequiredViewAsType(source, R.id.ll_dynamic, "field 'llDynamic'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_msg, "field 'tvTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_title_right, "field 'tvTitleRight' and method 'onViewClicked'");
    target.tvTitleRight = Utils.castView(view, R.id.tv_title_right, "field 'tvTitleRight'", TextView.class);
    tvTitleRightView = view;
    // ButterKnife's debouncing listener ignores a second click that arrives before the main thread
    // has handled the first, so a quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    target.llDynamic = null;
    target.tvTitle = null;
    target.tvTitleRight = null;

    // Detaching the listener removes the view's reference to the target held by the anonymous
    // listener.
    tvTitleRightView.setOnClickListener(null);
    tvTitleRightView = null;
  }
}
