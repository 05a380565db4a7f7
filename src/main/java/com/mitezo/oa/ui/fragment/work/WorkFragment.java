/*
 * Builds the work tab. A tap on tv_add registers the field-work and approval callbacks with
 * WorkAddDialog and then shows the dialog, and each resume asks CommonUtils to fetch the message
 * list. The fragment uses no presenter, so newP returns null.
 */
package com.mitezo.oa.ui.fragment.work;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import cn.droidlover.xdroidmvp.mvp.XPresent;

import com.mitezo.oa.R;
import com.mitezo.oa.base.BaseFragment;
import com.mitezo.oa.base.BaseWebViewActivity;
import com.mitezo.oa.cache.UserInfoManager;
import com.mitezo.oa.ui.activity.work.FieldWorkActivity;
import com.mitezo.oa.uitils.CommonUtils;
import com.mitezo.oa.widget.dialog.WorkAddDialog;

/**
 * 工作页：右上角“+”打开外勤/审批菜单，每次显示时刷新未读消息数
 */
public class WorkFragment extends BaseFragment<XPresent> {

    public static WorkFragment newInstance() {
        Bundle args = new Bundle();
        WorkFragment fragment = new WorkFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Every tap registers the callbacks again through WorkAddDialog's static setter right
        // before showing, so the dialog calls back into this fragment's context.
        rootView.findViewById(R.id.tv_add).setOnClickListener(v -> {
            WorkAddDialog.setWorkAddClickListener(new WorkAddDialog.WorkAddClickListener() {
                @Override
                public void onFieldWorkClickListener() {
                    startActivity(new Intent(context, FieldWorkActivity.class));
                }

                @Override
                public void onExamineClickListener() {
                    // The approval page URL takes the current token from UserInfoManager at tap
                    // time, so a token saved after login is used.
                    BaseWebViewActivity.launchBaseWebViewActivity(context,
                            String.format("https://h5.oa.example/approval/2/%s", UserInfoManager.getToken()), "审批", "1");
                }
            });
            // The cast requires the fragment to be hosted by an AppCompatActivity.
            WorkAddDialog.showDialog((AppCompatActivity) context);
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        CommonUtils.getMessageList();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_work;
    }

    @Override
    public XPresent newP() {
        return null;
    }
}
