/** Stand-in for ImageSelector's ISNav (not served): opens the picture list screen for a result. */
package com.yuyh.library.imgsel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.yuyh.library.imgsel.config.ISListConfig;

public class ISNav {
    private static final ISNav INSTANCE = new ISNav();

    public static ISNav getInstance() {
        return INSTANCE;
    }

    public void toListActivity(Context context, ISListConfig config, int requestCode) {
        ((Activity) context).startActivityForResult(
                new Intent(context, ISListActivity.class).putExtra(ISListActivity.CONFIG, config), requestCode);
    }
}
