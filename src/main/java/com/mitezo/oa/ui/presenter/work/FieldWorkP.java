/*
 * Drives the field-work check-in screen: it fetches the server time, validates the form, and posts
 * the check-in. doJudge checks the inputs that doFieldWork relies on. doFieldWork turns the photo
 * paths and the selected colleagues and departments into two JSON strings and sends them with the
 * location, time and remark. The time request shows no loading dialog, while the submission shows
 * one and closes the activity on success, and every request is bound to the activity's lifecycle.
 */
package com.mitezo.oa.ui.presenter.work;

import android.text.TextUtils;

import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;

import com.alibaba.fastjson.JSON;
import com.mitezo.oa.base.BasePresenter;
import com.mitezo.oa.domain.ColleagueBean;
import com.mitezo.oa.domain.DepartmentBean;
import com.mitezo.oa.domain.PostContactsBean;
import com.mitezo.oa.domain.PostContactsListBean;
import com.mitezo.oa.domain.PostPictureBean;
import com.mitezo.oa.domain.ServiceTimeBean;
import com.mitezo.oa.domain.event.SelectedColleagueListEvent;
import com.mitezo.oa.domain.event.SelectedDepartmentListEvent;
import com.mitezo.oa.net.HttpRequest;
import com.mitezo.oa.net.NullBean;
import com.mitezo.oa.ui.activity.work.FieldWorkActivity;

import java.util.ArrayList;
import java.util.List;

public class FieldWorkP extends BasePresenter<FieldWorkActivity> {

    /**
     * Requests the server time with no loading dialog and passes the result to fillData.
     */
    public void doServiceTime() {
        HttpRequest.getApiService().getServiceTime().compose(this.<ServiceTimeBean>noShowLoadingDialog(ServiceTimeBean.class))
                .compose(getV().<ServiceTimeBean>bindToLifecycle())
                .subscribe(new ApiSubscriber<ServiceTimeBean>(getV(), true, false) {
                    @Override
                    public void onSuccess(ServiceTimeBean serviceTimeBean) {
                        getV().fillData(serviceTimeBean);
                    }
                });
    }

    /**
     * Checks the form in a fixed order and stops at the first failure, so only one message is
     * shown; for example, an empty address and an empty remark report only the address. The copy
     * range passes if either the colleague list or the department list has an entry. Both event
     * objects must be non-null because they are dereferenced. Returns true only when every check
     * passes.
     */
    public boolean doJudge(String address, String content, List<String> imageList,
                           SelectedColleagueListEvent rangeColleagueSelectedEvent, SelectedDepartmentListEvent rangeDepartmentSelectedEvent) {
        boolean b = true;
        if (TextUtils.isEmpty(address)) {
            getV().showTs("请获取定位地址");
            b = false;
        } else if (TextUtils.isEmpty(content)) {
            getV().showTs("请填写备注内容");
            b = false;
        } else if (Kits.Empty.check(rangeColleagueSelectedEvent.getColleagueSelectedList()) &&
                Kits.Empty.check(rangeDepartmentSelectedEvent.getDepartmentSelectedList())) {
            getV().showTs("请选择抄送范围");
            b = false;
        } else if (Kits.Empty.check(imageList)) {
            getV().showTs("请上传拍照图片");
            b = false;
        }
        return b;
    }

    /**
     * Expects imageList and both event objects to be non-null, because all three are dereferenced.
     * Calling doJudge first rejects empty input.
     */
    public void doFieldWork(String address, String time, String lat, String lng, String content, List<String> imageList,
                            SelectedColleagueListEvent rangeColleagueSelectedEvent, SelectedDepartmentListEvent rangeDepartmentSelectedEvent) {
        List<PostPictureBean> postPictureBeanList = new ArrayList<>();
        // Each photo path becomes a PostPictureBean whose title is the name Kits.File.getFileName
        // takes from the path and whose size is left empty.
        for (String url : imageList) {
            PostPictureBean postPictureBean = new PostPictureBean();
            postPictureBean.setPath(url);
            postPictureBean.setTitle(Kits.File.getFileName(url));
            postPictureBean.setSize("");
            postPictureBeanList.add(postPictureBean);
        }

        PostContactsListBean postContactsListBean = new PostContactsListBean();
        List<PostContactsBean> postColleagueList = new ArrayList<>();
        List<PostContactsBean> postDepartmentList = new ArrayList<>();
        // Employees are set only when colleagues were selected, and null entries are skipped, so a
        // selection of [A, null, B] sends two employees.
        if (!Kits.Empty.check(rangeColleagueSelectedEvent.getColleagueSelectedList())) {
            int len = rangeColleagueSelectedEvent.getColleagueSelectedList().size();
            for (int i = 0; i < len; i++) {
                if (rangeColleagueSelectedEvent.getColleagueSelectedList().get(i) != null) {
                    ColleagueBean colleagueBean = rangeColleagueSelectedEvent.getColleagueSelectedList().get(i);
                    PostContactsBean postContactsBean = new PostContactsBean();
                    postContactsBean.setId(colleagueBean.getId());
                    postContactsBean.setName(colleagueBean.getNickname());
                    postContactsBean.setCover(colleagueBean.getAvatar());
                    postColleagueList.add(postContactsBean);
                }
            }
            postContactsListBean.setEmployees(postColleagueList);
        }
        if (!Kits.Empty.check(rangeDepartmentSelectedEvent.getDepartmentSelectedList())) {
            int len = rangeDepartmentSelectedEvent.getDepartmentSelectedList().size();
            for (int i = 0; i < len; i++) {
                if (rangeDepartmentSelectedEvent.getDepartmentSelectedList().get(i) != null) {
                    DepartmentBean departmentBean = rangeDepartmentSelectedEvent.getDepartmentSelectedList().get(i);
                    PostContactsBean postContactsBean = new PostContactsBean();
                    // Departments reuse PostContactsBean, holding the department name and an empty
                    // cover.
                    postContactsBean.setId(departmentBean.getId());
                    postContactsBean.setName(departmentBean.getDepartment_name());
                    postContactsBean.setCover("");
                    postDepartmentList.add(postContactsBean);
                }
            }
            postContactsListBean.setDepartments(postDepartmentList);
        }
        // Both lists are serialized with fastjson before sending. The activity finishes only on
        // success; failures are left to ApiSubscriber and the activity stays open.
        HttpRequest.getApiService().postFieldWork(address, time, lat, lng, "15", content,
                JSON.toJSONString(postPictureBeanList), JSON.toJSONString(postContactsListBean))
                .compose(this.<NullBean>showLoadingDialog(NullBean.class))
                .compose(getV().<NullBean>bindToLifecycle())
                .subscribe(new ApiSubscriber<NullBean>(getV(), true, true) {
                    @Override
                    public void onSuccess(NullBean nullBean) {
                        getV().finish();
                    }
                });
    }

}
