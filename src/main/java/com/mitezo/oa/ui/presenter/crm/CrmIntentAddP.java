/*
 * Drives the screen that adds a CRM intent for a customer on behalf of CrmIntentAddActivity.
 * getContactList loads contacts for the picker. postSaveIntentAdd validates the contact, the
 * products and the expected close time. It then either uploads the images first through
 * postSaveImageList or calls commitAllParams directly with no image ids. commitAllParams turns the
 * product and image id lists into single values, converts the close time, posts the map and
 * finishes the activity once the server accepts it.
 */
package com.mitezo.oa.ui.presenter.crm;

import android.text.TextUtils;

import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xdroidmvp.log.XLog;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;

import com.mitezo.oa.base.BasePresenter;
import com.mitezo.oa.domain.CrmContactListBean;
import com.mitezo.oa.domain.CrmUploadImageBean;
import com.mitezo.oa.net.HttpRequestCrm;
import com.mitezo.oa.net.NullBean;
import com.mitezo.oa.ui.activity.crm.CrmIntentAddActivity;
import com.mitezo.oa.uitils.CommonUtils;
import com.mitezo.oa.uitils.Helper;
import com.mitezo.oa.uitils.RequestBodyUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.bither.util.imagecompressor.XCImageCompressor;

/**
 * 意向信息添加
 */
public class CrmIntentAddP extends BasePresenter<CrmIntentAddActivity> {

    /**
     * This is the same contact request the follow-up screen makes; only fillContactData on success
     * touches the view.
     */
    public void getContactList(String customerId) {
        HttpRequestCrm.getApiService()
                .getContactList(customerId, 0,0)
                .compose(showLoadingDialog(CrmContactListBean.class))
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<CrmContactListBean>(getV(), true) {
                    @Override
                    public void onSuccess(CrmContactListBean contactListBean) {
                        getV().fillContactData(contactListBean);
                    }
                });
    }

    /**
     * Checks run in the order contact, products, close time, and the first failure shows one toast
     * and sends nothing. customerId and content are not checked, so they go through as given.
     */
    public void postSaveIntentAdd(String customerId,
                                  String contactId,
                                  List<String> productIdList,
                                  String doneTime,
                                  String content,
                                  List<String> imageList) {
        if (TextUtils.isEmpty(contactId)){
            getV().showTs("请选择联系人");
        } else if (Kits.Empty.check(productIdList)){
            getV().showTs("请选择意向产品");
        } else if(TextUtils.isEmpty(doneTime)) {
            getV().showTs("请选择预测成交时间");
        } else {
            if (!Kits.Empty.check(imageList)) {//含有图片集合
                postSaveImageList(customerId, contactId, productIdList, doneTime, content, imageList);//提交图片
            } else {//无图片
                commitAllParams(customerId, contactId, productIdList, doneTime, content, null);//提交所有参数
            }
        }
    }

    /**
     * 多张图片转化为MultiPart
     */
    private void postSaveImageList(String customerId,
                                   String contactId,
                                   List<String> productIdList,
                                   String doneTime,
                                   String content,
                                   List<String> imageList) {
        // The dialog is opened before compression and closed by whichever callback ends the chain,
        // since the upload itself uses noShowLoadingDialog.
        getV().showLoadingDialog();
        Helper.compress(imageList, new XCImageCompressor.ImageCompressListener() {
            @Override
            public void onSuccess(List<String> outFilePathList) {//压缩成功
                // Each compressed file becomes one multipart part named "file".
                HttpRequestCrm.getApiService()
                        .postMultiPartImages(RequestBodyUtil.getMultiPartList(outFilePathList, "file"))
                        .compose(noShowLoadingDialog(CrmUploadImageBean.class))
                        .compose(getV().bindToLifecycle())
                        .subscribe(new ApiSubscriber<CrmUploadImageBean>(getV(), true) {
                            @Override
                            public void onSuccess(CrmUploadImageBean bean) {//上传成功
                                getV().dismissLoadingDialog();
                                // When the upload returns null or an empty list, commitAllParams
                                // is not called: the intent is not saved and the user is told.
                                if (bean != null && !Kits.Empty.check(bean.getList())) {
                                    // Ids are kept in the order returned and null entries are
                                    // dropped; with three uploads where the second entry is null,
                                    // two ids go on to commitAllParams.
                                    List<String> imageIdList = new ArrayList<String>();
                                    for (int i = 0; i < bean.getList().size(); i++) {
                                        if (bean.getList().get(i) != null) {
                                            imageIdList.add(bean.getList().get(i).getId());//图片id列表
                                        }
                                    }
                                    commitAllParams(customerId, contactId, productIdList, doneTime, content, imageIdList);//提交所有参数
                                } else {
                                    getV().showTs("图片上传失败，请重新上传");
                                }
                            }

                            @Override
                            protected void onFail(NetError error) {
                                // A failed upload leaves the intent unsaved; only ApiSubscriber's
                                // own failure handling and the dialog dismissal run.
                                super.onFail(error);
                                getV().dismissLoadingDialog();
                            }
                        });
            }

            @Override
            public void onFailure(String error) {//压缩失败
                // A compression failure ends the flow here with the same message as an empty
                // upload result, and no upload is attempted.
                getV().dismissLoadingDialog();
                getV().showTs("图片上传失败，请重新上传");
            }
        });
    }

    private void commitAllParams(String customerId,
                                 String contactId,
                                 List<String> productIdList,
                                 String doneTime,
                                 String content,
                                 List<String> imageIdList) {
        // Both id lists are flattened by CommonUtils.getList2String; imageIdList is null when the
        // user picked no images.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("customer_id", customerId);
        paramsMap.put("product_id", CommonUtils.getList2String(productIdList));
        // The close time is sent as the long returned by Kits.Date.getYmdLong for the chosen date
        // string, not as the string itself.
        paramsMap.put("pre_complete_time", Kits.Date.getYmdLong(doneTime));
        paramsMap.put("memo", content);
        paramsMap.put("attachmentIds", CommonUtils.getList2String(imageIdList));
        paramsMap.put("contaotor_id", contactId);
        XLog.e("提交新建意向参数--->" + paramsMap.toString());
        HttpRequestCrm.getApiService()
                .postSaveIntentAdd(paramsMap)
                .compose(showLoadingDialog(NullBean.class))
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<NullBean>(getV(), true, true) {
                    @Override
                    public void onSuccess(NullBean nullBean) {
                        getV().dismissLoadingDialog();
                        getV().showTs(nullBean.getMsg());
                        getV().finish();
                    }

                    @Override
                    protected void onFail(NetError error) {
                        super.onFail(error);
                        getV().dismissLoadingDialog();
                    }
                });
    }
}
