/*
 * Binds the breadcrumb TextView and the employee list layout to ColleagueOrgActivity's fields by
 * view id. findRequiredViewAsType throws if either view is missing or has the wrong type. unbind
 * nulls the same two fields.
 */
package com.mitezo.oa.ui.activity.center.contacts;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import cn.droidlover.xrecyclerview.XRecyclerContentLayout;

import com.mitezo.oa.R;
import com.mitezo.oa.base.BaseActivity_ViewBinding;

public class ColleagueOrgActivity_ViewBinding<T extends ColleagueOrgActivity> extends BaseActivity_ViewBinding<T> {
    @UiThread
    public ColleagueOrgActivity_ViewBinding(T target, View source) {
        super(target, source);
        target.tvOrganizationName = Utils.findRequiredViewAsType(source, R.id.tv_organization_name, "field 'tvOrganizationName'", TextView.class);
        target.xclColleague = Utils.findRequiredViewAsType(source, R.id.xcl_colleague, "field 'xclColleague'", XRecyclerContentLayout.class);
    }

    @Override
    public void unbind() {
        // Target is kept in a local so both fields are still cleared on it after super.unbind
        // runs.
        T target = this.target;
        super.unbind();
        target.tvOrganizationName = null;
        target.xclColleague = null;
    }
}
