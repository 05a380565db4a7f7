/*
 * Exercises the CRM detail screen for clients (type "1") and opportunities (type "2"): header,
 * tabs, follow-up records, detail fields, opportunities and contacts, including adding, editing
 * and deleting. detail() starts the screen with the extras a list row passes and waits until its
 * pager has an adapter; page() then locates a tab's fragment, including fragments nested in child
 * fragment managers, so that tab's text can be read. ownClient() creates a client for one account
 * through the API, only when the fake server does not have one of that name, so tests naming the
 * same client share one record. Taps, picks and result hand-back come from the create test's
 * helpers.
 */
package com.mitezo.oa;

import static com.mitezo.oa.CrmCreateTest.back;
import static com.mitezo.oa.CrmCreateTest.confirm;
import static com.mitezo.oa.CrmCreateTest.find;
import static com.mitezo.oa.CrmCreateTest.pick;
import static com.mitezo.oa.CrmCreateTest.right;
import static com.mitezo.oa.CrmCreateTest.tap;
import static com.mitezo.oa.CrmCreateTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mitezo.oa.net.HttpRequestCrm;
import com.mitezo.oa.ui.activity.crm.CrmContactAddActivity;
import com.mitezo.oa.ui.activity.crm.CrmDetailActivity;
import com.mitezo.oa.ui.activity.crm.CrmFollowAddActivity;
import com.mitezo.oa.ui.activity.crm.CrmIntentAddActivity;
import com.mitezo.oa.ui.activity.crm.CrmProductActivity;
import com.mitezo.oa.ui.activity.crm.CrmSelectActivity;
import com.mitezo.oa.ui.fragment.crm.CrmClientDetailFragment;
import com.mitezo.oa.ui.fragment.crm.CrmContactListFragment;
import com.mitezo.oa.ui.fragment.crm.CrmFollowChildFragment;
import com.mitezo.oa.ui.fragment.crm.CrmIntentDetailFragment;
import com.mitezo.oa.ui.fragment.crm.CrmIntentListFragment;
import com.previewlibrary.GPreviewActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Client and opportunity detail, follow-ups, opportunities, contacts. A tall screen shows whole lists. */
@Config(qualifiers = "h1600dp")
public class CrmDetailTest extends AppTest {
    /**
     * Several tests open this client through own, so the first one to run creates it and the
     * others reuse it.
     */
    private static final String SHOP = "黄敏测试门店";

    @Before
    public void grant() {
        // Runs before each test so calling, camera, album and location paths find their
        // permissions granted instead of asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** Opens the detail as a list row does (CrmChildAdapter). */
    private static ActivityController<CrmDetailActivity> detail(String id, String customerId, String employeeId, String type) {
        ActivityController<CrmDetailActivity> c = Robolectric.buildActivity(CrmDetailActivity.class, intent(CrmDetailActivity.class)
                .putExtra("id", id).putExtra("customer_id", customerId).putExtra("employee_id", employeeId).putExtra("type", type)).setup();
        // The tabs are attached only after the detail request returns, so callers that look up
        // pages can rely on the adapter being set.
        waitFor(() -> ((ViewPager) c.get().findViewById(R.id.viewPager)).getAdapter() != null);
        return c;
    }

    private static ActivityController<CrmDetailActivity> own(String name) {
        String[] own = ownClient(name);
        // The fixed employee id "8" and type "1" open the record as a client screen for its owner
        // account.
        return detail(own[0], own[1], "8", "1");
    }

    /** 黄敏's own client (made once through customer-save): {record id, customer id}. */
    private static String[] ownClient(String name) {
        // Logging in first makes both the create call and the later detail run as this account.
        loginAs("13800000008", PASSWORD);
        if (client(name) == null) {
            // blockingFirst waits for the response, so the new client is in the server data before
            // it is looked up again below.
            HttpRequestCrm.getApiService().postCreateClientInfo("{\"customer_type\":\"1\",\"customer_name\":\"" + name + "\",\"brand\":[\"2\"],"
                    + "\"cus_attr_level\":\"3\",\"contactor_name\":\"钱多多\",\"contactor_mobile\":\"13911112222\",\"address\":\"人民路1号\","
                    + "\"province\":[\"330000\"],\"city\":[\"330100\"],\"area\":[\"330106\"]}").blockingFirst();
        }
        return new String[]{client(name).get("id").getAsString(), client(name).get("customer_id").getAsString()};
    }

    private static JsonObject client(String name) {
        // Each client's whole JSON text is searched for the quoted name, so a match in any field
        // counts and the first one wins; null when none matches.
        for (JsonElement c : server.data().getAsJsonArray("clients")) if (c.toString().contains("\"" + name + "\"")) return c.getAsJsonObject();
        return null;
    }

    /** The view of the detail's page (or a follow-up tab) of that class. */
    private static View page(Activity a, Class<? extends Fragment> cls, int index) {
        List<Fragment> all = new ArrayList<>();
        // Top-level fragments and their direct children are collected in order; the follow-up tab
        // holds two CrmFollowChildFragment children, which is why index 0 and 1 tell those tabs
        // apart.
        for (Fragment f : ((CrmDetailActivity) a).getSupportFragmentManager().getFragments()) {
            all.add(f);
            all.addAll(f.getChildFragmentManager().getFragments());
        }
        // The class must match exactly, so subclasses of cls are not counted.
        all.removeIf(f -> f.getClass() != cls);
        // null while fewer than index + 1 matching fragments exist, so waitFor loops can poll
        // before a tab is created.
        return all.size() > index ? all.get(index).getView() : null;
    }

    /** The page's texts; none while the page is not there yet. */
    private static String texts(Activity a, Class<? extends Fragment> cls, int index) {
        View page = page(a, cls, index);
        // Returning "" keeps contains() checks inside waitFor simply false until the page exists.
        return page == null ? "" : texts(page);
    }

    /** Adds a picture through the album picker of the form. */
    private static void addPhoto(Activity a) throws Exception {
        // uptimeMillis in the name gives each call its own file, so two photos in one run do not
        // overwrite each other.
        File f = new File(a.getCacheDir(), "photo" + SystemClock.uptimeMillis() + ".png");
        // A real 40 × 30 PNG is written so the form has an image file it can load.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", f);
        click(a.findViewById(R.id.tv_add_pic));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_album));
        // The album picker is answered directly: whatever activity was started gets RESULT_OK and
        // a "result" list holding the file path.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putStringArrayListExtra("result", new ArrayList<>(List.of(f.getPath()))));
    }

    @Test
    public void clientHeaderTabsAndPhoneJumpToContacts() {
        login();
        CrmDetailActivity a = detail("101", "1", "1", "1").get();
        String shown = text(a);
        // The header shows client name, level label and value, type, brands and the region plus
        // address, in that order.
        assertTrue(shown.contains("客户：深圳华强电子\n等级：\nVIP\n经销商\n华为/荣耀\n广东省深圳市南山区 南山区科技园南路88号"));
        assertTrue(shown.contains("跟进记录\n详情信息\n意向列表\n联系人"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.iv_urgency).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.iv_protect).getVisibility());
        // For a client the phone icon moves the pager to item 3, the contacts tab, the fourth in
        // the tab order checked above.
        click(a.findViewById(R.id.iv_phone));
        assertEquals(3, ((ViewPager) a.findViewById(R.id.viewPager)).getCurrentItem());
    }

    @Test
    public void opportunityHeaderAndPhoneDials() {
        login();
        CrmDetailActivity a = detail("1", "1", "1", "2").get();
        String shown = text(a);
        assertTrue(shown.contains("客户：深圳华强电子\n产品：\n畅享手机 X1、快充充电器"));
        // An opportunity has no opportunity-list tab and no title-bar action.
        assertTrue(shown.contains("跟进记录\n详情信息\n") && !shown.contains("意向列表"));
        assertEquals(View.GONE, a.findViewById(R.id.tv_title_right).getVisibility());
        click(a.findViewById(R.id.iv_phone));
        // The phone icon shows a dialog holding the contact's number; confirming it starts
        // ACTION_DIAL with a tel: URI.
        assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "13900000001"));
        confirm();
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000001", dial.getDataString());
        // no such opportunity: no header, the phone icon does nothing
        CrmDetailActivity none = Robolectric.buildActivity(CrmDetailActivity.class, intent(CrmDetailActivity.class).putExtra("id", "999").putExtra("type", "2")).setup().get();
        waitFor(() -> "意向不存在".equals(toast()));
        click(none.findViewById(R.id.iv_phone));
        assertNull(shadowOf(none).getNextStartedActivity());
    }

    @Test
    public void followUpsMineAndAllAddOnlyForOwner() {
        login();
        CrmDetailActivity a = detail("101", "1", "1", "1").get();
        // Index 0 is the "mine" follow-up tab and index 1 the "all" tab; both must have loaded
        // before their texts are compared.
        waitFor(() -> texts(a, CrmFollowChildFragment.class, 1).contains("李娜") && texts(a, CrmFollowChildFragment.class, 0).contains("张伟"));
        String mine = texts(a, CrmFollowChildFragment.class, 0), all = texts(a, CrmFollowChildFragment.class, 1);
        assertTrue(mine.contains("张伟\n") && mine.contains("上门拜访\n上门拜访，查看门店陈列情况。") && !mine.contains("李娜"));
        assertTrue(all.contains("张伟\n") && all.contains("李娜\n"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_follow_add).getVisibility());
        // On a record of another employee the follow-up add button is hidden.
        CrmDetailActivity other = detail("118", "18", "2", "1").get();
        waitFor(() -> texts(other, CrmFollowChildFragment.class, 1).contains("李娜"));
        assertEquals(View.GONE, other.findViewById(R.id.ll_follow_add).getVisibility());
    }

    @Test
    public void addFollowUpWithPhotoAndLocation() throws Exception {
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(30.25);
        here.setLongitude(120.15);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
        CrmDetailActivity a = own(SHOP).get();
        click(a.findViewById(R.id.ll_follow_add));
        CrmFollowAddActivity add = next(a, CrmFollowAddActivity.class);
        // Saving validates the follow-up type first, then the contact.
        right(add);
        assertEquals("请选择跟进类型", toast());
        tap(add, "请选择跟进类型");
        pick(add, CrmSelectActivity.class, "上门拜访");
        right(add);
        assertEquals("请选择联系人", toast());
        tap(add, "请选择联系人");
        pick(add, CrmSelectActivity.class, "钱多多");
        // The address comes from the location lookup, so it must be filled before saving.
        waitFor(() -> ((TextView) add.findViewById(R.id.tv_address)).getText().length() > 0);
        ((TextView) add.findViewById(R.id.et_content)).setText("上门看了新品陈列");
        addPhoto(add);
        right(add);
        waitFor(add::isFinishing);
        assertEquals("跟进记录已保存", toast());
        // The detail is opened again so the saved record is read back from the server into the
        // "mine" tab.
        CrmDetailActivity again = own(SHOP).get();
        waitFor(() -> texts(again, CrmFollowChildFragment.class, 0).contains("上门拜访\n上门看了新品陈列\n30.25,120.15"));
        // on an opportunity: 李娜's, of her client 南山湾数码
        loginAs("13800000002", PASSWORD);
        CrmDetailActivity o = detail("4", "18", "2", "2").get();
        click(o.findViewById(R.id.ll_follow_add));
        CrmFollowAddActivity oadd = next(o, CrmFollowAddActivity.class);
        tap(oadd, "请选择跟进类型");
        pick(oadd, CrmSelectActivity.class, "电话沟通");
        tap(oadd, "请选择联系人");
        pick(oadd, CrmSelectActivity.class, "马超");
        ((TextView) oadd.findViewById(R.id.et_content)).setText("电话确认意向");
        // No photo is added here, so a follow-up on an opportunity saves without a picture.
        right(oadd);
        waitFor(oadd::isFinishing);
        assertEquals("跟进记录已保存", toast());
    }

    @Test
    public void clientDetailsTabByCategory() {
        login();
        CrmDetailActivity a = detail("101", "1", "1", "1").get();
        // The training section heading is waited for so the whole tab has rendered before its text
        // is read.
        waitFor(() -> texts(a, CrmClientDetailFragment.class, 0).contains("培训信息"));
        String shown = texts(a, CrmClientDetailFragment.class, 0);
        assertTrue(shown.contains("报备信息\n客户名称\n深圳华强电子\n所在区域\n广东省深圳市南山区\n客户类型\n经销商\n"));
        // An empty text sits between the address label and its value, hence the double line break.
        assertTrue(shown.contains("详细信息\n详细地址\n\n南山区科技园南路88号\n"));
    }

    @Test
    public void clientOpportunitiesAndNewOneForOwner() {
        login();
        CrmDetailActivity a = detail("101", "1", "1", "1").get();
        waitFor(() -> texts(a, CrmIntentListFragment.class, 0).contains("学习平板 T5"));
        assertTrue(texts(a, CrmIntentListFragment.class, 0).contains("畅享手机 X1、快充充电器"));
        // For the owner the title-bar action reads "新建意向" and opens the new-opportunity form; for
        // another employee's client it is hidden.
        find(a, "新建意向");
        right(a);
        next(a, CrmIntentAddActivity.class);
        CrmDetailActivity other = detail("118", "18", "2", "1").get();
        assertEquals(View.GONE, other.findViewById(R.id.tv_title_right).getVisibility());
    }

    @Test
    public void addOpportunityThenOpenItsDetails() throws Exception {
        // own logs in itself, so this test does not call login().
        CrmDetailActivity a = own(SHOP).get();
        right(a);
        CrmIntentAddActivity add = next(a, CrmIntentAddActivity.class);
        // Saving validates the contact, then the products, then the expected closing date.
        right(add);
        assertEquals("请选择联系人", toast());
        tap(add, "请选择联系人");
        pick(add, CrmSelectActivity.class, "钱多多");
        right(add);
        assertEquals("请选择意向产品", toast());
        tap(add, "请选择意向产品");
        // The product page is started only after its list loads, so the start is waited for.
        waitFor(() -> shadowOf(add).peekNextStartedActivity() != null);
        CrmProductActivity products = next(add, CrmProductActivity.class);
        String list = text(products);
        // Products are grouped under category headings; the empty lines come from empty texts in
        // the rows.
        assertTrue(list.contains("平板\n\n学习平板 T5\n\n商务平板 M8\n配件\n"));
        tap(products, "旗舰手机 P9");
        tap(products, "学习平板 T5");
        right(products);
        back(add, products);
        // The form joins chosen products with commas, while the opportunity row tapped below joins
        // them with "、".
        assertNotNull(find(add, "旗舰手机 P9,学习平板 T5"));
        right(add);
        assertEquals("请选择预测成交时间", toast());
        tap(add, "请选择预测成交时间");
        confirm();
        ((TextView) add.findViewById(R.id.et_content)).setText("开业备货");
        addPhoto(add);
        right(add);
        waitFor(add::isFinishing);
        assertEquals("意向创建成功", toast());

        CrmDetailActivity again = own(SHOP).get();
        tap(again, "旗舰手机 P9、学习平板 T5");
        // Tapping the new opportunity row opens another detail screen for it.
        CrmDetailActivity b = next(again, CrmDetailActivity.class);
        waitFor(() -> texts(b, CrmIntentDetailFragment.class, 0).contains("开业备货"));
        String shown = texts(b, CrmIntentDetailFragment.class, 0);
        assertTrue(shown.contains("钱多多") && shown.contains("13911112222"));
        assertTrue(shown.contains(new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date())));
        ViewGroup photos = page(b, CrmIntentDetailFragment.class, 0).findViewById(R.id.xrecy_pic);
        // The one uploaded photo gives one thumbnail; tapping it opens the preview library's
        // activity.
        waitFor(() -> photos.getChildCount() == 1);
        click(photos.getChildAt(0));
        Intent preview = shadowOf(b).getNextStartedActivity();
        assertEquals(GPreviewActivity.class.getName(), preview.getComponent().getClassName());
    }

    @Test
    public void contactsListDialAndOpen() {
        login();
        CrmDetailActivity a = detail("101", "1", "1", "1").get();
        // The contact list is waited on until its last contact shows, so the full list has loaded.
        waitFor(() -> texts(a, CrmContactListFragment.class, 0).contains("吴倩"));
        View list = page(a, CrmContactListFragment.class, 0);
        assertTrue(texts(list).contains("周杰\n13900000001"));
        // findViewById returns the first phone icon, which belongs to the first contact.
        click(list.findViewById(R.id.iv_phone));
        confirm();
        assertEquals("tel:13900000001", shadowOf(a).getNextStartedActivity().getDataString());
        tap(list, "周杰");
        // Tapping a contact opens the contact page in view mode, with delete visible and an edit
        // action in the title bar.
        CrmContactAddActivity c = next(a, CrmContactAddActivity.class);
        waitFor(() -> text(c).contains("店长"));
        assertTrue(text(c).contains("姓名\n周杰\n手机\n13900000001\n座机\n0755-26001234\n职务\n店长\n性别\n男"));
        assertEquals(View.VISIBLE, c.findViewById(R.id.tv_delete).getVisibility());
        find(c, "编辑");
    }

    @Test
    public void contactsArePaged() {
        // fresh is read before ownClient creates the client, so the extra contacts are added only
        // when the client is new.
        boolean fresh = client("黄敏分店") == null;
        String[] own = ownClient("黄敏分店");
        for (int i = 1; fresh && i <= 11; i++) { // 12 contacts: two pages of 10
            Map<String, Object> p = new HashMap<>();
            // Id "0" asks the server to save a new contact; master_id ties it to the client
            // record.
            p.put("id", "0");
            p.put("master_id", own[0]);
            // Each contact gets its own name and mobile number built from i.
            p.put("attribute_extra", "{\"contactor_name\":\"店员" + i + "\",\"contactor_mobile\":\"139000000" + (10 + i) + "\"}");
            HttpRequestCrm.getApiService().postSaveContactAdd(p).blockingFirst();
        }
        CrmDetailActivity a = own("黄敏分店").get();
        // The eleventh added contact and the client's first contact must both be listed, which
        // needs the second page loaded as well.
        waitFor(() -> texts(a, CrmContactListFragment.class, 0).contains("店员11"));
        assertTrue(texts(a, CrmContactListFragment.class, 0).contains("钱多多"));
    }

    @Test
    public void contactAddEditAndDelete() {
        // The controller is kept so pause and resume can make the contact list reload after each
        // change.
        ActivityController<CrmDetailActivity> dc = own(SHOP);
        CrmDetailActivity a = dc.get();
        click(a.findViewById(R.id.ll_contact_add));
        CrmContactAddActivity add = next(a, CrmContactAddActivity.class);
        // A new contact has nothing to delete, so the delete button is hidden.
        assertEquals(View.GONE, add.findViewById(R.id.tv_delete).getVisibility());
        find(add, "请输入姓名").setText("孙悟");
        find(add, "请输入手机").setText("139");
        tap(add, "请选择性别");
        pick(add, CrmSelectActivity.class, "女");
        right(add);
        // A three-digit mobile number is rejected on save.
        assertEquals("请输入正确的手机号", toast());
        // The field is found by its current text because its hint no longer shows.
        find(add, "139").setText("13933334444");
        right(add);
        waitFor(add::isFinishing);
        dc.pause().resume();
        View list = page(a, CrmContactListFragment.class, 0);
        waitFor(() -> texts(list).contains("孙悟\n13933334444"));

        tap(list, "孙悟");
        CrmContactAddActivity view = next(a, CrmContactAddActivity.class);
        waitFor(() -> text(view).contains("女"));
        // An opened contact is read-only; the title action switches it to editing and then reads
        // "保存".
        assertFalse(find(view, "孙悟").isEnabled());
        right(view);
        find(view, "保存");
        find(view, "孙悟").setText("孙悟空");
        right(view);
        waitFor(view::isFinishing);
        dc.pause().resume();
        waitFor(() -> texts(list).contains("孙悟空"));

        tap(list, "孙悟空");
        CrmContactAddActivity del = next(a, CrmContactAddActivity.class);
        // Deleting asks for confirmation first; the list must then lose the name after the reload.
        click(del.findViewById(R.id.tv_delete));
        confirm();
        waitFor(del::isFinishing);
        dc.pause().resume();
        waitFor(() -> !texts(list).contains("孙悟空"));
        assertNull(find(list, "孙悟空"));
    }
}
