/*
 * Butter Knife view binding for CrmSelectActivity. It looks up the required xrecy_select list on
 * bind, failing if the view is absent, and clears the field on unbind.
 */
package com.mitezo.oa.ui.activity.crm;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import cn.droidlover.xrecyclerview.XRecyclerView;

import com.mitezo.oa.R;
import com.mitezo.oa.base.BaseActivity_ViewBinding;

public class CrmSelectActivity_ViewBinding<T extends CrmSelectActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public CrmSelectActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.xrecySelect = Utils.findRequiredViewAsType(source, R.id.xrecy_select, "field 'xrecySelect'", XRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();
    target.xrecySelect = null;
  }
}
