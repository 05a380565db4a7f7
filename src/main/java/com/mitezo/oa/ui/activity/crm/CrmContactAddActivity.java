/*
 * Shows an existing CRM contact or creates one, using a form whose rows come from field
 * definitions. initData reads the contact, customer and owner ids and the permission flags, sets
 * the title bar for view or create mode, and asks the presenter for the fields of contact id.
 * fillData inflates one row per field into llDynamic and keeps its views in arrays indexed like
 * dataBeanList. Option rows open CrmSelectActivity with the row index as request code, and
 * onActivityResult writes the choice back at that index. The right title button either unlocks
 * editing or saves through getParamsMap.
 */
package com.mitezo.oa.ui.activity.crm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xdroidmvp.log.XLog;
import cn.droidlover.xdroidmvp.router.Router;

import com.alibaba.fastjson.JSON;
import com.mitezo.oa.R;
import com.mitezo.oa.base.BaseActivity;
import com.mitezo.oa.domain.CrmContactAddBean;
import com.mitezo.oa.domain.CrmSelectBean;
import com.mitezo.oa.ui.presenter.crm.CrmContactAddP;
import com.mitezo.oa.uitils.CommonUtils;
import com.mitezo.oa.uitils.DialogHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CrmContactAddActivity extends BaseActivity<CrmContactAddP> {

    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;
    @BindView(R.id.ll_dynamic)
    LinearLayout llDynamic;
    @BindView(R.id.tv_delete)
    TextView tvDelete;

    /**
     * A null or empty id means a new contact; a non-empty id means an existing one is shown.
     */
    private String id;
    private String customerId;
    private String masterId;
    /**
     * Permission flags are compared with the string "1"; any other value, null included, counts as
     * no permission.
     */
    private String canDelete;
    private String canEdit;

    //动态组件
    private LinearLayout[] linearLayoutArray;
    /**
     * Row views are held in arrays parallel to dataBeanList: index i holds the views of field i
     * and stays null when that field entry is null.
     */
    private TextView[] tvNameTipArray;
    private EditText[] etNameArray;
    private TextView[] tvNameArray;
    private ImageView[] ivRight;
    /**
     * Field definitions in display order; entries with a non-empty content list are option fields,
     * and the rest are typed in.
     */
    private List<CrmContactAddBean.DataBean> dataBeanList = new ArrayList<>();

    @Override
    public void initData(Bundle savedInstanceState) {
        if (getIntent() != null) {
            id = getIntent().getStringExtra("id");//联系人id
            customerId = getIntent().getStringExtra("customer_id");//客户id
            masterId = getIntent().getStringExtra("master_id");//主负责人id
            canDelete = getIntent().getStringExtra("can_delete");//是否有删除权限
            canEdit = getIntent().getStringExtra("can_edit");//是否有编辑权限
            XLog.e("id-->" + id + "--masterid--->" + masterId + "---customerid--->" + customerId);
        }
        initView();
        // Requested in both modes; in create mode id is null or empty.
        getP().getContactAdd(id);
    }

    private void initView() {
        if (!TextUtils.isEmpty(id)) {
            setTitle("联系人");
            setBarRightMsg("编辑");
            // In view mode the delete and edit buttons are shown only when their flag equals "1";
            // create mode leaves their visibility as the layout sets it.
            tvDelete.setVisibility(TextUtils.equals("1", canDelete) ? View.VISIBLE : View.GONE);
            tvTitleRight.setVisibility(TextUtils.equals("1", canEdit) ? View.VISIBLE : View.GONE);
        } else {
            setTitle("新建联系人");
            setBarRightMsg("保存");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_crm_contact_add;
    }

    @Override
    public CrmContactAddP newP() {
        return new CrmContactAddP();
    }

    public static void launchCrmContactAddActivity(Activity activity, String id, String customerId,
                                                   String masterId, String canDelete, String canEdit) {
        Router.newIntent(activity)
                .putString("id", id)
                .putString("customer_id", customerId)
                .putString("master_id", masterId)
                .putString("can_delete", canDelete)
                .putString("can_edit", canEdit)
                .to(CrmContactAddActivity.class)
                .launch();
    }

    @OnClick({R.id.tv_delete, R.id.tv_title_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_delete://删除
                DialogHelper.showDialog(this, getString(R.string.text_hint), "是否确定删除该联系人？",
                        (dialog, which) -> {
                            // Runs only after the user confirms in the dialog.
                            getP().postDeleteContact(id);
                        });
                break;
            case R.id.tv_title_right://保存/编辑
                // The same button either edits or saves, depending on its current text.
                setOnclickRight();
                break;
        }
    }

    public void fillData(CrmContactAddBean crmContactAdd) {
        // A null bean leaves the form without rows.
        if (crmContactAdd != null) {
            dataBeanList.addAll(crmContactAdd.getData());

            if (!Kits.Empty.check(dataBeanList)) {
                // All five arrays get dataBeanList's size, so one index addresses a field's
                // definition and all of its views.
                tvNameTipArray = new TextView[dataBeanList.size()];
                etNameArray = new EditText[dataBeanList.size()];
                tvNameArray = new TextView[dataBeanList.size()];
                ivRight = new ImageView[dataBeanList.size()];
                linearLayoutArray = new LinearLayout[dataBeanList.size()];
                //动态填充view
                for (int i = 0; i < dataBeanList.size(); i++) {
                    if (dataBeanList.get(i) != null) {
                        CrmContactAddBean.DataBean dataBean = dataBeanList.get(i);
                        // Each field gets its own inflated row, appended to llDynamic in list
                        // order.
                        View view = LayoutInflater.from(this).inflate(R.layout.view_crm_contact_add_dynamic_item, null);
                        linearLayoutArray[i] = view.findViewById(R.id.ll_item);
                        tvNameTipArray[i] = view.findViewById(R.id.tv_name_tip);
                        tvNameArray[i] = view.findViewById(R.id.tv_name);
                        etNameArray[i] = view.findViewById(R.id.et_name);
                        ivRight[i] = view.findViewById(R.id.iv_right);
                        llDynamic.addView(view);

                        tvNameTipArray[i].setText(dataBean.getAttribute_name());

                        //判断手机号码-设置手机键盘
                        if ("contactor_mobile".equals(dataBean.getAttribute_sn())) {
                            // Only the field whose attribute_sn is contactor_mobile gets the phone
                            // keypad.
                            etNameArray[i].setInputType(InputType.TYPE_CLASS_PHONE);
                        }

                        // A non-empty content list means the value is picked from options, so the
                        // tappable row is shown and the text box is hidden.
                        if (!Kits.Empty.check(dataBean.getContent())) {//有可选项
                            linearLayoutArray[i].setVisibility(View.VISIBLE);
                            etNameArray[i].setVisibility(View.GONE);
                            tvNameArray[i].setHint("请选择" + dataBean.getAttribute_name());
                            if (!TextUtils.isEmpty(id)) {//展示
                                tvNameArray[i].setText(dataBean.getValue());
                                // In view mode the arrow is hidden and no click listener is
                                // attached, so the choice stays fixed until setEditable runs.
                                ivRight[i].setVisibility(View.GONE);
                            } else { //新增
                                // In create mode the row opens the selector at once, with i as the
                                // request code.
                                setOnclickSelect(linearLayoutArray[i], dataBean.getContent(), i);
                            }
                        } else {//无可选项
                            linearLayoutArray[i].setVisibility(View.GONE);
                            etNameArray[i].setVisibility(View.VISIBLE);
                            etNameArray[i].setHint("请输入" + dataBean.getAttribute_name());
                            if (!TextUtils.isEmpty(id)) {//展示
                                // An empty value is shown as two spaces, so the hint does not
                                // appear in view mode; the box is then disabled.
                                etNameArray[i].setText(TextUtils.isEmpty(dataBean.getValue()) ? "  " : dataBean.getValue());
                                etNameArray[i].setEnabled(false);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 点击右上角按钮
     */
    private void setOnclickRight() {
        // Editing is unlocked only with edit permission while the button reads 编辑. In create mode,
        // or after setEditable has set 保存, the click saves.
        if (TextUtils.equals("1", canEdit) && TextUtils.equals("编辑", tvTitleRight.getText())) {//有编辑权限且处于展示状态
            setEditable();//设置可编辑
        } else {//调用保存接口
            //获取参数
            getP().postSaveContactAdd(getParamsMap());
        }
    }

    /**
     * 获取保存参数
     */
    private Map<String, Object> getParamsMap() {
        Map<String, Object> paramsMap = new HashMap<>();
        // A new contact is sent with id "0".
        paramsMap.put("id", !TextUtils.isEmpty(id) ? id : "0");//联系人id 新增传0
        paramsMap.put("master_id", masterId);
        paramsMap.put("customer_id", customerId);

        Map<String, Object> dynamicParamsMap = new HashMap<>();
        for (int i = 0; i < dataBeanList.size(); i++) {
            if (dataBeanList.get(i) != null) {
                // Option fields send the displayed option name, not an id; text fields send what
                // was typed.
                if (!Kits.Empty.check(dataBeanList.get(i).getContent())) {//有可选项
                    dynamicParamsMap.put(dataBeanList.get(i).getAttribute_sn(), tvNameArray[i].getText().toString());
                } else {
                    dynamicParamsMap.put(dataBeanList.get(i).getAttribute_sn(), etNameArray[i].getText().toString());
                }
            }
        }
        // The dynamic values are sent as one JSON object string keyed by attribute_sn, e.g.
        // {"contactor_mobile":"123"}. If an attribute_sn repeats, the later row's value wins in
        // the HashMap.
        paramsMap.put("attribute_extra", JSON.toJSONString(dynamicParamsMap));

        return paramsMap;
    }

    /**
     * 设置可编辑
     */
    private void setEditable() {
        // With the button text now 保存, the next click takes the save branch in setOnclickRight.
        setBarRightMsg("保存");
        // Delete is hidden while editing.
        tvDelete.setVisibility(View.GONE);

        if (!Kits.Empty.check(dataBeanList)) {
            for (int i = 0; i < dataBeanList.size(); i++) {
                CrmContactAddBean.DataBean dataBean = dataBeanList.get(i);
                if (!Kits.Empty.check(dataBean.getContent())) {//有可选项
                    // Option rows get their arrow back and, in view mode, their first click
                    // listener.
                    ivRight[i].setVisibility(View.VISIBLE);
                    setOnclickSelect(linearLayoutArray[i], dataBeanList.get(i).getContent(), i);
                } else {//无可选项
                    // Replaces the two-space placeholder from fillData with the stored value
                    // before enabling input.
                    etNameArray[i].setText(dataBean.getValue());
                    etNameArray[i].setEnabled(true);
                }
            }
        }
    }

    /**
     * 设置点击事件
     */
    private void setOnclickSelect(LinearLayout linearLayout, List<String> strings, int i) {
        linearLayout.setOnClickListener(view -> {
            // The row index i is passed as the request code, so onActivityResult knows which row
            // to fill.
            CrmSelectActivity.launchCrmSelectActivity(this, CommonUtils.getCrmSelectStringList(strings), i);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (data != null) {
                // requestCode is the row index given in setOnclickSelect, so it selects the
                // matching tvNameArray entry; only the chosen name is kept.
                CrmSelectBean.ListBean crmSelectBean = (CrmSelectBean.ListBean) data.getSerializableExtra("crm_select_key");
                if (crmSelectBean != null) {
                    tvNameArray[requestCode].setText(crmSelectBean.getName());
                }
            }
        }
    }
}
