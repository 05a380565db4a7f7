/*
 * Single-choice picker shown as a window anchored to the screen bottom. It lists the entries of
 * the CrmSelectBean passed in the crmSelectBean extra, returns the first tapped entry under
 * CRM_SELECT_KEY, and finishes. initData reads the extra before setScreenHeight and initAdapter,
 * because both use it: one to size the window, the other to fill the list.
 */
package com.mitezo.oa.ui.activity.crm;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.router.Router;
import cn.droidlover.xrecyclerview.RecyclerItemCallback;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.mitezo.oa.R;
import com.mitezo.oa.base.BaseActivity;
import com.mitezo.oa.domain.CrmSelectBean;
import com.mitezo.oa.ui.adapter.CrmSelectAdapter;
import com.mitezo.oa.ui.presenter.crm.CrmSelectP;

/**
 * crm单选列表
 */
public class CrmSelectActivity extends BaseActivity<CrmSelectP>{
    @BindView(R.id.xrecy_select)
    XRecyclerView xrecySelect;
    private CrmSelectAdapter crmSelectAdapter;
    public static final String CRM_SELECT_KEY = "crm_select_key";
    /**
     * Request code constant for this screen; the launcher itself takes its code as a parameter.
     */
    public static final int REQUEST_SINGLE_SELECT_CODE = 1002;
    private CrmSelectBean crmSelectBean;

    @Override
    public void initData(Bundle savedInstanceState) {

        if (getIntent()!=null){
            crmSelectBean = (CrmSelectBean) getIntent().getSerializableExtra("crmSelectBean");
        }
        setScreenHeight();
        initAdapter();
        initListener();
    }

    private void initAdapter() {
        xrecySelect.setLayoutManager(new LinearLayoutManager(context));
        crmSelectAdapter = new CrmSelectAdapter(context);
        xrecySelect.setAdapter(crmSelectAdapter);
        // Without the extra, the adapter stays empty.
        if (crmSelectBean!=null){
            crmSelectAdapter.setData(crmSelectBean.getList());
        }
    }
    private void initListener() {
        crmSelectAdapter.setRecItemClick(new RecyclerItemCallback<CrmSelectBean.ListBean, CrmSelectAdapter.CrmSelectHolder>() {
            @Override
            public void onItemClick(int position, CrmSelectBean.ListBean model, int tag, CrmSelectAdapter.CrmSelectHolder holder) {
                // The tapped model is put into the result with RESULT_OK and the screen finishes
                // at once, so a single tap completes the choice.
                super.onItemClick(position, model, tag, holder);
                Intent intent = new Intent();
                intent.putExtra(CRM_SELECT_KEY, model);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_crm_select;
    }

    @Override
    public CrmSelectP newP() {
        return new CrmSelectP();
    }

    /**
     * Opens with the bottom slide-in and slide-out animations and starts for result with the
     * caller's request code.
     */
    public static void launchCrmSelectActivity(Activity activity, CrmSelectBean crmSelectBean, int requestCode) {
        Router.newIntent(activity)
                .putSerializable("crmSelectBean",crmSelectBean)
                .to(CrmSelectActivity.class)
                .anim(R.anim.bottom_anim_dialog_in, R.anim.bottom_anim_dialog_out)
                .requestCode(requestCode)
                .launch();
    }

    private void setScreenHeight(){
        Window window = getWindow();
        Point size = new Point();
        getWindowManager().getDefaultDisplay().getSize(size);
        // More than seven entries cap the height at six tenths of the screen, computed with
        // integer division: a screen 1920 px tall gives 1920 / 10 * 6 = 1152 px. Seven or fewer
        // entries let the window wrap its content.
        if (crmSelectBean!=null&&crmSelectBean.getList().size()>7) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, (size.y / 10 * 6));//高度设置为屏幕的0.6
        }else {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        window.setGravity(Gravity.BOTTOM);
        //隐藏系统导航栏
        View view = getWindow().getDecorView();
        // These flags hide the navigation bar and let the layout extend under it. IMMERSIVE keeps
        // the bar hidden until the user swipes in from the edge.
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE;
        view.setSystemUiVisibility(uiOptions);
        //再控制底部导航栏的透明
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
    }

}
