/*
 * Wires the app to the cloud push SDK. initPush initializes the SDK, registers the device, creates
 * the notification channel, and registers three vendor auxiliary push channels. bindPushTag
 * attaches a user id as both alias and account, and unbindPushTag removes both, taking the alias
 * from the cached user. Both methods fetch the service from the factory, so initPush must run
 * first. Every result callback only writes a log line, so failures never reach callers.
 */
package com.mitezo.oa.uitils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;

import cn.droidlover.xdroidmvp.log.XLog;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.alibaba.sdk.android.push.register.MiPushRegister;
import com.alibaba.sdk.android.push.register.OppoRegister;
import com.alibaba.sdk.android.push.register.VivoRegister;
import com.mitezo.oa.cache.UserInfoManager;

public class PushUtils {
    public static final String TAG = "PushUtils";

    /**
     * @方法说明 推送初始化
     */
    public static void initPush(Context context) {

        //初始化阿里云推送SDK
        PushServiceFactory.init(context);
        // Registration is asynchronous, and its outcome only reaches the log.
        CloudPushService pushService = PushServiceFactory.getCloudPushService();
        //执行注册
        pushService.register(context, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                XLog.e(TAG, "init cloudchannel success");
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                XLog.e(TAG, "init cloudchannel failed -- errorcode:" + errorCode + " -- errorMessage:" + errorMessage);
            }
        });
        //创建 notification channel 8.0 适配
        createNotificationChannel(context);

        // 初始化小米辅助推送
        MiPushRegister.register(context, "MIPUSH_APP_ID", "MIPUSH_APP_KEY");
        // 初始化VIVO辅助推送
        VivoRegister.register(context);
        // 初始化OPPO辅助推送
        OppoRegister.register(context, "", "");
    }

    /**
     * @方法说明 绑定账号和别名
     */
    public static void bindPushTag(String userId) {
        // Alias and account binding are two separate asynchronous requests: one can succeed while
        // the other fails, and each outcome is logged on its own.
        CloudPushService pushService = PushServiceFactory.getCloudPushService();
        pushService.addAlias(userId, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                XLog.e(TAG, "推送绑定alias成功");
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                XLog.e(TAG, "推送绑定alias失败");
            }
        });
        pushService.bindAccount(userId, new CommonCallback() {

            @Override
            public void onSuccess(String response) {
                XLog.e(TAG, "推送绑定account成功" + response);
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                XLog.e(TAG, "推送绑定account失败" + errorCode + errorMessage);
            }
        });
    }

    /**
     * @方法说明 推送移除绑定
     */
    public static void unbindPushTag() {
        CloudPushService pushService = PushServiceFactory.getCloudPushService();
        // Uses the id of the currently cached user. If the user bean was already cleared, null is
        // passed, so this should run before the user info is removed.
        pushService.removeAlias(UserInfoManager.getUserBean() != null ? UserInfoManager.getUserBean().getId() : null, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                XLog.e("推送移除alias成功");
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                XLog.e("推送移除alias失败");
            }
        });
        // The account is unbound without an argument, unlike the alias, which needs the id.
        pushService.unbindAccount(new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                XLog.e("推送移除account成功" + response);
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                XLog.e("推送移除account失败" + errorCode + errorMessage);
            }
        });
    }

    /**
     * @方法说明 android 8.0 处理
     */
    public static void createNotificationChannel(Context context) {
        // Notification channels exist only from Android 8.0 (API 26); on older versions this
        // method does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            String id = "jianzhongoa";
            CharSequence name = "notification channel";
            String description = "notification description";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            // High importance lets notifications on this channel show as heads-up alerts.
            NotificationChannel mChannel = new NotificationChannel(id, name, importance);
            // Configure the notification channel.
            mChannel.setDescription(description);
            mChannel.enableLights(true);
            //设置提示灯颜色
            mChannel.setLightColor(Color.RED);
            mChannel.enableVibration(true);
            // The pattern alternates off and on durations in milliseconds: wait 100, vibrate 200,
            // pause 300, vibrate 400, and so on through the array.
            mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            // Creating a channel whose id already exists does not reset its lights, vibration or
            // importance, so changes here only reach a new install or a new channel id.
            mNotificationManager.createNotificationChannel(mChannel);
        }
    }

}
