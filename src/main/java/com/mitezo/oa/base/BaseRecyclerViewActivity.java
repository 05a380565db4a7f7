/*
 * Base for list screens. initData finds the refresh frame and the list in the shared layout, gives
 * the list a vertical linear layout and sets the adapter the subclass supplies.
 */
package com.mitezo.oa.base;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.droidlover.xdroidmvp.mvp.IPresent;

import com.mitezo.oa.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * A titled pull-to-refresh list; subclasses set the mode and handler on mPtrFrame and give the
 * adapter.
 */
public abstract class BaseRecyclerViewActivity<P extends IPresent> extends BaseActivity<P> {
    protected PtrFrameLayout mPtrFrame;
    protected RecyclerView mRecyclerView;

    @Override
    public void initData(Bundle savedInstanceState) {
        // Both fields stay null until initData runs, so a subclass that overrides initData must
        // call super before using them.
        mPtrFrame = findViewById(R.id.ptr_frame);
        mRecyclerView = findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // getRecyclerViewAdapter is called once each time initData runs.
        mRecyclerView.setAdapter(getRecyclerViewAdapter());
    }

    protected abstract RecyclerView.Adapter getRecyclerViewAdapter();

    @Override
    public int getLayoutId() {
        return R.layout.base_recycler_view;
    }
}
