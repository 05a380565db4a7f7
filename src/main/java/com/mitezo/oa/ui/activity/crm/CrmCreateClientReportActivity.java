/*
 * Drives the first page of creating a client of a given type. It fetches the form description and
 * shows its first group as dynamic fields through CrmCreateClientUtil. A click on a field records
 * the field and its text view, then opens a single-select, multi-select, client-level or region
 * picker. The result comes back through onActivityResult or a CrmRegionEvent and is written to
 * that remembered text view and to paramsMap. The title-right button merges all values and, if the
 * util allows, moves on to the detail page with the form data and parameters.
 */
package com.mitezo.oa.ui.activity.crm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.event.RxBusImpl;
import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xdroidmvp.log.XLog;
import cn.droidlover.xdroidmvp.router.Router;

import com.mitezo.oa.R;
import com.mitezo.oa.base.BaseActivity;
import com.mitezo.oa.domain.CrmCreateClientBean;
import com.mitezo.oa.domain.CrmJsonElementBean;
import com.mitezo.oa.domain.CrmMultiSelectBean;
import com.mitezo.oa.domain.CrmRegionBean;
import com.mitezo.oa.domain.CrmRegionEvent;
import com.mitezo.oa.domain.CrmSelectBean;
import com.mitezo.oa.domain.event.CrmMultiSelectEvent;
import com.mitezo.oa.ui.presenter.crm.CrmCreateClientReportP;
import com.mitezo.oa.uitils.CommonUtils;
import com.mitezo.oa.uitils.CrmCreateClientUtil;
import com.mitezo.oa.uitils.GsonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CrmCreateClientReportActivity extends BaseActivity<CrmCreateClientReportP> {

    @BindView(R.id.tv_title_msg)
    TextView tvTitle;
    @BindView(R.id.ll_dynamic)
    LinearLayout llDynamic;
    /**
     * Holds every data group the server returned. All of them are handed to the detail page, while
     * only the first is shown here.
     */
    private List<CrmCreateClientBean.DataBean> dataList = new ArrayList<>();
    private CrmCreateClientBean.DataBean dataBean=new CrmCreateClientBean.DataBean();
    private CrmCreateClientUtil crmCreateClientUtil;
    private String clientTypeName;
    private String clientTypeId;
    /**
     * Field and text view from the most recent click. Every result handler writes into these, so a
     * result applies to the last field tapped.
     */
    private CrmCreateClientBean.DataBean.ChildrenBean onClickChildren;
    private TextView tvSelect;
    private List<CrmRegionBean> provinceList = new ArrayList<>();
    private List<CrmRegionBean> cityList = new ArrayList<>();
    private List<CrmRegionBean> areaList = new ArrayList<>();
    /**
     * Values gathered from pickers, merged with the util's values on each button press. Entries
     * persist between presses, and a put with the same key overwrites the old value.
     */
    private Map<String, Object> paramsMap = new HashMap<>();
    private static final int REQUEST_CLIENT_NAME_SELECT_CODE = 1002;
    public static final int REQUEST_CLIENT_LEVEL_SELECT_CODE = 1004;

    @Override
    public void initData(Bundle savedInstanceState) {
        // This label is what the title-right button shows on this page.
        setBarRightMsg("下一步");
        if (getIntent() != null) {
            clientTypeName = getIntent().getStringExtra("client_type_name");
            clientTypeId = getIntent().getStringExtra("client_type_id");
        }
        // The util needs the type name and id read above, so the intent must be read first.
        crmCreateClientUtil = new CrmCreateClientUtil(this, llDynamic,tvTitle,clientTypeName,clientTypeId);
        initListener();
        /**
         * 注册选择区域返回事件
         */
        registerRegionSelectEvent();
        // The form arrives later in fillData. The listener and the region subscription are already
        // set up by then.
        getP().getDynamicInfo();
    }

    private void initListener() {
        // Each field click passes its text view, position, a tag and the field bean, and the tag
        // decides which picker opens.
        crmCreateClientUtil.onClickListener((textView, position, tag, childrenBean) -> {
            onClickChildren = childrenBean;
            tvSelect = textView;
            switch (tag) {
                case "0":
                    //品牌、产品类字段走多选，客户等级走网络获取，其余单选
                    if (!"brand".equals(childrenBean.getAttribute_sn())
                            && !"product_cat_ids".equals(childrenBean.getAttribute_sn())
                            && !"product_link_ids".equals(childrenBean.getAttribute_sn())){
                        // Client-level options are fetched from the server first; fillClientLevel
                        // then opens the picker.
                        if ("cus_attr_level".equals(childrenBean.getAttribute_sn())){
                            getP().getClientLevel();
                            break;
                        }
                        // Other tag "0" fields offer the field's own content as single-select
                        // options.
                        crmCreateClientUtil.launchSingleSelect(childrenBean.getContent());
                        break;
                    }
                    // Brand and product fields use the multi-select page with the extra "1"
                    // argument.
                    CrmMultiSelectActivity.launchCrmMultiSelectActivity(this, "1", childrenBean);
                    break;
                case "1":
                    //多选
                    CrmMultiSelectActivity.launchCrmMultiSelectActivity(this, childrenBean);
                    break;
                case "2":
                    //区域
                    CrmCreateClientRegionActivity.launchCrmCreateClientRegionActivity(this);
                    break;
                default:
                    break;
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_crm_create_client;
    }

    @Override
    public CrmCreateClientReportP newP() {
        return new CrmCreateClientReportP();
    }


    public static void launchCrmReportActivity(Activity context, String name, String id) {
        Router.newIntent(context)
                .putString("client_type_name", name)
                .putString("client_type_id", id)
                .to(CrmCreateClientReportActivity.class)
                .launch();
    }

    @OnClick(R.id.tv_title_right)
    public void onViewClicked() {
        // Util values go in first so that the fixed keys below replace any entries with the same
        // name. The region field's own value is removed and sent instead as three code lists.
        paramsMap.putAll(crmCreateClientUtil.getParamsMap());
        paramsMap.put("customer_type",clientTypeId);
        paramsMap.put("province",getRegionCodes(provinceList));
        paramsMap.put("city",getRegionCodes(cityList));
        paramsMap.put("area",getRegionCodes(areaList));
        paramsMap.remove("region");
        XLog.e("paramsMap--->" + GsonUtils.toJson(paramsMap));
        // isNext decides whether the detail page opens; when it returns false, nothing else
        // happens here.
        if (crmCreateClientUtil.isNext()){
            Intent intent = new Intent(this, CrmCreateClientDetailActivity.class);
            intent.putExtra("data_list", (Serializable) dataList);
            intent.putExtra("client_type_id",clientTypeId);
            intent.putExtra("params_map", (Serializable) paramsMap);
            startActivity(intent);
        }
    }
    /**
     * Receives the form, and a null or empty response is ignored. Only the first group is
     * rendered, after the region field is inserted into it when a customer_name child exists.
     */
    public void fillData(CrmCreateClientBean crmCreateClientBean) {
        if (crmCreateClientBean==null || Kits.Empty.check(crmCreateClientBean.getData())){
            return;
        }
        dataList.addAll(crmCreateClientBean.getData());
        if (crmCreateClientBean.getData().get(0)!=null){
            dataBean=crmCreateClientBean.getData().get(0);
            if (getRegion()!=null){
                // Position 1 places the region field right after the first child.
                dataBean.getChildren().add(1,getRegion());
            }
            crmCreateClientUtil.createDynamicView(dataBean);
        }
    }

    /**
     * Builds the extra region field: required, format "10", attribute_sn "region", and limited to
     * customer type "0". It returns null when no child has attribute_sn customer_name, and the
     * form then has no region field.
     */
    private CrmCreateClientBean.DataBean.ChildrenBean getRegion(){
        for (int i = 0; i < dataBean.getChildren().size(); i++) {
            if ("customer_name".equals(dataBean.getChildren().get(i).getAttribute_sn())){
                CrmCreateClientBean.DataBean.ChildrenBean bean=new CrmCreateClientBean.DataBean.ChildrenBean();
                List<String> customerTypes=new ArrayList<>();
                customerTypes.add("0");
                bean.setCustomer_types(customerTypes);
                bean.setAttribute_name("所在区域");
                bean.setAttribute_sn("region");
                bean.setIs_required("1");
                bean.setFormat("10");
                return bean;
            }
        }
        return null;
    }

    /**
     * 打开客户等级选择
     *
     * @param crmClientLevelBean
     */
    public void fillClientLevel( CrmJsonElementBean crmClientLevelBean) {
        // A null response opens nothing.
        if (crmClientLevelBean == null) {
            return;
        }
        Intent intent = new Intent(this, CrmSelectActivity.class);
        // The picker's answer comes back under REQUEST_CLIENT_LEVEL_SELECT_CODE.
        intent.putExtra("crmSelectBean", CommonUtils.getCrmClientTypeList(crmClientLevelBean));
        startActivityForResult(intent, REQUEST_CLIENT_LEVEL_SELECT_CODE);
        overridePendingTransition(R.anim.bottom_anim_dialog_in, R.anim.bottom_anim_dialog_out);
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers and empty results leave the field and paramsMap unchanged.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CLIENT_LEVEL_SELECT_CODE:
            case REQUEST_CLIENT_NAME_SELECT_CODE:
                // A single-select result sets the text, and only a cus_attr_level field also
                // stores the chosen id in paramsMap.
                CrmSelectBean.ListBean crmSelectBean = (CrmSelectBean.ListBean) data.getSerializableExtra("crm_select_key");
                if (crmSelectBean != null) {
                    tvSelect.setText(crmSelectBean.getName());
                    if ("cus_attr_level".equals(onClickChildren.getAttribute_sn())) {
                        paramsMap.put("cus_attr_level", crmSelectBean.getId());
                    }
                }
                break;
            case CrmMultiSelectActivity.REQUEST_MULTI_SELECT_CODE:
                CrmMultiSelectEvent crmMultiSelectEvent =(CrmMultiSelectEvent) data.getSerializableExtra("crm_multi_select_key");
                // An empty multi-select clears the text and stores an empty id list under the
                // field's attribute_sn, replacing any earlier ids.
                if (crmMultiSelectEvent == null || Kits.Empty.check(crmMultiSelectEvent.getMultiSelectList())) {
                    tvSelect.setText("");
                    paramsMap.put(onClickChildren.getAttribute_sn(),new ArrayList<String>());
                } else {
                    // Ids go to paramsMap and names go to the text, both in the same order.
                    List<String> nameList = new ArrayList<>();
                    List<String> idList = new ArrayList<>();
                    for (CrmMultiSelectBean msb : crmMultiSelectEvent.getMultiSelectList()) {
                        idList.add(msb.getId());
                        nameList.add(msb.getName());
                    }
                    tvSelect.setText(CommonUtils.getList2String2(nameList));
                    paramsMap.put(onClickChildren.getAttribute_sn(),idList);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 注册区域返回事件
     */
    private void registerRegionSelectEvent() {
        // Bound to the activity lifecycle so the subscription ends with the activity.
        RxBusImpl.get().toFlowable(CrmRegionEvent.class)
                .compose(bindToLifecycle())
                .subscribe(crmRegionEvent -> {
                    // Each event replaces the stored selection at all three levels.
                    provinceList.clear();
                    cityList.clear();
                    areaList.clear();

                    provinceList.addAll(crmRegionEvent.getSelectProvinceList());
                    cityList.addAll(crmRegionEvent.getSelectCityList());
                    areaList.addAll(crmRegionEvent.getSelectAreaList());
                    tvSelect.setText(CommonUtils.getRegions2String(provinceList, cityList, areaList));
                    // The util's client-name text view, when it exists, gets the same region text.
                    if (crmCreateClientUtil.getClientNameTextView()!=null){
                        crmCreateClientUtil.getClientNameTextView().setText(CommonUtils.getRegions2String(provinceList, cityList, areaList));
                    }
                });
    }
   /**
    * Maps regions to their codes and skips null entries. An empty or missing list gives an empty
    * list, so the province, city and area keys are always put.
    */
   private List<String> getRegionCodes(List<CrmRegionBean> list){
        List<String> codeList=new ArrayList<>();
        if (Kits.Empty.check(list)){
            return codeList;
        }
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i)!=null){
                codeList.add(list.get(i).getCode());
            }
        }
        return codeList;
    }
}
