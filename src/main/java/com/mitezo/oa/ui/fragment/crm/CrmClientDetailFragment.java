/*
 * Shows one CRM client's details as a vertical list built by hand: a title row for each category,
 * followed by one row per attribute. initData takes the customer and employee ids from the
 * arguments and asks the presenter for the details. fillData then inflates the views and appends
 * them to llDetailInfo.
 */
package com.mitezo.oa.ui.fragment.crm;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.kit.Kits;

import com.mitezo.oa.R;
import com.mitezo.oa.base.BaseFragment;
import com.mitezo.oa.domain.CrmClientDetailBean;
import com.mitezo.oa.ui.presenter.crm.CrmClientDetailP;

public class CrmClientDetailFragment extends BaseFragment<CrmClientDetailP> {
    @BindView(R.id.ll_detail_info)
    LinearLayout llDetailInfo;
    private String customerId;
    private String employeeId;

    public static CrmClientDetailFragment newInstance(String customerId, String employeeId) {
        Bundle args = new Bundle();
        CrmClientDetailFragment fragment = new CrmClientDetailFragment();
        // Stored with putSerializable and read back with getString; this works because each stored
        // value is a String.
        args.putSerializable("customer_id", customerId);
        args.putSerializable("employee_id", employeeId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if (getArguments() != null) {
            customerId = getArguments().getString("customer_id");
            employeeId = getArguments().getString("employee_id");
        }
        // Called even without arguments, in which case both ids are null.
        getP().getClientDetailInfo(customerId, employeeId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_crm_client_detail;
    }

    @Override
    public CrmClientDetailP newP() {
        return new CrmClientDetailP();
    }

    public void fillData(CrmClientDetailBean crmDetailInfoBean) {
        // Nothing is drawn when the bean is null or Kits.Empty.check reports its data list empty.
        if (crmDetailInfoBean != null && !Kits.Empty.check(crmDetailInfoBean.getData())) {
            //解析数据
            for (int i = 0; i < crmDetailInfoBean.getData().size(); i++) {
                // Null categories are skipped.
                if (crmDetailInfoBean.getData().get(i) != null) {
                    CrmClientDetailBean.DataBean dataBean = crmDetailInfoBean.getData().get(i);
                    //标题
                    View viewTitle = LayoutInflater.from(context).inflate(R.layout.view_crm_detail_info_title, null);
                    TextView tvTitle = viewTitle.findViewById(R.id.tv_title);
                    tvTitle.setText(dataBean.getCate_name());
                    llDetailInfo.addView(viewTitle);
                    //条目
                    for (int j = 0; j < dataBean.getChildren().size(); j++) {
                        CrmClientDetailBean.DataBean.ChildrenBean childrenBean = dataBean.getChildren().get(j);
                        View viewItem = LayoutInflater.from(context).inflate(R.layout.view_crm_detail_info_item, null);
                        TextView tvName = viewItem.findViewById(R.id.tv_name);
                        TextView tvValue = viewItem.findViewById(R.id.tv_value);
                        TextView tvContent = viewItem.findViewById(R.id.tv_content);
                        //名字
                        tvName.setText(childrenBean.getAttribute_name());
                        //内容
                        if (TextUtils.equals("address", childrenBean.getAttribute_sn())) {//地址另起一行
                            // Each row inflates both value views but fills only one; for
                            // addresses, tvValue keeps its inflated content.
                            tvContent.setVisibility(View.VISIBLE);
                            tvContent.setText(childrenBean.getValue());
                        } else { //其他同一行
                            tvContent.setVisibility(View.GONE);
                            tvValue.setText(childrenBean.getValue());
                        }
                        llDetailInfo.addView(viewItem);
                    }
                }
            }
        }
    }
}
