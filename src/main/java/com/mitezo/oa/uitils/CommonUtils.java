/*
 * Static helpers shared across the app's screens. They show date pickers that write into views,
 * build web-view intents for push notifications and format counts, lists and regions into display
 * strings. They also open the image selector and image preview, save bitmaps to external storage,
 * and convert server data into CrmSelectBean choice lists. No state is kept between calls. The
 * network helper hands its result to other screens through the default EventBus rather than
 * returning it.
 */
package com.mitezo.oa.uitils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xdroidmvp.log.XLog;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.XApi;

import com.google.gson.JsonElement;
import com.mitezo.oa.R;
import com.mitezo.oa.base.BaseWebViewActivity;
import com.mitezo.oa.cache.UserInfoManager;
import com.mitezo.oa.domain.CrmContactListBean;
import com.mitezo.oa.domain.CrmJsonElementBean;
import com.mitezo.oa.domain.CrmRegionBean;
import com.mitezo.oa.domain.CrmSelectBean;
import com.mitezo.oa.domain.MessageListDataBean;
import com.mitezo.oa.domain.PreviewPictureInfo;
import com.mitezo.oa.net.HttpRequest;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.previewlibrary.GPreviewBuilder;
import com.yuyh.library.imgsel.ISNav;
import com.yuyh.library.imgsel.config.ISListConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class CommonUtils {


    //获取日期
    public static void getDate(Activity activity, TextView et) {

        TimePickerDialog mDialogAll = new TimePickerDialog.Builder()
                .setTitleStringId("选择日期")
                .setType(Type.YEAR_MONTH_DAY)
                .setCyclic(false)
                .setMinMillseconds(31542775L)
                .setMaxMillseconds(System.currentTimeMillis())
                .setThemeColor(activity.getResources().getColor(R.color.color_theme))
                .setCallBack((timePickerView, millseconds) -> {
                    String date = DateUtils.formatDate(millseconds + "", "yyyy-MM-dd");
                    et.setText(date);
                })
                .build();
        mDialogAll.show(((AppCompatActivity) activity).getSupportFragmentManager(), "YEAR_MONTH_DAY");
    }


    /**
     * Same picker as getDate but with no minimum or maximum bound, and the chosen millis go to the
     * caller's listener instead of a view.
     */
    public static void getFilterDate(Activity activity, OnDateSetListener listener) {

        TimePickerDialog mDialogAll = new TimePickerDialog.Builder()
                .setTitleStringId("选择日期")
                .setType(Type.YEAR_MONTH_DAY)
                .setCyclic(false)
                .setThemeColor(activity.getResources().getColor(R.color.color_theme))
                .setCallBack(listener)
                .build();
        mDialogAll.show(((AppCompatActivity) activity).getSupportFragmentManager(), "YEAR_MONTH_DAY");
    }

    //获取各部门成员
    public static String getUnderDepartment(List<String> underDepartment) {
        StringBuffer sb = new StringBuffer();
        if (underDepartment != null) {
            if (underDepartment.size() == 1) {
                sb.append(underDepartment.get(0));
                return sb.toString();
            } else {
                for (int i = 0; i < underDepartment.size(); i++) {
                    // Only the last entry skips the newline, so the text never ends with a blank
                    // line.
                    if (i + 1 == underDepartment.size()) {
                        sb.append("- " + underDepartment.get(i));
                    } else {
                        sb.append("- " + underDepartment.get(i) + "\n");
                    }
                }
            }
        }

        return sb.toString();
    }

    //是否有这个activity
    public static boolean isExistMainActivity(Context context, Class<?> clazz) {
        Intent intent = new Intent(context, clazz);
        // A null component means nothing in the package manager handles the intent, so the task
        // scan is skipped and false is returned.
        ComponentName cmpName = intent.resolveActivity(context.getPackageManager());
        boolean flag = false;
        if (cmpName != null) { // 说明系统中存在这个activity
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> taskInfoList = am.getRunningTasks(10); // 获取最近开启的10个activity的信息
            for (ActivityManager.RunningTaskInfo taskInfo : taskInfoList) {
                if (taskInfo.baseActivity.equals(cmpName)) { // 说明它已经启动了
                    flag = true;
                    break;  //跳出循环
                }
            }
        }
        return flag;
    }

    //通知栏消息跳转详情
    public static void startActivityPush(final Context mContext, final String assetType, final String foreignId) {
        startActivityPush(mContext, assetType, foreignId, false);
    }

    /**
     * Maps a push message's assetType to a web detail page whose URL embeds foreignId and the
     * current user token; any assetType other than notice, outwork or examine leaves intent null
     * and nothing is started.
     */
    public static void startActivityPush(final Context mContext, final String assetType, final String foreignId, boolean isNewTask) {
        Intent intent = null;
        if (TextUtils.equals(assetType, "notice")) {//公告通知
            intent = new Intent(mContext, BaseWebViewActivity.class);
            intent.putExtra("title", "");
            intent.putExtra("intentUrl", String.format("https://h5.oa.example/bulletin_detail/%s/2/%s", foreignId, UserInfoManager.getToken()));

        } else if (TextUtils.equals(assetType, "outwork")) {
            intent = new Intent(mContext, BaseWebViewActivity.class);
            intent.putExtra("title", "");
            intent.putExtra("intentUrl", String.format("https://h5.oa.example/workout_detail/%s/2/%s", foreignId, UserInfoManager.getToken()));

        } else if (TextUtils.equals(assetType, "examine")) {//审批通知
            intent = new Intent(mContext, BaseWebViewActivity.class);
            intent.putExtra("title", "");
            intent.putExtra("intentUrl", String.format("https://h5.oa.example/approval_detail/%s/2/%s", foreignId, UserInfoManager.getToken()));
        }
        if (intent != null) {
            // Set this when mContext is not an Activity, such as from a notification receiver,
            // because Android requires FLAG_ACTIVITY_NEW_TASK to start an activity outside an
            // activity context.
            if (isNewTask) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            mContext.startActivity(intent);
        }
    }

    /**
     * 设置接收到的消息数量，显示在红点上（超过99要显示99+）
     */
    public static String setMessageNum(String messageNum, TextView textView) {
        int num = parseInt(messageNum);
        String str = "";
        if (num <= 0) {
            str = "";
        } else if (num > 99) {
            str = "99+";
        } else {
            str = "" + num;
        }
        if (textView != null) {
            if (TextUtils.isEmpty(str)) {
                textView.setVisibility(View.GONE);
            } else {
                textView.setVisibility(View.VISIBLE);
            }
            // The text is set even when hidden, so a later VISIBLE change never shows a stale
            // count.
            textView.setText(str);
        }

        return str;
    }

    /**
     * Lenient parse: null, blank or out-of-range input is caught, printed, and yields 0, so
     * callers cannot tell 0 from bad input.
     */
    public static int parseInt(String str) {
        int s = 0;
        try {
            s = Integer.parseInt(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return s;
    }

    /**
     * Same fallback rule as parseInt: any parse failure returns 0L.
     */
    public static long parseLong(String str) {
        long s = 0;
        try {
            s = Long.parseLong(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return s;
    }

    /**
     * Same fallback rule as parseInt: any parse failure returns 0.0.
     */
    public static double parseDouble(String str) {
        double s = 0;
        try {
            s = Double.parseDouble(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return s;
    }

    /**
     * 主界面获取获取消息未读列表 未处理完的消息
     */
    public static void getMessageList() {
        // Results come back asynchronously; the caller gets nothing returned and must subscribe on
        // the default EventBus for the data payload's type.
        HttpRequest.getApiService()
                .getMessageLists()
                .compose(XApi.<MessageListDataBean>getApiTransformer())
                .compose(XApi.<MessageListDataBean>getScheduler())
                .subscribe(new ApiSubscriber<MessageListDataBean>() {

                    @Override
                    public void onSuccess(MessageListDataBean data) {

                        // Only a non-null payload is posted, so subscribers never receive null
                        // from here.
                        if(data!=null&&data.getData()!=null){
                            EventBus.getDefault().post(data.getData());
                        }
                    }
                });
    }


    /**
     * 打开相册 选择一张图片
     */
    public static void selectImg(Context mContext, int requestCode) {
        // Multi-select mode is switched on, but maxNum(1) limits the pick to one image, which is
        // returned to the caller's onActivityResult under requestCode.
        ISListConfig config = new ISListConfig.Builder()
                .multiSelect(true)
                .rememberSelected(false)
                .btnBgColor(mContext.getResources().getColor(R.color.color_theme))
                .btnTextColor(Color.WHITE)
                .statusBarColor(mContext.getResources().getColor(R.color.color_theme))
                .backResId(R.drawable.crm_back)
                .title("图片")
                .titleColor(Color.WHITE)
                .titleBgColor(mContext.getResources().getColor(R.color.color_theme))
                .maxNum(1)
                .build();

        ISNav.getInstance().toListActivity(mContext, config, requestCode);

    }

    /**
     * 打开相机和相册 最多选择三张
     */
    public static void selectImg(Context mContext, List<String> hadSelectImageList, int requestListCode) {
        // The remaining allowance comes from how many images the caller already holds, so
        // hadSelectImageList must not be null; for example two already chosen allows one more.
        ISListConfig config = new ISListConfig.Builder()
                .multiSelect(true)
                .rememberSelected(false)
                .btnBgColor(mContext.getResources().getColor(R.color.color_theme))
                .btnTextColor(Color.WHITE)
                .statusBarColor(mContext.getResources().getColor(R.color.color_theme))
                //set  back resId
                .backResId(R.drawable.crm_back)
                // select title
                .title("图片")
                // title color
                .titleColor(Color.WHITE)
                // title bg color
                .titleBgColor(mContext.getResources().getColor(R.color.color_theme))
                .needCamera(true)
                .maxNum(getCanSelectPicCount(hadSelectImageList.size()))
                .build();

        ISNav.getInstance().toListActivity(mContext, config, requestListCode);
    }

    /**
     * 获取还可以选择的图片数量
     */
    private static int getCanSelectPicCount(int hadSelectImages) {
        // Counts 0, 1 and 2 map to 3, 2 and 1 remaining slots out of a total of three.
        int canSelectImages = 3;

        if (hadSelectImages == 0) {
            canSelectImages = 3;
        } else if (hadSelectImages == 1) {
            canSelectImages = 2;
        } else if (hadSelectImages == 2) {
            canSelectImages = 1;
        }
        return canSelectImages;
    }

    /**
     * 查看大图
     *
     * @param gridLayoutManager 九宫格布局
     * @param imageList          需要预览的图片
     * @param currentClickImagePosition 当前点击的图片下标
     */
    public static void previewImg(Activity activity, GridLayoutManager gridLayoutManager, final List<String> imageList, int currentClickImagePosition) {

        // Each URL is wrapped in a PreviewPictureInfo so the preview library can carry per-image
        // screen bounds for its opening animation.
        List<PreviewPictureInfo> previewPictureInfoList = new ArrayList<>();
        previewPictureInfoList.clear();

        for (String url : imageList) {
            previewPictureInfoList.add(new PreviewPictureInfo(url));
        }

        //这一步必须要做,否则不会显示动画
        for (int i = gridLayoutManager.findFirstVisibleItemPosition(); i < previewPictureInfoList.size(); i++) {
            View itemView = gridLayoutManager.findViewByPosition(i);
            Rect bounds = new Rect();
            if (itemView != null) {
                // Each grid item layout must contain an ImageView with id iv_pic, otherwise
                // thumbView is null here.
                ImageView thumbView = itemView.findViewById(R.id.iv_pic);
                thumbView.getGlobalVisibleRect(bounds);
            }

            // Indexes match because previewPictureInfoList was filled in the same order as
            // imageList, which the grid is assumed to display.
            previewPictureInfoList.get(i).setBounds(bounds);
        }

        /**
         * 启动并预览图片
         * setData 图片集合
         * setCurrentIndex  图片下标
         * setSingleFling 是否在黑屏区域点击返回
         * setDrag 是否开启下拉关闭
         * setType 指示器样式 数字还是点
         */
        GPreviewBuilder.from(activity)
                .setData(previewPictureInfoList)
                .setCurrentIndex(currentClickImagePosition)
                .setSingleFling(true)
                .setDrag(false)
                .setType(GPreviewBuilder.IndicatorType.Number)//指示器类型
                .start();//启动
    }


    /**
     * Wraps plain strings as choice items with only a name set, keeping the input order;
     * contentList must not be null.
     */
    public static CrmSelectBean getCrmSelectStringList(List<String> contentList){

        CrmSelectBean crmSelectBean=new CrmSelectBean();
        List<CrmSelectBean.ListBean> beanList=new ArrayList<>();

        for (String str:contentList){
            CrmSelectBean.ListBean bean=new CrmSelectBean.ListBean();
            bean.setName(str);
            beanList.add(bean);
        }
        crmSelectBean.setList(beanList);
        return crmSelectBean;
    }

    /**
     * Builds choice items from contacts, copying name, id and mobile; null entries are skipped, so
     * the result can be shorter than the input.
     */
    public static CrmSelectBean getCrmSelectContactList(List<CrmContactListBean.ListBean> contactList){

        CrmSelectBean crmSelectBean=new CrmSelectBean();
        List<CrmSelectBean.ListBean> beanList=new ArrayList<>();

        for(int i=0;i<contactList.size();i++){
            if(contactList.get(i)!=null){
                CrmSelectBean.ListBean bean=new CrmSelectBean.ListBean();
                bean.setName(contactList.get(i).getContactorName());
                bean.setId(contactList.get(i).getId());
                bean.setMobile(contactList.get(i).getContactorMobile());
                beanList.add(bean);
            }
        }

        crmSelectBean.setList(beanList);
        return crmSelectBean;
    }

    /**
     * 把集合的值转为字符串 并且把“，”分隔
     */
    public static String getList2String(List<String> list) {

        StringBuilder stringBuilder = new StringBuilder();
        if (!Kits.Empty.check(list)) {
            for (int i = 0; i < list.size(); i++) {
                if (i < list.size() - 1) {
                    stringBuilder.append(list.get(i) + ",");
                } else {
                    stringBuilder.append(list.get(i));
                }
            }
        }
        return stringBuilder.toString();
    }

    /**
     * 把集合的值转为字符串 并且把“/”分隔
     */
    public static String getList2String2(List<String> list) {

        StringBuilder stringBuilder = new StringBuilder();
        if (!Kits.Empty.check(list)) {
            for (int i = 0; i < list.size(); i++) {
                if (i < list.size() - 1) {
                    stringBuilder.append(list.get(i) + "/");
                } else {
                    stringBuilder.append(list.get(i));
                }
            }
        }
        return stringBuilder.toString();
    }

    /**
     * 保存图片到相册
     */
    public static boolean saveImageToGallery(Context context, Bitmap bmp) {
        // 首先保存图片
        String storePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
                + "jzoa";
        File appDir = new File(storePath);
        if (!appDir.exists()) {
            // mkdir creates only the last path segment, which is enough because the external
            // storage root already exists.
            appDir.mkdir();
        }
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);

        try {
            FileOutputStream fos = new FileOutputStream(file);
            boolean isSuccess = bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            // 最后通知图库更新
            Uri uri = Uri.fromFile(file);
            // The scan broadcast is sent even if compress returned false, since it runs before
            // isSuccess is checked.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            return isSuccess;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 保存图片到文件，返回文件路径，写入失败时返回 null
     */
    public static String getImageToGallery(Bitmap bmp) {
        // 首先保存图片
        String storePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
                + "jzoa";
        File appDir = new File(storePath);
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);

        try {
            FileOutputStream fos = new FileOutputStream(file);
            boolean isSuccess = bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            return isSuccess ? storePath + "/" + fileName : null;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 截图scrollview截全屏
     */
    public static Bitmap scrollViewScreenShot(ScrollView scrollView) {
        int h = 0;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
            scrollView.getChildAt(i).setBackgroundColor(Color.parseColor("#ffffff"));
        }
        Bitmap bitmap = Bitmap.createBitmap(scrollView.getWidth(), h, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        // Drawing the ScrollView itself into a canvas as tall as its content captures rows that
        // are scrolled out of view.
        scrollView.draw(canvas);
        return bitmap;
    }


    //把Json数据转换成选择列表
    public static CrmSelectBean getCrmClientTypeList(CrmJsonElementBean jsonElementBean) {
        final JsonElement labels = jsonElementBean.getData();
        CrmSelectBean crmSelectBean=new CrmSelectBean();
        List<CrmSelectBean.ListBean> beanList=new ArrayList<>();
        try {
            //jsonString到JSONObject
            JSONObject json = new JSONObject(labels.toString());
            Iterator<String> it = json.keys();
            while (it.hasNext()) {
                CrmSelectBean.ListBean listBean=new CrmSelectBean.ListBean();
                String key = it.next();
                String value = json.getString(key);
                listBean.setId(key);
                listBean.setName(value);
                beanList.add(listBean);
                XLog.e("key-value","key="+key+" value="+value);
            }
            // The list is reversed from the order the key iterator produced before it is handed to
            // the caller.
            Collections.reverse(beanList);
            crmSelectBean.setList(beanList);
            return crmSelectBean;
        } catch (JSONException e) {
            e.printStackTrace();
            return crmSelectBean;
        }
    }

    /**
     * Concatenates region names. Within one list names are separated by "/", but each list
     * restarts at index 0 with no separator, so province ["A"] and city ["B","C"] give "AB/C".
     * Null or empty lists are skipped.
     */
    public static String getRegions2String(List<CrmRegionBean> provinceList,List<CrmRegionBean> cityList,List<CrmRegionBean> areaList){

        StringBuilder stringBuilder=new StringBuilder();
        if(!Kits.Empty.check(provinceList)){
            for(int i=0;i<provinceList.size();i++){
                if(i==0){
                    stringBuilder.append(provinceList.get(i).getName());
                }else{
                    stringBuilder.append("/"+provinceList.get(i).getName());
                }
            }
        }

        if(!Kits.Empty.check(cityList)){
            for(int i=0;i<cityList.size();i++){
                if(i==0){
                    stringBuilder.append(cityList.get(i).getName());
                }else{
                    stringBuilder.append("/"+cityList.get(i).getName());
                }
            }
        }

        if(!Kits.Empty.check(areaList)){
            for(int i=0;i<areaList.size();i++){
                if(i==0){
                    stringBuilder.append(areaList.get(i).getName());
                }else{
                    stringBuilder.append("/"+areaList.get(i).getName());
                }
            }
        }
        return stringBuilder.toString();
    }


}
