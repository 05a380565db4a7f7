package com.mitezo.oa;

import static com.mitezo.oa.ContactsTest.names;
import static com.mitezo.oa.ContactsTest.row;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import cn.droidlover.xrecyclerview.XRecyclerContentLayout;

import com.google.gson.JsonObject;
import com.mitezo.oa.domain.CrmSelectBean;
import com.mitezo.oa.ui.MainActivity;
import com.mitezo.oa.ui.activity.crm.CrmDetailActivity;
import com.mitezo.oa.ui.activity.crm.CrmSelectActivity;
import com.mitezo.oa.ui.fragment.crm.CrmFragment;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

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
}
