/*
 * Second page of creating a CRM client. It gets the client type id, the list of form pages and the
 * parameters gathered so far from the intent, then renders page index 1 through
 * CrmCreateClientUtil. Taps on select rows go to a single-select or multi-select screen, and the
 * listener records which TextView and field were tapped so onActivityResult can fill them. The
 * right button merges this page's values into paramsMap. It then saves through the presenter when
 * exactly two pages exist, or otherwise forwards everything to CrmCreateClientTrainActivity.
 */
package com.mitezo.oa.ui.activity.crm;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xdroidmvp.log.XLog;

import com.mitezo.oa.R;
import com.mitezo.oa.base.BaseActivity;
import com.mitezo.oa.domain.CrmCreateClientBean;
import com.mitezo.oa.domain.CrmMultiSelectBean;
import com.mitezo.oa.domain.CrmSelectBean;
import com.mitezo.oa.domain.event.CrmMultiSelectEvent;
import com.mitezo.oa.ui.presenter.crm.CrmCreateClientDetailP;
import com.mitezo.oa.uitils.CommonUtils;
import com.mitezo.oa.uitils.CrmCreateClientUtil;
import com.mitezo.oa.uitils.GsonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CrmCreateClientDetailActivity extends BaseActivity<CrmCreateClientDetailP> {
    @BindView(R.id.tv_title_msg)
    TextView tvTitle;
    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;

    @BindView(R.id.ll_dynamic)
    LinearLayout llDynamic;

    /**
     * All pages of the form; this activity shows only the second one.
     */
    private List<CrmCreateClientBean.DataBean> dataList = new ArrayList<>();
    /**
     * Starts as an empty bean, so createDynamicView still gets a bean when fewer than two pages
     * arrive.
     */
    private CrmCreateClientBean.DataBean dataBean = new CrmCreateClientBean.DataBean();

    /**
     * Customer name as it was on arrival, kept as the base for the brand suffix.
     */
    private String customerName;
    //data map
    private Map<String, Object> paramsMap;

    private String clientTypeId;//客户类型id

    private CrmCreateClientUtil crmCreateClientUtil;

    //当前点击的选择项
    private TextView tvSelect;
    /**
     * Row view and field definition of the last tapped select row. The listener sets them before a
     * selector is launched, and onActivityResult reads them.
     */
    private CrmCreateClientBean.DataBean.ChildrenBean onClickChildren;

    @Override
    public void initData(Bundle savedInstanceState) {
        if (getIntent() != null) {
            clientTypeId = getIntent().getStringExtra("client_type_id");
            // Requires the data_list and params_map extras; a missing one throws here. The map is
            // copied into a new HashMap before it is changed.
            dataList.addAll((List<CrmCreateClientBean.DataBean>) getIntent().getSerializableExtra("data_list"));
            paramsMap = new HashMap<>((Map<String, Object>) getIntent().getSerializableExtra("params_map"));
            customerName = (String) paramsMap.get("customer_name");
            if (!Kits.Empty.check(dataList)) {
                // With two pages this one is last and the button reads 保存; with more it reads 下一步.
                // With fewer than two the bean stays empty and the button text is not set here.
                if (dataList.size() >= 2) {
                    dataBean = dataList.get(1);
                    setBarRightMsg(dataList.size() == 2 ? "保存" : "下一步");
                }
            }
        }

        crmCreateClientUtil = new CrmCreateClientUtil(this, llDynamic, tvTitle, clientTypeId);
        initListener();
        crmCreateClientUtil.createDynamicView(dataBean);
    }

    private void initListener() {
        crmCreateClientUtil.onClickListener((tvSelect, position, tag, children) -> {
            onClickChildren = children;
            this.tvSelect = tvSelect;
            if ("0".equals(tag)) {//单选
                // These three fields are single-choice by tag but still open the multi-select
                // page, with "1" passed as its extra argument.
                if ("brand".equals(children.getAttribute_sn()) || "product_cat_ids".equals(children.getAttribute_sn()) ||
                        "product_link_ids".equals(children.getAttribute_sn())) {//这些属性走多选页面
                    CrmMultiSelectActivity.launchCrmMultiSelectActivity(this, "1", children);
                } else {
                    // Other single-choice fields use the util's single selector over the field's
                    // content options.
                    crmCreateClientUtil.launchSingleSelect(children.getContent());
                }
            } else {
                CrmMultiSelectActivity.launchCrmMultiSelectActivity(this, children);//多选
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_crm_create_client;
    }

    @Override
    public CrmCreateClientDetailP newP() {
        return new CrmCreateClientDetailP();
    }

    @OnClick(R.id.tv_title_right)
    public void onViewClicked() {
        // This page's values overwrite earlier entries that have the same key.
        paramsMap.putAll(crmCreateClientUtil.getParamsMap());
        XLog.e("paramsMap--->" + GsonUtils.toJson(paramsMap));

        // Nothing happens unless the util's isNext check returns true.
        if (crmCreateClientUtil.isNext()) {
            // The button text set in initData decides between saving and going to the next page.
            if (TextUtils.equals("保存", tvTitleRight.getText().toString())) {
                getP().postCreateClientInfo(paramsMap);
            } else {
                Intent intent = new Intent(this, CrmCreateClientTrainActivity.class);
                // The next page gets the same page list and the merged map.
                intent.putExtra("data_list", (Serializable) dataList);
                intent.putExtra("client_type_id", clientTypeId);
                intent.putExtra("params_map", (Serializable) paramsMap);
                startActivity(intent);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (data != null) {
                // A single-select result only sets the shown text; paramsMap is not updated here.
                if (requestCode == CrmSelectActivity.REQUEST_SINGLE_SELECT_CODE) {//单选
                    CrmSelectBean.ListBean crmSelectBean = (CrmSelectBean.ListBean) data.getSerializableExtra("crm_select_key");
                    if (crmSelectBean != null) {
                        tvSelect.setText(crmSelectBean.getName());
                    }
                } else if (requestCode == CrmMultiSelectActivity.REQUEST_MULTI_SELECT_CODE) {//多选
                    CrmMultiSelectEvent crmMultiSelectEvent = (CrmMultiSelectEvent) data.getSerializableExtra("crm_multi_select_key");
                    if (crmMultiSelectEvent != null && !Kits.Empty.check(crmMultiSelectEvent.getMultiSelectList())) {
                        List<String> nameList = new ArrayList<>();
                        List<String> idList = new ArrayList<>();
                        for (CrmMultiSelectBean crmMultiSelect : crmMultiSelectEvent.getMultiSelectList()) {
                            idList.add(crmMultiSelect.getId());
                            nameList.add(crmMultiSelect.getName());
                        }
                        // The names are shown joined by CommonUtils, while the ids go into
                        // paramsMap under the field's attribute_sn.
                        tvSelect.setText(CommonUtils.getList2String2(nameList));//显示
                        paramsMap.put(onClickChildren.getAttribute_sn(), idList);//赋值id

                        // Built from the original customerName each time, so choosing brands again
                        // replaces the suffix rather than adding to it; e.g. base "ABC" and shown
                        // text "X" give "ABC/X".
                        if ("brand".equals(onClickChildren.getAttribute_sn())) {//品牌拼接到客户名称后，用"/"分隔
                            paramsMap.put("customer_name", customerName + "/" + tvSelect.getText().toString());//单独处理
                        }
                    } else {
                        // An empty result clears the display and stores an empty id list; for
                        // brands the name goes back to its base.
                        tvSelect.setText("");
                        paramsMap.put(onClickChildren.getAttribute_sn(), new ArrayList<>());
                        if ("brand".equals(onClickChildren.getAttribute_sn())) {
                            paramsMap.put("customer_name", customerName);
                        }
                    }
                }
            }
        }
    }
}
