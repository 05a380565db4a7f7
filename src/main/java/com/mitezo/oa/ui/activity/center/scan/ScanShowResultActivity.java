/*
 * Displays the text passed in the "result" extra and closes when the back icon is tapped; there is
 * no presenter, so newP returns null.
 */
package com.mitezo.oa.ui.activity.center.scan;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.router.Router;

import com.mitezo.oa.R;
import com.mitezo.oa.base.BaseActivity;

public class ScanShowResultActivity extends BaseActivity {

    @BindView(R.id.tv_content)
    TextView tvContent;

    @Override
    public void initData(Bundle savedInstanceState) {
        if (getIntent() != null) {
            // A missing extra yields null, which setText shows as empty text.
            String result = getIntent().getStringExtra("result");
            tvContent.setText(result);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_scan_show_result;
    }

    @Override
    public Object newP() {
        return null;
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    public static void launchScanShowResultActivity(Activity activity, String result) {
        // The key written here must match the one read in initData.
        Router.newIntent(activity)
                .putString("result", result)
                .to(ScanShowResultActivity.class)
                .launch();
    }
}
