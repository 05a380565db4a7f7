/*
 * Exercises the address book screen in its different roles: browsing from the me tab, picking a
 * range for field check-in, picking for a web page through its JavaScript bridge, and picking @
 * targets for a remark. The static helpers read a list by what is on screen, find a row by its
 * tv_name text and check its box. back hands a finished picker's result to the screen that started
 * it, since Robolectric does not deliver results by itself. Some tests add an employee to the
 * server's data before the list loads and remove it once it is shown.
 */
package com.mitezo.oa;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cn.droidlover.xrecyclerview.XRecyclerContentLayout;


import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mitezo.oa.base.BaseWebViewActivity;
import com.mitezo.oa.net.HttpRequest;
import com.mitezo.oa.ui.MainActivity;
import com.mitezo.oa.ui.activity.center.contacts.ColleagueActivity;
import com.mitezo.oa.ui.activity.center.contacts.ColleagueOrgActivity;
import com.mitezo.oa.ui.activity.center.contacts.ContactsActivity;
import com.mitezo.oa.ui.activity.center.contacts.DepartmentOrgActivity;
import com.mitezo.oa.ui.activity.work.FieldWorkActivity;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The address book and the colleague / department pickers. */
public class ContactsTest extends AppTest {

    /**
     * Lists are either XRecyclerContentLayout wrappers or plain RecyclerViews; any other view type
     * makes the cast throw.
     */
    static RecyclerView list(Activity a, int id) {
        View v = a.findViewById(id);
        return v instanceof XRecyclerContentLayout ? ((XRecyclerContentLayout) v).getRecyclerView() : (RecyclerView) v;
    }

    /** Names of the rows on screen, top to bottom. */
    static List<String> names(RecyclerView rv) {
        // Only rows that have a tv_name and overlap the list's visible height are counted, so rows
        // that are laid out but scrolled away are skipped.
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            View r = rv.getChildAt(i);
            TextView t = r.findViewById(R.id.tv_name);
            if (t != null && r.getBottom() > 0 && r.getTop() < rv.getHeight()) out.add(t.getText().toString());
        }
        return out;
    }

    static View row(RecyclerView rv, String name) {
        // Unlike names, this looks at every attached child whatever its position; the first row
        // whose name matches exactly is returned.
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView t = rv.getChildAt(i).findViewById(R.id.tv_name);
            if (t != null && name.contentEquals(t.getText())) return rv.getChildAt(i);
        }
        // The failure message lists the names visible at that moment.
        throw new AssertionError(name + " not shown in " + names(rv));
    }

    static boolean ticked(RecyclerView rv, String name) {
        return ((CheckBox) row(rv, name).findViewById(R.id.cb_check)).isChecked();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Touches the side bar's letter (0 = A .. 26 = #). */
    static void letter(Activity a, int i) {
        View bar = a.findViewById(R.id.sidrbar);
        // Middle of the i-th of 27 equal slots; e.g. a height of 540 and i = 25 give 540 × 25.5 /
        // 27 = 510, the Z slot.
        float y = bar.getHeight() * (i + 0.5f) / 27;
        long t = SystemClock.uptimeMillis();
        // Down and then up at the same point and time, 5 px in from the bar's left edge.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, y, 0));
        waitFor(() -> true);
    }

    /** Hands the finished screen's result back. */
    static void back(Activity from, Activity to) {
        // receiveResult matches the caller's pending request by the intent that started from; the
        // code and data are whatever from set as its result.
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        waitFor(() -> true);
    }

    MainActivity main() {
        login();
        // Dialling from a row needs the phone permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        return start(MainActivity.class, intent(MainActivity.class));
    }

    /** The "me" tab's address book. */
    ContactsActivity addressBook() {
        MainActivity m = main();
        m.findViewById(R.id.rdoBtn_center).performClick();
        click(m.findViewById(R.id.ll_address_list));
        return next(m, ContactsActivity.class);
    }

    /** The work tab's "+" menu entry. */
    Activity workAdd(int entry, Class<? extends Activity> cls) {
        MainActivity m = main();
        // The + opens a dialog whose entries start the work screens.
        click(m.findViewById(R.id.tv_add));
        click(ShadowDialog.getLatestDialog().findViewById(entry));
        return next(m, cls);
    }

    static RecyclerView tab(ContactsActivity c, int page, int list) {
        ((ViewPager) c.findViewById(R.id.viewPager)).setCurrentItem(page);
        return list(c, list);
    }

    @Test
    public void addressBookSortsSearchesJumpsAndDials() {
        // Copies employee 6 under a new id and a name starting with 闫, to check where that name
        // sorts.
        JsonArray staff = server.data().getAsJsonArray("employees");
        JsonObject yan = staff.get(6).deepCopy().getAsJsonObject(); // 闫 is outside GB2312's first level
        yan.addProperty("id", "90");
        yan.addProperty("nickname", "闫涛");
        staff.add(yan);
        ContactsActivity c = addressBook();
        RecyclerView rv = list(c, R.id.lv_contacts);
        waitFor(() -> names(rv).contains("陈静"));
        // Removed once shown; the list already on screen keeps it.
        staff.remove(yan);
        // The first rows are in pinyin order: Chen, Huang, Li.
        assertEquals(asList("陈静", "黄敏", "李娜"), names(rv));
        EditText et = c.findViewById(R.id.et_search);
        // Slot 25 is Z, and the jump must bring a Z name into view.
        letter(c, 25);
        assertTrue(names(rv).contains("张伟"));
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        waitFor(() -> true);
        List<String> end = names(rv);
        // The last three rows: the added name sorts by its reading Yan, ahead of Zhang and Zhao.
        assertEquals(asList("闫涛", "张伟", "赵磊"), end.subList(end.size() - 3, end.size()));
        et.setText("刘");
        waitFor(() -> names(rv).equals(asList("刘洋")));
        // Search matches mobile numbers as well as names.
        et.setText("13800000005");
        waitFor(() -> names(rv).equals(asList("赵磊")));
        click(c.findViewById(R.id.ivClearText));
        waitFor(() -> names(rv).contains("黄敏"));
        et.setText("王");
        waitFor(() -> names(rv).equals(asList("王芳")));
        click(row(rv, "王芳"));
        // A row click asks before dialling; confirming starts a tel: intent for that row's number.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals("tel:13800000003", shadowOf(c).getNextStartedActivity().getDataString());
    }

    @Test
    public void departmentsMineFirstThenTheirColleagues() {
        JsonArray staff = server.data().getAsJsonArray("employees");
        JsonObject blank = staff.get(2).deepCopy().getAsJsonObject(); // 王芳's department, no nickname
        blank.addProperty("id", "91");
        blank.addProperty("nickname", "");
        staff.add(blank);
        ContactsActivity c = addressBook();
        RecyclerView rv = tab(c, 1, R.id.xcl_department);
        // (?s) lets .* cross line breaks, so this checks only the order: own department section
        // first, then all departments.
        waitFor(() -> texts(rv).matches("(?s).*我的部门.*销售一部.*销售中心.*全部部门.*总部.*"));
        click(row(rv, "销售中心"));
        ColleagueActivity ca = next(c, ColleagueActivity.class);
        RecyclerView crv = list(ca, R.id.lv_contacts);
        waitFor(() -> !names(crv).isEmpty());
        // The extra record is removed again once the colleague list has loaded.
        staff.remove(blank);
        assertEquals("销售中心", text(ca, R.id.tv_title_msg));
        // The copy with an empty nickname must not show up as a named row.
        assertEquals(asList("李娜", "王芳", "张伟"), names(crv));
        ((EditText) ca.findViewById(R.id.et_search)).setText("张");
        waitFor(() -> names(crv).equals(asList("张伟")));
        // Here a row click dials at once, without the confirm dialog of the address book.
        click(row(crv, "张伟"));
        assertEquals("tel:13800000001", shadowOf(ca).getNextStartedActivity().getDataString());
    }

    @Test
    public void orgChartGoesDownWithThePath() {
        ContactsActivity c = addressBook();
        RecyclerView rv = list(c, R.id.lv_contacts);
        waitFor(() -> names(rv).size() > 2);
        // The org entry is found inside the list, so it is part of the list's content.
        click(rv.findViewById(R.id.ll_organization));
        ColleagueOrgActivity o = next(c, ColleagueOrgActivity.class);
        RecyclerView subs = o.findViewById(R.id.xcl_myDepartment);
        // The top level shows four departments and also lists colleagues placed directly under it.
        waitFor(() -> names(subs).size() == 4);
        assertEquals(asList("销售中心", "人事部", "研发部", "财务部"), names(subs));
        assertTrue(texts(list(o, R.id.xcl_colleague)).contains("杨勇"));
        click(row(subs, "销售中心"));
        ColleagueOrgActivity o2 = next(o, ColleagueOrgActivity.class);
        RecyclerView subs2 = o2.findViewById(R.id.xcl_myDepartment);
        waitFor(() -> names(subs2).equals(asList("销售一部", "销售二部")));
        // The path label grows by one name with each step down.
        assertEquals("全公司 > 销售中心", text(o2, R.id.tv_organization_name));
        assertTrue(texts(list(o2, R.id.xcl_colleague)).contains("张伟"));
        // departments: those with children go deeper, a leaf opens its colleagues
        RecyclerView drv = tab(c, 1, R.id.xcl_department);
        waitFor(() -> names(drv).size() > 2);
        // The same entry on the departments tab opens DepartmentOrgActivity instead.
        click(drv.findViewById(R.id.ll_organization));
        DepartmentOrgActivity d = next(c, DepartmentOrgActivity.class);
        waitFor(() -> names(list(d, R.id.xcl_department)).size() == 4);
        click(row(list(d, R.id.xcl_department), "销售中心"));
        DepartmentOrgActivity d2 = next(d, DepartmentOrgActivity.class);
        waitFor(() -> names(list(d2, R.id.xcl_department)).size() == 2);
        assertEquals("全公司 > 销售中心", text(d2, R.id.tv_organization_name));
        // 销售二部 has no sub-departments, so it opens its colleagues.
        click(row(list(d2, R.id.xcl_department), "销售二部"));
        ColleagueActivity ca = next(d2, ColleagueActivity.class);
        waitFor(() -> names(list(ca, R.id.lv_contacts)).equals(asList("王芳")));
    }

    @Test
    public void rangePickedForFieldCheckInShowsTickedAgain() {
        addressBook(); // left open below: it hears the picker's events too
        Activity f = workAdd(R.id.tv_field_work, FieldWorkActivity.class);
        click(f.findViewById(R.id.tv_range));
        ContactsActivity c = next(f, ContactsActivity.class);
        RecyclerView rv = list(c, R.id.lv_contacts);
        waitFor(() -> names(rv).contains("黄敏"));
        // In range mode a row click ticks the row instead of dialling.
        click(row(rv, "黄敏"));
        click(row(rv, "陈静"));
        RecyclerView drv = tab(c, 1, R.id.xcl_department);
        waitFor(() -> names(drv).contains("总部"));
        click(row(drv, "总部"));
        // Ticking a parent department does not tick its children.
        assertTrue(ticked(rv, "黄敏") && ticked(drv, "总部") && !ticked(drv, "销售一部"));
        // Colleagues and departments are counted separately: two people and one department.
        assertEquals("2个同事 1个部门", text(c, R.id.tv_colleague_num) + " " + text(c, R.id.tv_department_num));
        click(c.findViewById(R.id.tv_confirm));
        assertEquals(ContactsActivity.RESULT_CODE_RANGE, shadowOf(c).getResultCode());
        back(c, f);
        // The field screen shows the same counts joined by a full-width comma.
        assertEquals("2个同事，1个部门", text(f, R.id.tv_range));
        click(f.findViewById(R.id.tv_range));
        ContactsActivity c2 = next(f, ContactsActivity.class);
        RecyclerView rv2 = list(c2, R.id.lv_contacts);
        waitFor(() -> names(rv2).contains("黄敏"));
        assertEquals("2个同事", text(c2, R.id.tv_colleague_num));
        // No page switch here; the department list is found by id even though the colleague page
        // is current.
        RecyclerView drv2 = list(c2, R.id.xcl_department);
        waitFor(() -> names(drv2).contains("总部"));
        // The earlier choice comes back ticked when the picker is reopened.
        assertTrue(ticked(rv2, "陈静") && ticked(rv2, "黄敏") && ticked(drv2, "总部") && !ticked(drv2, "销售一部"));
    }

    @Test
    public void webPagePicksOneColleagueOrOneDepartment() throws Exception {
        Activity w = workAdd(R.id.tv_examine, BaseWebViewActivity.class);
        waitFor(() -> true);
        // The webView id names a container; the WebView is its first child.
        WebView web = (WebView) ((ViewGroup) w.findViewById(R.id.webView)).getChildAt(0);
        Object js = shadowOf(web).getJavascriptInterface("calladdressbook");
        // The bridge's class is not known here, so launch(String) is looked up and called by
        // reflection, the same way the page's script would call it.
        Method launch = js.getClass().getMethod("launch", String.class);
        launch.invoke(js, "{\"type\":\"1\",\"data\":[{\"id\":\"2\",\"nickname\":\"李娜\"}]}");
        ContactsActivity c = next(w, ContactsActivity.class);
        // No tab strip, so only the colleague list is offered.
        assertEquals(View.GONE, c.findViewById(R.id.sliding_tab).getVisibility());
        RecyclerView rv = list(c, R.id.lv_contacts);
        waitFor(() -> names(rv).contains("李娜"));
        assertTrue(ticked(rv, "李娜"));
        click(row(rv, "黄敏"));
        // Single choice: ticking another colleague unticks the first.
        assertTrue(ticked(rv, "黄敏") && !ticked(rv, "李娜"));
        click(c.findViewById(R.id.tv_confirm));
        back(c, w);
        String url = shadowOf(web).getLastLoadedUrl();
        // The choice goes back to the page as a javascript: URL that calls changeExaminer.
        assertTrue(url, url.startsWith("javascript:window.changeExaminer(") && url.contains("黄敏") && !url.contains("李娜"));
        // Type 3 picks departments, again one at a time, and returns through changeEmployees.
        launch.invoke(js, "{\"type\":\"3\",\"format\":\"1\",\"key\":\"k\"}");
        ContactsActivity d = next(w, ContactsActivity.class);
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
        Activity f = workAdd(R.id.tv_field_work, FieldWorkActivity.class);
        // Posts a field record through the API before the picker opens, and blockingFirst waits
        // for the reply. Its remark mentions a colleague and a department in markers, after which
        // the recent list is expected to start with the department.
        HttpRequest.getApiService().postFieldWork("深圳", "0", "0", "0", "", "{{AT-1-8-黄敏}}{{AT-2-3-销售一部}}",
                "[{\"path\":\"a.jpg\"}]", "{\"employees\":[{\"id\":\"2\"}]}").blockingFirst();
        ((EditText) f.findViewById(R.id.et_remark)).setText("@");
        // Typing @ in the remark is what starts this picker.
        ContactsActivity c = next(f, ContactsActivity.class);
        RecyclerView recent = c.findViewById(R.id.xcl_myDepartment);
        waitFor(() -> names(recent).size() > 0);
        assertEquals("销售一部", names(recent).get(0));
        // Picking from the recent list ticks the same department on the departments page, index 2.
        click(row(recent, "销售一部"));
        RecyclerView drv = tab(c, 2, R.id.xcl_department);
        waitFor(() -> names(drv).contains("销售一部"));
        assertTrue(ticked(drv, "销售一部"));
        RecyclerView rv = tab(c, 1, R.id.lv_contacts);
        waitFor(() -> names(rv).contains("陈静"));
        click(row(rv, "陈静"));
        click(c.findViewById(R.id.tv_confirm));
        // The @ picker returns its own result code, not the range code.
        assertEquals(ContactsActivity.RESULT_CODE_WORK_AT, shadowOf(c).getResultCode());
        back(c, f);
        // The picks go into the remark after the typed @: the colleague first, then the department
        // after its own @.
        assertTrue(text(f, R.id.et_remark), text(f, R.id.et_remark).contains("陈静 @销售一部"));
    }
}
