package com.mitezo.oa;

import static com.mitezo.oa.ContactsTest.names;
import static com.mitezo.oa.ContactsTest.row;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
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
import com.mitezo.oa.ui.activity.crm.CrmSelectActivity;
import com.mitezo.oa.ui.fragment.crm.CrmFragment;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Issue 11: the CRM tab's client and opportunity lists, sort and filter. */
public class CrmListTest extends AppTest {

    static MainActivity crm() {
        MainActivity m = start(MainActivity.class, intent(MainActivity.class));
        m.findViewById(R.id.rdoBtn_crm).performClick();
        return m;
    }

    /** The CRM tab's page of the given type ("1" clients, "2" opportunities). */
    static View page(MainActivity m, String type) {
        for (Fragment f : m.getSupportFragmentManager().getFragments())
            if (f instanceof CrmFragment) for (Fragment c : f.getChildFragmentManager().getFragments())
                if (type.equals(c.getArguments().getString("type"))) return c.getView();
        throw new AssertionError("no page " + type);
    }

    static RecyclerView list(View page) {
        return ((XRecyclerContentLayout) page.findViewById(R.id.xrey_crm_child)).getRecyclerView();
    }

    static int count(RecyclerView rv) {
        return rv.getAdapter().getItemCount();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** A finger drags the list down and lets go. */
    static void pull(View v) {
        ((XRecyclerContentLayout) v).getRecyclerView().scrollToPosition(0);
        idle();
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
        for (int y = 30; y <= 800; y += 40) v.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 50, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 900, MotionEvent.ACTION_UP, 50, 800, 0));
        idle();
        // Robolectric draws no frames, so the spinner's animation never reports its end: end it as the last frame would
        ViewGroup g = (ViewGroup) v;
        View spinner = g.getChildAt(g.getChildAt(0) instanceof RecyclerView ? 1 : 0);
        try {
            Method end = View.class.getDeclaredMethod("onAnimationEnd");
            end.setAccessible(true);
            end.invoke(spinner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static void search(View page, String keyword) {
        EditText et = page.findViewById(R.id.et_search);
        et.setText(keyword);
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void crmHomeHasBothTabsAndTheClientTypes() {
        login();
        MainActivity m = crm();
        waitFor(() -> names(list(page(m, "2"))).size() > 0);
        assertTrue(texts(m.findViewById(R.id.sliding_tab)).matches("(?s)客户\n意向\n"));
        click(m.findViewById(R.id.tv_create_client));
        Intent i = shadowOf(m).getNextStartedActivity();
        assertEquals(CrmSelectActivity.class.getName(), i.getComponent().getClassName());
        List<String> types = new ArrayList<>();
        for (CrmSelectBean.ListBean b : ((CrmSelectBean) i.getSerializableExtra("crmSelectBean")).getList()) types.add(b.getName());
        assertEquals(asList("经销商", "专卖店", "商场专柜"), types);
    }

    @Test
    public void clientListPagesRefreshesSearchesAndOpensARow() {
        login();
        MainActivity m = crm();
        View p = page(m, "1");
        RecyclerView rv = list(p);
        waitFor(() -> count(rv) == 10);
        assertTrue(texts(rv).contains("福田极客空间\nB\n专卖店\n"));
        rv.scrollToPosition(9);
        waitFor(() -> count(rv) > 10);
        search(p, "宁波");
        waitFor(() -> count(rv) == 2);
        assertEquals(asList("宁波鄞州通讯", "宁波海曙电器"), names(rv));
        click(p.findViewById(R.id.ivClearText));
        waitFor(() -> count(rv) == 10);
        rv.scrollToPosition(9);
        waitFor(() -> count(rv) > 10);
        pull(p.findViewById(R.id.xrey_crm_child));
        waitFor(() -> count(rv) == 10);
        click(row(rv, "福田极客空间"));
        Intent i = shadowOf(m).getNextStartedActivity();
        assertEquals(CrmDetailActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("112", i.getStringExtra("id"));
        // no clients remain: "create client" hides
        JsonObject db = server.data();
        int limit = db.get("customer_limit").getAsInt();
        try {
            db.addProperty("customer_limit", 0);
            pull(p.findViewById(R.id.xrey_crm_child));
            waitFor(() -> m.findViewById(R.id.tv_create_client).getVisibility() == View.GONE);
        } finally {
            db.addProperty("customer_limit", limit);
        }
    }

    /** Opens the sort popup of the page, picks the option and returns the number of options. */
    static int sort(View page, String option) {
        click(page.findViewById(R.id.ll_sort));
        RecyclerView opts = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.xrecy_sort);
        waitFor(() -> true);
        int n = opts.getAdapter().getItemCount();
        for (int i = 0; i < n && !names(opts).contains(option); i++) {
            opts.scrollToPosition(i);
            waitFor(() -> true);
        }
        click(row(opts, option));
        return n;
    }

    static CrmFilterActivity filter(MainActivity m, View page) {
        click(page.findViewById(R.id.ll_filter));
        return next(m, CrmFilterActivity.class);
    }

    /** The chips of the filter's section (0 attribution, 1 date range, 4 client type, 5 level). */
    static RecyclerView chips(CrmFilterActivity f, int section) {
        return ((ViewGroup) f.findViewById(R.id.ll_filter)).getChildAt(section).findViewById(R.id.xrecy_filter);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static <T extends View> List<T> all(View v, Class<T> cls, List<T> out) {
        if (cls.isInstance(v)) out.add(cls.cast(v));
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) all(((ViewGroup) v).getChildAt(i), cls, out);
        return out;
    }

    /** Picks a day next year in the date dialog the view opens. */
    static void nextYear(CrmFilterActivity f, int id) {
        click(f.findViewById(id));
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        DatePicker dp = all(d.getWindow().getDecorView(), DatePicker.class, new ArrayList<>()).get(0);
        dp.updateDate(dp.getYear() + 1, 0, 1);
        click(d.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void sortOptionsReloadInTheirOrder() {
        login();
        MainActivity m = crm();
        View p = page(m, "1");
        RecyclerView rv = list(p);
        waitFor(() -> count(rv) == 10);
        rv.scrollToPosition(9);
        waitFor(() -> count(rv) > 10);
        assertEquals(6, sort(p, "按创建顺序正序"));
        waitFor(() -> count(rv) == 10 && names(rv).contains("徐汇数码港"));
        rv.scrollToPosition(0);
        waitFor(() -> names(rv).subList(0, 2).equals(asList("深圳华强电子", "福田通讯城")));
        sort(p, "按客户级别正序");
        waitFor(() -> texts(rv).startsWith("杭州西湖数码\nC\n"));
        View o = page(m, "2");
        RecyclerView orv = list(o);
        waitFor(() -> count(orv) > 0);
        assertEquals(4, sort(o, "按创建顺序正序"));
        waitFor(() -> names(orv).subList(0, 2).equals(asList("深圳华强电子", "深圳华强电子")));
    }

    @Test
    public void filterByTypeLevelRegionAndDatesThenReset() {
        login();
        MainActivity m = crm();
        View p = page(m, "1");
        RecyclerView rv = list(p);
        waitFor(() -> count(rv) == 10);
        CrmFilterActivity f = filter(m, p);
        waitFor(() -> names(chips(f, 4)).contains("经销商") && names(chips(f, 5)).contains("A"));
        assertEquals(asList("我的", "个人", "部门"), names(chips(f, 0)));
        click(row(chips(f, 4), "经销商"));
        click(row(chips(f, 5), "A"));
        click(f.findViewById(R.id.tv_province));
        List<NumberPicker> wheels = all(ShadowDialog.getLatestDialog().getWindow().getDecorView(), NumberPicker.class, new ArrayList<>());
        wheels.get(0).setValue(1);
        shadowOf(wheels.get(0)).getOnValueChangeListener().onValueChange(wheels.get(0), 0, 1);
        wheels.get(1).setValue(2);
        for (TextView t : all(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, new ArrayList<>()))
            if ("确定".contentEquals(t.getText())) click(t);
        assertEquals("浙江省 宁波市", text(f, R.id.tv_province) + " " + text(f, R.id.tv_city));
        click(f.findViewById(R.id.tv_confirm));
        ContactsTest.back(f, m);
        waitFor(() -> count(rv) == 1);
        assertEquals(asList("宁波海曙电器"), names(rv));
        // custom dates next year: none; the earlier choice shows again and "重置" clears it
        CrmFilterActivity f2 = filter(m, p);
        assertEquals("浙江省", text(f2, R.id.tv_province));
        click(f2.findViewById(R.id.tv_reset));
        assertEquals("", text(f2, R.id.tv_province));
        nextYear(f2, R.id.tv_start_time);
        nextYear(f2, R.id.tv_end_time);
        click(f2.findViewById(R.id.tv_confirm));
        ContactsTest.back(f2, m);
        waitFor(() -> count(rv) == 0);
        CrmFilterActivity f3 = filter(m, p);
        click(f3.findViewById(R.id.tv_reset));
        click(f3.findViewById(R.id.tv_confirm));
        ContactsTest.back(f3, m);
        waitFor(() -> count(rv) == 10);
        // opportunities have no region
        CrmFilterActivity fo = filter(m, page(m, "2"));
        assertEquals(View.GONE, ((ViewGroup) fo.findViewById(R.id.ll_filter)).getChildAt(3).getVisibility());
    }

    @Test
    public void attributionPicksColleaguesOrDepartments() {
        login();
        MainActivity m = crm();
        View p = page(m, "1");
        RecyclerView rv = list(p);
        waitFor(() -> count(rv) == 10);
        CrmFilterActivity f = filter(m, p);
        click(row(chips(f, 0), "个人"));
        CrmFilterAttributionActivity a = next(f, CrmFilterAttributionActivity.class);
        RecyclerView people = ContactsTest.list(a, R.id.lv_contacts);
        waitFor(() -> names(people).size() > 2);
        assertEquals(asList("陈静", "黄敏", "李娜"), names(people).subList(0, 3));
        EditText et = a.findViewById(R.id.et_search);
        View bar = a.findViewById(R.id.sidrbar);
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, bar.getHeight() * 22.5f / 27, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, bar.getHeight() * 22.5f / 27, 0));
        waitFor(() -> names(people).contains("王芳"));
        click(row(people, "王芳"));
        et.setText("李");
        waitFor(() -> names(people).equals(asList("李娜")));
        click(row(people, "李娜"));
        assertEquals("2个同事", text(a, R.id.tv_selected_num));
        click(a.findViewById(R.id.tv_confirm));
        ContactsTest.back(a, f);
        click(f.findViewById(R.id.tv_confirm));
        ContactsTest.back(f, m);
        waitFor(() -> count(rv) == 4);
        assertTrue(texts(rv).contains("南山湾数码"));
        // departments
        CrmFilterActivity f2 = filter(m, p);
        click(row(chips(f2, 0), "部门"));
        CrmFilterAttributionActivity d = next(f2, CrmFilterAttributionActivity.class);
        RecyclerView deps = ContactsTest.list(d, R.id.lv_contacts);
        waitFor(() -> names(deps).size() > 2);
        click(d.findViewById(R.id.tv_confirm));
        assertEquals("请选择部门", toast());
        ((EditText) d.findViewById(R.id.et_search)).setText("销售二");
        waitFor(() -> names(deps).size() == 1);
        click(row(deps, "销售二部"));
        click(d.findViewById(R.id.tv_confirm));
        ContactsTest.back(d, f2);
        click(f2.findViewById(R.id.tv_confirm));
        ContactsTest.back(f2, m);
        waitFor(() -> count(rv) == 2);
        assertTrue(texts(rv).contains("鄞州万达专柜"));
    }
}
