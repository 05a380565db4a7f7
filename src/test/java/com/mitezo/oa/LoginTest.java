package com.mitezo.oa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.base.XFragmentAdapter;

import com.mitezo.oa.cache.UserInfoManager;
import com.mitezo.oa.ui.MainActivity;
import com.mitezo.oa.ui.activity.login.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/** Login with password or SMS code from the launcher. */
public class LoginTest extends AppTest {

    /** The view of login page i (0 password, 1 code). */
    private static View page(LoginActivity a, int i) {
        return ((XFragmentAdapter) ((ViewPager) a.findViewById(R.id.vp_login)).getAdapter()).getItem(i).getView();
    }

    private static void type(View page, String mobile, String pwd) {
        ((EditText) page.findViewById(R.id.et_phone)).setText(mobile);
        ((EditText) page.findViewById(R.id.et_pwd)).setText(pwd);
    }

    @Test
    public void passwordLogin() {
        LoginActivity a = start(LoginActivity.class, intent(LoginActivity.class));
        View p = page(a, 0);
        type(p, MOBILE, "wrong1");
        click(p.findViewById(R.id.btn_login));
        waitFor(() -> "手机号或密码错误".equals(toast()));
        assertFalse(a.isFinishing());
        type(p, MOBILE, PASSWORD);
        click(p.findViewById(R.id.btn_login));
        waitFor(a::isFinishing);
        assertEquals(MOBILE, UserInfoManager.getUserBean().getMobile());
        assertTrue(ShadowLog.getLogsForTag("PushUtils").stream().anyMatch(l -> l.msg.equals("推送绑定alias成功")));
        next(a, MainActivity.class);
    }

    @Test
    public void smsCodeLogin() {
        String mobile = "13800000007";
        LoginActivity a = start(LoginActivity.class, intent(LoginActivity.class));
        View p = page(a, 1);
        TextView send = p.findViewById(R.id.tv_send_code);
        click(send);
        assertEquals("请输入手机号", toast());
        type(p, mobile, "");
        click(send);
        waitFor(() -> server.smsCode(mobile) != null && "60秒".equals(send.getText().toString()));
        assertFalse(send.isEnabled());
        waitFor(() -> "59秒".equals(send.getText().toString()));
        String code = server.smsCode(mobile);
        type(p, mobile, code.equals("000000") ? "111111" : "000000");
        click(p.findViewById(R.id.btn_login));
        waitFor(() -> "验证码错误".equals(toast()));
        type(p, mobile, code);
        click(p.findViewById(R.id.btn_login));
        waitFor(a::isFinishing);
        assertEquals(mobile, UserInfoManager.getUserBean().getMobile());
        next(a, MainActivity.class);
    }

    @Test
    public void passwordVisibilityAndLoginButton() {
        LoginActivity a = start(LoginActivity.class, intent(LoginActivity.class));
        View p = page(a, 0);
        EditText pwd = p.findViewById(R.id.et_pwd);
        View login = p.findViewById(R.id.btn_login);
        type(p, MOBILE, "");
        assertFalse(login.isEnabled());
        type(p, "", "abc123");
        assertFalse(login.isEnabled());
        type(p, MOBILE, "abc123");
        assertTrue(login.isEnabled());
        assertEquals(InputType.TYPE_TEXT_VARIATION_PASSWORD, pwd.getInputType() & InputType.TYPE_MASK_VARIATION);
        click(p.findViewById(R.id.iv_isVisible));
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, pwd.getInputType());
        click(p.findViewById(R.id.iv_isVisible));
        assertEquals(InputType.TYPE_TEXT_VARIATION_PASSWORD, pwd.getInputType() & InputType.TYPE_MASK_VARIATION);
        assertEquals(View.GONE, page(a, 1).findViewById(R.id.iv_isVisible).getVisibility());
    }
}
