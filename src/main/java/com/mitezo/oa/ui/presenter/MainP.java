/*
 * Fetches app version info for MainActivity and hands it to showVersionsDialog. No loading dialog
 * is shown, and bindToLifecycle ties the request to the activity's lifecycle so results are not
 * delivered once it ends.
 */
package com.mitezo.oa.ui.presenter;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;

import com.mitezo.oa.base.BasePresenter;
import com.mitezo.oa.domain.VersionsBean;
import com.mitezo.oa.net.HttpRequest;
import com.mitezo.oa.ui.MainActivity;

public class MainP extends BasePresenter<MainActivity> {
    public void getVersion() {
        HttpRequest.getApiService()
                .getVersion()
                .compose(noShowLoadingDialog(VersionsBean.class))
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<VersionsBean>(getV(), true, false) {

                    @Override
                    public void onSuccess(VersionsBean versionsBean) {
                        getV().showVersionsDialog(versionsBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors get only the base ApiSubscriber handling.
                        super.onError(e);
                    }
                });
    }
}
