/*
 * Loads one page of a client's contacts, ten per page, without a loading dialog. The page is
 * handed back with its page number so the fragment knows which page the data belongs to.
 */
package com.mitezo.oa.ui.presenter.crm;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;

import com.mitezo.oa.base.BasePresenter;
import com.mitezo.oa.domain.CrmContactListBean;
import com.mitezo.oa.net.HttpRequestCrm;
import com.mitezo.oa.ui.fragment.crm.CrmContactListFragment;

public class CrmContactListP extends BasePresenter<CrmContactListFragment> {

    public void getContactList(String customerId, int pageNo) {
        // The page size is fixed at 10, and pageNo is passed through unchanged to both the request
        // and fillData.
        HttpRequestCrm.getApiService().getContactList(customerId, pageNo, 10)
                .compose(noShowLoadingDialog(CrmContactListBean.class))
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<CrmContactListBean>(getV(), true) {
                    @Override
                    public void onSuccess(CrmContactListBean crmContactListBean) {
                        getV().fillData(crmContactListBean, pageNo);
                    }
                });
    }
}
