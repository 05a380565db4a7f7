/** Plain stand-in for Tencent X5's TbsReaderView (not rebuilt): shows the opened file's name, not its content. */
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.File;

public class TbsReaderView extends FrameLayout {
    private final TextView mName;

    public interface ReaderCallback {
        void onCallBackAction(Integer actionType, Object args, Object result);
    }

    public TbsReaderView(Context context, ReaderCallback callback) {
        super(context);
        mName = new TextView(context);
        mName.setGravity(Gravity.CENTER);
        addView(mName, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public boolean preOpen(String fileExt, boolean force) {
        // Always true here; X5 returns false for a file type its reader cannot open.
        return true;
    }

    public void openFile(Bundle bundle) {
        mName.setText(new File(String.valueOf(bundle.getString("filePath"))).getName());
    }

    public void onStop() {
    }
}
