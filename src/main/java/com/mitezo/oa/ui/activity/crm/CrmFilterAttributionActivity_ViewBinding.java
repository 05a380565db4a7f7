/*
 * Butter Knife binding: the constructor looks up each required view by id into the activity's
 * fields and routes taps on the confirm button to onViewClicked through a debouncing listener.
 * unbind reverses this by nulling the fields and removing that listener.
 */
package com.mitezo.oa.ui.activity.crm;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.droidlover.xrecyclerview.XRecyclerContentLayout;

import com.mitezo.oa.R;
import com.mitezo.oa.base.BaseActivity_ViewBinding;
import com.mitezo.oa.ui.activity.center.contacts.sort.SideBar;

public class CrmFilterAttributionActivity_ViewBinding<T extends CrmFilterAttributionActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Kept so unbind can detach the listener from the confirm button.
   */
  private View viewTvConfirm;

  @UiThread
  public CrmFilterAttributionActivity_ViewBinding(final T target, View source) {
    super(target, source);

    // findRequiredViewAsType fails if the id is missing from the layout or the view has the wrong
    // type.
    target.xclColleague = Utils.findRequiredViewAsType(source, R.id.lv_contacts, "field 'xclColleague'", XRecyclerContentLayout.class);
    target.dialog = Utils.findRequiredViewAsType(source, R.id.dialog, "field 'dialog'", TextView.class);
    target.sideBar = Utils.findRequiredViewAsType(source, R.id.sidrbar, "field 'sideBar'", SideBar.class);
    target.tvRange = Utils.findRequiredViewAsType(source, R.id.tv_range, "field 'tvRange'", TextView.class);
    target.tvSelectedNum = Utils.findRequiredViewAsType(source, R.id.tv_selected_num, "field 'tvSelectedNum'", TextView.class);
    target.llRange = Utils.findRequiredViewAsType(source, R.id.ll_range, "field 'llRange'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
    viewTvConfirm = view;
    // The debouncing listener ignores taps that arrive too close together, so a quick double tap
    // does not confirm twice.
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
    // The target is captured before super.unbind, so its fields can still be cleared afterwards.
    super.unbind();

    target.xclColleague = null;
    target.dialog = null;
    target.sideBar = null;
    target.tvRange = null;
    target.tvSelectedNum = null;
    target.llRange = null;

    // Removing the listener stops the button from keeping a reference to the unbound activity.
    viewTvConfirm.setOnClickListener(null);
    viewTvConfirm = null;
  }
}
