/*
 * Builds the form for a new CRM follow-up record for the customer passed in the intent. The type
 * and contact rows open CrmSelectActivity with codes 501 and 502, and the picks come back through
 * onActivityResult. Type picks are turned into a 1-based id. Picking the third type shows the
 * address row and starts locating. Contacts are fetched through the presenter, and fillContactData
 * opens the picker or reports an empty list. The title-right Save hands type, contact, content
 * text and the FieldFormHelper's images and location to the presenter.
 */
package com.mitezo.oa.ui.activity.crm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xdroidmvp.router.Router;

import com.mitezo.oa.R;
import com.mitezo.oa.base.BaseActivity;
import com.mitezo.oa.domain.CrmClientIntentBean;
import com.mitezo.oa.domain.CrmContactListBean;
import com.mitezo.oa.domain.CrmSelectBean;
import com.mitezo.oa.ui.activity.work.FieldFormHelper;
import com.mitezo.oa.ui.presenter.crm.CrmFollowAddP;
import com.mitezo.oa.uitils.CommonUtils;

import java.util.Arrays;
import java.util.List;

/**
 * 新建跟进记录：跟进类型（拜访需定位）、联系人、跟进内容、图片
 */
public class CrmFollowAddActivity extends BaseActivity<CrmFollowAddP> {
    /**
     * The request codes tell apart the two CrmSelectActivity results in onActivityResult;
     * FieldFormHelper gets every result too, so its own codes should not clash with these.
     */
    private static final int REQUEST_TYPE = 501;
    private static final int REQUEST_CONTACT = 502;
    /**
     * The order fixes the ids: position 0, 1, 2 maps to type ids "1", "2", "3".
     */
    private static final List<String> TYPES = Arrays.asList("电话沟通", "微信沟通", "上门拜访");
    /**
     * Read from the intent; its customer id drives the contact lookup and the whole bean is passed
     * on save.
     */
    private CrmClientIntentBean crmClientIntentBean;
    private TextView tvType;
    private TextView tvContact;
    private TextView tvAddress;
    private EditText etContent;
    private FieldFormHelper form;
    /**
     * Both stay null until the user picks from the matching picker.
     */
    private String typeId;
    private String contactId;

    @Override
    public void initData(Bundle savedInstanceState) {
        crmClientIntentBean = (CrmClientIntentBean) getIntent().getSerializableExtra("crm_client_intent");
        setTitle("新建跟进");
        setBarRightMsg("保存");
        tvType = findViewById(R.id.tv_type);
        tvContact = findViewById(R.id.tv_contact);
        tvAddress = findViewById(R.id.tv_address);
        etContent = findViewById(R.id.et_content);
        form = new FieldFormHelper(this);
        // The type picker lists the three TYPES names.
        tvType.setOnClickListener(v -> CrmSelectActivity.launchCrmSelectActivity(this, CommonUtils.getCrmSelectStringList(TYPES), REQUEST_TYPE));
        // Fetches the customer's contacts through the presenter rather than opening the picker
        // directly.
        tvContact.setOnClickListener(v -> getP().getContactList(crmClientIntentBean.getCustomer_id()));
        // Tapping the address row locates again into the same text view.
        tvAddress.setOnClickListener(v -> form.locate(tvAddress));
        // Values are read at tap time. typeId and contactId may still be null and the content may
        // be empty; no check happens here.
        findViewById(R.id.tv_title_right).setOnClickListener(v -> getP().postSaveFollowAdd(crmClientIntentBean, typeId, contactId,
                etContent.getText().toString(), form.images, form.location()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_crm_follow_add;
    }

    @Override
    public CrmFollowAddP newP() {
        return new CrmFollowAddP();
    }

    /**
     * On a null bean or an empty list it only shows a toast; otherwise it opens the picker with
     * the contacts converted to picker entries under REQUEST_CONTACT.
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
        // Called before the result check so FieldFormHelper sees every result, including cancelled
        // ones and its own request codes.
        form.onResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) return;
        // Read for every successful result, but only used in the two branches below.
        CrmSelectBean.ListBean bean = (CrmSelectBean.ListBean) data.getSerializableExtra(CrmSelectActivity.CRM_SELECT_KEY);
        if (requestCode == REQUEST_TYPE) {
            // indexOf gives the 0-based position, so "上门拜访" at index 2 becomes "3". A name not in
            // TYPES gives -1 and so "0".
            typeId = String.valueOf(TYPES.indexOf(bean.getName()) + 1);
            tvType.setText(bean.getName());
            //拜访需要定位地址
            tvAddress.setVisibility("3".equals(typeId) ? View.VISIBLE : View.GONE);
            // Choosing the third type both reveals the address row and starts locating; any other
            // type hides the row.
            if ("3".equals(typeId)) form.locate(tvAddress);
        } else if (requestCode == REQUEST_CONTACT) {
            // The contact id and display name come from the same picked entry.
            contactId = bean.getId();
            tvContact.setText(bean.getName());
        }
    }

    /**
     * The bean travels as a Serializable extra under the key initData reads.
     */
    public static void launchCrmFollowAddActivity(Activity activity, CrmClientIntentBean crmClientIntentBean) {
        Router.newIntent(activity)
                .putSerializable("crm_client_intent", crmClientIntentBean)
                .to(CrmFollowAddActivity.class)
                .launch();
    }
}
