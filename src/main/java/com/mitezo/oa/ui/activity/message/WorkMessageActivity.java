/*
 * Shows the work message list, loaded through WorkMessageP, with pull-down refresh only. initData
 * and each pull ask the presenter for the list. setWorkMsgList takes a full result, replaces what
 * mList holds and redraws the adapter.
 */
package com.mitezo.oa.ui.activity.message;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import cn.droidlover.xdroidmvp.router.Router;

import com.mitezo.oa.base.BaseRecyclerViewActivity;
import com.mitezo.oa.domain.WorkMessageBean;
import com.mitezo.oa.domain.WorkMessageListBean;
import com.mitezo.oa.ui.adapter.WorkMessageAdapter;
import com.mitezo.oa.ui.presenter.message.WorkMessageP;

import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 工作消息列表，下拉刷新
 */
public class WorkMessageActivity extends BaseRecyclerViewActivity<WorkMessageP> {
    /**
     * Backing list handed to the adapter once; later results refill it in place.
     */
    private List<WorkMessageBean> mList = new ArrayList<>();
    private WorkMessageAdapter mAdapter;

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setTitle(getIntent().getStringExtra("title"));
        // REFRESH allows only pull-down, so there is no paging and onLoadMoreBegin is left empty.
        mPtrFrame.setMode(PtrFrameLayout.Mode.REFRESH);
        mPtrFrame.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getP().getWorkMsgList();
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
            }
        });
        getP().getWorkMsgList();
    }

    @Override
    protected RecyclerView.Adapter getRecyclerViewAdapter() {
        mAdapter = new WorkMessageAdapter(mList);
        return mAdapter;
    }

    @Override
    public WorkMessageP newP() {
        return new WorkMessageP();
    }

    /**
     * Stops the refresh indicator, then replaces the whole list. A null bean or a null list leaves
     * the screen empty rather than showing the previous rows.
     */
    public void setWorkMsgList(WorkMessageListBean workMessageListBean) {
        mPtrFrame.refreshComplete();
        mList.clear();
        if (workMessageListBean != null && workMessageListBean.getList() != null) {
            mList.addAll(workMessageListBean.getList());
        }
        mAdapter.notifyDataSetChanged();
    }

    public static void launchWorkMessageActivity(Activity activity, String title) {
        Router.newIntent(activity).putString("title", title).to(WorkMessageActivity.class).launch();
    }
}
