/*
 * Tests the CRM tab of the main screen: the client list ("1") and opportunity list ("2") with
 * paging, search, pull to refresh, the sort popup, the filter page and its colleague or department
 * picker. crm() logs in, builds the main activity, switches to the CRM tab and waits for the
 * chosen list to have rows, storing the activity and its controller in fields the other helpers
 * read. Filter and picker results are handed back with the contacts test's back helper, and rows
 * are found by name with its row and names helpers. Server data is changed only inside a try whose
 * finally restores it.
 */
package com.mitezo.oa;

import static com.mitezo.oa.ContactsTest.back;
import static com.mitezo.oa.ContactsTest.names;
import static com.mitezo.oa.ContactsTest.row;
import static com.mitezo.oa.ContactsTest.text;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import cn.droidlover.xrecyclerview.XRecyclerContentLayout;

import com.google.gson.JsonObject;
import com.mitezo.oa.domain.CrmSelectBean;
import com.mitezo.oa.ui.MainActivity;
import com.mitezo.oa.ui.activity.crm.CrmDetailActivity;
import com.mitezo.oa.ui.activity.crm.CrmFilterActivity;
import com.mitezo.oa.ui.activity.crm.CrmFilterAttributionActivity;
import com.mitezo.oa.ui.fragment.crm.CrmFragment;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The CRM tab's client and opportunity lists, sort and filter. */
public class CrmListTest extends AppTest {
    /**
     * Set by crm(), which must run first in each test; page, filter and confirm all read it.
     */
    MainActivity m;
    ActivityController<MainActivity> mc;

    /** The CRM tab's list ("1" clients, "2" opportunities), loaded. */
    View crm(String type) {
        login();
        // The controller is kept so tests can pause, resume or recreate the main screen.
        m = (mc = Robolectric.buildActivity(MainActivity.class, intent(MainActivity.class)).setup()).get();
        m.findViewById(R.id.rdoBtn_crm).performClick();
        View p = page(type);
        waitFor(() -> count(list(p)) > 0);
        return p;
    }

    View page(String type) {
        // The two lists are child fragments of CrmFragment, told apart by their "type" argument;
        // an unknown type fails the test.
        for (Fragment f : m.getSupportFragmentManager().getFragments())
            if (f instanceof CrmFragment) for (Fragment c : f.getChildFragmentManager().getFragments())
                if (type.equals(c.getArguments().getString("type"))) return c.getView();
        throw new AssertionError("no page " + type);
    }

    static RecyclerView list(View page) {
        // XRecyclerContentLayout wraps the RecyclerView that holds the rows.
        return ((XRecyclerContentLayout) page.findViewById(R.id.xrey_crm_child)).getRecyclerView();
    }

    static int count(RecyclerView rv) {
        return rv.getAdapter().getItemCount();
    }

    static void more(RecyclerView rv) {
        // Scrolling to the last row triggers load-more; more than 10 rows means the second page
        // arrived, the first holding 10.
        rv.scrollToPosition(count(rv) - 1);
        waitFor(() -> count(rv) > 10);
    }

    /** A finger drags the list down from its top and lets go. */
    static void pull(View page) {
        ViewGroup v = page.findViewById(R.id.xrey_crm_child);
        list(page).scrollToPosition(0);
        // An already-true waitFor serves only as a pause between steps here.
        waitFor(() -> true);
        long t = SystemClock.uptimeMillis();
        // The drag starts at y 10, moves every 40 px from 30 to 790 with event times rising with
        // y, and lifts at 800 after 900 ms.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
        for (int y = 30; y <= 800; y += 40) v.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 50, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 900, MotionEvent.ACTION_UP, 50, 800, 0));
        // One second of looper time lets the refresh request and its handling run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Robolectric draws no frames: end the spinner's animation as its last frame would
        try {
            Method end = View.class.getDeclaredMethod("onAnimationEnd");
            end.setAccessible(true);
            // The spinner is whichever child is not the RecyclerView; onAnimationEnd is protected
            // on View, hence the reflection.
            end.invoke(v.getChildAt(v.getChildAt(0) instanceof RecyclerView ? 1 : 0));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Picks the sort option; returns the number of options. */
    static int sort(View page, String option) {
        click(page.findViewById(R.id.ll_sort));
        // The options live in the newest popup window, not in the page.
        RecyclerView opts = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.xrecy_sort);
        waitFor(() -> true);
        int n = count(opts);
        // A RecyclerView binds only visible rows, so it scrolls one position at a time until the
        // option is bound; the tests get 6 options for clients and 4 for opportunities.
        for (int i = 0; i < n && !names(opts).contains(option); i++) {
            opts.scrollToPosition(i);
            waitFor(() -> true);
        }
        click(row(opts, option));
        return n;
    }

    CrmFilterActivity filter(View page) {
        click(page.findViewById(R.id.ll_filter));
        // The filter page is started by the main activity m, not by the page view.
        return next(m, CrmFilterActivity.class);
    }

    /** Confirms the filter and hands it back to the list. */
    void confirm(CrmFilterActivity f) {
        click(f.findViewById(R.id.tv_confirm));
        back(f, m);
    }

    /** Chips of a filter section (0 attribution, 4 client type, 5 level). */
    static RecyclerView chips(CrmFilterActivity f, int section) {
        // Sections are the children of ll_filter by index, each with its own chip list.
        return ((ViewGroup) f.findViewById(R.id.ll_filter)).getChildAt(section).findViewById(R.id.xrecy_filter);
    }

    static <T extends View> List<T> dialogViews(Class<T> cls) {
        List<T> out = new ArrayList<>();
        // Breadth-first walk of the newest dialog's views; isInstance also collects subclasses of
        // cls.
        List<View> todo = new ArrayList<>(asList(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        while (!todo.isEmpty()) {
            View v = todo.remove(0);
            if (cls.isInstance(v)) out.add(cls.cast(v));
            for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) todo.add(((ViewGroup) v).getChildAt(i));
        }
        return out;
    }

    /** Picks a day next year in the date dialog the view opens. */
    static void nextYear(View tv) {
        click(tv);
        DatePicker dp = dialogViews(DatePicker.class).get(0);
        // Month 0 is January, so the date becomes January 1 of the following year.
        dp.updateDate(dp.getYear() + 1, 0, 1);
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
    }

    @Test
    public void crmHomeHasBothTabsAndTheClientTypes() {
        crm("2");
        // turned (recreated): the restored client list loads and sets the create button
        m = mc.recreate().get();
        waitFor(() -> count(list(page("1"))) > 0);
        assertEquals("客户\n意向\n", texts(m.findViewById(R.id.sliding_tab)));
        click(m.findViewById(R.id.tv_create_client));
        List<String> types = new ArrayList<>();
        // The create button passes its type list in the serializable extra "crmSelectBean", whose
        // order is checked.
        for (CrmSelectBean.ListBean b : ((CrmSelectBean) shadowOf(m).getNextStartedActivity().getSerializableExtra("crmSelectBean")).getList())
            types.add(b.getName());
        assertEquals(asList("经销商", "专卖店", "商场专柜"), types);
    }

    @Test
    public void clientListPagesSearchesRefreshesAndOpensARow() {
        View p = crm("1");
        RecyclerView rv = list(p);
        assertEquals(10, count(rv));
        more(rv);
        // back from a client after a load more: page 1 again, no rows repeated
        mc.pause().resume();
        waitFor(() -> count(rv) == 10);
        EditText et = p.findViewById(R.id.et_search);
        et.setText("宁波");
        // Search runs on the keyboard's search action, not on each change of text.
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> count(rv) == 2);
        assertTrue(texts(rv).contains("宁波海曙电器\nA\n经销商\n"));
        click(row(rv, "宁波海曙电器"));
        // The row passes its record id as the "id" extra.
        assertEquals("107", next(m, CrmDetailActivity.class).getIntent().getStringExtra("id"));
        click(p.findViewById(R.id.ivClearText));
        waitFor(() -> count(rv) == 10);
        more(rv);
        pull(p);
        // Pull to refresh after load-more returns to one page of 10.
        waitFor(() -> count(rv) == 10);
        // no clients remain: "create client" hides
        JsonObject db = server.data();
        int limit = db.get("customer_limit").getAsInt();
        try {
            // With customer_limit at 0 a refresh hides the create button; finally puts the old
            // value back even if the wait fails.
            db.addProperty("customer_limit", 0);
            pull(p);
            waitFor(() -> m.findViewById(R.id.tv_create_client).getVisibility() == View.GONE);
        } finally {
            db.addProperty("customer_limit", limit);
        }
    }

    @Test
    public void sortOptionsReloadInTheirOrder() {
        View p = crm("1");
        RecyclerView rv = list(p);
        more(rv);
        assertEquals(6, sort(p, "按创建顺序正序"));
        // A sort change reloads the first page only.
        waitFor(() -> count(rv) == 10);
        rv.scrollToPosition(0);
        waitFor(() -> names(rv).subList(0, 2).equals(asList("深圳华强电子", "福田通讯城")));
        sort(p, "按客户级别正序");
        waitFor(() -> texts(rv).startsWith("杭州西湖数码\nC\n"));
        RecyclerView orv = list(page("2"));
        waitFor(() -> count(orv) > 0);
        // The opportunity list offers 4 sort options.
        assertEquals(4, sort(page("2"), "按创建顺序正序"));
        waitFor(() -> names(orv).subList(0, 2).equals(asList("深圳华强电子", "深圳华强电子")));
        assertTrue(texts(orv).startsWith("深圳华强电子\n畅享手机 X1、快充充电器\n经销商\n华为/荣耀\n"));
    }

    @Test
    public void filterByTypeLevelRegionAndDatesThenReset() {
        View p = crm("1");
        RecyclerView rv = list(p);
        CrmFilterActivity f = filter(p);
        waitFor(() -> names(chips(f, 4)).contains("经销商") && names(chips(f, 5)).contains("A"));
        click(row(chips(f, 4), "经销商"));
        click(row(chips(f, 5), "A"));
        List<NumberPicker> wheels = new ArrayList<>();
        // The province click is retried until a dialog shows; addAll returns true once it found
        // any NumberPicker.
        waitFor(() -> {
            click(f.findViewById(R.id.tv_province));
            return ShadowDialog.getLatestDialog() != null && wheels.addAll(dialogViews(NumberPicker.class));
        });
        wheels.get(0).setValue(1);
        // setValue does not fire the change listener, so it is called by hand to refresh the
        // second wheel for the new first value.
        shadowOf(wheels.get(0)).getOnValueChangeListener().onValueChange(wheels.get(0), 0, 1);
        wheels.get(1).setValue(2);
        // The dialog's confirm is a plain TextView reading "确定", not a dialog button.
        for (TextView t : dialogViews(TextView.class)) if ("确定".contentEquals(t.getText())) click(t);
        assertEquals("浙江省 宁波市", text(f, R.id.tv_province) + " " + text(f, R.id.tv_city));
        confirm(f);
        // Type, level and region together leave one client.
        waitFor(() -> count(rv) == 1);
        assertEquals(asList("宁波海曙电器"), names(rv));
        // the choice shows again, "重置" clears it; custom dates next year: none
        CrmFilterActivity f2 = filter(p);
        // The reopened filter still shows the last choice until reset clears it.
        assertEquals("浙江省", text(f2, R.id.tv_province));
        click(f2.findViewById(R.id.tv_reset));
        assertEquals("", text(f2, R.id.tv_province));
        nextYear(f2.findViewById(R.id.tv_start_time));
        nextYear(f2.findViewById(R.id.tv_end_time));
        confirm(f2);
        // No client was created in the next year, so a date range there lists none.
        waitFor(() -> count(rv) == 0);
        CrmFilterActivity f3 = filter(p);
        click(f3.findViewById(R.id.tv_reset));
        confirm(f3);
        // Reset and confirm bring back the unfiltered first page of 10.
        waitFor(() -> count(rv) == 10);
        // opportunities have no region
        CrmFilterActivity fo = filter(page("2"));
        // Section 3, the region, is hidden for opportunities.
        assertEquals(View.GONE, ((ViewGroup) fo.findViewById(R.id.ll_filter)).getChildAt(3).getVisibility());
    }

    @Test
    public void attributionPicksColleaguesOrDepartments() {
        View p = crm("1");
        RecyclerView rv = list(p);
        CrmFilterActivity f = filter(p);
        click(row(chips(f, 0), "个人"));
        CrmFilterAttributionActivity a = next(f, CrmFilterAttributionActivity.class);
        RecyclerView people = ContactsTest.list(a, R.id.lv_contacts);
        waitFor(() -> names(people).size() > 2);
        // Colleagues are listed in a sorted order, checked on the first three.
        assertEquals(asList("陈静", "黄敏", "李娜"), names(people).subList(0, 3));
        EditText et = a.findViewById(R.id.et_search);
        // The side letter bar jumps the list so a colleague further down is on screen.
        ContactsTest.letter(a, 22);
        click(row(people, "王芳"));
        et.setText("李");
        waitFor(() -> names(people).equals(asList("李娜")));
        click(row(people, "李娜"));
        // A selection made before the search is kept, so two colleagues are counted.
        assertEquals("2个同事", text(a, R.id.tv_selected_num));
        click(a.findViewById(R.id.tv_confirm));
        back(a, f);
        confirm(f);
        // Clients owned by the two chosen colleagues make four rows.
        waitFor(() -> count(rv) == 4);
        assertTrue(texts(rv).contains("南山湾数码"));
        CrmFilterActivity f2 = filter(p);
        click(row(chips(f2, 0), "部门"));
        CrmFilterAttributionActivity d = next(f2, CrmFilterAttributionActivity.class);
        RecyclerView deps = ContactsTest.list(d, R.id.lv_contacts);
        waitFor(() -> names(deps).size() > 2);
        click(d.findViewById(R.id.tv_confirm));
        // Confirming with no department chosen shows a toast and stays on the page.
        assertEquals("请选择部门", toast());
        ((EditText) d.findViewById(R.id.et_search)).setText("销售二");
        waitFor(() -> names(deps).equals(asList("销售二部")));
        click(row(deps, "销售二部"));
        click(d.findViewById(R.id.tv_confirm));
        back(d, f2);
        confirm(f2);
        // The chosen department's clients make two rows.
        waitFor(() -> count(rv) == 2);
        assertTrue(texts(rv).contains("鄞州万达专柜"));
    }
}
