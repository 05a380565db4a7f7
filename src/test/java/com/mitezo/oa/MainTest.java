package com.mitezo.oa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mitezo.oa.base.BaseWebViewActivity;
import com.mitezo.oa.cache.UserInfoManager;
import com.mitezo.oa.constant.Constants;
import com.mitezo.oa.ui.MainActivity;
import com.mitezo.oa.ui.activity.center.setting.SettingActivity;
import com.mitezo.oa.ui.activity.login.LoginActivity;
import com.mitezo.oa.uitils.PreferencesUtils;
import com.mitezo.oa.widget.dialog.InstallDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** MainActivity: tabs, unread badge, update check, push targets, session end, back. */
public class MainTest extends AppTest {

    private static void swipe(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 400, 300, 0));
        for (int x = 380; x > 0; x -= 40) v.dispatchTouchEvent(MotionEvent.obtain(t, t + 400 - x, MotionEvent.ACTION_MOVE, x, 300, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 0, 300, 0));
    }

    @Test
    public void tabsSwitchByRadioButtonsOnly() {
        login();
        MainActivity a = start(MainActivity.class, intent(MainActivity.class));
        ViewPager pager = a.findViewById(R.id.noScrollViewPager);
        int[] buttons = {R.id.rdoBtn_index, R.id.rdoBtn_apply, R.id.rdoBtn_crm, R.id.rdoBtn_message, R.id.rdoBtn_center};
        pager.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 480, 700);
        swipe(pager);
        assertEquals(0, pager.getCurrentItem());
        for (int i = buttons.length - 1; i >= 0; i--) {
            a.findViewById(buttons[i]).performClick();
            assertEquals(i, pager.getCurrentItem());
        }
    }

    @Test
    public void unreadBadge() {
        loginAs("13800000006", PASSWORD);
        int notices = 0;
        synchronized (server) {
            for (Object n : server.data().getAsJsonArray("notices")) notices++;
        }
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, intent(MainActivity.class)).setup();
        TextView count = c.get().findViewById(R.id.tv_count);
        String first = String.valueOf(notices);
        waitFor(() -> count.getVisibility() == View.VISIBLE && first.equals(count.getText().toString()));
        JsonArray works = server.data().getAsJsonArray("works");
        List<JsonObject> added = new ArrayList<>();
        synchronized (server) {
            for (int i = 0; i < 120; i++) {
                JsonObject w = new JsonObject();
                w.addProperty("_to", "6");
                w.addProperty("message_type", "1");
                w.addProperty("content", "外勤回复 " + i);
                w.addProperty("_ct", System.currentTimeMillis() / 1000);
                w.add("_read", new JsonArray());
                works.add(w);
                added.add(w);
            }
        }
        c.pause().resume();
        waitFor(() -> "99+".equals(count.getText().toString()));
        synchronized (server) {
            added.forEach(works::remove);
            for (Object n : server.data().getAsJsonArray("notices")) ((JsonObject) n).getAsJsonArray("_read").add("6");
        }
        c.pause().resume();
        waitFor(() -> count.getVisibility() == View.GONE);
    }

    private static Dialog installDialog(MainActivity a) {
        waitFor(() -> a.getSupportFragmentManager().findFragmentByTag(InstallDialog.class.getName()) != null);
        return ((InstallDialog) a.getSupportFragmentManager().findFragmentByTag(InstallDialog.class.getName())).getDialog();
    }

    private static void version(String sn, String type) {
        synchronized (server) {
            server.data().getAsJsonObject("version").addProperty("version_sn", sn);
            server.data().getAsJsonObject("version").addProperty("update_type", type);
        }
    }

    @Test
    public void updateCheckDownloadsAndInstalls() throws Exception {
        login();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Each test gets its own external storage, but Constants keeps the first one's in a static.
        ShadowEnvironment.setExternalStorageDirectory(new File(Constants.APK_SAVE_PATH).getParentFile().getParentFile().toPath());
        try {
            version("1.1.0", "1");
            Dialog forced = installDialog(start(MainActivity.class, intent(MainActivity.class)));
            assertEquals(View.GONE, forced.findViewById(R.id.cancel).getVisibility());
            version("1.1.0", "2");
            MainActivity a = start(MainActivity.class, intent(MainActivity.class));
            Dialog d = installDialog(a);
            assertTrue(texts(d.getWindow().getDecorView()).contains("发现新版本"));
            assertEquals(View.VISIBLE, d.findViewById(R.id.cancel).getVisibility());
            // One press of back (key down, key up) tells the back listener once; the dialog stays.
            int[] backs = {0};
            InstallDialog.setBackClick(() -> backs[0]++);
            d.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            d.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            assertEquals(1, backs[0]);
            assertTrue(d.isShowing());
            TextView download = d.findViewById(R.id.download);
            List<String> shown = new ArrayList<>();
            download.addTextChangedListener(new TextWatcher() {
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                public void afterTextChanged(Editable e) {
                    shown.add(e.toString());
                }
            });
            click(download);
            waitFor(() -> shown.contains("下载成功 100%"));
            assertTrue(shown.contains("正在下载 100%"));
            // Installing unknown apps is not allowed yet: the app asks, the user allows it in the settings.
            AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(texts(ask.getWindow().getDecorView()).contains("必须授权才能安装APK"));
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
            click(ask.getButton(AlertDialog.BUTTON_POSITIVE));
            Intent install = shadowOf(a).getNextStartedActivity();
            assertEquals("application/vnd.android.package-archive", install.getType());
            assertEquals("stand-in APK payload of the OA app", new String(Files.readAllBytes(new File(Constants.APK_SAVE_PATH).toPath()), "UTF-8"));
            assertTrue(a.isFinishing());
        } finally {
            InstallDialog.setBackClick(null);
            version("1.0.9", "2");
        }
    }

    @Test
    public void pushTargetsOpenDetailPages() {
        login();
        String token = UserInfoManager.getToken();
        String[][] cases = {{"notice", "bulletin_detail"}, {"outwork", "workout_detail"}, {"examine", "approval_detail"}};
        for (String[] t : cases) {
            Intent i = intent(MainActivity.class).putExtra("type", t[0]).putExtra("foreign_id", "7");
            BaseWebViewActivity w = next(start(MainActivity.class, i), BaseWebViewActivity.class);
            WebView web = (WebView) ((ViewGroup) w.findViewById(R.id.webView)).getChildAt(0);
            assertEquals("https://h5.oa.example/" + t[1] + "/7/2/" + token, shadowOf(web).getLastLoadedUrl());
        }
        // A notification opened: the push service's broadcast, then the launcher goes on to MainActivity.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.alibaba.push2.action.NOTIFICATION_OPENED")
                .setPackage(RuntimeEnvironment.getApplication().getPackageName()).putExtra("extraMap", "{\"type\":\"outwork\",\"foreign_id\":\"9\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        LoginActivity launcher = start(LoginActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        MainActivity a = next(launcher, MainActivity.class);
        assertEquals("https://h5.oa.example/workout_detail/9/2/" + token, shadowOf(a).getNextStartedActivity().getStringExtra("intentUrl"));
        assertFalse(PreferencesUtils.getBoolean(a, "push_is_click", false));
    }

    @Test
    public void unknownTokenEndsSession() {
        login();
        UserInfoManager.saveToken("no-longer-known");
        Activity setting = start(SettingActivity.class, intent(SettingActivity.class));
        MainActivity a = start(MainActivity.class, intent(MainActivity.class));
        waitFor(() -> a.isFinishing() && setting.isFinishing());
        next(setting, LoginActivity.class);
        assertTrue(TextUtils.isEmpty(UserInfoManager.getToken()));
    }

    @Test
    public void backTwiceLeaves() {
        login();
        MainActivity a = start(MainActivity.class, intent(MainActivity.class));
        a.onBackPressed();
        assertEquals("再按一次退出程序", toast());
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }
}
