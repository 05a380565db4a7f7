/*
 * Connects PersonalInfoActivity to its layout. The constructor looks up each required view by id,
 * casts it to the field's type and stores it on the target. It then attaches a debounced click
 * listener on the title's right-hand text that forwards to onViewClicked. unbind reverses this,
 * clearing every field and that listener so the views can be released. The base binding runs first
 * in both directions.
 */
package com.mitezo.oa.ui.activity.center.setting;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gcssloop.widget.RCImageView;
import com.mitezo.oa.R;
import com.mitezo.oa.base.BaseActivity_ViewBinding;

public class PersonalInfoActivity_ViewBinding<T extends PersonalInfoActivity> extends BaseActivity_ViewBinding<T> {

    /**
     * Kept only so unbind can detach the listener from it.
     */
    private View viewTvTitleRight;

    @UiThread
    public PersonalInfoActivity_ViewBinding(final T target, View source) {
        super(target, source);
        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // description string names the field in that error.
        target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", RCImageView.class);
        target.mTvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mTvNickname'", TextView.class);
        target.mTvJob = Utils.findRequiredViewAsType(source, R.id.tv_job, "field 'mTvJob'", TextView.class);
        target.mTvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'mTvMobile'", TextView.class);
        target.mTvTel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'mTvTel'", TextView.class);
        target.mTvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'mTvEmail'", TextView.class);
        target.mTvQq = Utils.findRequiredViewAsType(source, R.id.tv_qq, "field 'mTvQq'", TextView.class);
        target.mTvSn = Utils.findRequiredViewAsType(source, R.id.tv_sn, "field 'mTvSn'", TextView.class);
        target.mTvWechat = Utils.findRequiredViewAsType(source, R.id.tv_wechat, "field 'mTvWechat'", TextView.class);
        target.mTvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'mTvBirthday'", TextView.class);
        target.mTvDepartmentName = Utils.findRequiredViewAsType(source, R.id.tv_department_name, "field 'mTvDepartmentName'", TextView.class);
        target.mTvUnderDepartment = Utils.findRequiredViewAsType(source, R.id.tv_under_department, "field 'mTvUnderDepartment'", TextView.class);
        target.mTvMasterDepartment = Utils.findRequiredViewAsType(source, R.id.tv_master_department, "field 'mTvMasterDepartment'", TextView.class);
        target.mTvEntryTime = Utils.findRequiredViewAsType(source, R.id.tv_entry_time, "field 'mTvEntryTime'", TextView.class);
        // The description names the method this view's clicks feed, for the same error message.
        View view = Utils.findRequiredView(source, R.id.tv_title_right, "method 'onViewClicked'");
        viewTvTitleRight = view;
        // DebouncingOnClickListener ignores clicks that follow too quickly after one it handled,
        // so a double tap opens the edit screen once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is read before super.unbind runs, so the fields below are cleared on it even
        // if the base class drops its own reference.
        T target = this.target;

        super.unbind();
        target.mIvAvatar = null;
        target.mTvNickname = null;
        target.mTvJob = null;
        target.mTvMobile = null;
        target.mTvTel = null;
        target.mTvEmail = null;
        target.mTvQq = null;
        target.mTvSn = null;
        target.mTvWechat = null;
        target.mTvBirthday = null;
        target.mTvDepartmentName = null;
        target.mTvUnderDepartment = null;
        target.mTvMasterDepartment = null;
        target.mTvEntryTime = null;
        // Removing the listener drops its hold on the target. The field is nulled right after, so
        // a second unbind would hit a null here; unbind must run once.
        viewTvTitleRight.setOnClickListener(null);
        viewTvTitleRight = null;
    }
}
