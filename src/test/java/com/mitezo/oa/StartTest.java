/*
 * Runs the app's first screens under Robolectric and checks what they show. One test starts the
 * login activity, lays its window out at a fixed size, asserts that its texts include 登录 and
 * writes a PNG of it. The other two call login() first, then check that the login activity hands
 * over to MainActivity and finishes, and that the work and collection screens build with their
 * layouts. Screens are started and inspected through helpers inherited from AppTest.
 */
package com.mitezo.oa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mitezo.oa.ui.MainActivity;
import com.mitezo.oa.ui.activity.center.collect.MyCollectActivity;
import com.mitezo.oa.ui.activity.center.work.MyWorkActivity;
import com.mitezo.oa.ui.activity.login.LoginActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/** The start: the launcher shows the login screen; with a saved token it goes to MainActivity. */
public class StartTest extends AppTest {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void launcherShowsLoginAndSavesScreenshot() throws Exception {
        LoginActivity a = start(LoginActivity.class, intent(LoginActivity.class));
        View root = a.getWindow().getDecorView();
        // The decor view is measured and laid out by hand at exactly 480×800, the size of the
        // bitmap drawn into below, so the picture covers the whole window.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        String shown = texts(root);
        System.out.println("On screen:\n" + shown);
        assertTrue(shown.contains("登录"));
        Bitmap bmp = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        File out = new File("target/start.png");
        try (FileOutputStream os = new FileOutputStream(out)) {
            // compress returns false when the PNG can't be written, which fails the test. The
            // relative path puts the file under target in the working directory.
            assertTrue(bmp.compress(Bitmap.CompressFormat.PNG, 100, os));
        }
        System.out.println("Screenshot: " + out.getAbsolutePath());
    }

    @Test
    public void savedTokenGoesStraightToMain() {
        login();
        LoginActivity a = start(LoginActivity.class, intent(LoginActivity.class));
        next(a, MainActivity.class);
        // Starting MainActivity is not enough: the login screen must also be finishing, so it does
        // not stay behind the main screen.
        assertTrue(a.isFinishing());
    }

    /** The two screens nothing in the app opens (the "me" tab uses H5 pages) still open with their layouts. */
    @Test
    public void collectionAndWorkScreensOpen() {
        login();
        MyWorkActivity work = start(MyWorkActivity.class, intent(MyWorkActivity.class));
        assertTrue(texts(work.getWindow().getDecorView()).contains("我的工作"));
        MyCollectActivity collect = start(MyCollectActivity.class, intent(MyCollectActivity.class));
        RecyclerView list = collect.findViewById(R.id.recycler_view);
        // The count is read straight after start(), with no wait, so all five items must already
        // be in the adapter by then.
        assertEquals(5, list.getAdapter().getItemCount());
    }
}
