/*
 * Shows one paged message list whose request depends on the type and status passed through
 * newInstance. initData reads those arguments, turns on pull-to-refresh in both directions and
 * issues the first request, and CrmMessageP delivers each page back through fillData. pageNo is
 * shared by the refresh handler, the load-more handler and fillData, which checks it to decide
 * between replacing and appending. The adapter wraps mList itself, so list changes only appear
 * after notifyDataSetChanged.
 */
package com.mitezo.oa.ui.fragment.message;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import cn.droidlover.xdroidmvp.kit.Kits;

import com.mitezo.oa.base.BaseRecyclerViewFragment;
import com.mitezo.oa.domain.NoticeMessageBean;
import com.mitezo.oa.domain.NoticeMessageListBean;
import com.mitezo.oa.ui.adapter.CrmMessageAdapter;
import com.mitezo.oa.ui.presenter.message.CrmMessageP;

import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class CrmMessageFragment extends BaseRecyclerViewFragment<CrmMessageP> {

    public static final String KEY_TYPE = "type";
    public static final String KEY_STATUS = "status";

    private int pageNo = 1;
    private String type;
    private String status;
    private List<NoticeMessageBean> mList = new ArrayList<>();
    private CrmMessageAdapter mAdapter;

    /**
     * Stores type and status in the arguments Bundle so initData can read them back, including
     * after the system recreates the fragment.
     */
    public static CrmMessageFragment newInstance(String type, String status) {
        Bundle args = new Bundle();
        CrmMessageFragment fragment = new CrmMessageFragment();
        args.putString(KEY_TYPE, type);
        args.putString(KEY_STATUS, status);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getString(KEY_TYPE);
            status = getArguments().getString(KEY_STATUS);
        }

        // BOTH enables pull-down refresh and pull-up load-more. Refresh resets to page 1 and
        // clears at once, while load-more bumps pageNo, for example from 1 to 2, so the next
        // fillData appends.
        mPtrFrame.setMode(PtrFrameLayout.Mode.BOTH);
        mPtrFrame.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                pageNo = 1;
                mList.clear();
                mAdapter.notifyDataSetChanged();
                setRequest(pageNo);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                pageNo++;
                setRequest(pageNo);
            }
        });
        setRequest(pageNo);
    }

    private void setRequest(int page) {
        // TextUtils.equals accepts a null type, so a missing argument takes the else branch.
        if (TextUtils.equals("1", type)) {//审批
            getP().getExamineMsgList(status, page);
        } else {//日程
            getP().getDailyMsgList(status, page);
        }
    }

    @Override
    public CrmMessageP newP() {
        return new CrmMessageP();
    }

    @Override
    protected RecyclerView.Adapter getRecyclerViewAdapter() {
        // The refresh handlers and fillData call mAdapter, so they depend on this having run
        // first.
        mAdapter = new CrmMessageAdapter(mList);
        return mAdapter;
    }

    public void fillData(NoticeMessageListBean noticeMessageListBean) {
        // Called before the empty check so the refresh or load-more indicator stops even when
        // nothing comes back.
        mPtrFrame.refreshComplete();
        if (Kits.Empty.check(noticeMessageListBean) || Kits.Empty.check(noticeMessageListBean.getList())) {
            return;
        }
        // Page 1 replaces the whole list, later pages extend it. A null or empty response leaves the
        // current items showing.
        if (pageNo == 1) mList.clear();
        mList.addAll(noticeMessageListBean.getList());
        mAdapter.notifyDataSetChanged();
    }
}
