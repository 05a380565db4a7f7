/*
 * Hosts a CrmMessageFragment for the list type passed in the intent, under the title also passed
 * in; launchCrmMessageActivity builds that intent.
 */
package com.mitezo.oa.ui.activity.message;

import android.app.Activity;
import android.os.Bundle;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.router.Router;

import com.mitezo.oa.R;
import com.mitezo.oa.base.BaseActivity;
import com.mitezo.oa.ui.fragment.message.CrmMessageFragment;

/**
 * CRM审批（type "1"）或CRM日报告（type "2"）列表，不按状态筛选
 */
public class CrmMessageActivity extends BaseActivity<XPresent> {

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle(getIntent().getStringExtra("title"));
        // The fragment is added only on first creation. After recreation the fragment manager
        // restores the existing one, and adding again would stack a second copy in fl_container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_container, CrmMessageFragment.newInstance(getIntent().getStringExtra("type"), null)).commit();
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

    /**
     * The title and type extras set here are the ones initData reads back.
     */
    public static void launchCrmMessageActivity(Activity activity, String title, String type) {
        Router.newIntent(activity).putString("title", title).putString("type", type).to(CrmMessageActivity.class).launch();
    }
}
