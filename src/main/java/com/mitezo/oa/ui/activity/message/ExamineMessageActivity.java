/*
 * Shows a paged list of approval messages fetched from the API, with pull-down refresh of page 1
 * and pull-up loading of the next page. Each response passes through a transformer, the scheduler
 * and a lifecycle binding before onSuccess merges it into mList, the list the adapter shows.
 * Tapping a row opens a web page built from that row's examine id and the user's token.
 */
package com.mitezo.oa.ui.activity.message;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;
import cn.droidlover.xdroidmvp.router.Router;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mitezo.oa.R;
import com.mitezo.oa.base.BaseRecyclerViewActivity;
import com.mitezo.oa.base.BaseWebViewActivity;
import com.mitezo.oa.cache.UserInfoManager;
import com.mitezo.oa.domain.ExamineMessageBean;
import com.mitezo.oa.net.HttpRequest;
import com.mitezo.oa.net.HttpTransformer;

import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 审批消息列表：下拉刷新第一页，上拉加载下一页，点击打开审批详情H5
 */
public class ExamineMessageActivity extends BaseRecyclerViewActivity<XPresent> {
    /**
     * Backing list shared with mAdapter. It is only cleared and refilled in place, never replaced,
     * so the adapter keeps seeing the same list.
     */
    private List<ExamineMessageBean.ListBean> mList = new ArrayList<>();
    private ExamineAdapter mAdapter;
    /**
     * Last page number that returned rows; load more asks for the page after it.
     */
    private int pageNo = 1;

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setTitle(getIntent().getStringExtra("title"));
        // mAdapter is assigned only in getRecyclerViewAdapter, so that call must have run before
        // this line. The listener fires for ll_item, the child view registered in convert.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> BaseWebViewActivity.launchBaseWebViewActivity(this,
                String.format("https://h5.oa.example/approval_detail/%s/2/%s", mList.get(position).getExamine_id(), UserInfoManager.getToken())));
        // BOTH enables pull-down and pull-up; the handler below maps them to page 1 and to pageNo
        // + 1.
        mPtrFrame.setMode(PtrFrameLayout.Mode.BOTH);
        mPtrFrame.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getExamineMsgList(1);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                getExamineMsgList(pageNo + 1);
            }
        });
        getExamineMsgList(1);
    }

    private void getExamineMsgList(int page) {
        HttpRequest.getApiService().getExamineMsgList(null, page)
                .compose(new HttpTransformer<>(ExamineMessageBean.class))
                .compose(XApi.<ExamineMessageBean>getScheduler())
                .compose(this.<ExamineMessageBean>bindToLifecycle())
                .subscribe(new ApiSubscriber<ExamineMessageBean>(this, true) {
                    @Override
                    public void onSuccess(ExamineMessageBean examineMessageBean) {
                        // The indicator is stopped on success and on failure alike; otherwise the
                        // pull view would keep spinning.
                        mPtrFrame.refreshComplete();
                        // Example: with pages 1 and 2 loaded, pageNo is 2 and load more requests
                        // page 3. If page 3 comes back empty, nothing is added and pageNo stays 2,
                        // so the next pull retries page 3. A page 1 result always clears the old
                        // rows first, even when it brings none.
                        if (page == 1) mList.clear();
                        if (examineMessageBean.getList() != null && !examineMessageBean.getList().isEmpty()) {
                            mList.addAll(examineMessageBean.getList());
                            pageNo = page;
                        }
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void onFail(NetError error) {
                        super.onFail(error);
                        mPtrFrame.refreshComplete();
                    }
                });
    }

    @Override
    protected RecyclerView.Adapter getRecyclerViewAdapter() {
        mAdapter = new ExamineAdapter(mList);
        return mAdapter;
    }

    @Override
    public XPresent newP() {
        return null;
    }

    public static void launchExamineMessageActivity(Activity activity, String title) {
        Router.newIntent(activity).putString("title", title).to(ExamineMessageActivity.class).launch();
    }

    static class ExamineAdapter extends BaseQuickAdapter<ExamineMessageBean.ListBean, BaseViewHolder> {
        ExamineAdapter(List<ExamineMessageBean.ListBean> data) {
            super(R.layout.item_notice_message, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ExamineMessageBean.ListBean item) {
            helper.setText(R.id.tv_title, item.getTitle()).setText(R.id.tv_content, item.getContent())
                    .setText(R.id.tv_nickname, item.getNickname()).setText(R.id.tv_create_time, item.getCreate_time());
            // is_read "0" shows the unread icon; any other value, null included, shows the read
            // one.
            helper.setBackgroundRes(R.id.iv_is_read, TextUtils.equals(item.getIs_read(), "0") ? R.drawable.news_unread : R.drawable.news_already);
            helper.addOnClickListener(R.id.ll_item);
        }
    }
}
