/*
 * Drives the CRM client-creation wizard end to end under Robolectric. A logged-in user opens the
 * CRM tab, picks a client type, then fills the report, detail and training steps, each a separate
 * activity started by the one before. Static helpers find views by text or hint, tap the nearest
 * clickable ancestor, and hand a finished child's result back to its parent by hand, since
 * Robolectric does not route results itself; the detail test imports them too. Midway the fake
 * server's brand list is swapped to cover a failing load and a blank brand name. The test ends by
 * checking that the new client shows on the resumed main screen.
 */
package com.mitezo.oa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.mitezo.oa.ui.MainActivity;
import com.mitezo.oa.ui.activity.crm.CrmCreateClientDetailActivity;
import com.mitezo.oa.ui.activity.crm.CrmCreateClientRegionActivity;
import com.mitezo.oa.ui.activity.crm.CrmCreateClientReportActivity;
import com.mitezo.oa.ui.activity.crm.CrmCreateClientTrainActivity;
import com.mitezo.oa.ui.activity.crm.CrmMultiSelectActivity;
import com.mitezo.oa.ui.activity.crm.CrmSelectActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Create a client from the CRM tab. */
public class CrmCreateTest extends AppTest {

    /** The first shown view under root whose text or hint is s. */
    static TextView find(View v, String s) {
        // A hidden view returns before its children are searched, so nothing inside a GONE or
        // INVISIBLE container is ever matched.
        if (v.getVisibility() != View.VISIBLE) return null;
        // Matching the hint as well as the text lets an empty input field be found by its
        // placeholder, which is how the tests locate fields before calling setText.
        if (v instanceof TextView && (s.equals(((TextView) v).getText().toString()) || s.equals(String.valueOf(((TextView) v).getHint())))) {
            return (TextView) v;
        }
        // The search is depth-first in child order, so the first match in layout order wins; for a
        // plain View the loop condition fails at once.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView t = find(((ViewGroup) v).getChildAt(i), s);
            if (t != null) return t;
        }
        return null;
    }

    static TextView find(Activity a, String s) {
        return find(a.getWindow().getDecorView(), s, true);
    }

    /**
     * With wait set, it first polls until the text exists (for example after a network load) and
     * then searches once more to return the view.
     */
    static TextView find(View root, String s, boolean wait) {
        if (wait) waitFor(() -> find(root, s) != null);
        return find(root, s);
    }

    /** Taps the text (or the row holding it). */
    static void tap(View root, String s) {
        // Labels inside list rows usually have no listener of their own, so the loop climbs
        // parents until it reaches the view that handles the click, such as the whole row.
        View v = find(root, s, true);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        click(v);
    }

    static void tap(Activity a, String s) {
        tap(a.getWindow().getDecorView(), s);
    }

    /** Hands the finished child's result back to the parent that started it. */
    static void back(Activity parent, Activity child) {
        // The child must already have called finish(), so the result code and data read next are
        // final.
        assertTrue(child.isFinishing());
        // Robolectric does not deliver a child's setResult to its caller, so the child's launching
        // intent, result code and result data are fed to the parent's onActivityResult here.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        // Idling the main looper runs anything the parent posts while handling the result before
        // the test reads its screen.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static <T extends Activity> T pick(Activity parent, Class<T> cls, String... names) {
        waitFor(() -> shadowOf(parent).peekNextStartedActivity() != null);
        // Waiting first on peekNextStartedActivity matters because some pickers are started only
        // after their options have loaded.
        T child = next(parent, cls);
        for (String n : names) tap(child, n);
        // A multi-select page returns only on its confirm button, while a single-select page
        // finishes on the tap itself, as the finishing check in back requires.
        if (cls == CrmMultiSelectActivity.class) click(child.findViewById(R.id.tv_confirm));
        back(parent, child);
        return child;
    }

    static void confirm() {
        // button1 is the positive button of the newest dialog, which accepts a date picker at its
        // preset date or a yes/no prompt.
        click(ShadowDialog.getLatestDialog().findViewById(android.R.id.button1));
    }

    static void right(Activity a) {
        // On these pages the title bar's right-hand text is the save or next-step action.
        click(a.findViewById(R.id.tv_title_right));
    }

    static String text(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    @Test
    public void createClientThroughItsSteps() {
        loginAs("13800000008", PASSWORD);
        ActivityController<MainActivity> mc = Robolectric.buildActivity(MainActivity.class, intent(MainActivity.class)).setup();
        MainActivity main = mc.get();
        main.findViewById(R.id.rdoBtn_crm).performClick();
        // The click is retried inside waitFor because the create button can do nothing until the
        // CRM page has loaded; the loop ends once the type picker has been started.
        waitFor(() -> {
            click(main.findViewById(R.id.tv_create_client));
            return shadowOf(main).peekNextStartedActivity() != null;
        });
        CrmSelectActivity types = next(main, CrmSelectActivity.class);
        String shown = text(types);
        // The type picker offers the client types but no "all" entry.
        assertTrue(shown.contains("经销商") && shown.contains("商场专柜") && !shown.contains("全部"));
        tap(types, "专卖店");
        back(main, types);

        CrmCreateClientReportActivity step1 = next(main, CrmCreateClientReportActivity.class);
        find(step1, "所在区域*");
        shown = text(step1);
        assertTrue(shown.contains("客户类型*\n专卖店") && shown.contains("经营品牌*") && shown.contains("联系电话*"));
        // Saving an empty form stops with a toast naming the client name as required.
        right(step1);
        assertEquals("客户名称为必选项", toast());

        tap(step1, "请选择所在区域");
        CrmCreateClientRegionActivity region = next(step1, CrmCreateClientRegionActivity.class);
        tap(region, "广东省");
        right(region);
        // the city page turned (recreated) keeps its cities
        region = Robolectric.buildActivity(CrmCreateClientRegionActivity.class, shadowOf(region).getNextStartedActivity()).setup().recreate().get();
        assertFalse(text(region).contains("全部"));
        tap(region, "深圳市");
        right(region);
        // Each confirm on the region page starts the next level, province then city then district;
        // the district's "确定" finishes it and the combined region appears on step 1.
        region = next(region, CrmCreateClientRegionActivity.class);
        tap(region, "南山区");
        tap(region, "确定");
        assertTrue(region.isFinishing());
        assertNotNull(find(step1, "广东省深圳市南山区"));

        // the brand list fails: its loading dialog goes; then a brand without a name is listed
        JsonArray seeded = server.data().getAsJsonArray("brands"), broken = new JsonArray(), more = seeded.deepCopy();
        broken.add(0);
        server.data().add("brands", broken);
        tap(step1, "请选择经营品牌");
        next(step1, CrmMultiSelectActivity.class);
        // Even when the brand list cannot be read, the loading dialog must close.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // A brand with an id but an empty name is added to check that the list still loads and
        // offers the named brands.
        more.add(new Gson().toJsonTree(Map.of("id", "9", "name", "")));
        server.data().add("brands", more);
        tap(step1, "请选择经营品牌");
        CrmMultiSelectActivity brands = next(step1, CrmMultiSelectActivity.class);
        tap(brands, "华为");
        // With the original list restored, the brand found only by the search below is absent
        // until the search text is entered.
        server.data().add("brands", seeded);
        assertFalse(text(brands).contains("小米"));
        ((TextView) brands.findViewById(R.id.et_search)).setText("小");
        tap(brands, "小米");
        assertFalse(text(brands).contains("华为"));
        // After the search the selection summary holds only the brand picked from the searched
        // list.
        assertEquals("小米", ((TextView) brands.findViewById(R.id.tv_num)).getText().toString());
        click(brands.findViewById(R.id.tv_confirm));
        back(step1, brands);
        tap(step1, "请选择客户等级");
        pick(step1, CrmSelectActivity.class, "A");
        find(step1, "请输入联系人").setText("林峰");
        // With a contact name but no phone, saving reports the phone number as the missing
        // required field.
        right(step1);
        assertEquals("联系电话为必选项", toast());
        find(step1, "请输入联系电话").setText("13912345678");
        // The chosen brand must still show on step 1 after the picker's result came back.
        assertNotNull(find(step1, "小米"));
        right(step1);

        CrmCreateClientDetailActivity step2 = next(step1, CrmCreateClientDetailActivity.class);
        find(step2, "详细地址*");
        find(step2, "下一步");
        find(step2, "请输入详细地址").setText("科技园1号");
        tap(step2, "请选择门店类型");
        pick(step2, CrmSelectActivity.class, "旗舰店");
        tap(step2, "请选择经营品类");
        pick(step2, CrmMultiSelectActivity.class, "平板");
        tap(step2, "请选择销售渠道");
        pick(step2, CrmMultiSelectActivity.class, "电商平台", "线下门店");
        tap(step2, "请选择开业日期");
        // Accepting the date dialog unchanged keeps today's date, which the next line looks for in
        // yyyy-MM-dd form.
        confirm();
        assertNotNull(find(step2, new SimpleDateFormat("yyyy-MM-dd").format(new Date())));
        // Several picks are joined with "/" in the order they were tapped.
        assertNotNull(find(step2, "电商平台/线下门店"));
        assertNotNull(find(step2, "平板"));
        right(step2);

        CrmCreateClientTrainActivity step3 = next(step2, CrmCreateClientTrainActivity.class);
        find(step3, "培训信息");
        tap(step3, "请选择主推产品");
        CrmMultiSelectActivity products = next(step3, CrmMultiSelectActivity.class);
        find(products, "畅享手机 X1");
        assertFalse(text(products).contains("商务平板 M8"));
        TextView search = products.findViewById(R.id.et_search);
        View bar = products.findViewById(R.id.sidrbar);
        // Treating the side letter bar as 27 equal slots, y = height × 23.5 / 27 lands mid-slot in
        // the 24th, jumping the list so a product not shown before comes on screen.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, bar.getHeight() * 23.5f / 27, 0));
        tap(products, "商务平板 M8");
        search.setText("平板");
        tap(products, "学习平板 T5");
        // On the product page tv_num counts the selected items instead of naming them.
        assertEquals("2个主推产品", ((TextView) products.findViewById(R.id.tv_num)).getText().toString());
        click(products.findViewById(R.id.tv_confirm));
        back(step3, products);
        assertNotNull(find(step3, "商务平板 M8/学习平板 T5"));
        right(step3);
        // Saving the last step finishes it and also both earlier steps.
        waitFor(() -> step3.isFinishing());
        assertTrue(step1.isFinishing() && step2.isFinishing());

        // Pausing and resuming the main screen makes it reload, so the new client appears; waitFor
        // covers the asynchronous reload.
        mc.pause().resume();
        waitFor(() -> text(main).contains("广东省深圳市南山区小米\nA\n专卖店\n小米\n广东省深圳市南山区 科技园1号"));
    }
}
