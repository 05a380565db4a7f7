package com.mitezo.oa.net;

import com.mitezo.oa.domain.ColleagueListBean;
import com.mitezo.oa.domain.ColleagueOrgBean;
import com.mitezo.oa.domain.CrmClientDetailBean;
import com.mitezo.oa.domain.CrmClientHeadDetailBean;
import com.mitezo.oa.domain.CrmClientIntentBean;
import com.mitezo.oa.domain.CrmClientIntentListBean;
import com.mitezo.oa.domain.CrmContactAddBean;
import com.mitezo.oa.domain.CrmContactListBean;
import com.mitezo.oa.domain.CrmCreateClientBean;
import com.mitezo.oa.domain.CrmFilterAddressBean;
import com.mitezo.oa.domain.CrmFilterAttributionBean;
import com.mitezo.oa.domain.CrmFollowListBean;
import com.mitezo.oa.domain.CrmIntentDetailBean;
import com.mitezo.oa.domain.CrmJsonElementBean;
import com.mitezo.oa.domain.CrmProductBean;
import com.mitezo.oa.domain.CrmUploadImageBean;
import com.mitezo.oa.domain.DepartmentListBean;
import com.mitezo.oa.domain.DepartmentOrgBean;
import com.mitezo.oa.domain.ExamineMessageBean;
import com.mitezo.oa.domain.FilterBean;
import com.mitezo.oa.domain.MessageListBean;
import com.mitezo.oa.domain.MessageListDataBean;
import com.mitezo.oa.domain.MyPosterBean;
import com.mitezo.oa.domain.NoticeMessageListBean;
import com.mitezo.oa.domain.RecentWorkAtBean;
import com.mitezo.oa.domain.ScanJumpUrlBean;
import com.mitezo.oa.domain.ServiceTimeBean;
import com.mitezo.oa.domain.UserInfoBean;
import com.mitezo.oa.domain.VersionsBean;
import com.mitezo.oa.domain.WorkMessageListBean;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * retrofit service
 */
public interface ApiService {

    //获取验证码
    @FormUrlEncoded
    @POST("auth-sms")
    Flowable<SimpleResponse<NullBean>> postCode(@Field("mobile") String mobile);
    //登录
    @FormUrlEncoded
    @POST("login")
    Flowable<SimpleResponse<UserInfoBean>> postLogin(@Field("mobile") String mobile, @Field("password") String password, @Field("validateCode") String validateCode, @Field("login_type") String login_type);
    //消息列表
    @GET("message/index/message-list")
    Flowable<SimpleResponse<MessageListBean>> getMessageList();
    //更新密码
    @FormUrlEncoded
    @POST("home/account/change-password")
    Flowable<SimpleResponse<NullBean>> postUpdatePwd(@Field("password") String password, @Field("validateCode") String validateCode);
    //更新绑定的手机号
    @FormUrlEncoded
    @POST("home/account/update-info")
    Flowable<SimpleResponse<NullBean>> postUpdateInfo(@Field("mobile") String mobile, @Field("validateCode") String validateCode);
    //海报列表
    @GET("app/poster/get-list")
    Flowable<SimpleResponse<MyPosterBean>> getMyPosterList();
    //crm,获取部门
    @GET("workbench/customer/get-deptment-list")
    Call<CrmFilterAttributionBean> getFilterDepartments(@Query("page_sn") String page_sn, @Query("is_all") String is_all);
    //crm,获取业务员
    @GET("workbench/customer/get-all-employee-list")
    Call<CrmFilterAttributionBean> getFilterColleagues(@Query("page_sn") String page_sn, @Query("is_all") String is_all);
    //crm,获取地址信息
    @GET("index/regions")
    Call<CrmFilterAddressBean> getFilterAddress();
    //crm,获取客户类型
    @GET("system/attribute/customer-type")
    Flowable<FilterBean> getFilterCustomerType();
    //crm,获取客户等级
    @GET("system/attribute/customer-level")
    Flowable<FilterBean> getFilterCustomerLevel();
    //crm,获取客户列表
    @GET("workbench/customer/get-list")
    Flowable<SimpleResponse<CrmClientIntentListBean>> getClientList(@QueryMap Map<String, Object> map);
    //crm,获取跟进记录列表
    @GET("workbench/customer/get-follow-list")
    Flowable<SimpleResponse<CrmFollowListBean>> getFollowList(@QueryMap Map<String, Object> map);
    //crm,获取商机列表
    @GET("workbench/opportunity/business-list")
    Flowable<SimpleResponse<CrmClientIntentListBean>> getIntentList(@QueryMap Map<String, Object> map);
    //crm,获取商机详情
    @GET("workbench/opportunity/get-business")
    Flowable<SimpleResponse<CrmIntentDetailBean>> getIntentDetail(@Query("id") String id);
    //crm,获取商机头部信息
    @GET("workbench/opportunity/get-business")
    Flowable<SimpleResponse<CrmClientIntentBean>> getIntentDetailHead(@Query("id") String id);
    //crm,商机产品
    @GET("workbench/customer/get-product-list")
    Call<CrmProductBean> getIntentProduct();
    //crm,品牌列表
    @GET("workbench/customer/get-brand-list")
    Flowable<CrmJsonElementBean> getCrmBrandList();
    //crm,获取联系人信息
    @GET("workbench/customer/get-contactor-item")
    Call<CrmContactAddBean> getContactAdd(@Query("id") String id);
    //crm,产品列表
    @GET("index/product")
    Call<CrmProductBean> getCrmAchievementList();

    //crm,产品分类
    @GET("workbench/customer/get-product-cate-list")
    Call<CrmProductBean> getCrmProductList();

    //crm,获取联系人列表
    @GET("workbench/customer/get-contactor-list")
    Flowable<SimpleResponse<CrmContactListBean>> getContactList(@Query("id") String id, @Query("page_no") int page_no, @Query("page_size") int page_size);
    //crm,获取CRM头部信息
    @GET("workbench/customer/get-customer-item")
    Flowable<SimpleResponse<CrmClientHeadDetailBean>> getClientDetailHead(@Query("id") String mSelectedClientId,  @Query("customer_id")String customer_id,  @Query("employee_id") String employee_id);

    //crm,获取客户详情信息
    @GET("workbench/customer/get-customer-attributes-field-item")
    Call<CrmClientDetailBean> getClientDetailInfo(@Query("customer_id")String customer_id, @Query("employee_id") String employee_id);
    //crm,获取客户创建页面动态字段
    @GET("workbench/customer/get-customer-attributes-field")
    Call<CrmCreateClientBean> getCreateClientDynamicInfo();
    //crm,获取客户创建页面客户等级
    @GET("system/attribute/customer-level")
    Flowable<CrmJsonElementBean> getCreateClientLevel();
    //crm,获取客户创建页面客户分类
    @GET("index/customer-type")
    Flowable<CrmJsonElementBean> getCreateClientType();


    //获取用户信息
    @GET("home/account/account-detail")
    Flowable<SimpleResponse<UserInfoBean>> getUserInfo(@Query("employee_id") String employee_id);
    //获取用户信息
    @GET("home/account/account-detail")
    Flowable<SimpleResponse<UserInfoBean>> getUserInfo();
    //版本更新
    @GET("index/version")
    Flowable<SimpleResponse<VersionsBean>> getVersion();
    //最近@列表
    @GET("work/at/recently")
    Flowable<SimpleResponse<RecentWorkAtBean>> getRecentWorkAtList();
    //消息列表
    @GET("message/index/message-list")
    Flowable<MessageListDataBean> getMessageLists();
    //服务器时间
    @GET("index/time")
    Flowable<SimpleResponse<ServiceTimeBean>> getServiceTime();
    //扫一扫
    @GET("index/qr-jump")
    Flowable<SimpleResponse<ScanJumpUrlBean>> getScanJumpUrl(@Query("content") String content);
    //外勤打卡
    @FormUrlEncoded
    @POST("work/outwork/outwork-add")
    Flowable<SimpleResponse<NullBean>> postFieldWork(@Field("address") String address, @Field("sign_time") String sign_time, @Field("map_lat") String map_lat, @Field("map_lng") String map_lng, @Field("map_zoom") String map_zoom, @Field("content") String content, @Field("pictures") String pictures, @Field("copyto") String copyto);
    //部门列表
    @GET("home/department/get-list")
    Flowable<SimpleResponse<DepartmentListBean>> getDepartmentList();
    //同事列表
    @GET("home/employee/get-list")
    Flowable<SimpleResponse<ColleagueListBean>> getColleagueList(@Query("department_id") String department_id);
    //上传多张图片
    @Multipart
    @POST("index/muilt-upload")
    Flowable<SimpleResponse<CrmUploadImageBean>> postMultiPartImages(@Part() List<MultipartBody.Part> params);

    //新增联系人
    @FormUrlEncoded
    @POST("workbench/customer/contactor-save")
    Flowable<SimpleResponse<NullBean>> postSaveContactAdd(@FieldMap Map<String, Object> params);
    //删除联系人
    @FormUrlEncoded
    @POST("workbench/customer/contactor-delete")
    Flowable<SimpleResponse<NullBean>> postDeleteContact(@Field("id") String id);

    //新增跟进
    @FormUrlEncoded
    @POST("workbench/customer/follow-save")
    Flowable<SimpleResponse<NullBean>> postSaveFollowAdd(@FieldMap Map<String, Object> params);

    //新增商机
    @FormUrlEncoded
    @POST("workbench/opportunity/create-business")
    Flowable<SimpleResponse<NullBean>> postSaveIntentAdd(@FieldMap Map<String, Object> params);
    //组织架构-同事
    @GET("home/employee/organizational-structure")
    Flowable<SimpleResponse<ColleagueOrgBean>> getColleagueOrgList(@Query("department_id") String department_id);

    //组织架构-部门
    @GET("home/department/organizational-structure")
    Flowable<SimpleResponse<DepartmentOrgBean>> getDepartmentOrgList(@Query("department_id") String department_id);

    //创建客户
    @FormUrlEncoded
    @POST("workbench/customer/customer-save")
    Flowable<SimpleResponse<NullBean>> postCreateClientInfo(@Field("attribute_extra") String attribute_extra);

    //更新个人信息
    @FormUrlEncoded
    @POST("home/account/update-info")
    Flowable<SimpleResponse<NullBean>> postUpdateInfo(@Field("mobile") String mobile, @Field("validateCode") String validateCode, @Field("tel") String tel, @Field("email") String email, @Field("qq") String qq, @Field("wechat") String wechat, @Field("birthday") String birthday, @Field("avatar") String avatar);

    //获取通知列表
    @GET("message/notice/notice-list")
    Flowable<SimpleResponse<NoticeMessageListBean>> getNoticeMsgList(@Query("type") String type, @Query("page_no") int page_no);
    //获取审批列表
    @GET("message/examine/examine-list")
    Flowable<SimpleResponse<ExamineMessageBean>> getExamineMsgList(@Query("type") String type, @Query("page_no") int page_no);
    //获取事务列表
    @GET("message/work/work-list")
    Flowable<SimpleResponse<WorkMessageListBean>> getWorkMsgList();
    //获取CRM审批列表
    @GET("message/crm-examine/crm-examine-list")
    Flowable<SimpleResponse<NoticeMessageListBean>> getCrmExamineMsgList(@Query("status") String status, @Query("page_no") int page_no, @Query("page_size") int page_size);
    //获取CRM日报告列表
    @GET("message/crm-daily/crm-daily-list")
    Flowable<SimpleResponse<NoticeMessageListBean>> getCrmDailyMsgList(@Query("status") String status, @Query("page_no") int page_no, @Query("page_size") int page_size);



}
