/*
 * Shows a paged list of one customer's intents. newInstance puts a serializable
 * CrmClientIntentBean into the arguments. initData reads it, attaches a linear list with a
 * CrmChildAdapter in mode "2", registers refresh and load-more, builds the request parameters from
 * the bean and loads the first page. paramsMap is one shared map: after setup, only page_no
 * changes between requests. fillData replaces the list for page 1, appends later pages, and then
 * reports the page and the total to the recycler view.
 */
package com.mitezo.oa.ui.fragment.crm;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xrecyclerview.XRecyclerContentLayout;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.mitezo.oa.R;
import com.mitezo.oa.base.BaseFragment;
import com.mitezo.oa.domain.CrmClientIntentBean;
import com.mitezo.oa.domain.CrmClientIntentListBean;
import com.mitezo.oa.ui.adapter.CrmChildAdapter;
import com.mitezo.oa.ui.presenter.crm.CrmIntentListP;

import java.util.HashMap;
import java.util.Map;

public class CrmIntentListFragment extends BaseFragment<CrmIntentListP> {
    /**
     * The same map object is reused for every request, so the customer, employee and page-size
     * entries carry over and only page_no is overwritten.
     */
    private Map<String, Object> paramsMap = new HashMap<>();
    /**
     * One-based page number of the last request, reported back in fillData through setPage.
     */
    private int pageNo = 1;

    private CrmClientIntentBean crmClientIntentBean;
    private CrmChildAdapter childAdapter;

    @BindView(R.id.xrecy_intent_list)
    XRecyclerContentLayout xrecyIntentList;

    public static CrmIntentListFragment newInstance(CrmClientIntentBean crmClientIntentBean) {

        Bundle args = new Bundle();

        CrmIntentListFragment fragment = new CrmIntentListFragment();
        args.putSerializable("crm_client_intent", crmClientIntentBean);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        if (getArguments() != null) {
            crmClientIntentBean = (CrmClientIntentBean) getArguments().getSerializable("crm_client_intent");
        }
        initAdapter();

        initListener();

        // The parameters must be built before the first getIntentList call below.
        initParamsMap();

        getP().getIntentList(paramsMap);
    }

    private void initAdapter() {
        xrecyIntentList.getRecyclerView().setLayoutManager(new LinearLayoutManager(context));
        childAdapter = new CrmChildAdapter(context, "2");
        xrecyIntentList.getRecyclerView().setAdapter(childAdapter);
    }

    private void initListener() {
        xrecyIntentList.getRecyclerView().setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {
            @Override
            public void onRefresh() {
                // A refresh resets to page 1, so the response has page 1 and fillData replaces the
                // list.
                pageNo = 1;
                paramsMap.put("page_no", pageNo);
                getP().getIntentList(paramsMap);
            }

            @Override
            public void onLoadMore(int page) {
                // XRecyclerView supplies the next page number; it is kept so setPage reports the
                // page that was requested.
                pageNo = page;
                paramsMap.put("page_no", pageNo);
                getP().getIntentList(paramsMap);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_crm_intent_list;
    }

    @Override
    public CrmIntentListP newP() {
        return new CrmIntentListP();
    }


    public void fillData(CrmClientIntentListBean crmClientIntentListBean) {
        // A null or empty response changes neither the list nor the page state.
        if (Kits.Empty.check(crmClientIntentListBean))
            return;

        // The response's own page number decides the mode: for example page 3 is appended, and
        // page 1 replaces the current items.
        if (crmClientIntentListBean.getPageNo() > 1) {
            childAdapter.addData(crmClientIntentListBean.getList());
        } else {
            childAdapter.setData(crmClientIntentListBean.getList());
        }

        // Uses the fragment's pageNo, not the response's page, together with the response's total
        // page count.
        xrecyIntentList.getRecyclerView().setPage(pageNo, crmClientIntentListBean.getTotalPage());
    }


    /**
     * 参数列表
     */
    private void initParamsMap() {
        // The customer and employee come from the argument bean; the page size is fixed at 10 rows
        // per request.
        paramsMap.put("customer_id", crmClientIntentBean.getCustomer_id());
        paramsMap.put("employee_ids", crmClientIntentBean.getEmployee_id());
        paramsMap.put("page_no", "1");
        paramsMap.put("page_size", "10");
    }

}
