/*
 * Drives the center fragment with two separate network calls through the shared API service. One
 * fetches the current user's info, stores it through UserInfoManager and shows it. The other sends
 * a scanned string and passes the server's reply to the fragment's scanJump. Each stream is bound
 * to the fragment's lifecycle before subscribing.
 */
package com.mitezo.oa.ui.presenter.center;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;

import com.mitezo.oa.base.BasePresenter;
import com.mitezo.oa.cache.UserInfoManager;
import com.mitezo.oa.domain.ScanJumpUrlBean;
import com.mitezo.oa.domain.UserInfoBean;
import com.mitezo.oa.net.HttpRequest;
import com.mitezo.oa.ui.fragment.center.CenterFragment;

public class CenterP extends BasePresenter<CenterFragment> {

    public void getUserInfo() {
        HttpRequest.getApiService().getUserInfo()
                .compose(noShowLoadingDialog(UserInfoBean.class))
                .compose(getV().<UserInfoBean>bindToLifecycle())
                .subscribe(new ApiSubscriber<UserInfoBean>(getV(), true) {
                    @Override
                    public void onSuccess(UserInfoBean o) {
                        // The cache is written before the view is updated, so anything setUserInfo
                        // reads from UserInfoManager already holds this response.
                        UserInfoManager.saveUserInfo(o);
                        getV().setUserInfo(o);
                    }
                });
    }

    public void getScanJumpUrl(String scanUrl) {
        // The scanned string goes to the API as given, and this call uses showLoadingDialog where
        // getUserInfo uses noShowLoadingDialog.
        HttpRequest.getApiService().getScanJumpUrl(scanUrl)
                .compose(showLoadingDialog(ScanJumpUrlBean.class))
                .compose(getV().<ScanJumpUrlBean>bindToLifecycle())
                .subscribe(new ApiSubscriber<ScanJumpUrlBean>(getV(), true) {
                    @Override
                    public void onSuccess(ScanJumpUrlBean o) {
                        getV().scanJump(o);
                    }
                });
    }
}
