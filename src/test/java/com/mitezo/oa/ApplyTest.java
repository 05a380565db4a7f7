/*
 * Drives the main screen in Robolectric against the server started by AppTest to check scanning,
 * poster editing and poster sharing end to end. Helpers open MainActivity with permissions
 * granted, render QR codes to bitmaps, feed a picture to the scanner and hand its result back to
 * the tab, open the poster screen, and attach a code picture. Each test logs in first, then
 * follows the activities that each tap starts.
 */
package com.mitezo.oa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.mitezo.oa.base.BaseWebViewActivity;
import com.mitezo.oa.cache.MyPosterManager;
import com.mitezo.oa.ui.MainActivity;
import com.mitezo.oa.ui.activity.apply.MyPosterActivity;
import com.mitezo.oa.ui.activity.center.scan.ScanCodeActivity;
import com.mitezo.oa.ui.activity.center.scan.ScanShowResultActivity;
import com.mitezo.oa.widget.dialog.ShareDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Scan a QR code from the apply and me tabs; make, share and save a poster. */
public class ApplyTest extends AppTest {

    private static MainActivity main(String... permissions) {
        // Permissions are granted before the activity starts, so its permission checks pass
        // without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        return start(MainActivity.class, intent(MainActivity.class));
    }

    private static Bitmap qr(String text) throws Exception {
        // Encodes at 300x300 with a UTF-8 hint, so non-ASCII text such as the room label survives
        // the round trip.
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300, Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
        Bitmap b = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        // Each BitMatrix cell becomes a black or white pixel, which gives the scanner a bitmap it
        // can decode.
        for (int x = 0; x < 300; x++) for (int y = 0; y < 300; y++) b.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
        return b;
    }

    /** Taps the entry, plays the camera with the picture, hands the scanner's answer back to the tab. */
    private static ScanCodeActivity scan(MainActivity m, int entry, Bitmap picture) throws Exception {
        click(m.findViewById(entry));
        ScanCodeActivity s = next(m, ScanCodeActivity.class);
        // The scanner has to finish once it has handled the picture, whether or not it found a
        // code.
        WorkTest.shoot(s, picture);
        assertTrue(s.isFinishing());
        // Robolectric does not deliver activity results itself, so the scanner's result code and
        // intent are handed to the tab by hand.
        shadowOf(m).receiveResult(s.getIntent(), shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
        return s;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void scanFromApplyAndMeTabs() throws Exception {
        login();
        MainActivity m = main(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ScanCodeActivity s = scan(m, R.id.tv_scan, qr("www.mitezo.example/p/1"));
        assertEquals(1, shadowOf(s).getResultIntent().getIntExtra("result_type", 0));
        // The tab starts the next screen asynchronously, so the test waits until Robolectric
        // records a started activity.
        waitFor(() -> shadowOf(m).peekNextStartedActivity() != null);
        assertEquals("http://www.mitezo.example/p/1", next(m, BaseWebViewActivity.class).getIntent().getStringExtra("intentUrl"));

        // Plain text that is not a link goes to ScanShowResultActivity, which shows it unchanged.
        scan(m, R.id.ll_scan, qr("会议室 A-302"));
        waitFor(() -> shadowOf(m).peekNextStartedActivity() != null);
        ScanShowResultActivity shown = next(m, ScanShowResultActivity.class);
        assertEquals("会议室 A-302", ((TextView) shown.findViewById(R.id.tv_content)).getText().toString());

        // A blank bitmap holds no code, so the scanner cancels and shows the toast checked below.
        s = scan(m, R.id.tv_scan, Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(s).getResultCode());
        assertEquals("未识别到二维码", toast());
    }

    /** Opens the poster screen from the apply tab and waits for the first template to show. */
    private static MyPosterActivity poster(MainActivity m) {
        click(m.findViewById(R.id.tv_poster));
        MyPosterActivity p = next(m, MyPosterActivity.class);
        // ll_code becoming visible is the sign that the first template has loaded.
        waitFor(() -> p.findViewById(R.id.ll_code).getVisibility() == View.VISIBLE);
        return p;
    }

    /** Picks a picture file in the album screen that "add code" opens. */
    private static void addCode(MyPosterActivity p) throws Exception {
        click(p.findViewById(R.id.iv_add_code));
        File f = new File(p.getCacheDir(), "code.png");
        try (java.io.FileOutputStream os = new java.io.FileOutputStream(f)) {
            qr("https://mitezo.example").compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        // Answers the album request with the written file's path in the result list, as the album
        // screen would.
        shadowOf(p).receiveResult(shadowOf(p).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("result", new ArrayList<>(Collections.singletonList(f.getPath()))));
        ImageView code = p.findViewById(R.id.iv_code);
        // The code image loads asynchronously, so the helper waits until a drawable is set.
        waitFor(() -> code.getDrawable() != null);
    }

    @Test
    public void posterTemplatesCaptionAndCode() throws Exception {
        login();
        MyPosterActivity p = poster(main(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE));
        RecyclerView picker = p.findViewById(R.id.xrecy_poster);
        // Three templates are offered, but MyPosterManager holds only the one shown first.
        assertEquals(3, picker.getAdapter().getItemCount());
        assertEquals(1, MyPosterManager.getPosterBean().getList().size());
        click(picker.getChildAt(1));
        // Picking the second template adds it to the stored list; picking the first again leaves
        // the count at two, so each template is stored once.
        waitFor(() -> MyPosterManager.getPosterBean().getList().size() == 2);
        assertEquals("poster/p2.png", MyPosterManager.getPosterBean().getList().get(1).getPosterImg());
        click(picker.getChildAt(0));
        waitFor(() -> p.findViewById(R.id.ll_code).isShown());
        assertEquals(2, MyPosterManager.getPosterBean().getList().size());

        // The word and picture toggles swap which panel is shown: the caption editor or the
        // template picker.
        click(p.findViewById(R.id.iv_check_word));
        assertTrue(p.findViewById(R.id.ll_word).isShown() && !picker.isShown());
        click(p.findViewById(R.id.iv_check_pic));
        assertTrue(!p.findViewById(R.id.ll_word).isShown() && picker.isShown());

        ((EditText) p.findViewById(R.id.et_word)).setText("开业大吉");
        TextView desc = p.findViewById(R.id.tv_desc);
        // Typed caption text is copied to tv_desc and drawn in white.
        waitFor(() -> "开业大吉".equals(desc.getText().toString()));
        assertEquals(Color.parseColor("#FFFFFF"), desc.getCurrentTextColor());
        addCode(p);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void sharePosterAndRestore() throws Exception {
        login();
        MainActivity m = main(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MyPosterActivity p = poster(m);
        ((EditText) p.findViewById(R.id.et_word)).setText("欢迎光临");
        addCode(p);

        // Each share option is tapped in a new dialog opened from the title bar, and each tap has
        // to dismiss that dialog.
        for (int option : new int[]{R.id.tv_save, R.id.tv_friends, R.id.tv_circle}) {
            click(p.findViewById(R.id.tv_title_right));
            DialogFragment share = (DialogFragment) p.getSupportFragmentManager().findFragmentByTag(ShareDialog.class.getName());
            assertTrue(share.getDialog().isShowing());
            click(share.getDialog().findViewById(option));
            assertFalse(share.isAdded());
        }
        // Only the latest toast is checked; the save folder holds three files, one per option, so
        // sharing to friends or circle also saves the picture.
        assertEquals("保存图片成功", toast());
        File[] saved = new File(android.os.Environment.getExternalStorageDirectory(), "jzoa").listFiles();
        assertEquals(3, saved.length);

        // The reopened poster screen shows the caption and code picture set in the screen that was
        // just finished.
        p.finish();
        MyPosterActivity again = poster(m);
        waitFor(() -> "欢迎光临".equals(((TextView) again.findViewById(R.id.tv_desc)).getText().toString()));
        assertNotNull(((ImageView) again.findViewById(R.id.iv_code)).getDrawable());
    }
}
