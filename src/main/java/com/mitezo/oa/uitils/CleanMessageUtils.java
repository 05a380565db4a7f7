/*
 * Both public methods walk the internal and external cache folders recursively: one sums file
 * lengths and the other deletes their contents.
 */
package com.mitezo.oa.uitils;

import android.content.Context;
import android.text.format.Formatter;

import java.io.File;

/**
 * Size and clearing of the app's internal and external cache folders.
 */
public class CleanMessageUtils {
    public static String getTotalCacheSize(Context context) {
        return Formatter.formatFileSize(context, getSize(context.getCacheDir()) + getSize(context.getExternalCacheDir()));
    }

    public static void clearAllCache(Context context) {
        delete(context.getCacheDir());
        delete(context.getExternalCacheDir());
    }

    private static long getSize(File file) {
        // A null folder, such as a missing external cache, counts as 0; a plain file, for which
        // listFiles returns null, counts its own length.
        File[] files = file == null ? null : file.listFiles();
        if (files == null) {
            return file == null ? 0 : file.length();
        }
        long size = 0;
        for (File f : files) {
            size += getSize(f);
        }
        return size;
    }

    private static void delete(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null) {
            for (File f : files) {
                delete(f);
                // Children are emptied first because File.delete fails on a non-empty folder; the
                // two cache roots themselves are kept.
                f.delete();
            }
        }
    }
}
