/*
 * Presenter bound to CrmSelectActivity, adding nothing to BasePresenter.
 */
package com.mitezo.oa.ui.presenter.crm;

import com.mitezo.oa.base.BasePresenter;
import com.mitezo.oa.ui.activity.crm.CrmSelectActivity;

public class CrmSelectP extends BasePresenter<CrmSelectActivity> {

}
