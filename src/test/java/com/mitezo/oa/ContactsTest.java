package com.mitezo.oa;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cn.droidlover.xrecyclerview.XRecyclerContentLayout;

import com.mitezo.oa.base.BaseWebViewActivity;
import com.mitezo.oa.net.HttpRequest;
import com.mitezo.oa.ui.MainActivity;
import com.mitezo.oa.ui.activity.work.FieldWorkActivity;
import com.mitezo.oa.ui.activity.center.contacts.ColleagueActivity;
import com.mitezo.oa.ui.activity.center.contacts.ColleagueOrgActivity;
import com.mitezo.oa.ui.activity.center.contacts.ContactsActivity;
import com.mitezo.oa.ui.activity.center.contacts.DepartmentOrgActivity;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Issue 10: the address book and the colleague / department pickers. */
public class ContactsTest extends AppTest {

    static RecyclerView list(Activity a, int id) {
        View v = a.findViewById(id);
        return v instanceof XRecyclerContentLayout ? ((XRecyclerContentLayout) v).getRecyclerView() : (RecyclerView) v;
    }

    /** Names of the rows on screen, top to bottom. */
    static List<String> names(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView t = rv.getChildAt(i).findViewById(R.id.tv_name);
            if (t != null && rv.getChildAt(i).getBottom() > 0 && rv.getChildAt(i).getTop() < rv.getHeight()) out.add(t.getText().toString());
        }
        return out;
    }

    static View row(RecyclerView rv, String name) {
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView t = rv.getChildAt(i).findViewById(R.id.tv_name);
            if (t != null && name.contentEquals(t.getText())) return rv.getChildAt(i);
        }
        throw new AssertionError(name + " not shown in " + names(rv));
    }

    static void type(Activity a, EditText et, String s) {
        et.setText(s);
        waitFor(() -> true);
    }

    private static final List<ActivityController<?>> opened = new ArrayList<>();

    /** Starts what the activity launched last and destroys it after the test (its bus subscriptions end). */
    static <T extends Activity> T go(Activity from, Class<T> cls) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        ActivityController<T> ac = Robolectric.buildActivity(cls, i).setup();
        opened.add(ac);
        return ac.get();
    }

    @After
    public void destroy() {
        for (ActivityController<?> ac : opened) ac.pause().stop().destroy();
        opened.clear();
    }

    /** The "me" tab's address book, opened from the app's main screen. */
    ContactsActivity addressBook() {
        login();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        MainActivity m = start(MainActivity.class, intent(MainActivity.class));
        m.findViewById(R.id.rdoBtn_center).performClick();
        click(m.findViewById(R.id.ll_address_list));
        return go(m, ContactsActivity.class);
    }

    @Test
    public void addressBookSortsSearchesJumpsAndDials() {
        ContactsActivity c = addressBook();
        RecyclerView rv = list(c, R.id.lv_contacts);
        waitFor(() -> names(rv).contains("陈静"));
        assertEquals(asList("陈静", "黄敏", "李娜"), names(rv));
        EditText et = c.findViewById(R.id.et_search);
        // the side bar jumps to Z
        View bar = c.findViewById(R.id.sidrbar);
        float y = bar.getHeight() * 25.5f / 27;
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, y, 0));
        waitFor(() -> true);
        assertTrue(names(rv).contains("张伟"));
        // search by name, by mobile, clear
        type(c, et, "刘");
        assertEquals(asList("刘洋"), names(rv));
        type(c, et, "13800000005");
        assertEquals(asList("赵磊"), names(rv));
        click(c.findViewById(R.id.ivClearText));
        assertTrue(names(rv).contains("黄敏"));
        type(c, et, "王");
        click(row(rv, "王芳"));
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        click(d.getButton(DialogInterface.BUTTON_POSITIVE));
        Intent dial = shadowOf(c).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000003", dial.getDataString());
    }

    @Test
    public void departmentsMineFirstThenTheirColleagues() {
        ContactsActivity c = addressBook();
        ((ViewPager) c.findViewById(R.id.viewPager)).setCurrentItem(1);
        RecyclerView rv = list(c, R.id.xcl_department);
        waitFor(() -> names(rv).size() > 2);
        assertEquals(asList("销售一部", "销售中心", "总部"), names(rv).subList(0, 3));
        assertTrue(texts(rv).matches("(?s).*我的部门.*销售一部.*销售中心.*全部部门.*总部.*"));
        click(row(rv, "销售中心"));
        ColleagueActivity ca = next(c, ColleagueActivity.class);
        RecyclerView crv = list(ca, R.id.lv_contacts);
        waitFor(() -> !names(crv).isEmpty());
        assertEquals("销售中心", ((TextView) ca.findViewById(R.id.tv_title_msg)).getText().toString());
        assertEquals(asList("李娜", "王芳", "张伟"), names(crv));
        type(ca, ca.findViewById(R.id.et_search), "张");
        assertEquals(asList("张伟"), names(crv));
        click(row(crv, "张伟"));
        assertEquals("tel:13800000001", shadowOf(ca).getNextStartedActivity().getDataString());
    }

    @Test
    public void orgChartGoesDownWithThePath() {
        ContactsActivity c = addressBook();
        RecyclerView rv = list(c, R.id.lv_contacts);
        waitFor(() -> names(rv).size() > 2);
        click(rv.findViewById(R.id.ll_organization));
        ColleagueOrgActivity o = next(c, ColleagueOrgActivity.class);
        RecyclerView subs = o.findViewById(R.id.xcl_myDepartment);
        waitFor(() -> names(subs).size() == 4);
        assertEquals(asList("销售中心", "人事部", "研发部", "财务部"), names(subs));
        assertTrue(texts(list(o, R.id.xcl_colleague)).contains("杨勇"));
        click(row(subs, "销售中心"));
        ColleagueOrgActivity o2 = next(o, ColleagueOrgActivity.class);
        RecyclerView subs2 = o2.findViewById(R.id.xcl_myDepartment);
        waitFor(() -> names(subs2).size() == 2);
        assertEquals("全公司 > 销售中心", ((TextView) o2.findViewById(R.id.tv_organization_name)).getText().toString());
        assertEquals(asList("销售一部", "销售二部"), names(subs2));
        assertTrue(texts(list(o2, R.id.xcl_colleague)).contains("张伟"));
        // departments: with children go deeper, a leaf opens its colleagues
        ((ViewPager) c.findViewById(R.id.viewPager)).setCurrentItem(1);
        RecyclerView drv = list(c, R.id.xcl_department);
        waitFor(() -> names(drv).size() > 2);
        click(drv.findViewById(R.id.ll_organization));
        DepartmentOrgActivity d = next(c, DepartmentOrgActivity.class);
        RecyclerView d1 = list(d, R.id.xcl_department);
        waitFor(() -> names(d1).size() == 4);
        click(row(d1, "销售中心"));
        DepartmentOrgActivity d2 = next(d, DepartmentOrgActivity.class);
        RecyclerView d2rv = list(d2, R.id.xcl_department);
        waitFor(() -> names(d2rv).size() == 2);
        assertEquals("全公司 > 销售中心", ((TextView) d2.findViewById(R.id.tv_organization_name)).getText().toString());
        click(row(d2rv, "销售二部"));
        ColleagueActivity ca = next(d2, ColleagueActivity.class);
        waitFor(() -> !names(list(ca, R.id.lv_contacts)).isEmpty());
        assertEquals(asList("王芳"), names(list(ca, R.id.lv_contacts)));
    }

    /** The work tab's field check-in, opened through "+". */
    FieldWorkActivity fieldWork() {
        login();
        MainActivity m = start(MainActivity.class, intent(MainActivity.class));
        click(m.findViewById(R.id.tv_add));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_field_work));
        return next(m, FieldWorkActivity.class);
    }

    /** Hands the finished picker's result back to the screen that asked for it. */
    static void back(Activity from, Activity to) {
        assertTrue(from.isFinishing());
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        waitFor(() -> true);
    }

    static boolean ticked(RecyclerView rv, String name) {
        return ((CheckBox) row(rv, name).findViewById(R.id.cb_check)).isChecked();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void rangePickedForFieldCheckInShowsTickedAgain() {
        FieldWorkActivity f = fieldWork();
        click(f.findViewById(R.id.tv_range));
        ContactsActivity c = go(f, ContactsActivity.class);
        RecyclerView rv = list(c, R.id.lv_contacts);
        waitFor(() -> names(rv).contains("黄敏"));
        click(row(rv, "黄敏"));
        click(row(rv, "陈静"));
        ((ViewPager) c.findViewById(R.id.viewPager)).setCurrentItem(1);
        RecyclerView drv = list(c, R.id.xcl_department);
        waitFor(() -> names(drv).contains("总部"));
        click(row(drv, "总部"));
        assertTrue(ticked(rv, "黄敏") && ticked(drv, "总部") && !ticked(drv, "销售一部"));
        assertEquals("2个同事", text(c, R.id.tv_colleague_num));
        assertEquals("1个部门", text(c, R.id.tv_department_num));
        click(c.findViewById(R.id.tv_confirm));
        assertEquals(ContactsActivity.RESULT_CODE_RANGE, shadowOf(c).getResultCode());
        back(c, f);
        assertEquals("2个同事，1个部门", text(f, R.id.tv_range));
        click(f.findViewById(R.id.tv_range));
        ContactsActivity c2 = go(f, ContactsActivity.class);
        RecyclerView rv2 = list(c2, R.id.lv_contacts);
        waitFor(() -> names(rv2).contains("黄敏"));
        assertEquals("2个同事", text(c2, R.id.tv_colleague_num));
        assertTrue(ticked(rv2, "陈静") && ticked(rv2, "黄敏"));
        RecyclerView drv2 = list(c2, R.id.xcl_department);
        assertTrue(ticked(drv2, "总部") && !ticked(drv2, "销售一部"));
    }

    @Test
    public void webPagePicksOneColleagueOrOneDepartment() throws Exception {
        login();
        MainActivity m = start(MainActivity.class, intent(MainActivity.class));
        click(m.findViewById(R.id.tv_add));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_examine));
        BaseWebViewActivity w = next(m, BaseWebViewActivity.class);
        waitFor(() -> true);
        WebView web = (WebView) ((ViewGroup) w.findViewById(R.id.webView)).getChildAt(0);
        Object js = shadowOf(web).getJavascriptInterface("calladdressbook");
        Method launch = js.getClass().getMethod("launch", String.class);
        launch.invoke(js, "{\"type\":\"1\",\"data\":[{\"id\":\"2\",\"nickname\":\"李娜\"}]}");
        ContactsActivity c = go(w, ContactsActivity.class);
        assertEquals(View.GONE, c.findViewById(R.id.sliding_tab).getVisibility());
        RecyclerView rv = list(c, R.id.lv_contacts);
        waitFor(() -> names(rv).contains("李娜"));
        assertTrue(ticked(rv, "李娜"));
        click(row(rv, "黄敏"));
        assertTrue(ticked(rv, "黄敏") && !ticked(rv, "李娜"));
        click(c.findViewById(R.id.tv_confirm));
        back(c, w);
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith("javascript:window.changeExaminer(") && url.contains("黄敏") && !url.contains("李娜"));
        // one department
        launch.invoke(js, "{\"type\":\"3\",\"format\":\"1\",\"key\":\"k\"}");
        ContactsActivity d = go(w, ContactsActivity.class);
        RecyclerView drv = list(d, R.id.xcl_department);
        waitFor(() -> names(drv).contains("总部"));
        click(row(drv, "总部"));
        click(row(drv, "销售一部"));
        assertTrue(ticked(drv, "销售一部") && !ticked(drv, "总部"));
        click(d.findViewById(R.id.tv_confirm));
        back(d, w);
        url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith("javascript:window.changeEmployees(") && url.contains("销售一部") && !url.contains("总部"));
    }

    @Test
    public void atPicksFromRecentColleaguesAndDepartments() {
        FieldWorkActivity f = fieldWork();
        HttpRequest.getApiService().postFieldWork("深圳", "0", "0", "0", "", "{{AT-1-8-黄敏}}{{AT-2-3-销售一部}}",
                "[{\"path\":\"a.jpg\"}]", "{\"employees\":[{\"id\":\"2\"}]}").blockingFirst();
        ((EditText) f.findViewById(R.id.et_remark)).setText("@");
        ContactsActivity c = go(f, ContactsActivity.class);
        RecyclerView recent = c.findViewById(R.id.xcl_myDepartment);
        waitFor(() -> names(recent).size() > 0);
        assertEquals("销售一部", names(recent).get(0));
        click(row(recent, "销售一部"));
        ((ViewPager) c.findViewById(R.id.viewPager)).setCurrentItem(2);
        RecyclerView drv = list(c, R.id.xcl_department);
        waitFor(() -> names(drv).contains("销售一部"));
        assertTrue(ticked(drv, "销售一部"));
        ((ViewPager) c.findViewById(R.id.viewPager)).setCurrentItem(1);
        RecyclerView rv = list(c, R.id.lv_contacts);
        waitFor(() -> names(rv).contains("陈静"));
        click(row(rv, "陈静"));
        click(c.findViewById(R.id.tv_confirm));
        assertEquals(ContactsActivity.RESULT_CODE_WORK_AT, shadowOf(c).getResultCode());
        back(c, f);
        String remark = text(f, R.id.et_remark);
        assertTrue(remark, remark.contains("陈静 @销售一部"));
    }
}
