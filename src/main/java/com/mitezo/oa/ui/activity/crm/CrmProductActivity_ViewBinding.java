/*
 * Butter Knife view binding for CrmProductActivity. It finds the product RecyclerView, routes taps
 * on the right title view to onViewClicked, and undoes both on unbind.
 */
package com.mitezo.oa.ui.activity.crm;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.droidlover.xrecyclerview.XRecyclerView;

import com.mitezo.oa.R;
import com.mitezo.oa.base.BaseActivity_ViewBinding;

public class CrmProductActivity_ViewBinding<T extends CrmProductActivity> extends BaseActivity_ViewBinding<T> {
  private View titleRightView;

  @UiThread
  public CrmProductActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.xrecyProduct = Utils.findRequiredViewAsType(source, R.id.xrecy_product, "field 'xrecyProduct'", XRecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_title_right, "method 'onViewClicked'");
    titleRightView = view;
    // DebouncingOnClickListener ignores taps that arrive before the previous one has been handled,
    // so a quick double tap returns the result once.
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
    target.xrecyProduct = null;

    // Clearing the listener removes the view's reference to the target activity.
    titleRightView.setOnClickListener(null);
    titleRightView = null;
  }
}
