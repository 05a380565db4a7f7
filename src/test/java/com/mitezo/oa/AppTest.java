package com.mitezo.oa;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.event.RxBusImpl;

import com.mitezo.oa.cache.UserInfoManager;
import com.mitezo.oa.domain.UserInfoBean;
import com.mitezo.oa.manager.ActivityManager;
import com.mitezo.oa.net.HttpRequest;

import io.reactivex.processors.PublishProcessor;

import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

/** Shared setup of the app's tests: the stand-in server in-process, the setting pointed at it. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTest {
    public static final String MOBILE = "13800000001";
    public static final String PASSWORD = "123456";
    protected static StubServer server;

    @Before
    public void startServer() {
        // One server a Robolectric sandbox: the setting follows the sandbox that runs now.
        if (server == null) server = StubServer.start(0);
        System.setProperty("oa.server", server.url());
        // What earlier tests of the JVM leave behind: their screens (never destroyed) would take
        // the bus's events, and FileProvider keeps their temp folders as its roots.
        ActivityManager.getActivityManager().finishAllActivity();
        ReflectionHelpers.setField(RxBusImpl.get(), "bus", PublishProcessor.create().toSerialized());
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    protected static UserInfoBean login() {
        return loginAs(MOBILE, PASSWORD);
    }

    /** Logs in through the app's own API and cache, as LoginP does. */
    protected static UserInfoBean loginAs(String mobile, String password) {
        UserInfoBean user = HttpRequest.getApiService().postLogin(mobile, password, "", "1").blockingFirst().getT();
        UserInfoManager.saveToken(user.getAccess_token());
        UserInfoManager.saveUserInfo(user);
        return user;
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Starts the activity that the given one launched last, as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("no activity started", intent != null && cls.getName().equals(intent.getComponent().getClassName()));
        return start(cls, intent);
    }

    /** All texts shown under the view, one line each. */
    protected static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        if (v.getVisibility() == View.VISIBLE && v instanceof TextView) sb.append(((TextView) v).getText()).append('\n');
        if (v.getVisibility() == View.VISIBLE && v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }

    /** Clicks the view and lets the answers that the click asked for arrive. */
    protected static void click(View v) {
        assertTrue("cannot click", v.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static Intent intent(Class<?> cls) {
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }
}
