/*
 * Hosts a tabbed picker of colleagues and departments whose mode comes from the INTENT_KEY extra
 * that launchContactsActivity sets. initData hides the keyboard, then initView reads the mode and
 * the preselected events and sets the title and counters, and initFragment builds the tabs for
 * that mode; initFragment depends on the intentType that initView stores, so the call order
 * matters. Fragments report selections over RxBus, and the two subscribers copy each list into the
 * activity's events and refresh the counters. Tapping confirm returns both events to the caller
 * with a result code that depends on the mode.
 */
package com.mitezo.oa.ui.activity.center.contacts;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.base.XFragmentAdapter;
import cn.droidlover.xdroidmvp.event.RxBusImpl;
import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xdroidmvp.router.Router;

import com.flyco.tablayout.SlidingTabLayout;
import com.mitezo.oa.R;
import com.mitezo.oa.base.BaseActivity;
import com.mitezo.oa.domain.event.SelectedColleagueListEvent;
import com.mitezo.oa.domain.event.SelectedDepartmentListEvent;
import com.mitezo.oa.ui.fragment.center.contacts.ColleagueAllFragment;
import com.mitezo.oa.ui.fragment.center.contacts.DepartmentFragment;
import com.mitezo.oa.ui.fragment.center.contacts.RecentWortAtFragment;

import java.util.ArrayList;
import java.util.List;

public class ContactsActivity extends BaseActivity {

    /**
     * Hidden only in INTENT_CONTACTS mode; every other mode keeps the row visible.
     */
    @BindView(R.id.ll_range)
    LinearLayout llRange;

    /**
     * Values of the INTENT_KEY extra that choose the title and the tab set; the three *_KEY
     * constants below go to the fragments in INTENT_WORK_AT mode, while other modes pass
     * intentType itself.
     */
    public static final String INTENT_CONTACTS = "intent_contacts";
    public static final String INTENT_RANGE = "intent_range";
    public static final String INTENT_WORK_AT = "intent_work_at";
    public static final String INTENT_KEY = "intent_key";
    public static final String COLLEAGUE_KEY = "colleague_key";
    public static final String DEPARTMENT_KEY = "department_key";
    public static final String RECENT_KEY = "recent_key";
    public static final String SINGLE_COLLEAGUE = "single_colleague";
    public static final String SINGLE_DEPARTMENT = "single_department";

    /**
     * Extras of the result Intent that onViewClicked builds.
     */
    public static final String SELECTED_COLLEAGUE_RESULT_DATA_KEY = "selected_colleague_result_data_key";
    public static final String SELECTED_DEPARTMENT_RESULT_DATA_KEY = "selected_department_result_data_key";
    /**
     * REQUEST_CODE_RANGE is used for every launch; the caller tells the outcome apart by
     * RESULT_CODE_WORK_AT for INTENT_WORK_AT and RESULT_CODE_RANGE for any other mode.
     */
    public static final int REQUEST_CODE_RANGE = 10001;
    public static final int RESULT_CODE_RANGE = 10002;
    public static final int RESULT_CODE_WORK_AT = 10003;


    @BindView(R.id.sliding_tab)
    SlidingTabLayout slidingTab;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.tv_colleague_num)
    TextView tvColleagueNum;
    @BindView(R.id.tv_department_num)
    TextView tvDepartmentNum;
    @BindView(R.id.tv_range)
    TextView tvRange;
    private XFragmentAdapter fragmentAdapter;
    private List<Fragment> fragmentList = new ArrayList<>();
    private String intentType;
    /**
     * Current selections; the bus subscribers update these objects in place and onViewClicked
     * returns them.
     */
    private SelectedColleagueListEvent selectedColleagueListEvent = new SelectedColleagueListEvent();
    private SelectedDepartmentListEvent selectedDepartmentListEvent = new SelectedDepartmentListEvent();
    public static final String SELECTED_COLLEAGUE_LIST = "selected_colleague_list";
    public static final String SELECTED_DEPARTMENT_LIST = "selected_department_list";

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Keeps the soft keyboard closed when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        initView();
        initFragment();
        registerSelectedColleagueEvent();
        registerSelectedDepartmentEvent();
    }

    private void initView() {
        if (getIntent() != null) {
            intentType = getIntent().getStringExtra(INTENT_KEY);
            // These replace the field initializers with the events that the launcher passed.
            selectedColleagueListEvent = (SelectedColleagueListEvent) getIntent().getSerializableExtra(SELECTED_COLLEAGUE_LIST);
            selectedDepartmentListEvent = (SelectedDepartmentListEvent) getIntent().getSerializableExtra(SELECTED_DEPARTMENT_LIST);
            setTitle(getString(R.string.text_contacts));
            switch (intentType) {
                case INTENT_CONTACTS:
                    llRange.setVisibility(View.GONE);
                    break;
                case INTENT_RANGE:
                    setTitle(getString(R.string.text_range));
                    // In range mode the counters show the incoming selection, e.g. two preselected
                    // colleagues give "2个同事"; a null event or an empty list leaves the text as the
                    // layout defines it.
                    if (selectedColleagueListEvent != null && !Kits.Empty.check(selectedColleagueListEvent.getColleagueSelectedList())) {
                        tvColleagueNum.setText(selectedColleagueListEvent.getColleagueSelectedList().size() + "个同事");
                    }
                    if (selectedDepartmentListEvent != null && !Kits.Empty.check(selectedDepartmentListEvent.getDepartmentSelectedList())) {
                        tvDepartmentNum.setText(selectedDepartmentListEvent.getDepartmentSelectedList().size() + "个部门");
                    }
                    break;
                case INTENT_WORK_AT:
                    setTitle(getString(R.string.text_work_at));
                    break;
                case SINGLE_COLLEAGUE:
                    setTitle(getString(R.string.text_select_colleague));
                    break;
                case SINGLE_DEPARTMENT:
                    setTitle(getString(R.string.text_select_department));
                    break;
            }
        }
    }

    /**
     * Builds one fragment per tab: INTENT_WORK_AT gets recent, colleague and department tabs, the
     * two SINGLE_ modes get one tab with the tab strip hidden, and every other mode gets colleague
     * and department tabs, each fragment seeded with the current selection.
     */
    private void initFragment() {
        String[] titles;
        switch (intentType) {
            case INTENT_WORK_AT:
                titles = new String[]{"最近", "同事", "部门"};
                fragmentList.add(RecentWortAtFragment.newInstance(RECENT_KEY));
                fragmentList.add(ColleagueAllFragment.newInstance(COLLEAGUE_KEY, selectedColleagueListEvent));
                fragmentList.add(DepartmentFragment.newInstance(DEPARTMENT_KEY, selectedDepartmentListEvent));
                break;
            case SINGLE_COLLEAGUE:
                slidingTab.setVisibility(View.GONE);
                titles = new String[]{"同事"};
                fragmentList.add(ColleagueAllFragment.newInstance(intentType, selectedColleagueListEvent));
                break;
            case SINGLE_DEPARTMENT:
                slidingTab.setVisibility(View.GONE);
                titles = new String[]{"部门"};
                fragmentList.add(DepartmentFragment.newInstance(intentType, selectedDepartmentListEvent));
                break;
            default:
                titles = new String[]{"同事", "部门"};
                fragmentList.add(ColleagueAllFragment.newInstance(intentType, selectedColleagueListEvent));
                fragmentList.add(DepartmentFragment.newInstance(intentType, selectedDepartmentListEvent));
                break;
        }
        if (fragmentAdapter == null) {
            fragmentAdapter = new XFragmentAdapter(getSupportFragmentManager(), fragmentList, titles);
        }
        viewPager.setAdapter(fragmentAdapter);
        // Keeps the other pages created while swiping; three tabs give a limit of 2 and two tabs
        // give 1.
        viewPager.setOffscreenPageLimit(fragmentList.size() - 1);
        slidingTab.setViewPager(viewPager);
    }

    /**
     * Starts the picker with empty selections.
     */
    public static void launchContactsActivity(Activity activity, String intentType) {
        launchContactsActivity(activity, intentType, new SelectedColleagueListEvent(), new SelectedDepartmentListEvent());
    }

    /**
     * Passes the mode and both selection events as extras and starts for result with
     * REQUEST_CODE_RANGE, so the calling activity receives the confirm result in onActivityResult.
     */
    public static void launchContactsActivity(Activity activity, String intentType, SelectedColleagueListEvent selectedColleagueListEvent, SelectedDepartmentListEvent selectedDepartmentListEvent) {
        Router.newIntent(activity)
                .putString(INTENT_KEY, intentType)
                .putSerializable(SELECTED_COLLEAGUE_LIST, selectedColleagueListEvent)
                .putSerializable(SELECTED_DEPARTMENT_LIST, selectedDepartmentListEvent)
                .requestCode(REQUEST_CODE_RANGE)
                .to(ContactsActivity.class)
                .launch();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_contacts;
    }

    @Override
    public Object newP() {
        return null;
    }


    @OnClick({R.id.tv_confirm})
    public void onViewClicked() {
        Intent intent = new Intent();
        intent.putExtra(SELECTED_COLLEAGUE_RESULT_DATA_KEY, selectedColleagueListEvent);
        intent.putExtra(SELECTED_DEPARTMENT_RESULT_DATA_KEY, selectedDepartmentListEvent);
        // Work-at callers get RESULT_CODE_WORK_AT; range, contacts and single-pick callers get
        // RESULT_CODE_RANGE, both with the same two extras.
        if (INTENT_WORK_AT.equals(intentType)) {
            setResult(RESULT_CODE_WORK_AT, intent);
        } else {
            setResult(RESULT_CODE_RANGE, intent);
        }
        finish();
    }

    /**
     * 选择同事返回
     */
    private void registerSelectedColleagueEvent() {
        // bindToLifecycle ends the subscription with the activity's lifecycle, so later bus events
        // no longer reach this screen's views.
        RxBusImpl.get().toFlowable(SelectedColleagueListEvent.class)
                .compose(bindToLifecycle())
                .subscribe(selectedColleagueListEvent -> {
                    // A non-empty list, e.g. three colleagues, shows "3个同事" and replaces the
                    // stored list; an empty list clears the counter and stores a new empty list,
                    // so confirm returns an empty selection rather than the previous one.
                    if (!Kits.Empty.check(selectedColleagueListEvent.getColleagueSelectedList())) {
                        tvColleagueNum.setText(selectedColleagueListEvent.getColleagueSelectedList().size() + "个同事");
                        this.selectedColleagueListEvent.setColleagueSelectedList(selectedColleagueListEvent.getColleagueSelectedList());
                    } else {
                        tvColleagueNum.setText("");
                        this.selectedColleagueListEvent.setColleagueSelectedList(new ArrayList<>());
                    }
                });
    }

    /**
     * 选择部门返回
     */
    private void registerSelectedDepartmentEvent() {
        RxBusImpl.get().toFlowable(SelectedDepartmentListEvent.class)
                .compose(bindToLifecycle())
                .subscribe(selectedDepartmentListEvent -> {
                    // Unlike the colleague subscriber, a null event is ignored here and leaves
                    // both the counter and the selection unchanged.
                    if (selectedDepartmentListEvent != null) {
                        if (!Kits.Empty.check(selectedDepartmentListEvent.getDepartmentSelectedList())) {
                            tvDepartmentNum.setText(selectedDepartmentListEvent.getDepartmentSelectedList().size() + "个部门");
                            this.selectedDepartmentListEvent.setDepartmentSelectedList(selectedDepartmentListEvent.getDepartmentSelectedList());
                        } else {
                            tvDepartmentNum.setText("");
                            ContactsActivity.this.selectedDepartmentListEvent.setDepartmentSelectedList(new ArrayList<>());
                        }
                    }
                });
    }
}
