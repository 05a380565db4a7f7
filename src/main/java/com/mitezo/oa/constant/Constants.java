package com.mitezo.oa.constant;

import android.os.Environment;

public class Constants {
    public static final String APK_SAVE_PATH = Environment.getExternalStorageDirectory().getPath() + "/mitezo/oa.apk";

    /**
     * The system property "oa.server" (ending in "/") replaces every host the code names; unset,
     * codeHost stays.
     */
    public static String host(String codeHost) {
        return System.getProperty("oa.server", codeHost);
    }
}
