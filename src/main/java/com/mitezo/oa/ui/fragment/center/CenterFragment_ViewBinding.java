/*
 * Binds CenterFragment's views by id: the constructor fills five display fields on the fragment
 * and routes clicks on six containers to its onViewClicked, and unbind undoes this. The fragment
 * must be built with the inflated root view, and unbind may run only once.
 */
package com.mitezo.oa.ui.fragment.center;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gcssloop.widget.RCImageView;
import com.mitezo.oa.R;

public class CenterFragment_ViewBinding<T extends CenterFragment> implements Unbinder {
    protected T target;

    private View viewLlAddressList;
    private View viewLlMyCollect;
    private View viewLlMyWork;
    private View viewRlSetting;
    private View viewRlPersonalInfo;
    private View viewLlScan;

    @UiThread
    public CenterFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Each findRequiredViewAsType throws if the id is missing from source or the view is not
        // of the named type, so a layout change that drops one of these ids fails here and not at
        // first use.
        target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", RCImageView.class);
        target.mTvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mTvNickname'", TextView.class);
        target.mTvJob = Utils.findRequiredViewAsType(source, R.id.tv_job, "field 'mTvJob'", TextView.class);
        target.mTvMyWork = Utils.findRequiredViewAsType(source, R.id.tv_my_work, "field 'mTvMyWork'", TextView.class);
        target.mTvMyCollect = Utils.findRequiredViewAsType(source, R.id.tv_my_collect, "field 'mTvMyCollect'", TextView.class);
        // Only a method is bound for these six containers, so the fragment has no field for them
        // and the view is kept only in a private field for unbind.
        view = Utils.findRequiredView(source, R.id.ll_address_list, "method 'onViewClicked'");
        viewLlAddressList = view;
        // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
        // handled, so a fast double tap runs onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All six containers share onViewClicked, which has to tell them apart by view id;
                // adding another clickable here means handling its id there too.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_my_collect, "method 'onViewClicked'");
        viewLlMyCollect = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_my_work, "method 'onViewClicked'");
        viewLlMyWork = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_setting, "method 'onViewClicked'");
        viewRlSetting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_personal_info, "method 'onViewClicked'");
        viewRlPersonalInfo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_scan, "method 'onViewClicked'");
        viewLlScan = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mIvAvatar = null;
        target.mTvNickname = null;
        target.mTvJob = null;
        target.mTvMyWork = null;
        target.mTvMyCollect = null;
        // target is cleared before the listeners go, so the fragment's fields are released even if
        // a later step fails.
        this.target = null;

        // Removing each listener drops the anonymous class that captures target, so the views stop
        // referring to the fragment.
        viewLlAddressList.setOnClickListener(null);
        viewLlAddressList = null;

        viewLlMyCollect.setOnClickListener(null);
        viewLlMyCollect = null;

        viewLlMyWork.setOnClickListener(null);
        viewLlMyWork = null;

        viewRlSetting.setOnClickListener(null);
        viewRlSetting = null;

        viewRlPersonalInfo.setOnClickListener(null);
        viewRlPersonalInfo = null;

        viewLlScan.setOnClickListener(null);
        viewLlScan = null;
    }
}
