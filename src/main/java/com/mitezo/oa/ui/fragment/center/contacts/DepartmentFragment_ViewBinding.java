/*
 * Binds DepartmentFragment's XRecyclerContentLayout from xcl_department when built with the root
 * view, and clears it in unbind, which may run only once.
 */
package com.mitezo.oa.ui.fragment.center.contacts;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.droidlover.xrecyclerview.XRecyclerContentLayout;

import com.mitezo.oa.R;

public class DepartmentFragment_ViewBinding<T extends DepartmentFragment> implements Unbinder {
    protected T target;

    @UiThread
    public DepartmentFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.xclDepartment = Utils.findRequiredViewAsType(source, R.id.xcl_department, "field 'xclDepartment'", XRecyclerContentLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.xclDepartment = null;
        this.target = null;
    }
}
