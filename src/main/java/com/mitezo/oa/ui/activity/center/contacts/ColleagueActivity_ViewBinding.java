/*
 * Binds the list layout, the letter popup TextView and the side bar to ColleagueActivity's fields
 * by view id. findRequiredViewAsType throws if a view is missing or has the wrong type, so the
 * layout must contain all three ids. unbind reverses this by nulling the same fields.
 */
package com.mitezo.oa.ui.activity.center.contacts;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import cn.droidlover.xrecyclerview.XRecyclerContentLayout;

import com.mitezo.oa.R;
import com.mitezo.oa.base.BaseActivity_ViewBinding;
import com.mitezo.oa.ui.activity.center.contacts.sort.SideBar;

public class ColleagueActivity_ViewBinding<T extends ColleagueActivity> extends BaseActivity_ViewBinding<T> {
    @UiThread
    public ColleagueActivity_ViewBinding(T target, View source) {
        super(target, source);
        target.xclColleague = Utils.findRequiredViewAsType(source, R.id.lv_contacts, "field 'xclColleague'", XRecyclerContentLayout.class);
        target.dialog = Utils.findRequiredViewAsType(source, R.id.dialog, "field 'dialog'", TextView.class);
        target.sideBar = Utils.findRequiredViewAsType(source, R.id.sidrbar, "field 'sideBar'", SideBar.class);
    }

    @Override
    public void unbind() {
        // Target is kept in a local so the fields below are still cleared on it after super.unbind
        // runs.
        T target = this.target;
        super.unbind();
        target.xclColleague = null;
        target.dialog = null;
        target.sideBar = null;
    }
}
