/*
 * Shows the details of one intent: its contact attributes as name/value rows, plus the expected
 * completion time, the remark and a grid of attachment pictures. newInstance stores the intent id
 * and the contact id in the arguments. initData reads them back, sets up the three-column picture
 * grid and its click listener, and then asks the presenter for the contact attributes and the
 * intent details. createContactView and fillData put a contact bean and an intent bean into the
 * views. fillData also fills imgList, which is the list a picture tap previews.
 */
package com.mitezo.oa.ui.fragment.crm;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xrecyclerview.RecyclerItemCallback;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.mitezo.oa.R;
import com.mitezo.oa.base.BaseFragment;
import com.mitezo.oa.domain.CrmContactAddBean;
import com.mitezo.oa.domain.CrmIntentDetailBean;
import com.mitezo.oa.ui.adapter.CrmIntentDetailPicAdapter;
import com.mitezo.oa.ui.presenter.crm.CrmIntentDetailP;
import com.mitezo.oa.uitils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * UI:意向详情界面
 */
public class CrmIntentDetailFragment extends BaseFragment<CrmIntentDetailP> {
    /**
     * Container to which createContactView appends one inflated name/value row for each contact
     * attribute.
     */
    @BindView(R.id.ll_contact)
    LinearLayout llContact;
    @BindView(R.id.tv_done_time)
    TextView tvDoneTime;
    //预计成交时间
    @BindView(R.id.xrecy_pic)
    XRecyclerView xrecyPic;
    //照片墙
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    //备注

    private String contactId;
    /**
     * Intent id from the arguments, passed to getIntentDetailInfo.
     */
    private String id;

    private CrmIntentDetailPicAdapter detailPicAdapter;
    private GridLayoutManager gridLayoutManager;
    /**
     * Attachment URLs in the same order as the adapter's attachments, so an adapter position picks
     * the matching URL for preview.
     */
    private List<String> imgList = new ArrayList<>();

    /**
     * The keys "id" and "contact_id" must match the ones initData reads.
     */
    public static CrmIntentDetailFragment newInstance(String id, String contactId) {

        Bundle args = new Bundle();
        CrmIntentDetailFragment fragment = new CrmIntentDetailFragment();
        args.putString("id", id);
        args.putString("contact_id", contactId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Without arguments both ids stay null, and the two presenter calls below still run with
        // null.
        if (getArguments() != null) {
            id = getArguments().getString("id");
            contactId = getArguments().getString("contact_id");
        }

        // The adapter must exist before initListener registers its click callback on it.
        initAdapter();

        initListener();

        getP().getContactAdd(contactId);
        getP().getIntentDetailInfo(id);
    }

    private void initAdapter() {
        // Three columns, so for example seven attachments fill three rows (3 + 3 + 1).
        gridLayoutManager = new GridLayoutManager(context, 3);
        xrecyPic.setLayoutManager(gridLayoutManager);

        detailPicAdapter = new CrmIntentDetailPicAdapter(context);
        xrecyPic.setAdapter(detailPicAdapter);
    }

    private void initListener() {
        detailPicAdapter.setRecItemClick(new RecyclerItemCallback<CrmIntentDetailBean.Attachments, CrmIntentDetailPicAdapter.CrmIntentDetailPicHolder>() {
            @Override
            public void onItemClick(int position, CrmIntentDetailBean.Attachments model, int tag, CrmIntentDetailPicAdapter.CrmIntentDetailPicHolder holder) {
                super.onItemClick(position, model, tag, holder);
                // The tapped position indexes imgList, which fillData built in adapter order, so
                // the preview opens at the tapped picture.
                CommonUtils.previewImg(getActivity(), gridLayoutManager, imgList, position);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_crm_intent_detail;
    }

    @Override
    public CrmIntentDetailP newP() {
        return new CrmIntentDetailP();
    }

    public void createContactView(CrmContactAddBean crmContactAddBean) {
        // A null bean or an empty data list adds no rows.
        if (crmContactAddBean == null || Kits.Empty.check(crmContactAddBean.getData()))
            return;
        for (int i = 0; i < crmContactAddBean.getData().size(); i++) {
            CrmContactAddBean.DataBean dataBean = crmContactAddBean.getData().get(i);

            // Null entries are skipped without adding a row.
            if (dataBean == null)
                continue;

            // Inflated with no parent, so the row's root layout params from XML are not applied
            // and llContact's defaults are used.
            View viewContact = LayoutInflater.from(context).inflate(R.layout.view_crm_detail_info_item, null);
            TextView tvName = viewContact.findViewById(R.id.tv_name);

            TextView tvValue = viewContact.findViewById(R.id.tv_value);

            tvName.setText(dataBean.getAttribute_name());
            tvValue.setText(dataBean.getValue());

            // Rows are appended after any rows already in llContact.
            llContact.addView(viewContact);
        }
    }

    public void fillData(CrmIntentDetailBean crmIntentDetailBean) {
        if (crmIntentDetailBean == null)
            return;

        tvDoneTime.setText(crmIntentDetailBean.getPre_complete_time());
        tvRemark.setText(crmIntentDetailBean.getMemo());
        // The adapter always gets the attachment list, even when it is null or empty, while the
        // URL list below is filled only when it is non-empty.
        detailPicAdapter.setData(crmIntentDetailBean.getAttachments());

        List<CrmIntentDetailBean.Attachments> attachments = crmIntentDetailBean.getAttachments();

        if (Kits.Empty.check(attachments))
            return;
        // One URL per attachment, in list order, so imgList indexes line up with adapter
        // positions.
        for (CrmIntentDetailBean.Attachments attachment : attachments) {
            imgList.add(attachment.getUrl());
        }
    }
}
