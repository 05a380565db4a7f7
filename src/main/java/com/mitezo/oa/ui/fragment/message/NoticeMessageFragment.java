/*
 * Pages through notice messages of the type given to newInstance. initData reads the type, enables
 * refresh and load-more, and requests page 1, and NoticeMessageP answers through setNoticeMsgList.
 * pageNo is the shared cursor: refresh resets it and clears mList at once, load-more increments
 * it, and the callback checks it to replace or append. mAdapter wraps mList directly, so each
 * change is followed by notifyDataSetChanged.
 */
package com.mitezo.oa.ui.fragment.message;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import cn.droidlover.xdroidmvp.kit.Kits;

import com.mitezo.oa.base.BaseRecyclerViewFragment;
import com.mitezo.oa.domain.NoticeMessageBean;
import com.mitezo.oa.domain.NoticeMessageListBean;
import com.mitezo.oa.ui.adapter.NoticeMessageAdapter;
import com.mitezo.oa.ui.presenter.message.NoticeMessageP;

import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class NoticeMessageFragment extends BaseRecyclerViewFragment<NoticeMessageP> {

    public static final String KEY_TYPE = "type";
    private int pageNo = 1;
    /**
     * initData replaces this with the argument value, so the default only holds until then.
     */
    private String type = "1";
    private List<NoticeMessageBean> mList = new ArrayList<>();
    private NoticeMessageAdapter mAdapter;

    public static NoticeMessageFragment newInstance(String type) {
        Bundle args = new Bundle();
        NoticeMessageFragment fragment = new NoticeMessageFragment();
        args.putString(KEY_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // getArguments is used without a null check, so the fragment relies on being built through
        // newInstance.
        type = getArguments().getString(KEY_TYPE);

        mPtrFrame.setMode(PtrFrameLayout.Mode.BOTH);
        mPtrFrame.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                pageNo = 1;
                mList.clear();
                mAdapter.notifyDataSetChanged();
                getP().getNoticeMsgList(type, pageNo);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // For example, after pages 1 and 2 have loaded, this asks for page 3 with the same
                // type.
                pageNo++;
                getP().getNoticeMsgList(type, pageNo);
            }
        });
        getP().getNoticeMsgList(type, pageNo);
    }

    @Override
    protected RecyclerView.Adapter getRecyclerViewAdapter() {
        // The handlers and setNoticeMsgList call mAdapter, so they depend on this having run
        // first.
        mAdapter = new NoticeMessageAdapter(mList);
        return mAdapter;
    }

    @Override
    public NoticeMessageP newP() {
        return new NoticeMessageP();
    }

    public void setNoticeMsgList(NoticeMessageListBean noticeMessageListBean) {
        // Runs before the empty check so the indicator always stops.
        mPtrFrame.refreshComplete();
        if (Kits.Empty.check(noticeMessageListBean) || Kits.Empty.check(noticeMessageListBean.getList())) {
            return;
        }
        // Page 1 replaces the list, later pages extend it. A null or empty response keeps the current items.
        if (pageNo == 1) mList.clear();
        mList.addAll(noticeMessageListBean.getList());
        mAdapter.notifyDataSetChanged();
    }
}
