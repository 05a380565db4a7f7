/*
 * Decides on start whether login is needed at all. A stored token sends the user straight to
 * MainActivity; otherwise a two-tab pager shows the password login and verification-code login
 * fragments. No presenter is used.
 */
package com.mitezo.oa.ui.activity.login;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import cn.droidlover.xdroidmvp.base.XFragmentAdapter;
import cn.droidlover.xdroidmvp.mvp.XPresent;

import com.mitezo.oa.R;
import com.mitezo.oa.base.BaseActivity;
import com.mitezo.oa.cache.UserInfoManager;
import com.mitezo.oa.ui.MainActivity;
import com.mitezo.oa.ui.fragment.login.LoginFragment;

import java.util.Arrays;
import java.util.List;

/**
 * 启动页：已登录直接进入主页，否则显示密码登录和验证码登录两个页签
 */
public class LoginActivity extends BaseActivity<XPresent> {

    @Override
    public void initData(Bundle savedInstanceState) {
        // Any non-empty token counts as logged in. finish removes this screen from the back stack,
        // and the return skips building the pager.
        if (!TextUtils.isEmpty(UserInfoManager.getToken())) {
            MainActivity.launchMainActivity(this);
            finish();
            return;
        }
        hideTitle();
        ViewPager viewPager = findViewById(R.id.vp_login);
        List<Fragment> fragmentList = Arrays.asList(LoginFragment.newInstance(LoginFragment.PASSWORD_LOGIN),
                LoginFragment.newInstance(LoginFragment.VER_CODE_LOGIN));
        // Titles are matched to the fragment list by position, so reordering one needs the same
        // change in the other. setupWithViewPager below takes the tab labels from this adapter.
        viewPager.setAdapter(new XFragmentAdapter(getSupportFragmentManager(), fragmentList, new String[]{"密码登录", "验证码登录"}));
        ((TabLayout) findViewById(R.id.tab_login)).setupWithViewPager(viewPager);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public XPresent newP() {
        return null;
    }
}
