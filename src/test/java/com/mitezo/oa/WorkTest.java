/*
 * Drives the work tab and the web screens it leads to under Robolectric, against a test server
 * whose stored data the tests read back through server.data(). The helpers at the top play the
 * other side of each hand-off. addMenu opens the work menu dialog. picked builds the contacts
 * picker's reply from the server's employees and departments. contacts and shoot take the pending
 * start-for-result off the activity's shadow and check it. open feeds an address to the page's
 * WebViewClient. Every test logs in before its first screen opens, directly or through examine().
 * Several tests then answer a started screen with receiveResult, so that screen's onActivityResult
 * handling runs.
 */
package com.mitezo.oa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.TransitionDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mitezo.oa.base.BaseWebViewActivity;
import com.mitezo.oa.cache.UserInfoManager;
import com.mitezo.oa.domain.ColleagueBean;
import com.mitezo.oa.domain.DepartmentBean;
import com.mitezo.oa.domain.event.SelectedColleagueListEvent;
import com.mitezo.oa.domain.event.SelectedDepartmentListEvent;
import com.mitezo.oa.net.HttpRequest;
import com.mitezo.oa.ui.MainActivity;
import com.mitezo.oa.ui.activity.center.contacts.ContactsActivity;
import com.mitezo.oa.ui.activity.common.PreviewImageActivity;
import com.mitezo.oa.ui.activity.common.TbsReaderViewActivity;
import com.mitezo.oa.ui.activity.login.LoginActivity;
import com.mitezo.oa.ui.activity.work.FieldWorkActivity;
import com.mitezo.oa.uitils.CommonUtils;
import com.mitezo.oa.uitils.oss.OSSUtils;
import com.mitezo.oa.widget.dialog.WorkAddDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLEncoder;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

/** The work tab, field check-in, the web page screen with its JS bridge, previews. */
public class WorkTest extends AppTest {

    /**
     * Permissions are granted on the application's shadow before the screens that check for
     * camera, location or storage open, so those checks pass instead of asking.
     */
    private static void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    /** Taps the work tab's "+" and returns the menu's dialog. */
    private static Dialog addMenu(Activity main) {
        click(main.findViewById(R.id.tv_add));
        // The menu is found by a tag equal to WorkAddDialog's class name, so the main screen must
        // show it under that tag. The cast means only a MainActivity works here, even though the
        // parameter is an Activity.
        DialogFragment f = (DialogFragment) ((MainActivity) main).getSupportFragmentManager().findFragmentByTag(WorkAddDialog.class.getName());
        assertTrue(f.getDialog().isShowing());
        return f.getDialog();
    }

    /** The reply ContactsActivity gives for the employee/department with these ids (null: none). */
    private static Intent picked(String employeeId, String departmentId) {
        // A null id matches nothing, because equals(null) is false, so that list stays empty; both
        // lists are always set. For example, picked("2", null) gives one colleague, the employee
        // with id 2, and no department.
        Gson gson = new Gson();
        SelectedColleagueListEvent c = new SelectedColleagueListEvent();
        SelectedDepartmentListEvent d = new SelectedDepartmentListEvent();
        c.setColleagueSelectedList(new ArrayList<>());
        d.setDepartmentSelectedList(new ArrayList<>());
        for (Object o : server.data().getAsJsonArray("employees")) {
            if (((JsonObject) o).get("id").getAsString().equals(employeeId)) c.getColleagueSelectedList().add(gson.fromJson((JsonObject) o, ColleagueBean.class));
        }
        for (Object o : server.data().getAsJsonArray("departments")) {
            if (((JsonObject) o).get("id").getAsString().equals(departmentId)) d.getDepartmentSelectedList().add(gson.fromJson((JsonObject) o, DepartmentBean.class));
        }
        return new Intent().putExtra(ContactsActivity.SELECTED_COLLEAGUE_RESULT_DATA_KEY, c)
                .putExtra(ContactsActivity.SELECTED_DEPARTMENT_RESULT_DATA_KEY, d);
    }

    /** The last screen started for a result, checked to be ContactsActivity in the given mode. */
    private static IntentForResult contacts(Activity a, String mode) {
        // Robolectric records a start-for-result in the plain started-activity queue as well. The
        // second call drains that copy, so later checks of the next started screen are not handed
        // this one.
        IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        shadowOf(a).getNextStartedActivity();
        assertEquals(ContactsActivity.class.getName(), r.intent.getComponent().getClassName());
        assertEquals(mode, r.intent.getStringExtra(ContactsActivity.INTENT_KEY));
        return r;
    }

    /** Plays the camera: writes a picture where the capture intent asks, answers RESULT_OK. */
    static File shoot(Activity a, Bitmap picture) throws Exception {
        IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        shadowOf(a).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, r.intent.getAction());
        Uri out = r.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The app is expected to create the capture file in its external Pictures folder. Its
        // FileProvider Uri ends with the file name, so the last path segment finds it.
        File f = new File(a.getExternalFilesDir(Environment.DIRECTORY_PICTURES), out.getLastPathSegment());
        try (FileOutputStream os = new FileOutputStream(f)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, os);
        }
        // Null data is sent because the picture is already in the file named by EXTRA_OUTPUT.
        shadowOf(a).receiveResult(r.intent, Activity.RESULT_OK, null);
        return f;
    }

    @Test
    public void workTabMenuAndBadge() {
        login();
        // The ActivityController is kept, instead of using start(), so the screen can be paused
        // and resumed later to refresh the badge.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, intent(MainActivity.class)).setup();
        MainActivity m = c.get();
        Dialog menu = addMenu(m);
        click(menu.findViewById(R.id.tv_cancel));
        assertFalse(menu.isShowing());

        // addMenu is called afresh before each item, because tapping an item opens its screen and
        // the menu has to be shown again.
        click(addMenu(m).findViewById(R.id.tv_field_work));
        next(m, FieldWorkActivity.class);
        click(addMenu(m).findViewById(R.id.tv_examine));
        BaseWebViewActivity web = next(m, BaseWebViewActivity.class);
        assertTrue(texts(web.getWindow().getDecorView()).contains("审批"));
        // The approval address ends with the current token, so it changes with each login.
        assertEquals("https://h5.oa.example/approval/2/" + UserInfoManager.getToken(), web.getIntent().getStringExtra("intentUrl"));

        TextView count = m.findViewById(R.id.tv_count);
        // The expected badge text comes from the same API call the app makes, formatted by the
        // same CommonUtils.setMessageNum.
        String shown = CommonUtils.setMessageNum(HttpRequest.getApiService().getMessageLists().blockingFirst().getData().getTotal_num(), null);
        // The badge is set to a placeholder first, so it can only match again if onResume reloads
        // the count; waitFor then polls until the reload's text appears.
        count.setText("x");
        c.pause().resume();
        waitFor(() -> shown.equals(count.getText().toString()));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void fieldCheckIn() throws Exception {
        login();
        grant(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity m = start(MainActivity.class, intent(MainActivity.class));
        click(addMenu(m).findViewById(R.id.tv_field_work));
        FieldWorkActivity f = next(m, FieldWorkActivity.class);
        TextView time = f.findViewById(R.id.tv_time), address = f.findViewById(R.id.tv_address), range = f.findViewById(R.id.tv_range);
        EditText remark = f.findViewById(R.id.et_remark);
        // Waiting for a time in "yyyy-MM-dd HH:mm" form shows the screen has finished its first
        // load before any submit.
        waitFor(() -> time.getText().toString().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));

        // Each submit (tv_title_right) with a field still missing must show that field's toast.
        // The order checked is location, then remark, then copy range, then picture.
        click(f.findViewById(R.id.tv_title_right));
        assertEquals("请获取定位地址", toast());
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(31.23);
        l.setLongitude(121.5);
        shadowOf((LocationManager) f.getSystemService(Activity.LOCATION_SERVICE)).simulateLocation(l);
        // The simulated fix is shown as "latitude,longitude", here 31.23 and 121.5, and the same
        // text is later saved as the address.
        waitFor(() -> "31.23,121.5".equals(address.getText().toString()));

        click(f.findViewById(R.id.tv_title_right));
        assertEquals("请填写备注内容", toast());
        remark.setText("拜访客户 li@mitezo.example ");
        remark.setSelection(remark.length());
        // Inserting "@" at the cursor makes the screen open the contacts picker in its at-mention
        // mode. The picked employee's name is then written after that "@", followed by a space.
        remark.getText().insert(remark.getSelectionStart(), "@");
        shadowOf(f).receiveResult(contacts(f, ContactsActivity.INTENT_WORK_AT).intent, ContactsActivity.RESULT_CODE_WORK_AT, picked("2", null));
        assertEquals("拜访客户 li@mitezo.example @李娜 ", remark.getText().toString());

        click(f.findViewById(R.id.tv_title_right));
        assertEquals("请选择抄送范围", toast());
        click(range);
        // Employee 3 and department 4 give one of each, so the range reads "1个同事，1个部门".
        shadowOf(f).receiveResult(contacts(f, ContactsActivity.INTENT_RANGE).intent, ContactsActivity.RESULT_CODE_RANGE, picked("3", "4"));
        assertEquals("1个同事，1个部门", range.getText().toString());

        click(f.findViewById(R.id.tv_title_right));
        assertEquals("请上传拍照图片", toast());
        click(f.findViewById(R.id.tv_add_pic));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_camera));
        // A 1600×1200 picture is handed to the capture flow.
        shoot(f, Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888));
        assertEquals(2, ((LinearLayout) f.findViewById(R.id.ll_pics)).getChildCount());

        // The OSS can't be reached: the upload fails, the user is told and nothing is checked in.
        System.setProperty("oa.server", "http://127.0.0.1:1/");
        OSSUtils.getInstance().initOSS();
        try {
            click(f.findViewById(R.id.tv_title_right));
            waitFor(() -> "图片上传失败，请重新上传".equals(toast()));
        } finally {
            // initOSS is called again after each change of oa.server, so the OSS client is rebuilt
            // from the address in force at that call. The finally block restores the test server
            // even if the wait fails.
            System.setProperty("oa.server", server.url());
            OSSUtils.getInstance().initOSS();
        }
        // The failed upload must leave the screen open, so the second submit below can succeed.
        assertFalse(f.isFinishing());
        click(f.findViewById(R.id.tv_title_right));
        waitFor(f::isFinishing);
        JsonArray outworks = server.data().getAsJsonArray("outworks");
        // The last entry of the server's outworks list is the check-in just sent. The mention is
        // saved as a marker carrying the employee id 2 and the name, while the earlier "@" in the
        // address-like text stays as typed.
        JsonObject saved = outworks.get(outworks.size() - 1).getAsJsonObject();
        assertEquals("拜访客户 li@mitezo.example {{AT-1-2-李娜}}", saved.get("content").getAsString());
        assertEquals("31.23,121.5", saved.get("address").getAsString());
        String pic = saved.getAsJsonArray("pictures").get(0).getAsJsonObject().get("path").getAsString();
        assertTrue(pic.startsWith("/prod/outwork/"));
        // Fetching the saved picture path from the test server proves the upload reached it.
        assertEquals(200, new OkHttpClient().newCall(new Request.Builder().url(server.url() + pic).build()).execute().code());
    }

    /** Opens the approval page the way the work tab does. */
    private BaseWebViewActivity examine() {
        login();
        MainActivity m = start(MainActivity.class, intent(MainActivity.class));
        click(addMenu(m).findViewById(R.id.tv_examine));
        return next(m, BaseWebViewActivity.class);
    }

    private static WebView view(Activity web) {
        // The WebView sits as the first child inside the R.id.webView container, not as that view
        // itself.
        return (WebView) ((ViewGroup) web.findViewById(R.id.webView)).getChildAt(0);
    }

    private static ShadowWebView page(Activity web) {
        return shadowOf(view(web));
    }

    /** The page asks to open the address; true when the app takes it over. */
    private static boolean open(Activity web, String url) {
        // shouldOverrideUrlLoading is called directly, the way a page navigation would call it.
        boolean taken = page(web).getWebViewClient().shouldOverrideUrlLoading(view(web), url);
        // Idling the main looper runs any work the client posted, such as starting or finishing
        // screens, before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return taken;
    }

    @Test
    public void webPageHistoryAndAddresses() throws Exception {
        BaseWebViewActivity web = examine();
        String url = web.getIntent().getStringExtra("intentUrl");
        assertEquals(url, page(web).getLastLoadedUrl());
        // The title bar's message view shows on the approval list but not on the detail page
        // opened below.
        assertTrue(web.findViewById(R.id.tv_title_msg).isShown());

        // A list address stays inside the same WebView, so the client returns false.
        assertFalse(open(web, "http://h5.oa.example/approval/list"));
        // Two history entries make going back possible, so the back key must call goBack once
        // instead of closing the screen.
        page(web).pushEntryToHistory(url);
        page(web).pushEntryToHistory("http://h5.oa.example/approval/list");
        web.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, page(web).getGoBackInvocations());
        assertFalse(web.isFinishing());

        // A detail address is taken over and opened in a new BaseWebViewActivity that loads that
        // same address.
        assertTrue(open(web, "http://h5.oa.example/approval_detail/7"));
        BaseWebViewActivity detail = next(web, BaseWebViewActivity.class);
        assertEquals("http://h5.oa.example/approval_detail/7", page(detail).getLastLoadedUrl());
        assertFalse(detail.findViewById(R.id.tv_title_msg).isShown());

        String pic = server.url() + "avatar/2.png";
        // The file address comes URL-encoded in the path parameter. An image opens in
        // PreviewImageActivity, where Glide's crossfade leaves a TransitionDrawable whose second
        // layer is the loaded bitmap.
        assertTrue(open(web, "http://h5.oa.example/view_file?path=" + URLEncoder.encode(pic, "UTF-8")));
        PreviewImageActivity preview = next(web, PreviewImageActivity.class);
        ImageView photo = preview.findViewById(R.id.photo_view);
        waitFor(() -> photo.getDrawable() instanceof TransitionDrawable);
        assertTrue(((TransitionDrawable) photo.getDrawable()).getDrawable(1) instanceof GlideBitmapDrawable);

        // The PDF is put on the test server first, so the reader screen has a file to fetch. A
        // non-image file opens TbsReaderViewActivity, which shows the file name.
        new OkHttpClient().newCall(new Request.Builder().url(server.url() + "docs/plan.pdf")
                .put(RequestBody.create(MediaType.parse("application/pdf"), "%PDF-1.4")).build()).execute().close();
        assertTrue(open(web, "http://h5.oa.example/view_file?path=" + URLEncoder.encode(server.url() + "docs/plan.pdf", "UTF-8")));
        TbsReaderViewActivity doc = next(web, TbsReaderViewActivity.class);
        waitFor(() -> texts(doc.findViewById(R.id.ll_content)).contains("plan.pdf"));

        // After the one goBack there is no earlier entry left, so back now finishes the page.
        web.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(web.isFinishing());
        assertTrue(open(detail, "http://h5.oa.example/popaction"));
        assertTrue(detail.isFinishing());

        // examine() logs in again, so this second page starts with a token. The redirect must then
        // clear that token, close the page and open the login screen.
        BaseWebViewActivity other = examine();
        assertTrue(open(other, "http://h5.oa.example/redirect_login"));
        assertTrue(other.isFinishing());
        assertTrue(TextUtils.isEmpty(UserInfoManager.getToken()));
        next(other, LoginActivity.class);
    }

    @Test
    public void webBridgeAndFileInput() throws Exception {
        grant(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        BaseWebViewActivity web = examine();
        String url = page(web).getLastLoadedUrl();
        // A one-element array lets the callback lambdas store what the page would receive.
        Uri[][] got = new Uri[1][];
        // The params describe a single-file chooser for images. Both camera and album choices come
        // from the app's own dialog, not from createIntent, which returns null here.
        WebChromeClient.FileChooserParams params = new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[]{"image/*"}; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return null; }
        };
        page(web).getWebChromeClient().onShowFileChooser(view(web), v -> got[0] = v, params);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_camera));
        File shot = shoot(web, Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888));
        // The chosen file reaches the page as a file Uri of the captured picture.
        assertEquals(Uri.fromFile(shot), got[0][0]);
        page(web).getWebChromeClient().onShowFileChooser(view(web), v -> got[0] = v, params);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_album));
        IntentForResult pick = shadowOf(web).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The album reply carries the picked picture as its data Uri, and that Uri is what the
        // page gets.
        shadowOf(web).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(shot)));
        assertEquals(Uri.fromFile(shot), got[0][0]);
        page(web).getWebChromeClient().onShowFileChooser(view(web), v -> got[0] = v, params);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_camera));
        // Cancelling the camera must still call the callback, with null. got held a non-null value
        // before, so the null proves the call happened.
        shadowOf(web).receiveResult(shadowOf(web).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals(null, got[0]);
        // got is set to a non-null value again, so the null checked after the cancelled album pick
        // must come from a new callback.
        got[0] = new Uri[0];
        page(web).getWebChromeClient().onShowFileChooser(view(web), v -> got[0] = v, params);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_album));
        shadowOf(web).receiveResult(shadowOf(web).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals(null, got[0]);

        BaseWebViewActivity.SelectColleague js = (BaseWebViewActivity.SelectColleague) page(web).getJavascriptInterface("calladdressbook");
        // Each row holds the bridge request, the contacts mode it must open, the start of the
        // JavaScript call sent back, the employee id and department id to pick, and a name that
        // call must contain. For example, type '2' opens "intent_range"; picking employee 2 and
        // department 4 makes the page run changeCopyTo with that department's name.
        String[][] asks = {
                {"{type:'1',data:[]}", "single_colleague", "changeExaminer('[", "2", null, "李娜"},
                {"{type:'2',data:{employees:[],departments:[]}}", "intent_range", "changeCopyTo('{", "2", "4", "销售二部"},
                {"{type:'3',format:'1',key:'dept'}", "single_department", "changeEmployees('{", null, "4", "销售二部"},
                {"{type:'4',format:'2',key:'cc'}", "single_colleague", "changeDetailEmployees('{", "2", null, "李娜"}};
        for (String[] a : asks) {
            js.launch(a[0]);
            // The same result code is sent for every row, so each bridge request must be answered
            // under RESULT_CODE_RANGE.
            shadowOf(web).receiveResult(contacts(web, a[1]).intent, ContactsActivity.RESULT_CODE_RANGE, picked(a[3], a[4]));
            assertTrue(page(web).getLastLoadedUrl().startsWith("javascript:window." + a[2]));
            assertTrue(page(web).getLastLoadedUrl().contains(a[5]));
        }

        assertTrue(open(web, "http://h5.oa.example/change_examine?id=7"));
        BaseWebViewActivity change = next(web, BaseWebViewActivity.class);
        ((BaseWebViewActivity.SelectColleague) page(change).getJavascriptInterface("calladdressbook")).change_examine_complete("{}");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(change.isFinishing());
        // Finishing the change page makes the list page load its original address again.
        assertEquals(url, page(web).getLastLoadedUrl());
        assertTrue(open(web, "http://h5.oa.example/link_create"));
        BaseWebViewActivity create = next(web, BaseWebViewActivity.class);
        ((BaseWebViewActivity.SelectColleague) page(create).getJavascriptInterface("calladdressbook")).addapprovalcomplete("{}");
        // Completing a new approval must close both the create page and the list page beneath it.
        assertTrue(create.isFinishing() && web.isFinishing());
    }
}
