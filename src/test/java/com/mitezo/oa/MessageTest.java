package com.mitezo.oa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mitezo.oa.base.BaseWebViewActivity;
import com.mitezo.oa.ui.MainActivity;
import com.mitezo.oa.ui.activity.message.CrmMessageActivity;
import com.mitezo.oa.ui.activity.message.ExamineMessageActivity;
import com.mitezo.oa.ui.activity.message.NoticeMessageActivity;
import com.mitezo.oa.ui.activity.message.WorkMessageActivity;
import com.mitezo.oa.ui.fragment.message.MessageFragment;

import org.junit.Test;

/** The message tab and its lists. */
public class MessageTest extends AppTest {
    private MainActivity main;
    private View tab;

    /** Logs in, opens the message tab and waits for its six categories. */
    private RecyclerView messageTab() {
        login();
        main = start(MainActivity.class, intent(MainActivity.class));
        main.findViewById(R.id.rdoBtn_message).performClick();
        tab = main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof MessageFragment).findFirst().get().getView();
        return list(tab, 6);
    }

    private static RecyclerView list(View root, int rows) {
        RecyclerView rv = root.findViewById(R.id.recycler_view);
        waitFor(() -> rv.getAdapter().getItemCount() == rows && rv.getChildCount() > 0);
        return rv;
    }

    /** The shown row at the adapter position (scrolled to). */
    private static View row(RecyclerView rv, int i) {
        rv.scrollToPosition(i);
        View[] row = new View[1];
        // A refresh that clears the list may drop the holder again while idling.
        waitFor(() -> rv.findViewHolderForAdapterPosition(i) != null && (row[0] = rv.findViewHolderForAdapterPosition(i).itemView) != null);
        return row[0];
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Taps category i and starts the screen it asks for. */
    private <T extends Activity> T open(int i, Class<T> cls) {
        click(row(messageTab(), i).findViewById(R.id.ll_item));
        return next(main, cls);
    }

    /** Drags the pull-to-refresh frame by dy (down refreshes, up at the end loads more). */
    private static void pull(View ptr, float dy) {
        long t = SystemClock.uptimeMillis();
        float y = dy > 0 ? 50 : 300;
        for (float[] e : new float[][]{{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, dy / 10}, {MotionEvent.ACTION_MOVE, dy}, {MotionEvent.ACTION_UP, dy}}) {
            MotionEvent ev = MotionEvent.obtain(t, t, (int) e[0], 50, y + e[1], 0);
            ptr.dispatchTouchEvent(ev);
            ev.recycle();
        }
    }

    /** Pulls up at the end of the first page of 10; returns the rows shown then. */
    private static int more(View root, RecyclerView rv) {
        rv.scrollToPosition(9);
        waitFor(() -> !rv.canScrollVertically(1));
        pull(root.findViewById(R.id.ptr_frame), -300);
        waitFor(() -> rv.getAdapter().getItemCount() != 10);
        return rv.getAdapter().getItemCount();
    }

    private static String url(Activity from) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(BaseWebViewActivity.class.getName(), i.getComponent().getClassName());
        assertTrue(i.getStringExtra("intentUrl").startsWith("https://")); // it carries the session token
        return i.getStringExtra("intentUrl");
    }

    /** Pulls to refresh while the server's list under key is empty: the shown rows go too. */
    private static void refreshToNothing(View root, RecyclerView rv, String key) {
        JsonArray items = server.data().getAsJsonArray(key);
        server.data().add(key, new JsonArray());
        try {
            ViewGroup ptr = root.findViewById(R.id.ptr_frame);
            pull(ptr, 300);
            waitFor(() -> ptr.getChildAt(0).getTranslationY() == 0);
            assertEquals(0, rv.getChildCount());
        } finally {
            server.data().add(key, items);
        }
    }

    @Test
    public void categoriesShowCountsFeedTheBadgeAndRefreshOnPull() {
        RecyclerView rv = messageTab();
        View work = row(rv, 0);
        assertEquals("工作消息", text(work, R.id.tv_title));
        assertTrue(text(work, R.id.tv_content).length() > 0 && text(work, R.id.tv_message_time).length() > 0);
        assertTrue(texts(rv).contains("公告通知"));
        int unread = Integer.parseInt(text(work, R.id.tv_message_num));
        TextView badge = main.findViewById(R.id.tv_count);
        int total = Integer.parseInt(badge.getText().toString());
        assertTrue(total >= unread && unread > 0);

        JsonObject m = new JsonObject();
        m.addProperty("id", "900");
        m.addProperty("_to", "1");
        m.addProperty("message_type", "1");
        m.addProperty("content", "新的回复消息");
        m.addProperty("_ct", System.currentTimeMillis() / 1000 + 60);
        m.add("_read", new JsonArray());
        server.data().getAsJsonArray("works").add(m);
        pull(tab.findViewById(R.id.ptr_frame), 300);
        waitFor(() -> text(row(rv, 0), R.id.tv_content).equals("新的回复消息"));
        assertEquals(String.valueOf(unread + 1), text(row(rv, 0), R.id.tv_message_num));
        assertEquals(String.valueOf(total + 1), badge.getText().toString());
    }

    @Test
    public void eachCategoryOpensItsScreen() {
        RecyclerView rv = messageTab();
        Class<?>[] screens = {WorkMessageActivity.class, NoticeMessageActivity.class, ExamineMessageActivity.class,
                BaseWebViewActivity.class, CrmMessageActivity.class, CrmMessageActivity.class};
        for (int i = 0; i < 6; i++) {
            View r = row(rv, i);
            click(r.findViewById(R.id.ll_item));
            Intent in = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), in.getComponent().getClassName());
            assertEquals(text(r, R.id.tv_title), in.getStringExtra("title"));
            if (i == 3) assertTrue(in.getStringExtra("intentUrl").startsWith("https://app.example/agent_reminder/2/"));
            if (i >= 4) assertEquals(String.valueOf(i - 3), in.getStringExtra("type"));
        }
    }

    @Test
    public void refreshToAnEmptyListEmptiesIt() {
        RecyclerView rv = messageTab();
        refreshToNothing(tab, rv, "message_modules");
        JsonArray unread = server.data().getAsJsonArray("notices").deepCopy(); // as the notices test expects them
        try {
            View notices = open(1, NoticeMessageActivity.class).getWindow().getDecorView();
            refreshToNothing(notices, list(notices, 10), "notices");
        } finally {
            server.data().add("notices", unread);
        }
        View crm = open(4, CrmMessageActivity.class).getWindow().getDecorView();
        refreshToNothing(crm, list(crm, 3), "crm_examines");
    }

    @Test
    public void workMessagesOpenTheirPageByType() {
        WorkMessageActivity a = open(0, WorkMessageActivity.class);
        RecyclerView rv = list(a.getWindow().getDecorView(), 4);
        assertTrue(texts(a.getWindow().getDecorView()).contains("工作消息"));
        assertEquals("回复我的", text(row(rv, 0), R.id.tv_title));
        click(row(rv, 1).findViewById(R.id.ll_item));
        assertTrue(url(a).endsWith("?message_type=2"));
        click(row(rv, 3).findViewById(R.id.ll_item));
        assertTrue(url(a).endsWith("?asset_type=2&range=2"));
    }

    @Test
    public void noticesPageWithReadDotsRefreshLoadMoreAndOpenDetail() {
        NoticeMessageActivity a = open(1, NoticeMessageActivity.class);
        View root = a.getWindow().getDecorView();
        RecyclerView rv = list(root, 10);
        assertTrue(texts(root).contains("公告通知"));
        assertEquals(R.drawable.news_unread, dot(row(rv, 0)));
        assertEquals(R.drawable.news_already, dot(row(rv, 2)));
        row(rv, 0);
        pull(root.findViewById(R.id.ptr_frame), 300);
        list(root, 10);
        assertEquals(R.drawable.news_already, dot(row(rv, 0)));
        assertEquals(11, more(root, rv));
        View last = row(rv, 10);
        click(last.findViewById(R.id.ll_item));
        assertTrue(url(a).contains("bulletin_detail/11/2/"));
    }

    private static int dot(View row) {
        return shadowOf(row.findViewById(R.id.iv_is_read).getBackground()).getCreatedFromResId();
    }

    @Test
    public void approvalsListAndOpenDetail() {
        ExamineMessageActivity a = open(2, ExamineMessageActivity.class);
        RecyclerView rv = list(a.getWindow().getDecorView(), 5);
        assertTrue(texts(rv).contains("李娜的请假申请"));
        click(row(rv, 0).findViewById(R.id.ll_item));
        assertTrue(url(a).contains("approval_detail/"));
    }

    @Test
    public void crmApprovalsAndDailyReports() {
        JsonArray all = server.data().getAsJsonArray("crm_examines");
        JsonArray added = new JsonArray();
        for (int i = 0; i < 9; i++) { // 12 approvals: two pages of 10
            JsonObject e = all.get(0).deepCopy().getAsJsonObject();
            e.addProperty("id", "90" + i);
            e.addProperty("_ct", e.get("_ct").getAsLong() - 86400 * 30);
            added.add(e);
        }
        all.addAll(added);
        FragmentActivity a;
        try {
            a = open(4, CrmMessageActivity.class);
            RecyclerView rv = list(a.getWindow().getDecorView(), 10);
            assertTrue(texts(rv).contains("客户转移审批"));
            assertEquals(12, more(a.getWindow().getDecorView(), rv));
        } finally {
            added.forEach(all::remove);
        }
        a = open(5, CrmMessageActivity.class);
        assertTrue(texts(list(a.getWindow().getDecorView(), 3)).contains("王芳的销售日报"));
    }
}
