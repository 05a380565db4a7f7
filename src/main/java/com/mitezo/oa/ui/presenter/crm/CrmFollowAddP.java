/*
 * Drives the screen that records a CRM follow-up, for either a client or an intent, on behalf of
 * CrmFollowAddActivity. getContactList fetches the contacts of a customer and hands them to the
 * view. postSaveFollowAdd validates the form and then takes one of two paths. With images,
 * postSaveImageList compresses them, uploads them as multipart parts and passes the returned ids
 * on; without images, it goes straight to commitAllParams. commitAllParams builds the request map
 * from the CrmClientIntentBean, type, contact, text, image ids and, for type "3", the location
 * map, posts it and finishes the activity on success.
 */
package com.mitezo.oa.ui.presenter.crm;

import android.text.TextUtils;

import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xdroidmvp.log.XLog;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;

import com.mitezo.oa.base.BasePresenter;
import com.mitezo.oa.domain.CrmClientIntentBean;
import com.mitezo.oa.domain.CrmContactListBean;
import com.mitezo.oa.domain.CrmUploadImageBean;
import com.mitezo.oa.net.HttpRequestCrm;
import com.mitezo.oa.net.NullBean;
import com.mitezo.oa.ui.activity.crm.CrmFollowAddActivity;
import com.mitezo.oa.uitils.CommonUtils;
import com.mitezo.oa.uitils.Helper;
import com.mitezo.oa.uitils.RequestBodyUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.bither.util.imagecompressor.XCImageCompressor;

public class CrmFollowAddP extends BasePresenter<CrmFollowAddActivity> {

    /**
     * The result reaches the view only through fillContactData in onSuccess; failures are left to
     * ApiSubscriber's own handling, since onFail is not overridden here.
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
     * Checks run in order, and the first one that fails shows a single toast and sends nothing.
     * For example, type "3" with a contact chosen but a locationMap that is null or has an empty
     * "address" entry stops at the location prompt. Network work starts only after every check
     * passes.
     */
    public void postSaveFollowAdd(CrmClientIntentBean clientIntentBean,
                                  String followTypeId,
                                  String contactId,
                                  String content,
                                  List<String> imageList,
                                  HashMap<String, String> locationMap) {
        if (Kits.Empty.check(followTypeId)) {
            getV().showTs("请选择跟进类型");
        } else if (TextUtils.isEmpty(contactId)) {
            getV().showTs("请选择联系人");
        } else if ("3".equals(followTypeId) && (locationMap == null || TextUtils.isEmpty(locationMap.get("address")))){
            getV().showTs("请定位地址");
        } else {
            if (!Kits.Empty.check(imageList)) {//含有图片集合
                postSaveImageList(clientIntentBean, followTypeId, contactId, content, imageList, locationMap);//提交图片
            } else {//无图片
                commitAllParams(clientIntentBean,followTypeId, contactId, content, null, locationMap);//提交所有参数
            }
        }
    }
    /**
     * 多张图片转化为MultiPart
     */
    private void postSaveImageList(CrmClientIntentBean clientIntentBean,
                                   String followTypeId,
                                   String contactId,
                                   String content,
                                   List<String> imageList,
                                   HashMap<String, String> locationMap) {
        // The dialog is opened before compression because the upload below is composed with
        // noShowLoadingDialog; upload success, upload failure and compression failure each dismiss
        // it explicitly.
        getV().showLoadingDialog();
        Helper.compress(imageList, new XCImageCompressor.ImageCompressListener() {
            @Override
            public void onSuccess(List<String> outFilePathList) {//压缩成功
                // The compressed file paths, not the originals, are sent, each as a multipart part
                // named "file".
                HttpRequestCrm.getApiService()
                        .postMultiPartImages(RequestBodyUtil.getMultiPartList(outFilePathList, "file"))
                        .compose(noShowLoadingDialog(CrmUploadImageBean.class))
                        .compose(getV().bindToLifecycle())
                        .subscribe(new ApiSubscriber<CrmUploadImageBean>(getV(), true) {
                            @Override
                            public void onSuccess(CrmUploadImageBean bean) {//上传成功
                                getV().dismissLoadingDialog();
                                // When the upload returns null or an empty list, commitAllParams
                                // is not called: the follow-up is not saved and the user is told.
                                if (bean != null && !Kits.Empty.check(bean.getList())) {
                                    // Null entries in the returned list are skipped and order is
                                    // kept, so for a list of [A, null, B] the ids sent are those
                                    // of A and then B.
                                    List<String> imageIdList = new ArrayList<String>();
                                    for (int i = 0; i < bean.getList().size(); i++) {
                                        if (bean.getList().get(i) != null) {
                                            imageIdList.add(bean.getList().get(i).getId());//图片id列表
                                        }
                                    }
                                    commitAllParams(clientIntentBean,followTypeId, contactId, content, imageIdList, locationMap);//提交所有参数
                                } else {
                                    getV().showTs("图片上传失败，请重新上传");
                                }
                            }

                            @Override
                            protected void onFail(NetError error) {
                                // ApiSubscriber's own failure handling runs first; the follow-up
                                // is then left unsaved.
                                super.onFail(error);
                                getV().dismissLoadingDialog();
                            }
                        });
            }

            @Override
            public void onFailure(String error) {//压缩失败
                getV().dismissLoadingDialog();
                getV().showTs("图片上传失败，请重新上传");
            }
        });
    }

    /**
     * 提交所有参数（有图片则包含图片id）
     */
    private void commitAllParams(CrmClientIntentBean clientIntentBean,
                                 String followTypeId,
                                 String contactId,
                                 String content,
                                 List<String> imageIdList,
                                 HashMap<String, String> locationMap) {
        // When there were no images, imageIdList is null and is still passed through
        // CommonUtils.getList2String for img_attachment_ids.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("type", followTypeId);
        paramsMap.put("customer_id", clientIntentBean.getCustomer_id());
        paramsMap.put("master_id", clientIntentBean.getId());
        paramsMap.put("customer_id", clientIntentBean.getCustomer_id());
        paramsMap.put("record", content);
        paramsMap.put("img_attachment_ids", CommonUtils.getList2String(imageIdList));
        paramsMap.put("contaotor_id", contactId);
        // A client bean gives follow_type "0" and uses its customer_id as target_id; any other
        // bean gives "1" and uses the bean's own id, which is also the value sent as master_id.
        paramsMap.put("follow_type",clientIntentBean.isClient() ? "0" : "1");
        paramsMap.put("target_id", clientIntentBean.isClient() ? clientIntentBean.getCustomer_id() : clientIntentBean.getId());
        // Only type "3" adds the location entries, and putAll replaces any key set above that has
        // the same name as a location key.
        if ("3".equals(followTypeId)) {
            paramsMap.putAll(locationMap);
        }
        XLog.e(clientIntentBean.isClient() ? "提交新建客户跟进参数--->" + paramsMap.toString() : "提交新建意向跟进参数--->" + paramsMap.toString());
        HttpRequestCrm.getApiService()
                .postSaveFollowAdd(paramsMap)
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
