/*
 * Binds DepartmentOrgActivity's organization name label and department list by view id, on top of
 * the base activity's bindings, and clears both fields on unbind.
 */
package com.mitezo.oa.ui.activity.center.contacts;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import cn.droidlover.xrecyclerview.XRecyclerContentLayout;

import com.mitezo.oa.R;
import com.mitezo.oa.base.BaseActivity_ViewBinding;

public class DepartmentOrgActivity_ViewBinding<T extends DepartmentOrgActivity> extends BaseActivity_ViewBinding<T> {
    @UiThread
    public DepartmentOrgActivity_ViewBinding(T target, View source) {
        super(target, source);

        // findRequiredViewAsType throws if the layout lacks the id or the view has another type.
        target.tvOrganizationName = Utils.findRequiredViewAsType(source, R.id.tv_organization_name, "field 'tvOrganizationName'", TextView.class);
        target.xclDepartment = Utils.findRequiredViewAsType(source, R.id.xcl_department, "field 'xclDepartment'", XRecyclerContentLayout.class);
    }

    @Override
    public void unbind() {
        // target is kept in a local so the fields can still be cleared after super.unbind runs.
        T target = this.target;

        super.unbind();

        target.tvOrganizationName = null;
        target.xclDepartment = null;
    }
}
