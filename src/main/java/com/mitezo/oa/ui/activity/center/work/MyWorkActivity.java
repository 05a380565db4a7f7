/*
 * Supplies a screen that shows the activity_my_work layout only, without loading data or creating
 * a presenter.
 */
package com.mitezo.oa.ui.activity.center.work;

import android.os.Bundle;

import com.mitezo.oa.R;
import com.mitezo.oa.base.BaseActivity;

public class MyWorkActivity extends BaseActivity {
    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_work;
    }

    @Override
    public Object newP() {
        return null;
    }
}
