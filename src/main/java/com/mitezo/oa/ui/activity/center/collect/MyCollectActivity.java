/*
 * Shows a pull-to-refresh list of collected items with a RecyclerView and adapter supplied through
 * the BaseRecyclerViewActivity hooks. mList is shared with mAdapter, so any change to the list
 * must be followed by notifyDataSetChanged. initData seeds the list, turns on pull in both
 * directions and asks the presenter for data. Pull-down resets pageIndex to 1 and empties the
 * list; pull-up increments pageIndex. Both directions call getUserInfo and end the pull animation
 * at once.
 */
package com.mitezo.oa.ui.activity.center.collect;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.mitezo.oa.R;
import com.mitezo.oa.base.BaseRecyclerViewActivity;
import com.mitezo.oa.domain.MyCollectBean;
import com.mitezo.oa.ui.adapter.MyCollectAdapter;
import com.mitezo.oa.ui.presenter.center.collect.MyCollectP;

import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class MyCollectActivity extends BaseRecyclerViewActivity<MyCollectP> {


    /**
     * Passed into MyCollectAdapter by reference, so the adapter shows whatever this list holds.
     */
    private List<MyCollectBean> mList=new ArrayList<>();

    private MyCollectAdapter mAdapter;
    /**
     * Starts at 0; pull-down sets it to 1 and each pull-up adds one.
     */
    private int pageIndex;


    @Override
    public int getLayoutId() {
        return R.layout.activity_my_collect;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mList.add(new MyCollectBean());
        mList.add(new MyCollectBean());
        mList.add(new MyCollectBean());
        mList.add(new MyCollectBean());
        mList.add(new MyCollectBean());
        // Needs mAdapter, which is assigned only in getRecyclerViewAdapter, so that method must
        // already have run.
        mAdapter.notifyDataSetChanged();
        // BOTH lets the user pull down, which calls onRefreshBegin, and pull up, which calls
        // onLoadMoreBegin.
        mPtrFrame.setMode(PtrFrameLayout.Mode.BOTH);
        mPtrFrame.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                pageIndex++;
                getP().getUserInfo();
                // The pull animation ends straight after the request is issued, not when its data
                // comes back.
                mPtrFrame.refreshComplete();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                pageIndex = 1;
                // The list is cleared and the adapter notified before the request, so old rows are
                // gone while it runs.
                mList.clear();
                mAdapter.notifyDataSetChanged();
                getP().getUserInfo();
                mPtrFrame.refreshComplete();
            }
        });
        getP().getUserInfo();
    }
    @Override
    protected RecyclerView.Adapter getRecyclerViewAdapter() {
        // The adapter is handed the same mList instance that initData and the refresh handler
        // change.
        mAdapter = new MyCollectAdapter(mList);
        return mAdapter;
    }

    @Override
    public MyCollectP newP() {
        return new MyCollectP();
    }


}
