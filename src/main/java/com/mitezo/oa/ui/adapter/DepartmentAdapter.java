/*
 * Department list on CheckAdapter. intentType, fixed at construction, decides whether rows can be
 * ticked and whether only one may be, and goes into every SelectedDepartmentListEvent so
 * subscribers can tell which picker sent it. updateList sets the data and the count of leading
 * own-department rows together.
 */
package com.mitezo.oa.ui.adapter;

import android.content.Context;
import android.view.View;

import cn.droidlover.xdroidmvp.event.BusProvider;

import com.mitezo.oa.domain.DepartmentBean;
import com.mitezo.oa.domain.event.SelectedDepartmentListEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * 部门列表。The first myCount rows are the user's own departments (titled when myCount > 0).
 * "intent_contacts" browses; the other types tick and post SelectedDepartmentListEvent.
 */
public class DepartmentAdapter extends CheckAdapter<DepartmentBean, DepartmentAdapter.DepartmentHolder> {
    private String intentType;
    private int myCount;

    public DepartmentAdapter(Context context, String intentType) {
        super(context);
        this.intentType = intentType;
        // "intent_contacts" gives check false and single false, "single_department" gives true and
        // true, and any other value, null included, gives true and false.
        check = !"intent_contacts".equals(intentType);
        single = "single_department".equals(intentType);
    }

    public void updateList(List<DepartmentBean> list, int myCount) {
        this.myCount = myCount;
        setData(list);
    }

    @Override
    protected String name(DepartmentBean item) {
        return item.getDepartment_name();
    }

    @Override
    protected String key(DepartmentBean item) {
        return item.getId();
    }

    @Override
    protected String letter(int position) {
        // Example with myCount 2: positions 0 and 1 get "我的部门", position 2 onward "全部部门"; with
        // myCount 0 no row gets a section title.
        return myCount == 0 ? null : position < myCount ? "我的部门" : "全部部门";
    }

    @Override
    protected void onSelected() {
        SelectedDepartmentListEvent event = new SelectedDepartmentListEvent();
        // The type is sent with the picks so one subscriber can handle several pickers.
        event.setIntentType(intentType);
        event.setDepartmentSelectedList(new ArrayList<>(selected));
        BusProvider.getBus().post(event);
    }

    @Override
    public DepartmentHolder newViewHolder(View itemView) {
        return new DepartmentHolder(itemView);
    }

    public static class DepartmentHolder extends ItemHolder {
        public DepartmentHolder(View itemView) {
            super(itemView);
        }
    }
}
