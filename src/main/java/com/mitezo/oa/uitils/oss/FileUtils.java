package com.mitezo.oa.uitils.oss;

import com.mitezo.oa.OaApplication;

import java.io.File;

public class FileUtils {
    /**
     * Folder (ending in "/") for compressed pictures, created when missing.
     */
    public static String getPathImageCompress() {
        File dir = new File(OaApplication.getInstance().getCacheDir(), "compress");
        dir.mkdirs();
        return dir.getAbsolutePath() + "/";
    }
}
