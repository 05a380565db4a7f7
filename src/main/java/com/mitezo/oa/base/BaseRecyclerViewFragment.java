/*
 * Base for list fragments, built on the same layout as the list screen. The two view fields are
 * filled by the binder class rather than here, so they must already be set when initData runs.
 */
package com.mitezo.oa.base;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.droidlover.xdroidmvp.mvp.IPresent;

import com.mitezo.oa.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * A pull-to-refresh list; subclasses set the mode and handler on mPtrFrame and give the adapter.
 */
public abstract class BaseRecyclerViewFragment<P extends IPresent> extends BaseFragment<P> {
    protected PtrFrameLayout mPtrFrame;
    protected RecyclerView mRecyclerView;

    @Override
    public void initData(Bundle savedInstanceState) {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // getRecyclerViewAdapter is called once each time initData runs, so it should return the
        // adapter the subclass keeps.
        mRecyclerView.setAdapter(getRecyclerViewAdapter());
    }

    protected abstract RecyclerView.Adapter getRecyclerViewAdapter();

    @Override
    public int getLayoutId() {
        return R.layout.base_recycler_view;
    }
}
