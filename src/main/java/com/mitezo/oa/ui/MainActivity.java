/*
 * Hosts the app's five main tabs: a bottom radio group drives a pager that cannot be swiped, and
 * its pages are the work, apply, CRM, message and center fragments, held in fragmentList in that
 * order. initData turns on upgrade checking, builds the pager and wires the tab listener. It then
 * opens a pushed item, taken either from the launch extras or from a flag saved in preferences,
 * and finally asks the presenter for the version. The activity is registered with EventBus from
 * onCreate to onDestroy, so unread-count events posted in that span update the badge. Back must be
 * pressed twice within two seconds to finish.
 */
package com.mitezo.oa.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.base.XFragmentAdapter;
import cn.droidlover.xdroidmvp.router.Router;

import com.mitezo.oa.R;
import com.mitezo.oa.base.BaseActivity;
import com.mitezo.oa.domain.MessageListBean;
import com.mitezo.oa.domain.VersionsBean;
import com.mitezo.oa.ui.fragment.apply.ApplyFragment;
import com.mitezo.oa.ui.fragment.center.CenterFragment;
import com.mitezo.oa.ui.fragment.crm.CrmFragment;
import com.mitezo.oa.ui.fragment.message.MessageFragment;
import com.mitezo.oa.ui.fragment.work.WorkFragment;
import com.mitezo.oa.ui.presenter.MainP;
import com.mitezo.oa.uitils.CommonUtils;
import com.mitezo.oa.uitils.PreferencesUtils;
import com.mitezo.oa.widget.NoScrollViewPager;
import com.mitezo.oa.widget.dialog.InstallDialog;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity<MainP> {

    @BindView(R.id.noScrollViewPager)
    NoScrollViewPager noScrollViewPager;
    @BindView(R.id.rdoBtn_index)
    RadioButton rdoBtnIndex;
    @BindView(R.id.rdoBtn_apply)
    RadioButton rdoBtnApply;
    @BindView(R.id.rdoBtn_crm)
    RadioButton rdoBtnCrm;
    @BindView(R.id.rdoBtn_message)
    RadioButton rdoBtnMessage;
    @BindView(R.id.rdoBtn_center)
    RadioButton rdoBtnCenter;
    @BindView(R.id.rdoGroup_main_tab_bottom)
    RadioGroup rdoGroupMainTabBottom;
    @BindView(R.id.tv_count)
    TextView tvCount;
    /**
     * The order here fixes the pager indices 0 to 4 that initListener maps each tab to, so any
     * change to this list must be mirrored in the switch there.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private XFragmentAdapter xFragmentAdapter;
    /**
     * Time in milliseconds of the last back press that showed the exit prompt; starting at 0 makes
     * the first press always prompt.
     */
    private long preTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; without it getMessageUnreadNum never receives
        // MessageListBean events.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        hideTitle();
        // Bugly is initialised with the application context before checkUpgrade runs on the next
        // line.
        Bugly.init(getApplication(), "YOUR_BUGLY_APP_ID", true);
        Beta.checkUpgrade(false, false);
        initFragment();
        initListener();
        // Launch extras win: both "type" and "foreign_id" must be non-empty, otherwise the
        // preferences flag below is checked instead.
        if (getIntent() != null && !TextUtils.isEmpty(getIntent().getStringExtra("type")) && !TextUtils.isEmpty(getIntent().getStringExtra("foreign_id"))) {
            CommonUtils.startActivityPush(this, getIntent().getStringExtra("type"), getIntent().getStringExtra("foreign_id"));
        } else if (PreferencesUtils.getBoolean(context, "push_is_click", false)) {
            // The flag is cleared before navigating, so a pushed item saved in preferences is
            // opened only once, not on every later creation of this screen.
            PreferencesUtils.putBoolean(context, "push_is_click", false);
            String assetType = PreferencesUtils.getString(context, "push_asset_type");
            String foreignId = PreferencesUtils.getString(context, "push_foreign_id");
            CommonUtils.startActivityPush(this, assetType, foreignId);
        }
        getP().getVersion();
    }

    private void initFragment() {
        // Clearing first keeps the list at five pages if this runs again instead of appending a
        // second set.
        fragmentList.clear();
        fragmentList.add(WorkFragment.newInstance());
        fragmentList.add(ApplyFragment.newInstance());
        fragmentList.add(CrmFragment.newInstance());
        fragmentList.add(MessageFragment.newInstance());
        fragmentList.add(CenterFragment.newInstance());
        // The adapter is created once and reused, and it shares fragmentList, so later changes to
        // the list are what it sees.
        if (xFragmentAdapter == null) {
            xFragmentAdapter = new XFragmentAdapter(getSupportFragmentManager(), fragmentList, null);
        }
        noScrollViewPager.setAdapter(xFragmentAdapter);
        noScrollViewPager.setNoScroll(true);
        // With five pages the limit is 4, so every page stays alive and switching tabs never
        // recreates a fragment.
        noScrollViewPager.setOffscreenPageLimit(fragmentList.size() - 1);
        // Runs before initListener sets the listener, so this initial check moves no page; the
        // pager is on item 0 by default.
        rdoGroupMainTabBottom.check(R.id.rdoBtn_index);
    }

    private void initListener() {
        // Each tab id selects a fixed page index; false jumps straight to the page with no scroll
        // animation.
        rdoGroupMainTabBottom.setOnCheckedChangeListener((radioGroup, checkId) -> {
            switch (checkId) {
                case R.id.rdoBtn_index:
                    noScrollViewPager.setCurrentItem(0, false);
                    break;
                case R.id.rdoBtn_apply:
                    noScrollViewPager.setCurrentItem(1, false);
                    break;
                case R.id.rdoBtn_crm:
                    noScrollViewPager.setCurrentItem(2, false);
                    break;
                case R.id.rdoBtn_message:
                    noScrollViewPager.setCurrentItem(3, false);
                    break;
                case R.id.rdoBtn_center:
                    noScrollViewPager.setCurrentItem(4, false);
                    break;
                default:
                    break;
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public MainP newP() {
        return new MainP();
    }

    @Override
    public void onBackPressed() {
        // Example: preTime is 0, so the first press differs by far more than 2000 ms, shows the
        // prompt and records the time; a second press 1500 ms later finishes, while one 2500 ms
        // later only prompts again.
        if (System.currentTimeMillis() - preTime > 2000L) {
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            preTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }

    public static void launchMainActivity(Activity activity) {
        Router.newIntent(activity).to(MainActivity.class).launch();
    }

    /**
     * 接收工作消息未读数
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessageUnreadNum(MessageListBean messageListBean) {
        // A null event is ignored; otherwise the total unread count and the badge view go to
        // CommonUtils to render.
        if (messageListBean != null) {
            CommonUtils.setMessageNum(messageListBean.getTotal_num(), tvCount);
        }
    }

    //升级
    public void showVersionsDialog(VersionsBean versionsBean) {
        // When the server's version_sn equals the hard-coded "1.0.9" nothing is shown; otherwise
        // only update_type "1" or "2" opens the dialog, passing that type through, and any other
        // value shows nothing.
        if (!TextUtils.equals("1.0.9", versionsBean.getVersion_sn())) {
            if (TextUtils.equals("1", versionsBean.getUpdate_type())) {
                InstallDialog.showDialog(this, versionsBean, "1");
            } else if (TextUtils.equals("2", versionsBean.getUpdate_type())) {
                InstallDialog.showDialog(this, versionsBean, "2");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the EventBus subscription opened in onCreate, so the destroyed activity no longer
        // receives events.
        EventBus.getDefault().unregister(this);
    }
}
