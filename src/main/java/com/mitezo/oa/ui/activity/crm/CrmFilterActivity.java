/*
 * Runs a right-side filter panel for CRM lists: it restores the previous filter from the launching
 * intent, lets the user change it, and returns the result. The attribution, time-range,
 * custom-date, region, customer-type and customer-level sections all write into one shared
 * CrmFilterAllSelectedBean, which confirm sends back under CRM_FILTER_DATA_KEY. Attribution items
 * with non-"0" ids open CrmFilterAttributionActivity, and its answer comes back through
 * onActivityResult. Customer types, customer levels and province/city options load asynchronously
 * after the views exist, and each load re-applies any saved selection when it arrives.
 */
package com.mitezo.oa.ui.activity.crm;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xdroidmvp.log.XLog;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.XApi;
import cn.droidlover.xrecyclerview.RecyclerItemCallback;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.mitezo.oa.R;
import com.mitezo.oa.constant.Constants;
import com.mitezo.oa.domain.CrmFilterAddressBean;
import com.mitezo.oa.domain.CrmFilterAllSelectedBean;
import com.mitezo.oa.domain.CrmFilterAttributionBean;
import com.mitezo.oa.domain.CrmFilterCityBean;
import com.mitezo.oa.domain.CrmFilterProvinceBean;
import com.mitezo.oa.domain.FilterBean;
import com.mitezo.oa.net.ApiService;
import com.mitezo.oa.net.HttpRequestCrm;
import com.mitezo.oa.ui.adapter.CrmFilterAdapter;
import com.mitezo.oa.uitils.CommonUtils;
import com.mitezo.oa.uitils.CrmFilterUtil;
import com.mitezo.oa.uitils.DateUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Activity shown as a narrow panel; its only output is the result intent built in onViewClicked.
 */
public class CrmFilterActivity extends AppCompatActivity {
    /**
     * Extra key under which the confirmed CrmFilterAllSelectedBean is returned to the caller.
     */
    public static final String CRM_FILTER_DATA_KEY = "crm_filter_data_key";
    @BindView(R.id.tv_reset)
    TextView tvReset;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;

    /**
     * Container that initView fills with one inflated section per filter group, in display order.
     */
    @BindView(R.id.ll_filter)
    LinearLayout llFilter;

    private TextView tvStartTime;
    private TextView tvEndTime;

    private TextView tvProvince;
    private TextView tvCity;

    /**
     * Kept as a field, unlike the other section views, so initData can hide the region section.
     */
    private View addressView;

    private CrmFilterAdapter attributionAdapter;
    private CrmFilterAdapter rangeAdapter;
    private CrmFilterAdapter customerTypeAdapter;
    private CrmFilterAdapter customerLevelAdapter;

    private List<FilterBean> customerTypeList = new ArrayList<>();
    private List<FilterBean> customerLevelList = new ArrayList<>();

    /**
     * Single shared filter state that every listener and setup method reads and writes; initData
     * replaces it with the instance from the launching intent.
     */
    private CrmFilterAllSelectedBean allSelectedBean = new CrmFilterAllSelectedBean();
    /**
     * Attribution item that was last tapped; onActivityResult marks it as selected once the detail
     * screen returns RESULT_OK.
     */
    private FilterBean attributionOnclickBean = new FilterBean();
    /**
     * Raw "intent_type" extra; "2" hides the region section, and the value is also passed on to
     * the attribution screen.
     */
    private String intentType;

    private OptionsPickerView optionsPickerView;
    private List<CrmFilterProvinceBean> optionsProvinceList = new ArrayList<>();
    /**
     * Nested per province: entry i holds the cities of optionsProvinceList entry i, so both lists
     * must keep the same order and length.
     */
    private List<List<CrmFilterCityBean>> optionsCityList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Order matters: views and adapters must exist before listeners attach, the picker must be
        // built before getAddress hands it data, and allSelectedBean must be restored before the
        // async loads re-apply selections to it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crm_filter);
        ButterKnife.bind(this);
        setScreenWidth();
        setStatusBar();
        initView();
        initListener();
        initOptionPicker();
        initData();
        getFilterCustomerType();
        getFilterCustomerLevel();
        getAddress();
    }

    protected void setStatusBar() {
        // On Lollipop and later the layout extends under a transparent status bar; on KitKat a
        // translucent-status flag is OR-ed into the existing window flags instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WindowManager.LayoutParams localLayoutParams = this.getWindow().getAttributes();
            localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
        }
    }

    private void setScreenWidth() {
        Window window = this.getWindow();
        Point point = new Point();
        // Uses the display width to size the window to about 80% and pins it to the right edge,
        // giving a side-drawer look.
        this.getWindowManager().getDefaultDisplay().getSize(point);
        // Integer division runs first, so a 1080 px width gives 108 * 8 = 864 and a 1085 px width
        // also gives 864, because the remainder is dropped.
        window.setLayout(point.x / 10 * 8, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setGravity(Gravity.RIGHT);
    }

    private void initView() {
        // Four sections reuse the same RecyclerView-with-title layout; only the title text and
        // adapter differ between them.
        View attributionView = LayoutInflater.from(this).inflate(R.layout.view_filter_recylerview, null);
        View rangeTimeView = LayoutInflater.from(this).inflate(R.layout.view_filter_recylerview, null);
        View customTimeView = LayoutInflater.from(this).inflate(R.layout.view_filter_time, null);
        addressView = LayoutInflater.from(this).inflate(R.layout.view_filter_address, null);
        View customerTypeView = LayoutInflater.from(this).inflate(R.layout.view_filter_recylerview, null);
        View customerLevelView = LayoutInflater.from(this).inflate(R.layout.view_filter_recylerview, null);

        // Views are added in this order, which fixes their top-to-bottom order in the panel.
        llFilter.addView(attributionView);
        llFilter.addView(rangeTimeView);
        llFilter.addView(customTimeView);
        llFilter.addView(addressView);
        llFilter.addView(customerTypeView);
        llFilter.addView(customerLevelView);

        RecyclerView xrecyAttribution = attributionView.findViewById(R.id.xrecy_filter);
        RecyclerView xrecyRangeTime = rangeTimeView.findViewById(R.id.xrecy_filter);

        RecyclerView xrecyCustomerType = customerTypeView.findViewById(R.id.xrecy_filter);
        RecyclerView xrecyCustomerLevel = customerLevelView.findViewById(R.id.xrecy_filter);

        TextView tvAttributionTitle = attributionView.findViewById(R.id.tv_title);
        TextView tvRangeTimeTitle = rangeTimeView.findViewById(R.id.tv_title);

        tvStartTime = customTimeView.findViewById(R.id.tv_start_time);
        tvEndTime = customTimeView.findViewById(R.id.tv_end_time);

        tvProvince = addressView.findViewById(R.id.tv_province);
        tvCity = addressView.findViewById(R.id.tv_city);

        TextView tvCustomerTypeTitle = customerTypeView.findViewById(R.id.tv_title);
        TextView tvCustomerLevelTitle = customerLevelView.findViewById(R.id.tv_title);

        tvAttributionTitle.setText("归属");
        tvRangeTimeTitle.setText("时间范围");
        tvCustomerTypeTitle.setText("客户分类");
        tvCustomerLevelTitle.setText("客户级别");

        // Each option grid shows three items per row.
        xrecyAttribution.setLayoutManager(new GridLayoutManager(this, 3));
        xrecyRangeTime.setLayoutManager(new GridLayoutManager(this, 3));
        xrecyCustomerType.setLayoutManager(new GridLayoutManager(this, 3));
        xrecyCustomerLevel.setLayoutManager(new GridLayoutManager(this, 3));

        // Each section gets its own adapter instance, built with a distinct int argument; the
        // item-click handlers in initListener are bound per adapter.
        attributionAdapter = new CrmFilterAdapter(this, 1);
        rangeAdapter = new CrmFilterAdapter(this, 2);
        customerTypeAdapter = new CrmFilterAdapter(this, 3);
        customerLevelAdapter = new CrmFilterAdapter(this, 4);

        xrecyAttribution.setAdapter(attributionAdapter);
        xrecyRangeTime.setAdapter(rangeAdapter);
        xrecyCustomerType.setAdapter(customerTypeAdapter);
        xrecyCustomerLevel.setAdapter(customerLevelAdapter);

    }

    private void initListener() {
        // The date pickers return milliseconds, which are formatted as yyyy-MM-dd and stored as
        // the custom start or end time.
        tvStartTime.setOnClickListener(v -> {
            CommonUtils.getFilterDate(this, (timePickerView, millseconds) -> {
                String date = DateUtils.formatDate("" + millseconds, "yyyy-MM-dd");
                tvStartTime.setText(date);
                allSelectedBean.setStartTime(date);
                //如果手动选择时间，则时间范围进行清空
                allSelectedBean.setSelectedRangeTimeBtn(null);
                // Passes the now-null range selection to the range adapter so no preset range
                // stays highlighted next to a hand-picked date.
                rangeAdapter.updateSelected(allSelectedBean.getSelectedRangeTimeBtn());
                XLog.e("自定义开始时间--->" + allSelectedBean.getStartTime());
            });
        });
        tvEndTime.setOnClickListener(v -> {
            CommonUtils.getFilterDate(this, (timePickerView, millseconds) -> {
                String date = DateUtils.formatDate("" + millseconds, "yyyy-MM-dd");
                tvEndTime.setText(date);
                allSelectedBean.setEndTime(date);
                //如果手动选择时间，则时间范围进行清空
                allSelectedBean.setSelectedRangeTimeBtn(null);
                rangeAdapter.updateSelected(allSelectedBean.getSelectedRangeTimeBtn());
                XLog.e("自定义开始时间--->" + allSelectedBean.getEndTime());
            });
        });

        // Province and city open the same two-level picker, and only once getAddress has filled
        // the province list; before that, or after a failed load, taps do nothing.
        tvProvince.setOnClickListener(v -> {
            if (optionsPickerView != null && !Kits.Empty.check(optionsProvinceList)) {
                optionsPickerView.show();
            }
        });

        tvCity.setOnClickListener(v -> {
            if (optionsPickerView != null && !Kits.Empty.check(optionsProvinceList)) {
                optionsPickerView.show();
            }
        });

        attributionAdapter.setRecItemClick(new RecyclerItemCallback<FilterBean, CrmFilterAdapter.CrmFilterHolder>() {
            @Override
            public void onItemClick(int position, FilterBean model, int tag, CrmFilterAdapter.CrmFilterHolder holder) {
                super.onItemClick(position, model, tag, holder);
                // Remembered so onActivityResult can mark this item once the detail screen
                // returns.
                attributionOnclickBean = model;
                attributionOnclickBean.setSelected(true);
                // Id "0" needs no detail screen. Any previous attribution detail has its type set
                // to "0" and is then detached, so only the button selection remains.
                if (TextUtils.equals("0", model.getId())) {
                    if (allSelectedBean.getSelectedAttributionBean() != null) {
                        allSelectedBean.getSelectedAttributionBean().setType("0");
                    }
                    allSelectedBean.setSelectedAttributionBean(null);
                    allSelectedBean.setSelectedAttributionBtn(attributionOnclickBean);
                    attributionAdapter.updateSelected(attributionOnclickBean);
                } else {
                    //如果归属关系设置过到另一个页面，再跳转时回传的相同的关系，当前页面是仍然带出前面页面选择设置的数据内容
                    CrmFilterAttributionActivity.launchColleagueActivity(CrmFilterActivity.this, intentType, model.getId(), allSelectedBean.getSelectedAttributionBean() != null && TextUtils.equals(model.getId(), allSelectedBean.getSelectedAttributionBean().getType()) ? allSelectedBean.getSelectedAttributionBean() : new CrmFilterAttributionBean(), CrmFilterAttributionActivity.REQUEST_ATTRIBUTION_CODE);
                }
            }
        });

        rangeAdapter.setRecItemClick(new RecyclerItemCallback<FilterBean, CrmFilterAdapter.CrmFilterHolder>() {
            @Override
            public void onItemClick(int position, FilterBean model, int tag, CrmFilterAdapter.CrmFilterHolder holder) {
                super.onItemClick(position, model, tag, holder);
                // Choosing a preset range clears the custom date labels and replaces the stored
                // start and end with values that CrmFilterUtil derives from the item's id.
                model.setSelected(true);
                allSelectedBean.setSelectedRangeTimeBtn(model);
                //如果设置了时间范围，则开始结束时间清空
                tvStartTime.setText("");
                tvEndTime.setText("");
                allSelectedBean.setStartTime(CrmFilterUtil.getFilterStartTime(model.getId()));
                allSelectedBean.setEndTime(CrmFilterUtil.getFilterEndTime(model.getId()));
                XLog.e("开始时间-->" + allSelectedBean.getStartTime() + "结束时间-->" + allSelectedBean.getEndTime());
            }
        });

        customerTypeAdapter.setRecItemClick(new RecyclerItemCallback<FilterBean, CrmFilterAdapter.CrmFilterHolder>() {
            @Override
            public void onItemClick(int position, FilterBean model, int tag, CrmFilterAdapter.CrmFilterHolder holder) {
                super.onItemClick(position, model, tag, holder);
                // Only the tapped item is stored as the type selection; the adapter call that
                // clears the old highlight is not made here.
                model.setSelected(true);
                allSelectedBean.setSelectedCustomerTypeBtn(model);
            }
        });

        customerLevelAdapter.setRecItemClick(new RecyclerItemCallback<FilterBean, CrmFilterAdapter.CrmFilterHolder>() {
            @Override
            public void onItemClick(int position, FilterBean model, int tag, CrmFilterAdapter.CrmFilterHolder holder) {
                super.onItemClick(position, model, tag, holder);
                model.setSelected(true);
                allSelectedBean.setSelectedCustomerLevelBtn(model);
            }
        });
    }

    private void initData() {
        if (getIntent() != null) {
            // Replaces the default bean with the caller's previous filter, so reopening the panel
            // shows the last confirmed choices.
            allSelectedBean = (CrmFilterAllSelectedBean) getIntent().getSerializableExtra("all_filter_data");
            intentType = getIntent().getStringExtra("intent_type");
            if (TextUtils.equals("2", intentType)) {
                addressView.setVisibility(View.GONE);
            }
        }
        // Runs after intentType and allSelectedBean are restored, because the defaults it fills in
        // are written into that restored bean.
        setAttributionRangeTimeAddress();
    }

    @OnClick({R.id.tv_reset, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_reset:
                reset();
                break;
            // Returns the shared bean as-is with RESULT_OK; the panel does no further checks
            // before closing.
            case R.id.tv_confirm:
                Intent intent = new Intent();
                intent.putExtra(CRM_FILTER_DATA_KEY, allSelectedBean);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    private void reset() {
        // Clears every selection, both times and both regions, then re-runs the setup methods,
        // which put the defaults back: the first attribution and range items, and the first loaded
        // type and level.
        allSelectedBean.setSelectedAttributionBtn(null);
        allSelectedBean.setSelectedRangeTimeBtn(null);
        allSelectedBean.setSelectedCustomerTypeBtn(null);
        allSelectedBean.setSelectedCustomerLevelBtn(null);
        allSelectedBean.setSelectedAttributionBean(null);

        allSelectedBean.setStartTime("");
        allSelectedBean.setEndTime("");
        allSelectedBean.setProvinceRegion(null);
        allSelectedBean.setCityRegion(null);
        setAttributionRangeTimeAddress();
        setCustomerTypeData();
        setCustomerLevelData();
    }

    private void setAttributionRangeTimeAddress() {
        // Both the attribution and range grids are rebuilt from the fixed lists that CrmFilterUtil
        // provides; only types and levels come from the network.
        attributionAdapter.setData(CrmFilterUtil.getAttributionData());
        attributionAdapter.updateList(CrmFilterUtil.getAttributionData());
        rangeAdapter.setData(CrmFilterUtil.getRangeData());
        rangeAdapter.updateList(CrmFilterUtil.getRangeData());
        if (allSelectedBean != null) {
            if (allSelectedBean.getSelectedAttributionBtn() != null) {
                attributionAdapter.updateSelected(allSelectedBean.getSelectedAttributionBtn());
            } else {
                // With nothing chosen, the first attribution item becomes the stored selection, so
                // the confirmed result always carries an attribution button.
                allSelectedBean.setSelectedAttributionBtn(CrmFilterUtil.getAttributionData().get(0));
                attributionAdapter.updateSelected(allSelectedBean.getSelectedAttributionBtn());
            }

            // Three cases: a stored preset range wins; otherwise, if both custom dates exist, they
            // are shown and no preset is highlighted; otherwise both labels are cleared and the
            // first preset range becomes the default.
            if (allSelectedBean.getSelectedRangeTimeBtn() != null) {
                rangeAdapter.updateSelected(allSelectedBean.getSelectedRangeTimeBtn());
            } else if (!TextUtils.isEmpty(allSelectedBean.getStartTime()) && !TextUtils.isEmpty(allSelectedBean.getEndTime())) {
                tvStartTime.setText(allSelectedBean.getStartTime());
                tvEndTime.setText(allSelectedBean.getEndTime());
                rangeAdapter.updateSelected(allSelectedBean.getSelectedRangeTimeBtn());
            } else {
                tvStartTime.setText("");
                tvEndTime.setText("");
                allSelectedBean.setSelectedRangeTimeBtn(CrmFilterUtil.getRangeData().get(0));
                rangeAdapter.updateSelected(allSelectedBean.getSelectedRangeTimeBtn());
            }

            // The region text is shown only when both province and city are stored; having just
            // one of them counts as no region.
            if (allSelectedBean.getProvinceRegion() != null && allSelectedBean.getCityRegion() != null) {
                tvProvince.setText(allSelectedBean.getProvinceRegion().getRegion_name());
                tvCity.setText(allSelectedBean.getCityRegion().getRegion_name());
            } else {
                tvProvince.setText("");
                tvCity.setText("");
            }
        }
    }

    private void setCustomerTypeData() {
        // Runs when the panel opens with an empty list, and again after the network load fills it,
        // so the saved or default selection is applied once data exists.
        customerTypeAdapter.setData(customerTypeList);
        customerTypeAdapter.updateList(customerTypeList);
        if (allSelectedBean != null && allSelectedBean.getSelectedCustomerTypeBtn() != null) {
            customerTypeAdapter.updateSelected(allSelectedBean.getSelectedCustomerTypeBtn());
        } else if (!Kits.Empty.check(customerTypeList) && customerTypeList.get(0) != null) {
            customerTypeList.get(0).setSelected(true);
            allSelectedBean.setSelectedCustomerTypeBtn(customerTypeList.get(0));
            customerTypeAdapter.updateSelected(allSelectedBean.getSelectedCustomerTypeBtn());
        }
    }

    private void setCustomerLevelData() {
        // Same flow as setCustomerTypeData, applied to the customer-level list and selection.
        customerLevelAdapter.setData(customerLevelList);
        customerLevelAdapter.updateList(customerLevelList);
        if (allSelectedBean != null && allSelectedBean.getSelectedCustomerLevelBtn() != null) {
            customerLevelAdapter.updateSelected(allSelectedBean.getSelectedCustomerLevelBtn());
        } else if (!Kits.Empty.check(customerLevelList) && customerLevelList.get(0) != null) {
            customerLevelList.get(0).setSelected(true);
            allSelectedBean.setSelectedCustomerLevelBtn(customerLevelList.get(0));
            customerLevelAdapter.updateSelected(allSelectedBean.getSelectedCustomerLevelBtn());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or data-less returns are ignored, so the previous attribution state stays in
        // place.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case CrmFilterAttributionActivity.REQUEST_ATTRIBUTION_CODE:
                    // Stores the detail chosen on the attribution screen and only then makes the
                    // pending attribution item the selected button.
                    allSelectedBean.setSelectedAttributionBean((CrmFilterAttributionBean) data.getSerializableExtra("attribution_result"));
                    allSelectedBean.setSelectedAttributionBtn(attributionOnclickBean);
                    attributionAdapter.updateSelected(allSelectedBean.getSelectedAttributionBtn());
                    XLog.e("归属数据———>" + allSelectedBean.getSelectedAttributionBean());
                    break;
            }
        }
    }

    private void initOptionPicker() {
        //条件选择器
        optionsPickerView = new OptionsPickerBuilder(this, (options1, options2, options3, v) -> {
            //返回的分别是三个级别的选中位置
            String province = optionsProvinceList.get(options1).getRegion_name();
            // options1 indexes the province and options2 the city within that province's nested
            // list, e.g. (3, 0) is the first city of the fourth province.
            String city = optionsCityList.get(options1).get(options2).getRegion_name();
            tvProvince.setText(province);
            tvCity.setText(city);

            // The chosen code and name are copied into new beans, so the stored region does not
            // point into the picker's own lists.
            CrmFilterProvinceBean provinceBean = new CrmFilterProvinceBean();
            CrmFilterCityBean cityBean = new CrmFilterCityBean();
            provinceBean.setRegion_code(optionsProvinceList.get(options1).getRegion_code());
            provinceBean.setRegion_name(optionsProvinceList.get(options1).getRegion_name());
            cityBean.setRegion_code(optionsCityList.get(options1).get(options2).getRegion_code());
            cityBean.setRegion_name(optionsCityList.get(options1).get(options2).getRegion_name());

            allSelectedBean.setProvinceRegion(provinceBean);
            allSelectedBean.setCityRegion(cityBean);
        })
                .setTitleText("区域选择")
                .setTitleSize(16)
                .setSubCalSize(14)
                .setContentTextSize(16)
                .setDividerColor(Color.LTGRAY)
                .setSelectOptions(0, 1)
                .setBgColor(Color.WHITE)
                .setTitleBgColor(getResources().getColor(R.color.color_theme))
                .setTitleColor(getResources().getColor(R.color.color_white))
                .setCancelColor(getResources().getColor(R.color.color_white))
                .setSubmitColor(getResources().getColor(R.color.color_white))
                .setTextColorCenter(getResources().getColor(R.color.color_333333))
                .isDialog(true)//是否显示为对话框样式
                .isRestoreItem(true)
                .isCenterLabel(false)
                .setLabels("", "", "")//设置选择的三级单位
                .setOutSideColor(0x00000000)
                .setOptionsSelectChangeListener((options1, option2, options3) -> {
                }).build();
    }

    public void getFilterCustomerType() {
        // The response goes through XApi's API transformer and scheduler before onSuccess runs; no
        // failure handler is overridden here.
        HttpRequestCrm.getApiService().getFilterCustomerType()
                .compose(XApi.<FilterBean>getApiTransformer())
                .compose(XApi.<FilterBean>getScheduler())
                .subscribe(new ApiSubscriber<FilterBean>() {
                    @Override
                    public void onSuccess(FilterBean filterBean) {
                        XLog.e("客户种类--->" + filterBean.getData());
                        // The list is cleared and refilled in place, so the same list object
                        // handed to the adapter stays in use.
                        customerTypeList.clear();
                        customerTypeList.addAll(CrmFilterUtil.getFilterList(filterBean));
                        setCustomerTypeData();
                    }
                });
    }

    public void getFilterCustomerLevel() {
        // Mirrors getFilterCustomerType for customer levels and ends by re-running
        // setCustomerLevelData.
        HttpRequestCrm.getApiService().getFilterCustomerLevel()
                .compose(XApi.<FilterBean>getApiTransformer())
                .compose(XApi.<FilterBean>getScheduler())
                .subscribe(new ApiSubscriber<FilterBean>() {
                    @Override
                    public void onSuccess(FilterBean filterBean) {
                        XLog.e("客户种类--->" + filterBean.getData());
                        customerLevelList.clear();
                        customerLevelList.addAll(CrmFilterUtil.getFilterList(filterBean));
                        setCustomerLevelData();
                    }
                });
    }

    //获取省市数据
    private void getAddress() {
        // Unlike the other loads, this uses a plain Retrofit Call created from XApi's Retrofit
        // instance for the given host, queued asynchronously.
        Retrofit retrofit = XApi.getInstance().getRetrofit(Constants.host("http://www.crm-host.example/"), true);
        ApiService service = retrofit.create(ApiService.class);
        Call<CrmFilterAddressBean> call = service.getFilterAddress();
        call.enqueue(new Callback<CrmFilterAddressBean>() {
            @Override
            public void onResponse(Call<CrmFilterAddressBean> call, Response<CrmFilterAddressBean> response) {
                if (response != null && response.body() != null) {
                    // Results are appended, not swapped in, and the province and city lists are
                    // built from the same response, so their indices line up for the picker.
                    optionsProvinceList.addAll(CrmFilterUtil.getProvinceOptions(response.body().getData()));
                    optionsCityList.addAll(CrmFilterUtil.getCityOptions(response.body().getData()));
                    // The picker gets data only when both lists are non-empty, which the
                    // province/city click handlers depend on.
                    if (!Kits.Empty.check(optionsProvinceList) && !Kits.Empty.check(optionsCityList)) {
                        optionsPickerView.setPicker(optionsProvinceList, optionsCityList);
                    }
                }
            }

            @Override
            public void onFailure(Call<CrmFilterAddressBean> call, Throwable t) {

            }
        });
    }
}
