/*
 * Shows the full message list, reloading it each time the fragment resumes and on pull-down.
 * MessageP returns results through setMessageList, which replaces mList wholesale and posts the
 * response on the default EventBus for any subscribers elsewhere. No paging state is kept, and
 * both handlers issue the same request with no arguments.
 */
package com.mitezo.oa.ui.fragment.message;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.kit.Kits;

import com.mitezo.oa.R;
import com.mitezo.oa.base.BaseRecyclerViewFragment;
import com.mitezo.oa.domain.MessageBean;
import com.mitezo.oa.domain.MessageListBean;
import com.mitezo.oa.ui.adapter.MessageAdapter;
import com.mitezo.oa.ui.presenter.message.MessageP;

import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MessageFragment extends BaseRecyclerViewFragment<MessageP> {

    @BindView(R.id.ll_title_left)
    LinearLayout mLlTitleLeft;
    @BindView(R.id.tv_title_msg)
    TextView mTvTitleMsg;

    private List<MessageBean> mList = new ArrayList<>();
    private MessageAdapter mAdapter;

    public static MessageFragment newInstance() {
        Bundle args = new Bundle();
        MessageFragment fragment = new MessageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mTvTitleMsg.setText("消息");
        // Hides the left part of the title bar so it acts as a plain header.
        mLlTitleLeft.setVisibility(View.GONE);
        // Only pull-down refresh is enabled here, and the load-more handler asks for the same
        // whole list.
        mPtrFrame.setMode(PtrFrameLayout.Mode.REFRESH);
        mPtrFrame.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mList.clear();
                mAdapter.notifyDataSetChanged();
                getP().getMessageList();
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                getP().getMessageList();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first load happens here rather than in initData, so each return to this screen
        // fetches the list again.
        getP().getMessageList();
    }

    @Override
    protected RecyclerView.Adapter getRecyclerViewAdapter() {
        mAdapter = new MessageAdapter(mList);
        return mAdapter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_message;
    }

    @Override
    public MessageP newP() {
        return new MessageP();
    }

    public void setMessageList(MessageListBean messageListBean) {
        // Stops the indicator first, and a null or empty response then leaves the previous items
        // in place.
        mPtrFrame.refreshComplete();
        if (Kits.Empty.check(messageListBean) || Kits.Empty.check(messageListBean.getList())) {
            return;
        }
        mList.clear();
        mList.addAll(messageListBean.getList());
        mAdapter.notifyDataSetChanged();
        // Posted only after a non-empty list, so subscribers never receive an empty response from
        // this method.
        EventBus.getDefault().post(messageListBean);
    }
}
