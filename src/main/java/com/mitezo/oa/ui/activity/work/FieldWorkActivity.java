/*
 * Field check-in screen. It shows the server time from FieldWorkP, the located address, a remark
 * in which typing @ picks colleagues or departments to mention, the chosen copy range, and up to
 * three pictures handled by FieldFormHelper. Submitting validates in the presenter and uploads the
 * pictures; only then is the form sent, with the uploaded image list. Results from the contacts
 * picker and from the picture picker both arrive in onActivityResult.
 */
package com.mitezo.oa.ui.activity.work;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.mitezo.oa.R;
import com.mitezo.oa.base.BaseActivity;
import com.mitezo.oa.domain.ColleagueBean;
import com.mitezo.oa.domain.DepartmentBean;
import com.mitezo.oa.domain.ServiceTimeBean;
import com.mitezo.oa.domain.event.SelectedColleagueListEvent;
import com.mitezo.oa.domain.event.SelectedDepartmentListEvent;
import com.mitezo.oa.ui.activity.center.contacts.ContactsActivity;
import com.mitezo.oa.ui.presenter.work.FieldWorkP;
import com.mitezo.oa.uitils.DateUtils;
import com.mitezo.oa.uitils.Helper;
import com.mitezo.oa.uitils.oss.UploadPicturesUtils;
import com.mitezo.oa.widget.MentionEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * 外勤打卡：服务器时间、定位地址、可@同事/部门的备注、抄送范围、拍照图片
 */
public class FieldWorkActivity extends BaseActivity<FieldWorkP> {
    private TextView tvTime;
    private TextView tvAddress;
    private TextView tvRange;
    private MentionEditText etRemark;
    private FieldFormHelper form;
    /**
     * Server time filled in by fillData. It stays empty until that response arrives and is sent as
     * it is on submit.
     */
    private String time = "";
    /**
     * Current copy range. Each range pick replaces it as a whole, and it is passed back into the
     * picker on the next range tap.
     */
    private SelectedColleagueListEvent rangeColleague = new SelectedColleagueListEvent();
    private SelectedDepartmentListEvent rangeDepartment = new SelectedDepartmentListEvent();
    /**
     * People and departments mentioned so far; entries are only appended here.
     */
    private List<ColleagueBean> atColleagueList = new ArrayList<>();
    private List<DepartmentBean> atDepartmentList = new ArrayList<>();

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle("外勤打卡");
        setBarRightMsg("提交");
        tvTime = findViewById(R.id.tv_time);
        tvAddress = findViewById(R.id.tv_address);
        tvRange = findViewById(R.id.tv_range);
        etRemark = findViewById(R.id.et_remark);
        form = new FieldFormHelper(this);
        tvAddress.setOnClickListener(v -> form.locate(tvAddress));
        tvRange.setOnClickListener(v -> ContactsActivity.launchContactsActivity(this, ContactsActivity.INTENT_RANGE, rangeColleague, rangeDepartment));
        findViewById(R.id.tv_title_right).setOnClickListener(v -> submit());
        //输入@时选择要提醒的同事或部门
        RxTextView.textChangeEvents(etRemark).subscribe(e -> {
            // count 1 means a single typed character. The names inserted after a pick are longer,
            // so their own @ signs do not reopen the picker.
            if (e.count() == 1 && e.text().charAt(e.start()) == '@') {
                ContactsActivity.launchContactsActivity(this, ContactsActivity.INTENT_WORK_AT, new SelectedColleagueListEvent(), new SelectedDepartmentListEvent());
            }
        });
        // Locating starts right away, so the address fills in without a tap; tapping the address
        // locates again.
        form.locate(tvAddress);
        getP().doServiceTime();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_field_work;
    }

    @Override
    public FieldWorkP newP() {
        return new FieldWorkP();
    }

    public void fillData(ServiceTimeBean serviceTimeBean) {
        time = serviceTimeBean.getTime();
        tvTime.setText(DateUtils.formatDate(time, "yyyy-MM-dd HH:mm"));
    }

    private void submit() {
        // Validation runs before any upload, so an invalid form uploads nothing.
        if (!getP().doJudge(form.address, etRemark.getText().toString(), form.images, rangeColleague, rangeDepartment)) {
            return;
        }
        showLoadingDialog();
        // Pictures are uploaded under prod/outwork/ first. The form is sent only with the list the
        // upload returns, and nothing is sent if the upload fails.
        UploadPicturesUtils.upload("prod/outwork/", form.images, new UploadPicturesUtils.OnUploadPicturesListener() {
            @Override
            public void onSuccess(List<String> imageList) {
                dismissLoadingDialog();
                getP().doFieldWork(form.address, time, form.lat, form.lng,
                        Helper.getAtRemarkContent(context, etRemark, atColleagueList, atDepartmentList),
                        imageList, rangeColleague, rangeDepartment);
            }

            @Override
            public void onFailure() {
                dismissLoadingDialog();
                showTs("图片上传失败，请重新上传");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result reaches the picture helper first, and it ignores request codes other than
        // its own.
        form.onResult(requestCode, resultCode, data);
        // Both the range pick and the @ pick are read under REQUEST_CODE_RANGE; the result code
        // tells them apart.
        if (data == null || requestCode != ContactsActivity.REQUEST_CODE_RANGE) return;
        SelectedColleagueListEvent colleagueEvent = (SelectedColleagueListEvent) data.getSerializableExtra(ContactsActivity.SELECTED_COLLEAGUE_RESULT_DATA_KEY);
        SelectedDepartmentListEvent departmentEvent = (SelectedDepartmentListEvent) data.getSerializableExtra(ContactsActivity.SELECTED_DEPARTMENT_RESULT_DATA_KEY);
        if (resultCode == ContactsActivity.RESULT_CODE_RANGE) {
            rangeColleague = colleagueEvent;
            rangeDepartment = departmentEvent;
            tvRange.setText(colleagueEvent.getColleagueSelectedList().size() + "个同事，" + departmentEvent.getDepartmentSelectedList().size() + "个部门");
        } else if (resultCode == ContactsActivity.RESULT_CODE_WORK_AT) {
            //插入“名字 @名字 ”，最后一个名字后留空格
            StringBuilder names = new StringBuilder();
            for (ColleagueBean bean : colleagueEvent.getColleagueSelectedList()) {
                atColleagueList.add(bean);
                names.append(bean.getNickname()).append(" @");
            }
            for (DepartmentBean bean : departmentEvent.getDepartmentSelectedList()) {
                atDepartmentList.add(bean);
                names.append(bean.getDepartment_name()).append(" @");
            }
            if (names.length() > 0) {
                // Example: after typing @ and picking colleagues A and B, names is "A @B @". The
                // trimmed "A @B " is inserted, giving "@A @B ". Math.max guards against the -1
                // that getSelectionStart returns when there is no cursor.
                etRemark.getText().insert(Math.max(0, etRemark.getSelectionStart()), names.substring(0, names.length() - 1));
            }
        }
    }
}
