/*
 * Hosts a NoticeMessageFragment created with the argument "1", under the title passed through the
 * intent; launchNoticeMessageActivity supplies that title.
 */
package com.mitezo.oa.ui.activity.message;

import android.app.Activity;
import android.os.Bundle;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.router.Router;

import com.mitezo.oa.R;
import com.mitezo.oa.base.BaseActivity;
import com.mitezo.oa.ui.fragment.message.NoticeMessageFragment;

/**
 * 公告通知列表
 */
public class NoticeMessageActivity extends BaseActivity<XPresent> {

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle(getIntent().getStringExtra("title"));
        // The fragment is added only when there is no saved state, because after recreation the
        // fragment manager brings back the one already in fl_container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_container, NoticeMessageFragment.newInstance("1")).commit();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_frame;
    }

    @Override
    public XPresent newP() {
        return null;
    }

    public static void launchNoticeMessageActivity(Activity activity, String title) {
        Router.newIntent(activity).putString("title", title).to(NoticeMessageActivity.class).launch();
    }
}
