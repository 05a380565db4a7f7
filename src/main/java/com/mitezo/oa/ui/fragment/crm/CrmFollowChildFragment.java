/*
 * Loads follow-up records for one client or intent into a paged list. The query is built once by
 * initParamsMap into the shared paramsMap and reused for every request, and refresh and load-more
 * only change "page_no" in it. initData reads the arguments, sets up the adapter and listener,
 * fills the map, subscribes to close-refresh events, and then requests the first page. fillData
 * replaces the rows for page 1 and appends them for later pages.
 */
package com.mitezo.oa.ui.fragment.crm;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.event.RxBusImpl;
import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xrecyclerview.XRecyclerContentLayout;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.mitezo.oa.R;
import com.mitezo.oa.base.BaseFragment;
import com.mitezo.oa.domain.CrmClientIntentBean;
import com.mitezo.oa.domain.CrmFollowListBean;
import com.mitezo.oa.domain.event.CloseRefreshEvent;
import com.mitezo.oa.ui.adapter.CrmFollowChildAdapter;
import com.mitezo.oa.ui.presenter.crm.CrmFollowChildP;

import java.util.HashMap;
import java.util.Map;

public class CrmFollowChildFragment extends BaseFragment<CrmFollowChildP> {
    @BindView(R.id.xrecy_follow)
    XRecyclerContentLayout xrecyFollow;

    private CrmClientIntentBean crmClientIntentBean;

    private CrmFollowChildAdapter followChildAdapter;
    private Map<String, Object> paramsMap = new HashMap<>();
    /**
     * Holds the page last requested by refresh or load-more; fillData passes it to setPage instead
     * of the bean's own page number.
     */
    private int pageNo = 1;
    private String type;

    public static CrmFollowChildFragment newInstance(CrmClientIntentBean crmClientBean, String type) {
        Bundle args = new Bundle();
        CrmFollowChildFragment fragment = new CrmFollowChildFragment();
        args.putSerializable("crm_client_intent", crmClientBean);
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if (getArguments() != null) {
            crmClientIntentBean = (CrmClientIntentBean) getArguments().getSerializable("crm_client_intent");
            type = getArguments().getString("type");
        }
        initAdapter();
        initListener();
        // The map must be filled before the first getFollowList call. This step dereferences
        // crmClientIntentBean, so the arguments must carry a non-null bean.
        initParamsMap();
        registerCloseRefreshEvent();
        getP().getFollowList(paramsMap, true);
    }


    private void initAdapter() {
        xrecyFollow.getRecyclerView().setLayoutManager(new LinearLayoutManager(context));
        followChildAdapter = new CrmFollowChildAdapter(getActivity());
        xrecyFollow.getRecyclerView().setAdapter(followChildAdapter);
    }

    private void initListener() {
        xrecyFollow.getRecyclerView().setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {
            @Override
            public void onRefresh() {
                pageNo = 1;
                paramsMap.put("page_no", pageNo);
                // Refresh and load-more pass false as the second argument, while only the first
                // load in initData passes true.
                getP().getFollowList(paramsMap, false);
            }

            @Override
            public void onLoadMore(int page) {
                pageNo = page;
                paramsMap.put("page_no", pageNo);
                getP().getFollowList(paramsMap, false);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_crm_follow_child;
    }

    @Override
    public CrmFollowChildP newP() {
        return new CrmFollowChildP();
    }


    /**
     * An empty bean is ignored. A bean pageNo above 1 appends, and any other value replaces, so
     * refreshing to page 1 discards the old rows.
     */
    public void fillData(CrmFollowListBean crmFollowListBean) {
        if (Kits.Empty.check(crmFollowListBean))
            return;
        if (crmFollowListBean.getPageNo() > 1) {
            followChildAdapter.addData(crmFollowListBean.getList());
        } else {
            followChildAdapter.setData(crmFollowListBean.getList());
        }
        xrecyFollow.getRecyclerView().setPage(pageNo, crmFollowListBean.getTotalPage());
    }


    private void initParamsMap() {
        paramsMap.put("customer_id", crmClientIntentBean.getCustomer_id());//客户ID
        paramsMap.put("employee_id", crmClientIntentBean.getEmployee_id());//员工ID
        // p_type is "1" only when the type argument is exactly "1"; any other value, including "2"
        // or null, sends "0".
        paramsMap.put("p_type", TextUtils.equals("1", type) ? "1" : "0");
        // For a client, type is "0" and target_id is empty; for an intent, type is "1" and
        // target_id is the bean's id.
        paramsMap.put("type", crmClientIntentBean.isClient() ? "0" : "1");//查询哪一个详情的跟进记录:0、客户 1、意向
        paramsMap.put("target_id", crmClientIntentBean.isClient() ? "" : crmClientIntentBean.getId());//意向ID 意向不能为空 客户可以为空
        paramsMap.put("page_no", "1");
        paramsMap.put("page_size", "10");
    }

    private void registerCloseRefreshEvent() {
        // bindToLifecycle ties the subscription to this fragment's lifecycle, and each
        // CloseRefreshEvent turns off the list's refresh indicator.
        RxBusImpl.get().toFlowable(CloseRefreshEvent.class).compose(this.bindToLifecycle()).subscribe(
                closeRefreshEvent -> xrecyFollow.refreshState(false));
    }
}
