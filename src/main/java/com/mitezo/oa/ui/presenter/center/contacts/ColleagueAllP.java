/*
 * Loads the colleague list for the all-colleagues fragment and passes only the list inside the
 * response to the fragment's fillData, not the whole bean.
 */
package com.mitezo.oa.ui.presenter.center.contacts;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;

import com.mitezo.oa.base.BasePresenter;
import com.mitezo.oa.domain.ColleagueListBean;
import com.mitezo.oa.net.HttpRequest;
import com.mitezo.oa.ui.fragment.center.contacts.ColleagueAllFragment;

public class ColleagueAllP extends BasePresenter<ColleagueAllFragment> {

    public void doColleagueList() {
        // The argument is fixed at "1" here, while ColleagueP passes a caller-supplied
        // departmentId to the same getColleagueList call.
        HttpRequest.getApiService().getColleagueList("1")
                .compose(showLoadingDialog(ColleagueListBean.class))
                .compose(getV().<ColleagueListBean>bindToLifecycle())
                .subscribe(new ApiSubscriber<ColleagueListBean>(getV(), true) {
                    @Override
                    public void onSuccess(ColleagueListBean o) {
                        getV().fillData(o.getList());
                    }
                });
    }

}
