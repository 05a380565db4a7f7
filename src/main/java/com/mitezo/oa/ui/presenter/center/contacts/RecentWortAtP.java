/*
 * Fetches the recent-work list for the fragment with no arguments and hands the entire
 * RecentWorkAtBean to its fillData.
 */
package com.mitezo.oa.ui.presenter.center.contacts;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;

import com.mitezo.oa.base.BasePresenter;
import com.mitezo.oa.domain.RecentWorkAtBean;
import com.mitezo.oa.net.HttpRequest;
import com.mitezo.oa.ui.fragment.center.contacts.RecentWortAtFragment;

public class RecentWortAtP extends BasePresenter<RecentWortAtFragment> {

    public void doRecentWorkAtList() {
        HttpRequest.getApiService().getRecentWorkAtList()
                .compose(noShowLoadingDialog(RecentWorkAtBean.class))
                .compose(getV().<RecentWorkAtBean>bindToLifecycle())
                .subscribe(new ApiSubscriber<RecentWorkAtBean>(getV(), false, false) {
                    @Override
                    public void onSuccess(RecentWorkAtBean o) {
                        getV().fillData(o);
                    }
                });
    }
}
