/*
 * Resolves a scanned URL through the API and passes the response to ApplyFragment.scanJump,
 * showing a loading dialog while the request runs.
 */
package com.mitezo.oa.ui.presenter.apply;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;

import com.mitezo.oa.base.BasePresenter;
import com.mitezo.oa.domain.ScanJumpUrlBean;
import com.mitezo.oa.net.HttpRequest;
import com.mitezo.oa.ui.fragment.apply.ApplyFragment;

public class ApplyP extends BasePresenter<ApplyFragment> {

    public void getScanJumpUrl(String scanUrl) {
        HttpRequest.getApiService()
                .getScanJumpUrl(scanUrl)
                .compose(showLoadingDialog(ScanJumpUrlBean.class))
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ScanJumpUrlBean>(getV(), true) {

                    @Override
                    public void onSuccess(ScanJumpUrlBean scanJumpUrlBean) {
                        getV().scanJump(scanJumpUrlBean);
                    }

                });
    }
}
