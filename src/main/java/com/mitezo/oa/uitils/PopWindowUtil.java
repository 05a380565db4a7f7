/*
 * Builds a full-screen dropdown popup that lists SortItemBean options, using one shared instance.
 * showPopSortItem inflates the layout and shows the list through PopSortAdapter. On a tap it marks
 * exactly that item selected, tells the caller, and dismisses the popup. A half-transparent
 * ll_alpha layer acts as the dimmed backdrop and dismisses on tap, while the activity window's own
 * alpha is held at 1 on show and on every dismiss path.
 */
package com.mitezo.oa.uitils;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import cn.droidlover.xrecyclerview.RecyclerItemCallback;

import com.mitezo.oa.R;
import com.mitezo.oa.domain.SortItemBean;
import com.mitezo.oa.ui.adapter.PopSortAdapter;
import com.mitezo.oa.widget.FixedPopupWindow;

import java.util.List;

/**
 * 弹窗构建
 */
public class PopWindowUtil {
    /**
     * Created on the first getInstance call and reused; the class keeps no other state, so each
     * showPopSortItem call builds its own popup.
     */
    private static PopWindowUtil instance = null;

    public static PopWindowUtil getInstance() {
        if (instance == null) {
            instance = new PopWindowUtil();
        }
        return instance;
    }

    /**
     * 弹窗列表选项
     *
     * @param mActivity 上下文
     * @param view 显示的view
     * @param mList 弹窗内的数据
     * @param onSelectListener 选择监听接口
     */
    public void showPopSortItem(Activity mActivity, View view, List<SortItemBean> mList, OnPopSortItemListener onSelectListener) {
        // When ListUtils.isEmpty reports the list empty, only a toast appears and no popup is
        // built.
        if (ListUtils.isEmpty(mList)) {
            ToastUtils.show(mActivity, "没有选项数据！");
        } else {
            View popwindow_view = mActivity.getLayoutInflater().inflate(R.layout.pop_window_sort, null, false);
            FixedPopupWindow popupWindow = new FixedPopupWindow(popwindow_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            // Fully transparent background, so only the inflated layout's own views are visible.
            popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
            Window window = mActivity.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            // Dimming comes from the ll_alpha layer rather than the activity window, so the window
            // is kept fully opaque.
            params.alpha = 1.0f;
            mActivity.getWindow().setAttributes(params);

            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    WindowManager.LayoutParams params = mActivity.getWindow().getAttributes();
                    params.alpha = 1f;
                    mActivity.getWindow().setAttributes(params);
                    popupWindow.dismiss();
                }
            });
            LinearLayout mLlAlpha = popwindow_view.findViewById(R.id.ll_alpha);
            mLlAlpha.setAlpha(0.5f);
            RecyclerView recySort = popwindow_view.findViewById(R.id.xrecy_sort);
            recySort.setLayoutManager(new LinearLayoutManager(mActivity));
            PopSortAdapter mAdapter = new PopSortAdapter(mActivity);
            recySort.setAdapter(mAdapter);
            mAdapter.setData(mList);
            mAdapter.setRecItemClick(new RecyclerItemCallback<SortItemBean, PopSortAdapter.PopSortHolder>() {
                @Override
                public void onItemClick(int position, SortItemBean model, int tag, PopSortAdapter.PopSortHolder holder) {
                    super.onItemClick(position, model, tag, holder);
                    // Example: tapping position 2 in a four-item list marks item 2 selected and
                    // items 0, 1 and 3 unselected. The change is made in place on the caller's own
                    // list objects.
                    for (int i = 0; i < mList.size(); i++) {
                        if (i == position) {
                            mList.get(i).setSelected(true);
                        } else {
                            mList.get(i).setSelected(false);
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                    // The listener runs before the popup is dismissed and must not be null.
                    onSelectListener.onPopSortItemListener(model, position);
                    if (popupWindow != null && popupWindow.isShowing()) {
                        WindowManager.LayoutParams params = mActivity.getWindow().getAttributes();
                        params.alpha = 1f;
                        mActivity.getWindow().setAttributes(params);
                        popupWindow.dismiss();
                    }

                }
            });
            // The half-transparent area around the list acts as a tap-to-close backdrop.
            mLlAlpha.setOnClickListener(v -> {
                if (popupWindow != null && popupWindow.isShowing()) {
                    WindowManager.LayoutParams dismissParams = mActivity.getWindow().getAttributes();
                    dismissParams.alpha = 1f;
                    mActivity.getWindow().setAttributes(dismissParams);
                    popupWindow.dismiss();
                }
            });

            // Anchored below the given view.
            popupWindow.showAsDropDown(view);
        }

    }
    public interface OnPopSortItemListener {
        void onPopSortItemListener(SortItemBean item, int position);
    }
}
