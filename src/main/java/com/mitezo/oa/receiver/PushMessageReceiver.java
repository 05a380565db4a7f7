/*
 * Handles a tapped push notification by recording its type and foreign id in preferences and then
 * launching LoginActivity, leaving the stored values for a later screen to read.
 */
package com.mitezo.oa.receiver;

import android.content.Context;
import android.content.Intent;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.mitezo.oa.ui.activity.login.LoginActivity;
import com.mitezo.oa.uitils.JSONUtils;
import com.mitezo.oa.uitils.PreferencesUtils;

/**
 * 推送消息接收：点击通知后保存目标，由启动页进入 MainActivity 打开
 */
public class PushMessageReceiver extends MessageReceiver {

    @Override
    protected void onNotificationOpened(Context context, String title, String summary, String extraMap) {
        // The flag is written before the two values; keys missing from extraMap are stored as
        // empty strings.
        PreferencesUtils.putBoolean(context, "push_is_click", true);
        PreferencesUtils.putString(context, "push_asset_type", JSONUtils.getString(extraMap, "type", ""));
        PreferencesUtils.putString(context, "push_foreign_id", JSONUtils.getString(extraMap, "foreign_id", ""));
        // The receiver's context is not an Activity, so starting one from it requires
        // FLAG_ACTIVITY_NEW_TASK.
        context.startActivity(new Intent(context, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
