/*
 * Screen for picking options for one CRM form field, where the field is described by the
 * serialized child_bean extra, and for handing the picks back to the caller. initData reads the
 * extras, builds the views, and then fills the list in one of two ways: through a presenter
 * request, or from the field's own content. Every data source ends in setSortData, which tags each
 * item with a first letter, sorts the items and shows them. The search box filters over the one
 * sorted list, crmMultiList. Selection changes arrive as CrmMultiSelectEvent posts on the RxBus,
 * and onViewClicked returns the last one received.
 */
package com.mitezo.oa.ui.activity.crm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.event.RxBusImpl;
import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xdroidmvp.router.Router;
import cn.droidlover.xrecyclerview.XRecyclerContentLayout;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.mitezo.oa.R;
import com.mitezo.oa.base.BaseActivity;
import com.mitezo.oa.domain.CrmCreateClientBean;
import com.mitezo.oa.domain.CrmJsonElementBean;
import com.mitezo.oa.domain.CrmMultiSelectBean;
import com.mitezo.oa.domain.CrmProductBean;
import com.mitezo.oa.domain.CrmSelectBean;
import com.mitezo.oa.domain.event.CrmMultiSelectEvent;
import com.mitezo.oa.ui.activity.center.contacts.sort.CharacterParser;
import com.mitezo.oa.ui.activity.center.contacts.sort.PinyinComparator2;
import com.mitezo.oa.ui.activity.center.contacts.sort.SideBar;
import com.mitezo.oa.ui.adapter.CrmMultiSelectAdapter;
import com.mitezo.oa.ui.presenter.crm.CrmMultiSelectP;
import com.mitezo.oa.uitils.CommonUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class CrmMultiSelectActivity extends BaseActivity<CrmMultiSelectP> {

    @BindView(R.id.lv_contacts)
    XRecyclerContentLayout xclColleague;
    @BindView(R.id.dialog)
    TextView dialog;
    @BindView(R.id.sidrbar)
    SideBar sideBar;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.ll_range)
    LinearLayout llRange;
    @BindView(R.id.tv_range)
    TextView tvRange;
    private CrmMultiSelectAdapter crmMultiSelectAdapter;

    /**
     * Extra key under which onViewClicked puts the selection into the result Intent; the caller
     * reads the result with the same key.
     */
    public static final String CRM_MULTI_SELECT_KEY = "crm_multi_select_key";
    /**
     * Both launchers pass this as the request code, so the caller's onActivityResult sees 1003 for
     * this screen.
     */
    public static final int REQUEST_MULTI_SELECT_CODE = 1003;
    private EditText etSearch;
    private ImageView ivClearText;

    /**
     * Full loaded list, kept in pinyin order by setSortData. search builds its matches from it,
     * and an empty query hands it back to the adapter whole.
     */
    private List<CrmMultiSelectBean> crmMultiList = new ArrayList<>();
    private CharacterParser characterParser;
    private PinyinComparator2 pinyinComparator2;
    /**
     * Describes the field being edited. Its attribute name feeds the title, the hint and the count
     * text, and its attribute_sn picks the data source.
     */
    private CrmCreateClientBean.DataBean.ChildrenBean childrenBean;
    /**
     * Mode flag from the single_tag extra. Only "1" picks the adapter constructor that takes true;
     * "" from the short launcher picks the one-argument constructor.
     */
    private String singleTag;

    /**
     * Holds the latest selection seen on the bus and goes into the result Intent as is.
     */
    private CrmMultiSelectEvent crmMultiSelectEvent=new CrmMultiSelectEvent();

    @Override
    public void initData(Bundle savedInstanceState) {
        if (getIntent() != null) {
            // initView and setSortData read childrenBean without a null check, so callers are
            // expected to pass child_bean, as both launchers do.
            childrenBean = (CrmCreateClientBean.DataBean.ChildrenBean) getIntent().getSerializableExtra("child_bean");
            singleTag = getIntent().getStringExtra("single_tag");
        }

        // Order matters: initListener uses etSearch and ivClearText, which initHeadView only sets
        // after initAdapter inflates the search header.
        initView();

        initAdapter();

        initListener();

        registerMultiSelectEvent();

        // The three keyed attributes load their options through the presenter. Any other
        // attribute_sn uses the plain strings already carried in childrenBean's content.
        if (childrenBean != null) {
            switch (childrenBean.getAttribute_sn()) {
                case "brand":
                    getP().getBrandList();
                    break;
                case "product_cat_ids":
                    getP().getProductList();
                    break;
                case "product_link_ids":
                    getP().getCrmAchievementList();
                    break;
                default:
                    setCommonData();
                    break;
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_crm_multi_select;
    }

    @Override
    public CrmMultiSelectP newP() {
        return new CrmMultiSelectP();
    }

    private void initView() {
        // The title is the select prefix followed by the field's attribute name.
        setTitle("选择" + childrenBean.getAttribute_name());

        sideBar.setTextView(dialog);
        characterParser = CharacterParser.getInstance();
        pinyinComparator2 = new PinyinComparator2();
        Collections.sort(crmMultiList, pinyinComparator2);
    }

    /**
     * Turns off pull-to-refresh and picks the adapter constructor by singleTag. It then adds the
     * search box as a header view, so adapter row n sits at RecyclerView position n + 1.
     */
    private void initAdapter() {
        //列表
        xclColleague.getRecyclerView().setRefreshEnabled(false);

        xclColleague.getRecyclerView().setLayoutManager(new LinearLayoutManager(context));

        if (TextUtils.equals("1", singleTag))
            crmMultiSelectAdapter = new CrmMultiSelectAdapter(this,true);
        else
            crmMultiSelectAdapter = new CrmMultiSelectAdapter(this);
        xclColleague.getRecyclerView().setAdapter(crmMultiSelectAdapter);

        View searchView = LayoutInflater.from(context).inflate(R.layout.view_search_head, null);
        xclColleague.getRecyclerView().addHeaderView(searchView);
        initHeadView(searchView);
    }

    private void initHeadView(View viewSearch) {
        etSearch = viewSearch.findViewById(R.id.et_search);
        ivClearText = viewSearch.findViewById(R.id.ivClearText);
    }

    private void initListener() {

        ivClearText.setOnClickListener(v -> etSearch.setText(""));

        // RxBinding emits the current text as soon as it is subscribed. So this first runs with an
        // empty box: it hides the clear icon and shows the full list, which is still empty at that
        // point.
        RxTextView.textChanges(etSearch)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(charSequence -> {
                    String content = etSearch.getText().toString();
                    if ("".equals(content)) {
                        ivClearText.setVisibility(View.INVISIBLE);
                    } else {
                        ivClearText.setVisibility(View.VISIBLE);
                    }
                    // Filtering always starts from crmMultiList, so clearing the box brings back
                    // every loaded item.
                    if (content.length() > 0) {
                        // Example: typing "ab" keeps every item whose name contains "ab" in any
                        // case, such as "ABC", and the matches replace the adapter's rows.
                        crmMultiSelectAdapter.updateListView(search(content), true);
                    } else {
                        crmMultiSelectAdapter.updateListView(crmMultiList, true);
                    }
                    // Goes back to the top so the header and the first row stay visible after each
                    // text change.
                    xclColleague.getRecyclerView().scrollToPosition(0);
                });

        sideBar.setOnTouchingLetterChangedListener(s -> {
            // A result of -1 leaves the scroll position where it is.
            int position = crmMultiSelectAdapter.getPositionForSection(s.charAt(0));
            if (position != -1) {
                xclColleague.getRecyclerView().scrollToPosition(position + 1); // rows follow the search header
            }

        });

    }

    public static void launchCrmMultiSelectActivity(Activity activity, CrmCreateClientBean.DataBean.ChildrenBean childrenBean) {
        launchCrmMultiSelectActivity(activity, "", childrenBean);
    }

    /**
     * Stores both extras that initData reads and starts the screen for result with
     * REQUEST_MULTI_SELECT_CODE.
     */
    public static void launchCrmMultiSelectActivity(Activity activity, String singleTag, CrmCreateClientBean.DataBean.ChildrenBean childrenBean) {
        Router.newIntent(activity)
                .putString("single_tag", singleTag)
                .putSerializable("child_bean", childrenBean)
                .to(CrmMultiSelectActivity.class)
                .requestCode(REQUEST_MULTI_SELECT_CODE)
                .launch();
    }

    /**
     * Returns crmMultiSelectEvent under CRM_MULTI_SELECT_KEY with RESULT_OK. If no bus event has
     * arrived yet, the caller gets the event object as first created.
     */
    @OnClick(2131296761)
    public void onViewClicked() {
        Intent intent = new Intent();
        intent.putExtra(CRM_MULTI_SELECT_KEY, crmMultiSelectEvent);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }


    private void registerMultiSelectEvent() {
        // bindToLifecycle ends the subscription with the activity's lifecycle, so posts made after
        // the screen closes do not reach its views.
        RxBusImpl.get().toFlowable(CrmMultiSelectEvent.class)
                .compose(bindToLifecycle())
                .subscribe(event -> {
                    if (!Kits.Empty.check(event.getMultiSelectList())) {
                        // One pick shows its own name. Several picks show the count and the field
                        // name: for example, three picks on a field named X read "3个X".
                        tvNum.setText(event.getMultiSelectList().size() == 1 ? event.getMultiSelectList().get(0).getName() : event.getMultiSelectList().size() + "个" + childrenBean.getAttribute_name());
                        crmMultiSelectEvent.setMultiSelectList(event.getMultiSelectList());
                    } else {
                        tvNum.setText("");
                        // An empty or missing list stores a fresh empty list, so the returned
                        // event drops any earlier picks.
                        crmMultiSelectEvent.setMultiSelectList(new ArrayList<>());
                    }
                });
    }

    /**
     * Content entries are bare strings. Null entries are skipped, and a null or empty content list
     * leaves the screen unchanged.
     */
    private void setCommonData() {
        if (childrenBean != null && !Kits.Empty.check(childrenBean.getContent())) {
            List<CrmMultiSelectBean> multiSelectBeanList = new ArrayList<>();
            for (int i = 0; i < childrenBean.getContent().size(); i++) {
                if (childrenBean.getContent().get(i) != null) {
                    CrmMultiSelectBean multiSelectBean = new CrmMultiSelectBean();
                    // Plain strings carry no id, so each bean gets an empty id and uses the string
                    // as its name.
                    multiSelectBean.setId("");
                    multiSelectBean.setName(childrenBean.getContent().get(i));
                    multiSelectBeanList.add(multiSelectBean);
                }

            }

            setSortData(multiSelectBeanList);
        }

    }

    /**
     * Maps category entries to beans using id and cate_name. Null entries are skipped, and a null
     * or empty response adds nothing.
     */
    public void fillProductData(CrmProductBean crmProductBean) {
        if (crmProductBean != null && !Kits.Empty.check(crmProductBean.getData())) {
            List<CrmMultiSelectBean> multiSelectBeanList = new ArrayList<>();

            for (int i = 0; i < crmProductBean.getData().size(); i++) {
                if (crmProductBean.getData().get(i) != null) {
                    CrmMultiSelectBean multiSelectBean = new CrmMultiSelectBean();
                    multiSelectBean.setId(crmProductBean.getData().get(i).getId());
                    multiSelectBean.setName(crmProductBean.getData().get(i).getCate_name());
                    multiSelectBeanList.add(multiSelectBean);
                }

            }

            setSortData(multiSelectBeanList);
        }
    }

    /**
     * Same mapping as fillProductData, except that product_name is used as the display name.
     */
    public void fillAchievementData(CrmProductBean crmProductBean) {
        if (crmProductBean != null && !Kits.Empty.check(crmProductBean.getData())) {
            List<CrmMultiSelectBean> multiSelectBeanList = new ArrayList<>();

            for (int i = 0; i < crmProductBean.getData().size(); i++) {
                if (crmProductBean.getData().get(i) != null) {
                    CrmMultiSelectBean multiSelectBean = new CrmMultiSelectBean();
                    multiSelectBean.setId(crmProductBean.getData().get(i).getId());
                    multiSelectBean.setName(crmProductBean.getData().get(i).getProduct_name());
                    multiSelectBeanList.add(multiSelectBean);
                }

            }

            setSortData(multiSelectBeanList);
        }
    }

    public void fillBrandData(CrmJsonElementBean jsonElementBean) {
        // The raw JSON element is first converted by CommonUtils into a CrmSelectBean; then each
        // non-null entry's id and name are copied.
        CrmSelectBean brandBean = CommonUtils.getCrmClientTypeList(jsonElementBean);
        if (brandBean != null && !Kits.Empty.check(brandBean.getList())) {
            List<CrmMultiSelectBean> multiSelectBeanList = new ArrayList<>();

            for (int i = 0; i < brandBean.getList().size(); i++) {
                if (brandBean.getList().get(i) != null) {
                    CrmMultiSelectBean multiSelectBean = new CrmMultiSelectBean();
                    multiSelectBean.setId(brandBean.getList().get(i).getId());
                    multiSelectBean.setName(brandBean.getList().get(i).getName());
                    multiSelectBeanList.add(multiSelectBean);
                }

            }

            setSortData(multiSelectBeanList);
        }
    }

    /**
     * Appends the given items to crmMultiList rather than replacing it, re-sorts the whole list,
     * and pushes it to the adapter.
     */
    public void setSortData(List<CrmMultiSelectBean> multiSelectBeanList) {
        // The hint's placeholders get the field name, the size of this batch and the field name
        // again; for example, 12 items give name, "12", name.
        etSearch.setHint(getString(R.string.text_search_multi_hint, childrenBean.getAttribute_name(), String.valueOf(multiSelectBeanList.size()), childrenBean.getAttribute_name()));
        for (int i = 0; i < multiSelectBeanList.size(); i++) {
            CrmMultiSelectBean multiSelectBeanSource = multiSelectBeanList.get(i);
            // Each item is copied into a new bean, so the sort letter is set on the copy and the
            // caller's objects keep their fields unchanged.
            CrmMultiSelectBean sortModel = new CrmMultiSelectBean(multiSelectBeanSource.getId(), multiSelectBeanSource.getName());
            String sortLetters = getSortLetter(sortModel.name);
            sortModel.sortLetters = sortLetters;
            sortModel.setId(multiSelectBeanSource.getId());
            sortModel.setName(multiSelectBeanSource.getName());
            crmMultiList.add(sortModel);
        }
        // Sorting the whole list on every call keeps items from earlier calls in order with the
        // new ones.
        Collections.sort(crmMultiList, pinyinComparator2);
        crmMultiSelectAdapter.updateListView(crmMultiList, true);
    }

    /**
     * A name whose pinyin starts with z gives "Z". A leading digit or symbol, or a null or empty
     * name, gives "#".
     */
    private String getSortLetter(String name) {
        String letter = "#";
        if (!TextUtils.isEmpty(name)) {
            // Only the first character of the pinyin spelling is kept, and it is uppercased before
            // the A to Z test.
            String sortString = characterParser.getSpelling(name).substring(0, 1).toUpperCase(Locale.CHINESE);
            if (sortString.matches("[A-Z]")) {
                letter = sortString.toUpperCase(Locale.CHINESE);
            }
        }

        return letter;
    }

    /**
     * Case-insensitive substring match over crmMultiList that keeps its pinyin order. Items with a
     * null name are never returned.
     */
    private List<CrmMultiSelectBean> search(String keyword) {
        List<CrmMultiSelectBean> filterList = new ArrayList<>();

        for (CrmMultiSelectBean contact : crmMultiList) {
            if (contact.name != null) {
                boolean isNameContains = contact.name.toLowerCase(Locale.CHINESE)
                        .contains(keyword.toLowerCase(Locale.CHINESE));

                // The contains check skips repeats, as judged by the bean's equals.
                if (isNameContains && !filterList.contains(contact)) {
                    filterList.add(contact);
                }
            }
        }
        return filterList;
    }
}
