/*
 * The token read here is what OaApplication's interceptor adds to requests, and BaseActivity saves
 * null to it to end a session. Both values sit under fixed keys, and each save overwrites the
 * last.
 */
package com.mitezo.oa.cache;

import com.mitezo.oa.OaApplication;
import com.mitezo.oa.domain.UserInfoBean;
import com.mitezo.oa.uitils.GsonUtils;
import com.mitezo.oa.uitils.PreferencesUtils;

/**
 * The login token and the logged-in user, kept in SharedPreferences (the user as JSON).
 */
public class UserInfoManager {
    /**
     * The same text as the query parameter the interceptor sends, but here it is only a
     * preferences key.
     */
    private static final String KEY_TOKEN = "access_token";
    private static final String KEY_USER = "user_info";

    public static void saveToken(String token) {
        PreferencesUtils.putString(OaApplication.getInstance(), KEY_TOKEN, token);
    }

    public static String getToken() {
        return PreferencesUtils.getString(OaApplication.getInstance(), KEY_TOKEN);
    }

    public static void saveUserInfo(UserInfoBean userInfoBean) {
        PreferencesUtils.putString(OaApplication.getInstance(), KEY_USER, GsonUtils.toJson(userInfoBean));
    }

    public static UserInfoBean getUserBean() {
        // The user is parsed back from the JSON string that saveUserInfo wrote under KEY_USER.
        return GsonUtils.jsonToBean(PreferencesUtils.getString(OaApplication.getInstance(), KEY_USER), UserInfoBean.class);
    }
}
