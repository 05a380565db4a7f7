/*
 * Binds MainActivity's view fields to views found by id in the given source view, after the base
 * binding has run, and sets them back to null on unbind. findRequiredViewAsType fails when a view
 * is missing or has the wrong type, and its quoted field name is what the failure message names.
 * The type parameter lets the same binding serve subclasses of MainActivity.
 */
package com.mitezo.oa.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.mitezo.oa.R;
import com.mitezo.oa.base.BaseActivity_ViewBinding;
import com.mitezo.oa.widget.NoScrollViewPager;

public class MainActivity_ViewBinding<T extends MainActivity> extends BaseActivity_ViewBinding<T> {
    @UiThread
    public MainActivity_ViewBinding(T target, View source) {
        super(target, source);

        target.noScrollViewPager = Utils.findRequiredViewAsType(source, R.id.noScrollViewPager, "field 'noScrollViewPager'", NoScrollViewPager.class);
        target.rdoBtnIndex = Utils.findRequiredViewAsType(source, R.id.rdoBtn_index, "field 'rdoBtnIndex'", RadioButton.class);
        target.rdoBtnApply = Utils.findRequiredViewAsType(source, R.id.rdoBtn_apply, "field 'rdoBtnApply'", RadioButton.class);
        target.rdoBtnCrm = Utils.findRequiredViewAsType(source, R.id.rdoBtn_crm, "field 'rdoBtnCrm'", RadioButton.class);
        target.rdoBtnMessage = Utils.findRequiredViewAsType(source, R.id.rdoBtn_message, "field 'rdoBtnMessage'", RadioButton.class);
        target.rdoBtnCenter = Utils.findRequiredViewAsType(source, R.id.rdoBtn_center, "field 'rdoBtnCenter'", RadioButton.class);
        target.rdoGroupMainTabBottom = Utils.findRequiredViewAsType(source, R.id.rdoGroup_main_tab_bottom, "field 'rdoGroupMainTabBottom'", RadioGroup.class);
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    }

    @Override
    public void unbind() {
        // The target is read into a local first, so the clearing below does not depend on
        // this.target after the base unbind has run.
        T target = this.target;

        super.unbind();

        // Nulling every field drops the activity's references to views once it is unbound.
        target.noScrollViewPager = null;
        target.rdoBtnIndex = null;
        target.rdoBtnApply = null;
        target.rdoBtnCrm = null;
        target.rdoBtnMessage = null;
        target.rdoBtnCenter = null;
        target.rdoGroupMainTabBottom = null;
        target.tvCount = null;
    }
}
