/*
 * Picker for intended products: it shows the product list the presenter supplies, pre-marks the
 * products the caller passed in, and returns the adapter's selection when the right title button
 * is tapped. Earlier picks arrive in the crm_product_bean extra and stay in selectedList until
 * fillData applies them to the adapter.
 */
package com.mitezo.oa.ui.activity.crm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.router.Router;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.mitezo.oa.R;
import com.mitezo.oa.base.BaseActivity;
import com.mitezo.oa.domain.CrmProductBean;
import com.mitezo.oa.ui.adapter.CrmProductAdapter;
import com.mitezo.oa.ui.presenter.crm.CrmProductP;

import java.util.ArrayList;
import java.util.List;

public class CrmProductActivity extends BaseActivity<CrmProductP> {
    @BindView(R.id.xrecy_product)
    XRecyclerView xrecyProduct;
    private CrmProductAdapter productAdapter;

    /**
     * Result extra key that holds whatever getSelectedProduct returns.
     */
    public static final String CRM_PRODUCT_KEY = "crm_product_key";

    /**
     * Products chosen before this screen opened, read from the launching extra. fillData applies
     * them to the adapter each time it runs.
     */
    private List<CrmProductBean.Product> selectedList = new ArrayList<>();

    @Override
    public void initData(Bundle savedInstanceState) {
        initView();

        initAdapter();

        // Runs after initAdapter, so productAdapter exists before any product data reaches
        // fillData.
        getP().getIntentProduct();
    }

    private void initView() {
        setTitle("意向产品");
        setBarRightMsg("确定");
        if (getIntent() != null) {
            CrmProductBean crmProductBean = (CrmProductBean) getIntent().getSerializableExtra("crm_product_bean");
            if (crmProductBean != null) selectedList.addAll(crmProductBean.getData());
        }
    }

    private void initAdapter() {
        xrecyProduct.setLayoutManager(new LinearLayoutManager(context));
        productAdapter = new CrmProductAdapter(context);
        xrecyProduct.setAdapter(productAdapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_crm_product;
    }

    @Override
    public CrmProductP newP() {
        return new CrmProductP();
    }

    @OnClick(R.id.tv_title_right)
    public void onViewClicked() {
        Intent intent = new Intent();
        intent.putExtra(CRM_PRODUCT_KEY, productAdapter.getSelectedProduct());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * A null bean is ignored. The adapter first gets the data, then a separate copy for
     * updateList, and only then the earlier picks, so the selection is applied to rows that are
     * already present.
     */
    public void fillData(CrmProductBean crmProductBean) {
        if (crmProductBean != null) {
            productAdapter.setData(crmProductBean.getData());
            List<CrmProductBean.Product> list = new ArrayList<>();
            list.addAll(crmProductBean.getData());
            productAdapter.updateList(list);
            productAdapter.updateSelectedList(selectedList);
        }
    }

    /**
     * The caller chooses the request code and must use it again when it reads CRM_PRODUCT_KEY from
     * the result.
     */
    public static void launchCrmProductActivity(Activity activity, CrmProductBean crmProductBean, int requestCode) {
        Router.newIntent(activity)
                .putSerializable("crm_product_bean", crmProductBean)
                .requestCode(requestCode)
                .to(CrmProductActivity.class)
                .launch();
    }
}
