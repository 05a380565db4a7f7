/*
 * Builds an editable form for one section of a client record and saves it through the presenter.
 * The intent supplies a client type id, a list of section beans and a parameter map; the bean at
 * index 2 drives the fields that CrmCreateClientUtil creates inside llDynamic. Tapping a field
 * remembers that field and its TextView, then opens a single-select or multi-select screen.
 * onActivityResult writes the choice back into the remembered TextView, and for multi-select also
 * into paramsMap. Save merges the form's values into paramsMap and posts it.
 */
package com.mitezo.oa.ui.activity.crm;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.kit.Kits;

import com.mitezo.oa.R;
import com.mitezo.oa.base.BaseActivity;
import com.mitezo.oa.domain.CrmCreateClientBean;
import com.mitezo.oa.domain.CrmMultiSelectBean;
import com.mitezo.oa.domain.CrmSelectBean;
import com.mitezo.oa.domain.event.CrmMultiSelectEvent;
import com.mitezo.oa.ui.presenter.crm.CrmCreateClientTrainP;
import com.mitezo.oa.uitils.CommonUtils;
import com.mitezo.oa.uitils.CrmCreateClientUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CrmCreateClientTrainActivity extends BaseActivity<CrmCreateClientTrainP> {

    @BindView(R.id.ll_dynamic)
    LinearLayout llDynamic;
    @BindView(R.id.tv_title_msg)
    TextView tvTitle;

    private CrmCreateClientUtil crmCreateClientUtil;
    private List<CrmCreateClientBean.DataBean> dataList = new ArrayList<>();
    /**
     * Starts as an empty bean so createDynamicView always gets a non-null bean when the list has
     * fewer than three entries.
     */
    private CrmCreateClientBean.DataBean dataBean = new CrmCreateClientBean.DataBean();
    private String clientTypeId;
    /**
     * Built as a new HashMap from the intent's map. It collects the form values and the
     * multi-select id lists, and is what gets posted.
     */
    private Map<String, Object> paramsMap;
    /**
     * Set on each field tap and read in onActivityResult to tell which field a returned selection
     * belongs to.
     */
    private CrmCreateClientBean.DataBean.ChildrenBean onClickChildren;
    private TextView tvSelect;

    @Override
    public void initData(Bundle savedInstanceState) {
        setBarRightMsg("保存");

        if (getIntent() != null) {
            clientTypeId = getIntent().getStringExtra("client_type_id");
            dataList.addAll((Collection<? extends CrmCreateClientBean.DataBean>) getIntent().getSerializableExtra("data_list"));
            paramsMap = new HashMap<>((Map<String, Object>) getIntent().getSerializableExtra("params_map"));

            // Only the third section is used. With a list of 3 beans, dataBean becomes
            // dataList.get(2). With 2 beans, the empty default stays.
            if (!Kits.Empty.check(dataList) && dataList.size() > 2) {
                dataBean = dataList.get(2);
            }
        }

        crmCreateClientUtil = new CrmCreateClientUtil(this, llDynamic, tvTitle, clientTypeId);

        initListener();

        crmCreateClientUtil.createDynamicView(dataBean);
    }

    private void initListener() {
        crmCreateClientUtil.onClickListener((textView, position, tag, childrenBean) -> {
            onClickChildren = childrenBean;
            tvSelect = textView;

            // Tag "0" fields open multi-select with the extra "1" argument when attribute_sn is
            // brand, product_cat_ids or product_link_ids; other tag "0" fields open single-select
            // with the field content. Any other tag opens multi-select without that argument.
            if ("0".equals(tag)) {
                if ("brand".equals(childrenBean.getAttribute_sn()) ||
                        "product_cat_ids".equals(childrenBean.getAttribute_sn()) ||
                        "product_link_ids".equals(childrenBean.getAttribute_sn())) {
                    CrmMultiSelectActivity.launchCrmMultiSelectActivity(this, "1", childrenBean);
                } else {
                    crmCreateClientUtil.launchSingleSelect(childrenBean.getContent());
                }
            } else {
                CrmMultiSelectActivity.launchCrmMultiSelectActivity(this, childrenBean);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_crm_create_client;
    }

    @Override
    public CrmCreateClientTrainP newP() {
        return new CrmCreateClientTrainP();
    }

    @OnClick(R.id.tv_title_right)
    public void onViewClicked() {
        // Values from the util are put over the intent's values, so a key present in both takes
        // the form's value.
        paramsMap.putAll(crmCreateClientUtil.getParamsMap());

        // Posting happens only when isNext returns true; otherwise nothing is sent.
        if (crmCreateClientUtil.isNext()) {
            getP().postCreateClientInfo(paramsMap);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results and results with no data leave both the text and paramsMap unchanged.
        if (resultCode == RESULT_OK) {
            if (data != null) {
                if (requestCode == CrmSelectActivity.REQUEST_SINGLE_SELECT_CODE) {
                    CrmSelectBean.ListBean crmSelectBean = (CrmSelectBean.ListBean) data.getSerializableExtra("crm_select_key");

                    if (crmSelectBean != null) {
                        // Single-select only updates the displayed text; paramsMap is not touched
                        // here.
                        tvSelect.setText(crmSelectBean.getName());
                    }
                } else if (requestCode == CrmMultiSelectActivity.REQUEST_MULTI_SELECT_CODE) {
                    CrmMultiSelectEvent crmMultiSelectEvent = (CrmMultiSelectEvent) data.getSerializableExtra("crm_multi_select_key");

                    if (crmMultiSelectEvent != null && !Kits.Empty.check(crmMultiSelectEvent.getMultiSelectList())) {
                        List<String> nameList = new ArrayList<>();
                        List<String> idList = new ArrayList<>();
                        for (CrmMultiSelectBean selectBean : crmMultiSelectEvent.getMultiSelectList()) {
                            idList.add(selectBean.getId());
                            nameList.add(selectBean.getName());
                        }

                        // Names and ids are collected in the same order. For picks with ids "3"
                        // and "7", the field's attribute_sn maps to the list ["3","7"], and the
                        // text shows the joined names.
                        tvSelect.setText(CommonUtils.getList2String2(nameList));

                        paramsMap.put(onClickChildren.getAttribute_sn(), idList);
                    } else {
                        // An empty or missing selection clears the text and stores an empty list,
                        // so the key is still sent on save.
                        tvSelect.setText("");

                        paramsMap.put(onClickChildren.getAttribute_sn(), new ArrayList<String>());
                    }
                }
            }
        }
    }
}
