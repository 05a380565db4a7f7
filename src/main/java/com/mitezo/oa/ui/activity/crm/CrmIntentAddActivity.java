/*
 * Builds the form for a new CRM intent record for the customer passed in the intent. Contact picks
 * go through the presenter's contact fetch and CrmSelectActivity, with code 601. Product picks go
 * to CrmProductActivity with code 602 and replace the held CrmProductBean. The date row fills a
 * yyyy-MM-dd string. Save gathers the customer id, contact id, product ids, date text, remark text
 * and the FieldFormHelper's images and hands them to the presenter.
 */
package com.mitezo.oa.ui.activity.crm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xdroidmvp.router.Router;

import com.mitezo.oa.R;
import com.mitezo.oa.base.BaseActivity;
import com.mitezo.oa.domain.CrmClientIntentBean;
import com.mitezo.oa.domain.CrmContactListBean;
import com.mitezo.oa.domain.CrmProductBean;
import com.mitezo.oa.domain.CrmSelectBean;
import com.mitezo.oa.ui.activity.work.FieldFormHelper;
import com.mitezo.oa.ui.presenter.crm.CrmIntentAddP;
import com.mitezo.oa.uitils.CommonUtils;
import com.mitezo.oa.uitils.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 新建意向：联系人、意向产品、预测成交时间、备注、图片
 */
public class CrmIntentAddActivity extends BaseActivity<CrmIntentAddP> {
    /**
     * Both codes are handled in onActivityResult. FieldFormHelper also sees every result, so its
     * codes must differ from these.
     */
    private static final int REQUEST_CONTACT = 601;
    private static final int REQUEST_PRODUCT = 602;
    private CrmClientIntentBean crmClientIntentBean;
    /**
     * Null until the first product pick; each later pick replaces it.
     */
    private CrmProductBean crmProductBean;
    private TextView tvContact;
    private TextView tvProduct;
    private TextView tvTime;
    private EditText etContent;
    private FieldFormHelper form;
    /**
     * Null until a contact is picked.
     */
    private String contactId;

    @Override
    public void initData(Bundle savedInstanceState) {
        crmClientIntentBean = (CrmClientIntentBean) getIntent().getSerializableExtra("crm_client_intent");
        setTitle("新建意向");
        setBarRightMsg("保存");
        tvContact = findViewById(R.id.tv_contact);
        tvProduct = findViewById(R.id.tv_product);
        tvTime = findViewById(R.id.tv_time);
        etContent = findViewById(R.id.et_content);
        form = new FieldFormHelper(this);
        tvContact.setOnClickListener(v -> getP().getContactList(crmClientIntentBean.getCustomer_id()));
        // Passes the current product selection, null on first open, to the product screen.
        tvProduct.setOnClickListener(v -> CrmProductActivity.launchCrmProductActivity(this, crmProductBean, REQUEST_PRODUCT));
        // The picked time in milliseconds is turned into a string, then formatted as a date such
        // as 2024-03-05.
        tvTime.setOnClickListener(v -> CommonUtils.getFilterDate(this, (dialog, millseconds) -> tvTime.setText(DateUtils.formatDate(millseconds + "", "yyyy-MM-dd"))));
        findViewById(R.id.tv_title_right).setOnClickListener(v -> {
            // With no products picked the list stays empty rather than null.
            List<String> productIdList = new ArrayList<>();
            if (crmProductBean != null) {
                for (CrmProductBean.Product product : crmProductBean.getData()) productIdList.add(product.getId());
            }
            // The date is whatever text the time view shows; contactId may be null and nothing is
            // validated here.
            getP().postSaveIntentAdd(crmClientIntentBean.getCustomer_id(), contactId, productIdList,
                    tvTime.getText().toString(), etContent.getText().toString(), form.images);
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_crm_intent_add;
    }

    @Override
    public CrmIntentAddP newP() {
        return new CrmIntentAddP();
    }

    /**
     * A null bean or empty list only shows a toast; otherwise the contacts open in the picker
     * under REQUEST_CONTACT.
     */
    public void fillContactData(CrmContactListBean contactListBean) {
        if (contactListBean == null || Kits.Empty.check(contactListBean.getList())) {
            showTs("暂无联系人");
        } else {
            CrmSelectActivity.launchCrmSelectActivity(this, CommonUtils.getCrmSelectContactList(contactListBean.getList()), REQUEST_CONTACT);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded first and unconditionally so FieldFormHelper handles its own results,
        // cancelled ones included.
        form.onResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) return;
        if (requestCode == REQUEST_CONTACT) {
            CrmSelectBean.ListBean bean = (CrmSelectBean.ListBean) data.getSerializableExtra(CrmSelectActivity.CRM_SELECT_KEY);
            // Stores the id for saving and shows the name.
            contactId = bean.getId();
            tvContact.setText(bean.getName());
        } else if (requestCode == REQUEST_PRODUCT) {
            // The returned bean replaces the old selection, so the product ids built on save come
            // only from this latest pick.
            crmProductBean = (CrmProductBean) data.getSerializableExtra(CrmProductActivity.CRM_PRODUCT_KEY);
            List<String> names = new ArrayList<>();
            for (CrmProductBean.Product product : crmProductBean.getData()) names.add(product.getProduct_name());
            // The product names are joined into one display string by CommonUtils.
            tvProduct.setText(CommonUtils.getList2String(names));
        }
    }

    /**
     * Sends the customer bean as a Serializable extra under the key initData reads.
     */
    public static void launchCrmIntentAddActivity(Activity activity, CrmClientIntentBean crmClientIntentBean) {
        Router.newIntent(activity)
                .putSerializable("crm_client_intent", crmClientIntentBean)
                .to(CrmIntentAddActivity.class)
                .launch();
    }
}
