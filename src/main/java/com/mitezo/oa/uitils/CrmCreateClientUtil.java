/*
 * Builds a form of label and field rows inside a LinearLayout from one category of the
 * client-creation config, then reads the entered values back. createDynamicView filters the
 * category's children by client type and category name, inflates one row per child according to
 * its format code, and fills three stores indexed by child position (attribute keys, title views,
 * content views). getParamsMap, isNext and getClientNameTextView later read those stores by the
 * same index. Rows of select formats forward clicks to the registered SelectClickListener, and
 * date formats open a date picker directly. createDynamicView must run before any of the read-back
 * methods.
 */
package com.mitezo.oa.uitils;

import android.app.Activity;
import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xdroidmvp.log.XLog;

import com.mitezo.oa.R;
import com.mitezo.oa.domain.CrmCreateClientBean;
import com.mitezo.oa.ui.activity.crm.CrmSelectActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 创建客户 动态View处理
 */

public class CrmCreateClientUtil {

    private Activity activity;
    private LinearLayout llDynamic;
    private TextView tvTitle;
    /**
     * Holds the most recently inflated row; it is reassigned for each child and then handed to
     * findById.
     */
    private View view = null;
    private String clientTypeId;//客户类型
    /**
     * Set only by the five-argument constructor and shown as the fixed text of the customer_type
     * row, so with the four-argument constructor that row gets null text.
     */
    private String clientTypeName;//客户类型名称

    /**
     * Replaced by the argument of createDynamicView, so it becomes null when that call receives
     * null.
     */
    private CrmCreateClientBean.DataBean showDataBean = new CrmCreateClientBean.DataBean();
    /**
     * Indexed by child position, as is showAttributeSn; a child whose format matches no case in
     * the switch gets no row, and its slots here stay null.
     */
    private TextView[] tvTitleArray;
    private TextView[] tvContentArray;

    /**
     * Attribute keys in child order, so the key at index i and tvContentArray[i] belong to the
     * same child; getParamsMap uses indexOf on this list to find the brand row.
     */
    private List<String> showAttributeSn;

    public CrmCreateClientUtil(Activity activity, LinearLayout llDynamic, TextView tvTitle, String clientTypeId) {
        this.activity = activity;
        this.llDynamic = llDynamic;
        this.tvTitle = tvTitle;
        this.clientTypeId = clientTypeId;
    }

    public CrmCreateClientUtil(Activity activity, LinearLayout llDynamic, TextView tvTitle, String clientTypeName, String clientTypeId) {
        this.activity = activity;
        this.llDynamic = llDynamic;
        this.tvTitle = tvTitle;
        this.clientTypeName = clientTypeName;
        this.clientTypeId = clientTypeId;
    }

    //设置title并创建动态视图
    public void createDynamicView(CrmCreateClientBean.DataBean bean) {
        if (bean != null) {
            // The category name becomes the section title, even when every child is filtered out
            // below.
            tvTitle.setText(bean.getCate_name());

            //先过滤客户类型
            List<CrmCreateClientBean.DataBean.ChildrenBean> childrenBeanList = new ArrayList<>();
            // The loop reads a copy, but setChildren afterwards replaces the children of the
            // caller's bean, so the caller sees the filtered list.
            childrenBeanList.addAll(bean.getChildren());
            List<CrmCreateClientBean.DataBean.ChildrenBean> filteredChildrenList = new ArrayList<>();

            for (int i = 0; i < childrenBeanList.size(); i++) {

                CrmCreateClientBean.DataBean.ChildrenBean childrenBean = childrenBeanList.get(i);
                if (childrenBeanList.get(i) != null) {
                    List<String> list = childrenBeanList.get(i).getCustomer_types();
                    // A child is kept only when its customer_types list contains "0" or the
                    // current clientTypeId.
                    if (list.contains("0") || list.contains(clientTypeId)) {
                        // Two further exclusions: the area attribute in category 详细信息, and
                        // province, city and area in category 报备信息; for example, a city child
                        // survives in 详细信息 but is dropped in 报备信息.
                        if (!(bean.getCate_name().equals("详细信息")
                                && childrenBean.getAttribute_sn().equals("area"))

                                && (!(
                                TextUtils.equals("province", childrenBean.getAttribute_sn())
                                        || TextUtils.equals("city", childrenBean.getAttribute_sn())
                                        || TextUtils.equals("area", childrenBean.getAttribute_sn())
                        )
                                || !bean.getCate_name().equals("报备信息"))
                        ) {
                            filteredChildrenList.add(childrenBeanList.get(i));
                        }
                    }
                }
            }

            // Null children never reach the filtered list, so from here on every position holds a
            // non-null child.
            bean.setChildren(filteredChildrenList);
        }
        showDataBean = bean;

        if (showDataBean != null && !Kits.Empty.check(showDataBean.getChildren())) {
            showAttributeSn = new ArrayList<>();
            // Both view arrays are sized to the filtered child count, so they line up one to one
            // with the children list.
            tvTitleArray = new TextView[showDataBean.getChildren().size()];
            tvContentArray = new TextView[showDataBean.getChildren().size()];


            for (int i = 0; i < showDataBean.getChildren().size(); i++) {
                final CrmCreateClientBean.DataBean.ChildrenBean childrenBean = showDataBean.getChildren().get(i);

                if (showDataBean.getChildren().get(i) != null) {

                    showAttributeSn.add(childrenBean.getAttribute_sn());

                    // Formats 1 and 7 get a single-line input, 2 a multi-line input, and 0, 3 to 6
                    // and 8 to 10 a select row with isSelect true.
                    switch (childrenBean.getFormat()) {
                        case "1": //单行文本输入
                        case "7":
                            view = LayoutInflater.from(activity).inflate(R.layout.view_crm_create_client_single_input, null);
                            findById(view, i, false, childrenBean);
                            break;
                        case "2": //多行文本输入
                            view = LayoutInflater.from(activity).inflate(R.layout.view_crm_create_client_multi_input, null);
                            findById(view, i, false, childrenBean);
                            break;
                        case "0":
                        case "3":
                        case "4":
                        case "5":  //日期
                        case "6":  //日期
                        case "8":
                        case "9":
                        case "10":
                            //客户类型则是不可选择展示内容
                            view = LayoutInflater.from(activity).inflate(TextUtils.equals("customer_type", childrenBean.getAttribute_sn()) ? R.layout.view_crm_create_client_single_input : R.layout.view_crm_create_client_select, null);
                            findById(view, i, true, childrenBean);
                            break;
                    }
                }
            }
        }
    }


    /**
     * Stores the row's title and content views at position, sets the text, hint and enabled state,
     * wires the click, then appends the row, so rows appear in child order.
     */
    private void findById(View view, int position, boolean isSelect, CrmCreateClientBean.DataBean.ChildrenBean childrenBean) {
        tvTitleArray[position] = view.findViewById(R.id.tv_title);
        tvContentArray[position] = view.findViewById(R.id.tv_content);

        // A required child gets an asterisk after its name, e.g. is_required "1" with name 客户名称
        // gives 客户名称*.
        tvTitleArray[position].setText("1".equals(childrenBean.getIs_required()) ? childrenBean.getAttribute_name() + "*" :
                childrenBean.getAttribute_name());

        if ("contactor_mobile".equals(childrenBean.getAttribute_sn())) {
            tvContentArray[position].setInputType(InputType.TYPE_CLASS_PHONE);//电话号码输入
        }
        // The customer_type and customer_name rows are disabled and get no hint; every other row
        // gets 请选择 or 请输入 followed by the attribute name.
        if (TextUtils.equals("customer_type", childrenBean.getAttribute_sn())) {
            //客户类型则是不可选择展示内容
            tvContentArray[position].setText(clientTypeName);
            tvContentArray[position].setEnabled(false);
        } else if (TextUtils.equals("customer_name", childrenBean.getAttribute_sn())) {
            tvContentArray[position].setEnabled(false);
        } else {
            tvContentArray[position].setHint((isSelect ? "请选择" : "请输入") + childrenBean.getAttribute_name());
        }
        //设置点击
        setOnclick(position, childrenBean);

        llDynamic.addView(view);
    }

    /**
     * Formats 3 and 8 report selectType "0", formats 0, 4 and 9 report "1", format 10 reports "2",
     * formats 5 and 6 open the date picker, and 1, 2 and 7 get no listener. clickListener is read
     * at click time, so it may be registered after createDynamicView; clicks are ignored while
     * none is set.
     */
    private void setOnclick(final int position, CrmCreateClientBean.DataBean.ChildrenBean childrenBean) {
        if ("3".equals(childrenBean.getFormat()) || "8".equals(childrenBean.getFormat())) {
            tvContentArray[position].setOnClickListener(view -> {
                if (clickListener != null) {
                    clickListener.onClick(tvContentArray[position], position, "0", childrenBean);
                }
            });
        } else if ("0".equals(childrenBean.getFormat()) || "4".equals(childrenBean.getFormat()) || "9".equals(childrenBean.getFormat())) {
            tvContentArray[position].setOnClickListener(view -> {
                if (clickListener != null) {
                    clickListener.onClick(tvContentArray[position], position, "1", childrenBean);
                }
            });
        } else if ("5".equals(childrenBean.getFormat()) || "6".equals(childrenBean.getFormat())) {
            tvContentArray[position].setOnClickListener(view -> launchDateSelect(tvContentArray[position]));
        } else if ("10".equals(childrenBean.getFormat())) {
            tvContentArray[position].setOnClickListener(view -> {
                if (clickListener != null) {
                    clickListener.onClick(tvContentArray[position], position, "2", childrenBean);
                }
            });
        }
    }

    /**
     * 单项选择，点击事件
     */
    public void launchSingleSelect(List<String> contentList) {
        // The options go through CommonUtils.getCrmSelectStringList and travel in the
        // crmSelectBean extra.
        Intent intent = new Intent(activity, CrmSelectActivity.class);
        intent.putExtra("crmSelectBean", CommonUtils.getCrmSelectStringList(contentList));
        // The result comes back to the activity's onActivityResult with REQUEST_SINGLE_SELECT_CODE.
        activity.startActivityForResult(intent, CrmSelectActivity.REQUEST_SINGLE_SELECT_CODE);
        // Must follow startActivityForResult so that the bottom slide animation applies to the
        // activity just started.
        activity.overridePendingTransition(R.anim.bottom_anim_dialog_in, R.anim.bottom_anim_dialog_out);
    }

    /**
     * 日期选择点击事件
     */
    public void launchDateSelect(TextView tvTime) {
        // The picker returns milliseconds; as a string longer than ten digits, formatDate treats
        // it as milliseconds and writes a yyyy-MM-dd date into the given view.
        CommonUtils.getFilterDate(activity, (timePickerView, millseconds) -> {
            String selectTime = DateUtils.formatDate("" + millseconds, "yyyy-MM-dd");
            tvTime.setText(selectTime);
        });
    }

    //获取保存视图上面的内容
    public Map<String, Object> getParamsMap() {
        // Builds the save parameters from the current field texts, keyed by attribute key.
        Map<String, Object> paramsMap = new HashMap<>();
        if (!Kits.Empty.check(showAttributeSn)) {
            for (int i = 0; i < showAttributeSn.size(); i++) {
                // Five keys are never sent from here: customer_type, cus_attr_level, brand,
                // product_cat_ids and product_link_ids.
                if (!"customer_type".equals(showAttributeSn.get(i)) &&
                        !"cus_attr_level".equals(showAttributeSn.get(i)) &&
                        !"brand".equals(showAttributeSn.get(i)) &&
                        !"product_cat_ids".equals(showAttributeSn.get(i)) &&
                        !"product_link_ids".equals(showAttributeSn.get(i))
                ) {
                    if ("customer_name".equals(showAttributeSn.get(i))) {
                        // The brand text is appended to the name, e.g. name Acme and brand Pro
                        // give AcmePro; without a brand row nothing is appended.
                        int brandPosition = showAttributeSn.indexOf("brand");
                        //包含品牌
                        String brand = brandPosition >= 0 ? tvContentArray[brandPosition].getText().toString() : "";
                        paramsMap.put(showAttributeSn.get(i), tvContentArray[i].getText().toString() + brand);
                    } else {
                        paramsMap.put(showAttributeSn.get(i), tvContentArray[i].getText().toString());
                    }

                }
            }
        }
        XLog.e("paramsMap--->" + GsonUtils.toJson(paramsMap));
        return paramsMap;
    }

    //判断必填项已经填写
    public boolean isNext() {
        // Checks children in order and stops at the first required field whose text is empty,
        // showing a toast with its name.
        for (int i = 0; i < showDataBean.getChildren().size(); i++) {


            if (showDataBean.getChildren().get(i) != null && "1".equals(showDataBean.getChildren().get(i).getIs_required())) {
                if (TextUtils.isEmpty(tvContentArray[i].getText().toString())) {
                    ToastUtils.show(activity, showDataBean.getChildren().get(i).getAttribute_name() + "为必选项");
                    return false;
                }
            }
        }

        return true;
    }

    // 获取客户名称字段控件
    public TextView getClientNameTextView() {
        // Returns the content view of the first customer_name row, or null when there is none.
        for (int i = 0; i < showAttributeSn.size(); i++) {
            if ("customer_name".equals(showAttributeSn.get(i))) {
                return tvContentArray[i];
            }
        }
        return null;
    }

    private SelectClickListener clickListener;

    /**
     * Keeps only one listener; a later call replaces the earlier one.
     */
    public void onClickListener(SelectClickListener clickListener) {
        this.clickListener = clickListener;
    }

    //点击事件接口
    public interface SelectClickListener {
        //position表示当前内容展示view下标
        //childrenBean表示当前选择的实体类
        void onClick(TextView tvContent, int position, String selectType, CrmCreateClientBean.DataBean.ChildrenBean childrenBean);
    }
}
