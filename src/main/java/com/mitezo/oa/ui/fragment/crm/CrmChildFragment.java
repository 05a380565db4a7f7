/*
 * Lists CRM client records of one type, with keyword search, a sort popup, a separate filter
 * screen and paged loading. Every query goes through the shared paramsMap. initParamsMap seeds all
 * keys with empty values, and then search, sort, filter results and paging each overwrite only
 * their own keys and reset or set page_no before calling getP().getClientIntentList. Because keys
 * are never removed, a new search keeps the current sort and filters, and a new filter keeps the
 * keyword. fillData receives each page, replaces or appends rows according to the returned page
 * number, and for type "1" toggles the parent's create-client button.
 */
package com.mitezo.oa.ui.fragment.crm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xdroidmvp.log.XLog;
import cn.droidlover.xrecyclerview.XRecyclerContentLayout;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.mitezo.oa.R;
import com.mitezo.oa.base.BaseFragment;
import com.mitezo.oa.domain.CrmClientIntentListBean;
import com.mitezo.oa.domain.CrmFilterAllSelectedBean;
import com.mitezo.oa.domain.SortItemBean;
import com.mitezo.oa.listener.RxBindingOperator;
import com.mitezo.oa.ui.activity.crm.CrmFilterActivity;
import com.mitezo.oa.ui.adapter.CrmChildAdapter;
import com.mitezo.oa.ui.presenter.crm.CrmChildP;
import com.mitezo.oa.uitils.CrmFilterUtil;
import com.mitezo.oa.uitils.PopWindowUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CrmChildFragment extends BaseFragment<CrmChildP> {
    @BindView(R.id.xrey_crm_child)
    XRecyclerContentLayout xreyCrmChild;
    @BindView(R.id.tv_sort)
    TextView tvSort;
    @BindView(R.id.ll_sort)
    LinearLayout llSort;
    @BindView(R.id.tv_filter)
    TextView tvFilter;
    @BindView(R.id.ll_filter)
    LinearLayout llFilter;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.ivClearText)
    ImageView ivClearText;
    @BindView(R.id.layoutContainer)
    FrameLayout layoutContainer;
    /**
     * Client-list type from the "type" argument. It selects the sort ids in setSortList, gates the
     * create button in fillData, and is passed to the adapter, the filter screen and every
     * request.
     */
    private String type;
    /**
     * Links the filter screen launched in onViewClicked to its result in onActivityResult.
     */
    private static final int REQUEST_CODE_FILTER = 1001;
    private CrmChildAdapter crmChildAdapter;
    TextView tv_create_client;
    private List<SortItemBean> sortItemBeanList = new ArrayList<>();
    /**
     * A single request parameter map reused by every load; values are replaced in place and never
     * removed.
     */
    private Map<String, Object> paramsMap = new HashMap<>();
    /**
     * Mirrors the page_no last put into paramsMap, and is the current page that fillData passes to
     * setPage.
     */
    private int pageNo = 1;
    /**
     * The last selection returned by the filter screen; it is sent back as "all_filter_data", so
     * the screen reopens with the previous choices.
     */
    private CrmFilterAllSelectedBean filterAllSelectedBean = new CrmFilterAllSelectedBean();

    public static CrmChildFragment newInstance(String type) {
        Bundle args = new Bundle();
        CrmChildFragment fragment = new CrmChildFragment();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if (getArguments() != null) {
            type = getArguments().getString("type");
        }
        // type is read just above because the adapter and setSortList both depend on it.
        initView();
        initAdapter();
        initListener();
        setSortList();
        initParamsMap();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads with whatever paramsMap currently holds, so keyword, sort and filters survive
        // leaving and returning to the screen. Paging starts again at page 1.
        paramsMap.put("page_no", pageNo = 1);
        getP().getClientIntentList(type, paramsMap, true);
        xreyCrmChild.refreshState(false);
    }

    private void initView() {
        etSearch.setHint("搜索");
        // The create button is in the parent CrmFragment's layout. Looked up here, so a child that
        // the system restores (e.g. after a rotation) has it too.
        tv_create_client = getParentFragment().getView().findViewById(R.id.tv_create_client);
    }

    private void initAdapter() {
        xreyCrmChild.getRecyclerView().setLayoutManager(new LinearLayoutManager(context));
        crmChildAdapter = new CrmChildAdapter(context, type);
        xreyCrmChild.getRecyclerView().setAdapter(crmChildAdapter);
    }

    private void initListener() {
        // Pull-to-refresh and load-more pass false as the last argument, while search, sort,
        // filter and resume pass true.
        xreyCrmChild.getRecyclerView().setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {
            @Override
            public void onRefresh() {
                pageNo = 1;
                paramsMap.put("page_no", pageNo);
                getP().getClientIntentList(type, paramsMap, false);
            }

            @Override
            public void onLoadMore(int page) {
                // The list supplies the page to load; recording it in pageNo keeps setPage in
                // fillData in step with the request.
                pageNo = page;
                paramsMap.put("page_no", pageNo);
                getP().getClientIntentList(type, paramsMap, false);
            }
        });
        //搜索
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                setSearchRequest(etSearch.getText().toString());
            }
            // Returning false leaves the action unconsumed, so the keyboard's default handling
            // still runs.
            return false;
        });
        RxBindingOperator.textChanges(etSearch).subscribe(aBoolean -> {
            if (aBoolean){ //有文字
                ivClearText.setVisibility(View.VISIBLE);
            }else {
                // Emptying the box hides the clear icon and reloads at once with an empty keyword,
                // without waiting for the search key.
                ivClearText.setVisibility(View.GONE);
                setSearchRequest("");
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_crm_child;
    }

    @Override
    public CrmChildP newP() {
        return new CrmChildP();
    }

    @OnClick({R.id.ll_sort, R.id.ll_filter, R.id.ivClearText})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_sort:
                // The chosen item's id, not its position in the popup, is what goes into the
                // "sort" parameter.
                PopWindowUtil.getInstance().showPopSortItem(getActivity(), llSort, sortItemBeanList, (item, position) -> {
                    // Only the sort key changes and paging starts again. Keyword and filters stay.
                    paramsMap.put("sort", item.getId());
                    paramsMap.put("page_no", pageNo = 1);
                    getP().getClientIntentList(type, paramsMap, true);
                });
                break;
            case R.id.ll_filter:
                Intent intent = new Intent(getActivity(), CrmFilterActivity.class);
                intent.putExtra("all_filter_data", filterAllSelectedBean);
                intent.putExtra("intent_type", type);
                startActivityForResult(intent, REQUEST_CODE_FILTER);
                getActivity().overridePendingTransition(R.anim.fade_in_right, R.anim.fade_out_right);
                break;
            case R.id.ivClearText:
                etSearch.setText("");
                setSearchRequest("");
                break;
        }
    }

    /**
     * 设置搜索请求
     *
     * @param keyword 关键字
     */
    private void setSearchRequest(String keyword) {
        hideSoftInput();
        // A keyword change drops back to page 1 and leaves the sort and filter keys as they are.
        paramsMap.put("keyword", keyword);
        paramsMap.put("page_no", pageNo = 1);
        getP().getClientIntentList(type, paramsMap, true);
    }

    public void fillData(CrmClientIntentListBean crmClientIntentListBean) {
        // When Kits.Empty.check reports the bean empty, nothing changes: not the rows, not the
        // pager, not the create button.
        if (!Kits.Empty.check(crmClientIntentListBean)) {
            //设置数据
            if (crmClientIntentListBean.getPageNo() > 1) {
                // Reached when the response's page number is above 1; its rows are appended after
                // those already shown.
                crmChildAdapter.addData(crmClientIntentListBean.getList());
            } else {
                // Page 1 or lower replaces all rows, so a reload after search, sort or filter
                // starts from a fresh list.
                crmChildAdapter.setData(crmClientIntentListBean.getList());
            }
            //设置分页
            xreyCrmChild.getRecyclerView().setPage(pageNo, crmClientIntentListBean.getTotalPage());
            //设置新建客户
            if (type.equals("1")) {
                // Only type "1" touches the create button. It is hidden when the remaining
                // customer count is the string "0" and shown for any other value, for example "3".
                if (crmClientIntentListBean.getRemained_customer_num().equals("0")) {
                    tv_create_client.setVisibility(View.GONE);
                } else {
                    tv_create_client.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * 初始化参数
     */
    private void initParamsMap() {
        // Seeds every key with an empty string, so each request carries the full set even before
        // any search, sort or filter is chosen; page_size stays at 10.
        paramsMap.put("keyword", "");
        paramsMap.put("sort", "");
        paramsMap.put("department_ids", "");
        paramsMap.put("employee_ids", "");
        paramsMap.put("start_time", "");
        paramsMap.put("end_time", "");
        paramsMap.put("province", "");
        paramsMap.put("city", "");
        paramsMap.put("customer_type", "");
        paramsMap.put("customer_level", "");
        paramsMap.put("page_no", "1");
        paramsMap.put("page_size", "10");
    }

    /**
     * 设置排序的数据
     */
    private void setSortList() {
        // Cleared first, so a repeated call does not stack a second set of items.
        sortItemBeanList.clear();
        for (int i = 0; i < 6; i++) {
            // Type "2" stops after four items (i = 0..3) and gets no customer-level sorts; other
            // types get six.
            if ("2".equals(type) && i >= 4) break;
            SortItemBean sortItemBean = new SortItemBean();
            if (i == 0) {  //每个页面的第一个item是选中状态
                sortItemBean.setSelected(true);
                sortItemBean.setName("按跟进顺序倒序");
                // Ids shift by type: for type "1" the four follow-up and creation sorts are 0 to
                // 3, and for other types they are 1 to 4. For example, "按创建顺序倒序" is "2" for type
                // "1" and "3" for type "2".
                sortItemBean.setId("1".equals(type) ? "0" : "1");
            } else if (i == 1) {
                sortItemBean.setName("按跟进顺序正序");
                sortItemBean.setId("1".equals(type) ? "1" : "2");
            } else if (i == 2) {
                sortItemBean.setName("按创建顺序倒序");
                sortItemBean.setId("1".equals(type) ? "2" : "3");
            } else if (i == 3) {
                sortItemBean.setName("按创建顺序正序");
                sortItemBean.setId("1".equals(type) ? "3" : "4");
            } else if (i == 4) {
                sortItemBean.setName("按客户级别倒序");
                sortItemBean.setId("4");
            } else if (i == 5) {
                sortItemBean.setName("按客户级别正序");
                sortItemBean.setId("5");
            }
            sortItemBeanList.add(sortItemBean);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results, or results without data, leave paramsMap and the list untouched.
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == REQUEST_CODE_FILTER) {
                //筛选
                filterAllSelectedBean = (CrmFilterAllSelectedBean) data.getSerializableExtra("crm_filter_data_key");
                XLog.e("筛选回来的数据---->" + filterAllSelectedBean);
                if (filterAllSelectedBean != null) {
                    //处理起止时间
                    if (!TextUtils.isEmpty(filterAllSelectedBean.getStartTime()) && !TextUtils.isEmpty(filterAllSelectedBean.getEndTime())) {
                        // A date range is applied only when both ends are set; with only one end
                        // chosen, both keys are cleared.
                        paramsMap.put("start_time", Kits.Date.getYmdLong(filterAllSelectedBean.getStartTime()));
                        // 86399 is 24 × 3600 − 1, so an end date with value T becomes T + 86399,
                        // the last second of that day, and records from the end day fall inside
                        // the range.
                        paramsMap.put("end_time", Kits.Date.getYmdLong(filterAllSelectedBean.getEndTime()) + 86399);  //截止时间+后面一天-1秒
                    } else {
                        paramsMap.put("start_time", "");
                        paramsMap.put("end_time", "");
                    }
                    //处理归属
                    if (filterAllSelectedBean.getSelectedAttributionBean() != null && !Kits.Empty.check(filterAllSelectedBean.getSelectedAttributionBean().getData())) {
                        // Attribution type "1" fills employee_ids and type "2" fills
                        // department_ids, and the other key is cleared, so only one kind filters
                        // at a time. Any other type leaves both keys unchanged.
                        if (TextUtils.equals("1", filterAllSelectedBean.getSelectedAttributionBean().getType())) {
                            paramsMap.put("employee_ids", CrmFilterUtil.getAttributionIds(filterAllSelectedBean.getSelectedAttributionBean().getData()));
                            paramsMap.put("department_ids", "");
                        } else if (TextUtils.equals("2", filterAllSelectedBean.getSelectedAttributionBean().getType())) {
                            paramsMap.put("department_ids", CrmFilterUtil.getAttributionIds(filterAllSelectedBean.getSelectedAttributionBean().getData()));
                            paramsMap.put("employee_ids", "");
                        }
                    } else {
                        paramsMap.put("employee_ids", "");
                        paramsMap.put("department_ids", "");
                    }
                    //处理省份
                    if (filterAllSelectedBean.getProvinceRegion() != null) {
                        // Province, city, customer type and customer level all follow the same
                        // rule: a chosen value sends its code or id, and no choice resets the key
                        // to an empty string.
                        paramsMap.put("province", filterAllSelectedBean.getProvinceRegion().getRegion_code());
                    } else {
                        paramsMap.put("province", "");
                    }
                    //处理城市
                    if (filterAllSelectedBean.getCityRegion() != null) {
                        paramsMap.put("city", filterAllSelectedBean.getCityRegion().getRegion_code());
                    } else {
                        paramsMap.put("city", "");
                    }
                    //客户类型
                    if (filterAllSelectedBean.getSelectedCustomerTypeBtn() != null) {
                        paramsMap.put("customer_type", filterAllSelectedBean.getSelectedCustomerTypeBtn().getId());
                    } else {
                        paramsMap.put("customer_type", "");
                    }
                    //客户级别
                    if (filterAllSelectedBean.getSelectedCustomerLevelBtn() != null) {
                        paramsMap.put("customer_level", filterAllSelectedBean.getSelectedCustomerLevelBtn().getId());
                    } else {
                        paramsMap.put("customer_level", "");
                    }
                }
                paramsMap.put("page_no", pageNo = 1); //重置页码为1
                getP().getClientIntentList(type, paramsMap, true);
            }
        }
    }

    /**
     * 隐藏软键盘
     */
    private void hideSoftInput() {
        // Both the focused view and its window token are checked, because hideSoftInputFromWindow
        // needs the token and there may be no focused view.
        if (getActivity().getCurrentFocus() != null && getActivity().getCurrentFocus().getWindowToken() != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
