/*
 * Lets the user pick colleagues or departments as the owner filter for a CRM customer or
 * business-opportunity list, and hands the picks back to the calling activity as a result.
 * initData reads the launch extras, builds the list with a search header, wires the search box and
 * the letter side bar, subscribes to selection events, and only then asks the presenter for
 * colleagues or departments. fillData receives the loaded list and turns each item into a row
 * keyed by the first letter of its pinyin. It stores the rows, sorted, in mAllContactsList, which
 * both the search filter and the side bar read. Selection changes arrive as
 * CrmFilterAttributionEvent on the RxBus and are copied into selectedAttributionBean, which the
 * confirm button returns.
 */
package com.mitezo.oa.ui.activity.crm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.event.RxBusImpl;
import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xdroidmvp.log.XLog;
import cn.droidlover.xdroidmvp.router.Router;
import cn.droidlover.xrecyclerview.XRecyclerContentLayout;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.mitezo.oa.R;
import com.mitezo.oa.base.BaseActivity;
import com.mitezo.oa.domain.ColleagueBean;
import com.mitezo.oa.domain.CrmFilterAttributionBean;
import com.mitezo.oa.domain.event.CrmFilterAttributionEvent;
import com.mitezo.oa.ui.activity.center.contacts.sort.CharacterParser;
import com.mitezo.oa.ui.activity.center.contacts.sort.PinyinComparator;
import com.mitezo.oa.ui.activity.center.contacts.sort.SideBar;
import com.mitezo.oa.ui.adapter.CrmFilterAttributionAdapter;
import com.mitezo.oa.ui.presenter.crm.CrmFilterAttributionP;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class CrmFilterAttributionActivity extends BaseActivity<CrmFilterAttributionP> {

    @BindView(R.id.lv_contacts)
    XRecyclerContentLayout xclColleague;
    @BindView(R.id.dialog)
    TextView dialog;
    @BindView(R.id.sidrbar)
    SideBar sideBar;
    @BindView(R.id.tv_range)
    TextView tvRange;
    @BindView(R.id.tv_selected_num)
    TextView tvSelectedNum;
    @BindView(R.id.ll_range)
    LinearLayout llRange;

    /***
     * 汉字转换成拼音的类
     */
    private CharacterParser characterParser;

    /**
     * Rows built by fillData and kept in pinyin order; they are shown whole when the search text
     * is empty and filtered by search otherwise.
     */
    private List<ColleagueBean> mAllContactsList = new ArrayList<>();//所有联系人


    /**
     * 拼音comparator
     */
    private PinyinComparator pinyinComparator;

    // 搜索框
    private EditText etSearch;
    private ImageView ivClearText;
    private CrmFilterAttributionAdapter attributionAdapter;
    /**
     * "1" scopes the presenter query to customer_list; any other value, including null, uses
     * business_opportunity_list.
     */
    private String intentType;
    /**
     * "1" means pick colleagues; anything else means pick departments, which picks the title, the
     * count unit, the hint and the display name.
     */
    private String attributionType;
    public static final int REQUEST_ATTRIBUTION_CODE = 1001;

    /**
     * Replaced in initData by the caller's attribution_data extra. Its data list is the
     * preselection given to the adapter, and each selection event overwrites it.
     */
    private CrmFilterAttributionBean selectedAttributionBean = new CrmFilterAttributionBean();
    /**
     * Appended to the selected count, so 3 picked colleagues read "3个同事".
     */
    private String unit;         //单位


    @Override
    public int getLayoutId() {
        return R.layout.activity_crm_filter_attribution;
    }

    @Override
    public CrmFilterAttributionP newP() {
        return new CrmFilterAttributionP();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        if (getIntent() != null) {
            intentType = getIntent().getStringExtra("intent_type");
            attributionType = getIntent().getStringExtra("attribution_type");
            selectedAttributionBean = (CrmFilterAttributionBean) getIntent().getSerializableExtra("attribution_data");
            XLog.e("归属选择----》" + intentType + "--" + attributionType);
        }
        // initAdapter must run before initListener, because etSearch and ivClearText only exist
        // once the header is inflated. unit must be set by initView before any selection event
        // updates the label.
        initView();
        initAdapter();
        initListener();
        registerSelectedEvent();
        if (TextUtils.equals("1", attributionType)) {
            getP().getColleagueList(TextUtils.equals("1", intentType) ? "customer_list" : "business_opportunity_list", "0");
        } else {  //部门
            getP().getDepartmentList(TextUtils.equals("1", intentType) ? "customer_list" : "business_opportunity_list", "0");
        }
    }

    private void initView() {
        unit = TextUtils.equals("1", attributionType) ? "个同事" : "个部门";
        setTitle(TextUtils.equals("1", attributionType) ? "选择员工" : "选择部门");
        sideBar.setTextView(dialog);
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();
        Collections.sort(mAllContactsList, pinyinComparator);
        // The preselected count is shown only when the passed selection is of the same kind, so a
        // department selection passed to the colleague picker leaves the label empty.
        if (selectedAttributionBean != null && !Kits.Empty.check(selectedAttributionBean.getData()) && TextUtils.equals(attributionType, selectedAttributionBean.getType())) {
            tvSelectedNum.setText(selectedAttributionBean.getData().size() + unit);
        }
    }


    private void initAdapter() {
        // Pull-to-refresh is off; rows come only through fillData.
        xclColleague.getRecyclerView().setRefreshEnabled(false);
        xclColleague.getRecyclerView().setLayoutManager(new LinearLayoutManager(context));
        attributionAdapter = new CrmFilterAttributionAdapter(this, attributionType);
        xclColleague.getRecyclerView().setAdapter(attributionAdapter);

        // The search box is a list header rather than a fixed view, so it scrolls with the rows
        // and shifts every row position by one.
        View searchView = LayoutInflater.from(context).inflate(R.layout.view_search_head, null);
        xclColleague.getRecyclerView().addHeaderView(searchView);
        initHeadView(searchView);

    }

    private void initHeadView(View viewSearch) {
        etSearch = viewSearch.findViewById(R.id.et_search);
        ivClearText = viewSearch.findViewById(R.id.ivClearText);
    }

    private void initListener() {

        ivClearText.setOnClickListener(view -> etSearch.setText(""));

        //搜索框的文本变化监听
        RxTextView.textChanges(etSearch).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(charSequence -> {
            String content = etSearch.getText().toString();
            if ("".equals(content)) {
                ivClearText.setVisibility(View.INVISIBLE);
            } else {
                ivClearText.setVisibility(View.VISIBLE);
            }
            if (content.length() > 0) {
                attributionAdapter.updateListView(search(content), true);
            } else {
                attributionAdapter.updateListView(mAllContactsList, true);
            }
            // Jumps back to the top so a shorter filtered list is not left scrolled past its end.
            xclColleague.getRecyclerView().scrollToPosition(0);
        });
        // 设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(s -> {
            // 该字母首次出现的位置
            int position = attributionAdapter.getPositionForSection(s.charAt(0));
            if (position != -1) {
                xclColleague.getRecyclerView().scrollToPosition(position + 1); // rows follow the search header
            }
        });
    }


    /***
     * 跳转选择同事页面
     *
     * @param activity
     * @param intentType     筛选类型，客户，商机
     * @param attributionType         选择同事还是选择部门
     * @param attributionBean         上个页面已选择的对象
     */
    public static void launchColleagueActivity(Activity activity, String intentType, String attributionType, CrmFilterAttributionBean attributionBean, int requestCode) {
        // Launches with the request code so the RESULT_OK intent set in onViewClicked reaches the
        // caller's onActivityResult.
        Router.newIntent(activity)
                .requestCode(requestCode)
                .putString("intent_type", intentType)
                .putString("attribution_type", attributionType)
                .putSerializable("attribution_data", attributionBean)
                .to(CrmFilterAttributionActivity.class).launch();
    }


    /**
     * Sets the hint from the loaded count; for example, 12 colleagues fill the colleague hint with
     * "12". Rows are appended to mAllContactsList rather than replacing it.
     */
    public void fillData(List<ColleagueBean> list) {
        if (TextUtils.equals("1", attributionType)) {
            etSearch.setHint(getString(R.string.text_search_colleague_hint, String.valueOf(list.size())));
        } else {
            etSearch.setHint(getString(R.string.text_search_department_hint, String.valueOf(list.size())));
        }

        for (int i = 0; i < list.size(); i++) {
            ColleagueBean colleagueBeanSource = list.get(i);
            // A new row is built per item, using the nickname for colleagues and the name for
            // departments, then given the source id. Search and the adapter therefore see only
            // these copies.
            ColleagueBean sortModel = new ColleagueBean(TextUtils.equals("1", attributionType) ? list.get(i).getNickname() : list.get(i).getName(), "");
            String sortLetters = getSortLetter(sortModel.nickname);
            sortModel.sortLetters = sortLetters;
            sortModel.setId(colleagueBeanSource.getId());
            mAllContactsList.add(sortModel);/********保存所有同事及信息**********/
        }
        // Sorting by pinyin keeps rows with the same letter together, which getPositionForSection
        // relies on for side bar jumps.
        Collections.sort(mAllContactsList, pinyinComparator);
        attributionAdapter.updateListView(mAllContactsList, true);
        attributionAdapter.updateSelectedList(selectedAttributionBean.getData());
    }

    /**
     * 获取sort_key的首字母
     */
    private String getSortLetter(String name) {
        // Empty names, and spellings whose first character is not a letter, fall under "#". For
        // example, a spelling starting with 'z' yields "Z", while one starting with '3' fails the
        // [A-Z] test and stays "#".
        String letter = "#";
        if (TextUtils.isEmpty(name)) {
            return letter;
        }
        // 汉字转换成拼音
        String sortString = characterParser.getSpelling(name).substring(0, 1).toUpperCase(Locale.CHINESE);
        // 正则表达式，判断首字母是否是英文字母
        if (sortString.matches("[A-Z]")) {
            letter = sortString.toUpperCase(Locale.CHINESE);
        }
        return letter;
    }

    /***
     * @param str 搜索字符串
     */
    private List<ColleagueBean> search(String str) {
        List<ColleagueBean> filterList = new ArrayList<>();// 过滤后的list
        // Text starting with a digit, '+' or '/' is treated as a phone number. Dashes and spaces
        // are stripped only for the mobile match, so "138-12 34" matches mobile "1381234", while
        // the nickname is compared with the raw text.
        if (str.matches("^([0-9]|[/+]).*")) {         // 电话
            String simpleStr = str.replaceAll("\\-|\\s", "");
            for (ColleagueBean contact : mAllContactsList) {
                // Rows with a null mobile or nickname are never matched in either branch.
                if (contact.mobile != null && contact.nickname != null && (contact.mobile.contains(simpleStr) || contact.nickname.contains(str))) {
                    if (!filterList.contains(contact)) {
                        filterList.add(contact);
                    }
                }
            }
        } else {                             // 名称
            for (ColleagueBean contact : mAllContactsList) {
                if (contact.mobile != null && contact.nickname != null) {
                    // The name branch compares case-insensitively against both nickname and
                    // mobile, so "li" finds "Li" and "LI".
                    boolean isNameContains = contact.nickname.toLowerCase(Locale.CHINESE).contains(str.toLowerCase(Locale.CHINESE));
                    boolean isMobileContains = contact.mobile.toLowerCase(Locale.CHINESE).contains(str.toLowerCase(Locale.CHINESE));
                    if (isNameContains || isMobileContains) {
                        if (!filterList.contains(contact)) {
                            filterList.add(contact);
                        }
                    }
                }
            }
        }
        return filterList;
    }

    @OnClick(R.id.tv_confirm)
    public void onViewClicked() {
        // The count label doubles as the "anything selected" flag: it is filled only for a
        // non-empty selection and cleared when an event brings none.
        if (TextUtils.isEmpty(tvSelectedNum.getText().toString())) {
            showTs(TextUtils.equals("1", attributionType)? "请选择员工": "请选择部门");
        } else {
            // The type is stamped on the result so the caller can tell a colleague selection from
            // a department one.
            selectedAttributionBean.setType(attributionType);
            Intent intent = new Intent();
            intent.putExtra("attribution_result", selectedAttributionBean);
            setResult(RESULT_OK, intent);
            finish();
        }
    }


    private void registerSelectedEvent() {
        RxBusImpl.get().toFlowable(CrmFilterAttributionEvent.class)
                .compose(bindToLifecycle()).subscribe(crmFilterAttributionEvent -> {
            if (!Kits.Empty.check(crmFilterAttributionEvent.getAttributionSelectedList())) {
                tvSelectedNum.setText(crmFilterAttributionEvent.getAttributionSelectedList().size() + unit);
                selectedAttributionBean.setData(crmFilterAttributionEvent.getAttributionSelectedList());
            } else {
                tvSelectedNum.setText("");
                // A null or empty list resets the data to an empty list, so confirming afterwards
                // shows the "please select" prompt.
                selectedAttributionBean.setData(new ArrayList<>());
            }
        });
    }
}
