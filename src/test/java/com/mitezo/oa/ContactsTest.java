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
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.droidlover.xrecyclerview.XRecyclerContentLayout;

import com.mitezo.oa.ui.MainActivity;
import com.mitezo.oa.ui.activity.center.contacts.ContactsActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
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

    @Test
    public void addressBookSortsSearchesJumpsAndDials() {
        login();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        MainActivity m = start(MainActivity.class, intent(MainActivity.class));
        m.findViewById(R.id.rdoBtn_center).performClick();
        click(m.findViewById(R.id.ll_address_list));
        ContactsActivity c = next(m, ContactsActivity.class);
        RecyclerView rv = list(c, R.id.lv_contacts);
        waitFor(() -> names(rv).contains("陈静"));
        System.out.println(names(rv));
        assertEquals(asList("陈静", "黄敏", "李娜"), names(rv));
        EditText et = c.findViewById(R.id.et_search);
        // the side bar jumps to Z
        View bar = c.findViewById(R.id.sidrbar);
        float y = bar.getHeight() * 25.5f / 27;
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, y, 0));
        waitFor(() -> true);
        System.out.println(names(rv));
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
}
