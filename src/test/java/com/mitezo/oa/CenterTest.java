/*
 * Drives the logged-in user's "me" tab end to end under Robolectric, against the test server that
 * AppTest exposes as server. Most tests reach a screen by clicking through the real UI. meTab
 * starts MainActivity and stores it in main, profile and editor walk on from there, and next picks
 * up each screen started from the one before it. Edits are checked twice: in the server's employee
 * records read through employee, and again on screens opened afresh. Tests that change a record's
 * mobile or password write the old value back at the end.
 */
package com.mitezo.oa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import cn.droidlover.xrecyclerview.XRecyclerContentLayout;

import com.bumptech.glide.request.Request;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mitezo.oa.base.BaseWebViewActivity;
import com.mitezo.oa.cache.UserInfoManager;
import com.mitezo.oa.domain.UserInfoBean;
import com.mitezo.oa.ui.MainActivity;
import com.mitezo.oa.ui.activity.center.contacts.ContactsActivity;
import com.mitezo.oa.ui.activity.center.personal.PersonalPageActivity;
import com.mitezo.oa.ui.activity.center.scan.ScanCodeActivity;
import com.mitezo.oa.ui.activity.center.setting.PersonalInfoActivity;
import com.mitezo.oa.ui.activity.center.setting.SettingActivity;
import com.mitezo.oa.ui.activity.center.setting.UpdateMobileActivity;
import com.mitezo.oa.ui.activity.center.setting.UpdatePersonalInfoActivity;
import com.mitezo.oa.ui.activity.center.setting.UpdatePwdActivity;
import com.mitezo.oa.ui.activity.login.LoginActivity;
import com.mitezo.oa.ui.fragment.center.CenterFragment;

import java.io.File;
import java.io.FileOutputStream;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

/** The "me" tab, profile, avatar, mobile, password and settings. */
public class CenterTest extends AppTest {
    /**
     * Set by meTab and read by opens and by the avatar test's header check, so meTab must have run
     * before either of them.
     */
    private MainActivity main;

    /** Opens the "me" tab of the main screen and waits for the header of the logged-in user. */
    private View meTab() {
        // Read before the screen starts so the wait below knows which name the header must show;
        // this needs a user already logged in.
        String name = UserInfoManager.getUserBean().getNickname();
        main = start(MainActivity.class, intent(MainActivity.class));
        main.findViewById(R.id.rdoBtn_center).performClick();
        // Finds the tab's content by type among the activity's fragments; get() throws if no
        // CenterFragment is attached.
        View tab = main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof CenterFragment).findFirst().get().getView();
        waitFor(() -> texts(tab).contains(name));
        return tab;
    }

    /**
     * All text in the activity's window, gathered by texts, for substring checks.
     */
    private static String shown(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    /** Own full profile, opened as the user does: me tab, personal page, "more". */
    private PersonalInfoActivity profile() {
        click(meTab().findViewById(R.id.rl_personal_info));
        PersonalPageActivity page = next(main, PersonalPageActivity.class);
        click(page.findViewById(R.id.rl_more));
        return next(page, PersonalInfoActivity.class);
    }

    /**
     * Goes one step past profile, through the title bar's right action, into the editor.
     */
    private UpdatePersonalInfoActivity editor() {
        PersonalInfoActivity info = profile();
        click(info.findViewById(R.id.tv_title_right));
        return next(info, UpdatePersonalInfoActivity.class);
    }

    /**
     * Linear search of the server's employee array by id string; a missing id fails the test with
     * the id as its message. Changes made to the returned object land in the array that data()
     * returned.
     */
    private static JsonObject employee(String id) {
        for (JsonElement e : server.data().getAsJsonArray("employees")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        throw new AssertionError(id);
    }

    /** Clicks the entry and returns the started screen's class and address. */
    private String opens(View entry) {
        click(entry);
        // getNextStartedActivity pops the oldest started intent not yet read, so consecutive calls
        // check entries in click order; if the click started nothing it returns null and the next
        // line throws.
        Intent i = shadowOf(main).getNextStartedActivity();
        // Native screens carry no intentUrl, which gives e.g. "…PersonalPageActivity null"; that
        // is why those checks use startsWith.
        return i.getComponent().getClassName() + " " + i.getStringExtra("intentUrl");
    }

    @Test
    public void meTabHeaderRefreshesAndOpensItsEntries() {
        login();
        // Granted before any entry is clicked, so no permission request stands between a click and
        // the screen it starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        View tab = meTab();
        assertEquals("销售经理", ((TextView) tab.findViewById(R.id.tv_job)).getText().toString());
        // Replaces the cached user with one that holds only a different nickname. Posting an empty
        // UserInfoBean must then make the tab reload the profile, which the wait sees as the
        // stored nickname returning and the header showing it.
        UserInfoManager.saveUserInfo(new Gson().fromJson("{nickname:'旧名'}", UserInfoBean.class));
        EventBus.getDefault().post(new UserInfoBean());
        waitFor(() -> "张伟".equals(UserInfoManager.getUserBean().getNickname()) && texts(tab).contains("张伟"));

        // The web entries end their address with the current token, so it is read only after the
        // refresh.
        String token = UserInfoManager.getToken();
        assertTrue(opens(tab.findViewById(R.id.rl_personal_info)).startsWith(PersonalPageActivity.class.getName()));
        assertTrue(opens(tab.findViewById(R.id.ll_address_list)).startsWith(ContactsActivity.class.getName()));
        assertEquals(BaseWebViewActivity.class.getName() + " https://h5.oa.example/my_collect/2/" + token, opens(tab.findViewById(R.id.ll_my_collect)));
        assertEquals(BaseWebViewActivity.class.getName() + " https://h5.oa.example/my_work/2/" + token, opens(tab.findViewById(R.id.ll_my_work)));
        assertTrue(opens(tab.findViewById(R.id.rl_setting)).startsWith(SettingActivity.class.getName()));
        assertTrue(opens(tab.findViewById(R.id.ll_scan)).startsWith(ScanCodeActivity.class.getName()));
    }

    @Test
    public void ownPersonalPageAndFullProfile() {
        login();
        click(meTab().findViewById(R.id.rl_personal_info));
        PersonalPageActivity page = next(main, PersonalPageActivity.class);
        // Details of the logged-in user as seeded on the server.
        for (String s : new String[]{"张伟", "销售经理", "销售一部", "13800000001", "0755-26000001", "zhangwei@mitezo.example"}) {
            assertTrue(s, shown(page).contains(s));
        }
        click(page.findViewById(R.id.rl_work));
        // The own page has a work entry whose address starts with a different prefix from the
        // tab's web entries.
        assertTrue(shadowOf(page).getNextStartedActivity().getStringExtra("intentUrl").startsWith("https://portal.example/my_work/2/"));
        click(page.findViewById(R.id.rl_more));
        PersonalInfoActivity info = next(page, PersonalInfoActivity.class);
        // 编辑 is the title bar's edit action; compare colleaguePageFromAddressBook, where it must
        // be absent.
        for (String s : new String[]{"张伟", "MT001", "10001", "zhangwei01", "1988-03-12", "2016-07-01", "销售一部", "编辑"}) {
            assertTrue(s, shown(info).contains(s));
        }
        click(info.findViewById(R.id.tv_title_right));
        UpdatePersonalInfoActivity edit = next(info, UpdatePersonalInfoActivity.class);
        // The editor opens already filled with the stored email.
        assertEquals("zhangwei@mitezo.example", ((EditText) edit.findViewById(R.id.et_email)).getText().toString());
    }

    @Test
    public void colleaguePageFromAddressBook() {
        login();
        click(meTab().findViewById(R.id.ll_address_list));
        ContactsActivity book = next(main, ContactsActivity.class);
        RecyclerView rv = ((XRecyclerContentLayout) book.findViewById(R.id.lv_contacts)).getRecyclerView();
        waitFor(() -> texts(rv).contains("李娜"));
        for (int i = 0; i < rv.getChildCount(); i++) {
            // Only rows currently attached to the list are searched, so the row must be on screen.
            if (texts(rv.getChildAt(i)).contains("李娜")) click(rv.getChildAt(i).findViewById(R.id.iv_avatar));
        }
        PersonalPageActivity page = next(book, PersonalPageActivity.class);
        // The colleague's page fills in after it opens, so the wait is on her mobile.
        waitFor(() -> shown(page).contains("13800000002"));
        // A colleague's page lacks the 我的工作 entry that the user's own page has.
        assertTrue(shown(page).contains("李娜") && !shown(page).contains("我的工作"));
        click(page.findViewById(R.id.rl_more));
        PersonalInfoActivity info = next(page, PersonalInfoActivity.class);
        waitFor(() -> shown(info).contains("MT002"));
        // There is no edit action on someone else's profile, and viewing it leaves the cached user
        // untouched.
        assertFalse(shown(info).contains("编辑"));
        assertEquals("张伟", UserInfoManager.getUserBean().getNickname());
    }

    @Test
    public void editProfileChecksEmailSavesAndShowsTheValues() {
        // Logs in as the user whose server record, employee 6, is read back below.
        loginAs("13800000006", PASSWORD);
        UpdatePersonalInfoActivity edit = editor();
        EditText email = edit.findViewById(R.id.et_email);
        // Saving checks for empty input first and then the format; each failure only shows a toast
        // and keeps the editor open.
        email.setText("");
        click(edit.findViewById(R.id.ll_title_right));
        assertEquals("请填写电子邮箱", toast());
        email.setText("liuyang@");
        click(edit.findViewById(R.id.ll_title_right));
        assertEquals("电子邮箱格式错误", toast());
        assertFalse(edit.isFinishing());

        email.setText("ly@mitezo.example");
        ((EditText) edit.findViewById(R.id.et_tel)).setText("0755-26000066");
        ((EditText) edit.findViewById(R.id.et_qq)).setText("66066");
        ((EditText) edit.findViewById(R.id.et_wechat)).setText("ly066");
        click(edit.findViewById(R.id.rl_birthday));
        // The birthday picker is a DialogFragment stored under the tag YEAR_MONTH_DAY; its dialog
        // holds the DatePicker that is searched for in the next line.
        Dialog d = ((DialogFragment) edit.getSupportFragmentManager().findFragmentByTag("YEAR_MONTH_DAY")).getDialog();
        ((DatePicker) find(d.getWindow().getDecorView(), DatePicker.class)).updateDate(1991, 4, 6);
        // DatePicker months are zero-based, so month 4 and day 6 appear in the label as month 05
        // and day 06.
        click(((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("1991-05-06", ((TextView) edit.findViewById(R.id.tv_birthday)).getText().toString());
        click(edit.findViewById(R.id.ll_title_right));
        // A successful save finishes the editor, and only then is the server record checked.
        waitFor(edit::isFinishing);
        assertEquals("ly@mitezo.example", employee("6").get("email").getAsString());
        // Opens the profile again through the UI, which starts a new MainActivity and replaces
        // main, then checks all five values.
        PersonalInfoActivity info = profile();
        for (String s : new String[]{"ly@mitezo.example", "0755-26000066", "66066", "ly066", "1991-05-06"}) {
            assertTrue(s, shown(info).contains(s));
        }
    }

    /**
     * Depth-first, pre-order search of the view tree. Returns the first view that is an instance
     * of cls, or null if there is none.
     */
    private static View find(View v, Class<?> cls) {
        if (cls.isInstance(v)) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), cls);
            if (f != null) return f;
        }
        return null;
    }

    @Test
    public void avatarFromAlbumIsCroppedUploadedAndShown() throws Exception {
        loginAs("13800000003", PASSWORD);
        // Storage access for the picked and cropped files.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        UpdatePersonalInfoActivity edit = editor();
        click(edit.findViewById(R.id.rl_avatar));
        // The latest dialog is the avatar source chooser; its album option must start a pick
        // intent.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_album));
        Intent pick = shadowOf(edit).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Both the picked file and the crop output are written in the app's own external pictures
        // folder.
        File pics = edit.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File picked = picture(new File(pics, "picked.jpg"));
        // Hands the picked file back as the gallery's answer; the editor must then start a crop.
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = shadowOf(edit).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // Creates the crop output, using only the file name from EXTRA_OUTPUT inside the same
        // folder, before reporting success with no data.
        picture(new File(pics, ((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getLastPathSegment()));
        shadowOf(edit).receiveResult(crop, Activity.RESULT_OK, null);
        ImageView iv = edit.findViewById(R.id.iv_avatar);
        // The upload counts as done once Glide is asked to load an address that contains the
        // server's account path.
        waitFor(() -> model(iv).contains("/prod/account/"));
        String url = model(iv);
        click(edit.findViewById(R.id.ll_title_right));
        waitFor(edit::isFinishing);
        String avatar = employee("3").get("avatar").getAsString();
        // The server stores the path, and the address shown ends with it.
        assertTrue(url.endsWith(avatar) && avatar.startsWith("/prod/account/"));
        // main still holds the MainActivity opened by editor(); its header must load the same
        // address, and the Glide request must complete.
        ImageView header = main.findViewById(R.id.rl_personal_info).findViewById(R.id.iv_avatar);
        waitFor(() -> model(header).equals(url) && ((Request) header.getTag()).isComplete());
    }

    /**
     * Writes a blank 40×30 bitmap as JPEG at quality 90 and returns the same file, so a decodable
     * image exists at that path.
     */
    private static File picture(File f) throws Exception {
        try (FileOutputStream os = new FileOutputStream(f)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, os);
        }
        return f;
    }

    /** The address Glide was last asked to load into the view. */
    private static String model(ImageView iv) {
        // Reads the private field model by reflection from the request object that Glide keeps in
        // the view's tag. With no tag, String.valueOf gives "null", so checks fail instead of
        // throwing.
        Object model = iv.getTag() == null ? null : ReflectionHelpers.getField(iv.getTag(), "model");
        return String.valueOf(model);
    }

    @Test
    public void changeMobileEndsTheSessionAndTheNewMobileLogsIn() {
        loginAs("13800000004", PASSWORD);
        UpdatePersonalInfoActivity edit = editor();
        click(edit.findViewById(R.id.rl_mobile));
        UpdateMobileActivity m = next(edit, UpdateMobileActivity.class);
        TextView send = m.findViewById(R.id.tv_send_code);
        click(send);
        // Sending with no number only shows a toast.
        assertEquals("输入手机号码", toast());
        String mobile = "13900000004";
        ((EditText) m.findViewById(R.id.et_mobile)).setText(mobile);
        click(send);
        // After a send, the server holds a code and the button shows the countdown while it is
        // disabled.
        waitFor(() -> server.smsCode(mobile) != null && "60秒".equals(send.getText().toString()));
        assertFalse(send.isEnabled());
        ((EditText) m.findViewById(R.id.et_code)).setText(server.smsCode(mobile));
        click(m.findViewById(R.id.btn_save));
        // Changing the mobile logs out: the token becomes null or empty, and the login screen
        // follows.
        waitFor(() -> UserInfoManager.getToken() == null || UserInfoManager.getToken().isEmpty());
        next(m, LoginActivity.class);
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(m); // the countdown stops with its screen
        // Lets more than one second of real time pass after the destroy before logging in again.
        long tick = System.currentTimeMillis() + 1100;
        waitFor(() -> System.currentTimeMillis() > tick);
        loginAs(mobile, PASSWORD);
        // The new number reaches the same user.
        assertEquals("陈静", UserInfoManager.getUserBean().getNickname());
        // Writes the old number back into employee 4's server record.
        employee("4").addProperty("mobile", "13800000004");
    }

    @Test
    public void changePasswordNeedsTheRightCodeThenTheNewPasswordLogsIn() {
        String mobile = "13800000005";
        loginAs(mobile, PASSWORD);
        click(meTab().findViewById(R.id.rl_setting));
        SettingActivity s = next(main, SettingActivity.class);
        click(s.findViewById(R.id.rl_update_password));
        UpdatePwdActivity p = next(s, UpdatePwdActivity.class);
        click(p.findViewById(R.id.tv_send_code));
        waitFor(() -> server.smsCode(mobile) != null && shown(p).contains("验证码将发送至：" + mobile));
        // The wrong code is built to differ from the real one: 000000, unless the real code is
        // 000000, in which case 111111.
        String code = server.smsCode(mobile);
        ((EditText) p.findViewById(R.id.et_password)).setText("654321");
        ((EditText) p.findViewById(R.id.et_code)).setText(code.equals("000000") ? "111111" : "000000");
        click(p.findViewById(R.id.btn_save));
        // A wrong code only shows a toast; the session and the screen stay.
        waitFor(() -> "验证码错误".equals(toast()));
        ((EditText) p.findViewById(R.id.et_code)).setText(code);
        click(p.findViewById(R.id.btn_save));
        waitFor(() -> UserInfoManager.getToken() == null || UserInfoManager.getToken().isEmpty());
        next(p, LoginActivity.class);
        loginAs(mobile, "654321");
        assertEquals("赵磊", UserInfoManager.getUserBean().getNickname());
        // Writes the shared default password back into employee 5's record.
        employee("5").addProperty("_password", PASSWORD);
    }

    @Test
    public void settingsShowVersionClearCacheBackAndLogOut() throws Exception {
        login();
        View tab = meTab();
        // 5000 zero bytes in the cache folder make the shown size non-zero, so the later drop to a
        // value starting with 0 shows that the clear worked.
        File junk = new File(main.getCacheDir(), "junk.bin");
        try (FileOutputStream os = new FileOutputStream(junk)) {
            os.write(new byte[5000]);
        }
        click(tab.findViewById(R.id.rl_setting));
        SettingActivity s = next(main, SettingActivity.class);
        TextView cache = s.findViewById(R.id.tv_cache);
        assertEquals("1.0.9", ((TextView) s.findViewById(R.id.tv_version)).getText().toString());
        assertFalse(cache.getText().toString().startsWith("0"));
        click(s.findViewById(R.id.rl_clear_cache));
        // Clearing waits for confirmation in an AlertDialog.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor(() -> "清除完成".equals(toast()));
        assertFalse(junk.exists());
        assertTrue(cache.getText().toString().startsWith("0"));
        click(s.findViewById(R.id.iv_back));
        // Back finishes the settings screen.
        assertTrue(s.isFinishing());

        // tab still belongs to the first MainActivity, so the settings entry is opened from it
        // again.
        click(tab.findViewById(R.id.rl_setting));
        s = next(main, SettingActivity.class);
        click(s.findViewById(R.id.btn_quit));
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor(() -> UserInfoManager.getToken() == null || UserInfoManager.getToken().isEmpty());
        // Logging out also removes the push alias, which is checked here only through its log
        // message.
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> "推送移除alias成功".equals(l.msg)));
        next(s, LoginActivity.class);
        // Both the main screen and settings finish, leaving the login screen.
        assertTrue(main.isFinishing() && s.isFinishing());
    }
}
