/*
 * Shows an application screen with two entries: scanning a code and opening the poster screen. A
 * scan tap goes through helper.checkPermission, and the callback registered in initListener starts
 * the scanner with request code 111. When the scanner returns a text result, the string is passed
 * to the presenter. scanJump turns a resolved ScanJumpUrlBean into either a plain result screen or
 * a web page.
 */
package com.mitezo.oa.ui.fragment.apply;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.log.XLog;

import com.mitezo.oa.R;
import com.mitezo.oa.base.BaseFragment;
import com.mitezo.oa.base.BaseWebViewActivity;
import com.mitezo.oa.domain.ScanJumpUrlBean;
import com.mitezo.oa.ui.activity.apply.MyPosterActivity;
import com.mitezo.oa.ui.activity.center.scan.ScanCodeActivity;
import com.mitezo.oa.ui.activity.center.scan.ScanShowResultActivity;
import com.mitezo.oa.ui.presenter.apply.ApplyP;
import com.mitezo.oa.uitils.Helper;

public class ApplyFragment extends BaseFragment<ApplyP> {
    @BindView(R.id.iv_title_left)
    ImageView ivTitleLeft;
    @BindView(R.id.tv_title_msg)
    TextView tvTitleMsg;
    @BindView(R.id.tv_scan)
    TextView tvScan;
    @BindView(R.id.tv_poster)
    TextView tvPoster;

    /**
     * Attaches an empty argument Bundle, so the fragment carries no parameters.
     */
    public static ApplyFragment newInstance() {
        Bundle args = new Bundle();
        ApplyFragment fragment = new ApplyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Shared by initListener and onViewClicked: the scan callback is registered on this instance,
     * and the scan click calls checkPermission on the same one.
     */
    private Helper helper = new Helper();

    @Override
    public void initData(Bundle savedInstanceState) {
        ivTitleLeft.setVisibility(View.GONE);
        tvTitleMsg.setText("应用");
        initListener();
    }

    private void initListener() {
        // Request code 111 must match the value checked in onActivityResult, or the scan result is
        // ignored.
        helper.setOnclickScan(() -> {
            Intent intent = new Intent(getActivity(), ScanCodeActivity.class);
            startActivityForResult(intent, 111);
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_apply;
    }

    @Override
    public ApplyP newP() {
        return new ApplyP();
    }

    @OnClick({R.id.tv_scan, R.id.tv_poster})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_scan:
                helper.checkPermission(getActivity());
                break;
            case R.id.tv_poster:
                MyPosterActivity.launchMyPosterActivity(getActivity());
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //处理扫描结果
        if (requestCode == 111 && null != data) {
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }
            // Only result_type 1 is handled. A null Intent, missing extras or any other result
            // type returns without action.
            if (bundle.getInt("result_type") == 1) {
                String result = bundle.getString("result_string");
                getP().getScanJumpUrl(result);
                XLog.e("解析结果:" + result);
            }
        }
    }

    public void scanJump(ScanJumpUrlBean scanJumpUrlBean) {
        // Status "1" shows the content on a plain result screen, and "2" treats it as an address
        // for the web view. Any other status, including null, does nothing.
        if ("1".equals(scanJumpUrlBean.getStatus())) {
            ScanShowResultActivity.launchScanShowResultActivity(getActivity(), scanJumpUrlBean.getContent());
        } else if ("2".equals(scanJumpUrlBean.getStatus())) {
            BaseWebViewActivity.launchBaseWebViewActivity(getActivity(), scanJumpUrlBean.getContent());
        }
    }
}
