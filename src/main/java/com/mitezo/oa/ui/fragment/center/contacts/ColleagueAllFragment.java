/*
 * Lists every colleague alphabetically under a search header and an organization header, with an
 * A-Z side bar for jumping. initData reads the intent type and any preselected colleagues from the
 * arguments, builds the list and its headers, attaches the listeners and the RxBus subscription,
 * then asks the ColleagueAllP presenter for colleagues; fillData turns the received beans into
 * sortable copies, sorts them and gives them to the adapter with the selection. Typing filters the
 * stored full list, and tapping a contact that has a mobile number asks for the call permission,
 * then confirmation, before dialing.
 */
package com.mitezo.oa.ui.fragment.center.contacts;

import android.Manifest;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.event.RxBusImpl;
import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xrecyclerview.RecyclerItemCallback;
import cn.droidlover.xrecyclerview.XRecyclerContentLayout;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.mitezo.oa.R;
import com.mitezo.oa.base.BaseFragment;
import com.mitezo.oa.domain.ColleagueBean;
import com.mitezo.oa.domain.event.SelectedColleagueListEvent;
import com.mitezo.oa.ui.activity.center.contacts.ColleagueOrgActivity;
import com.mitezo.oa.ui.activity.center.contacts.sort.CharacterParser;
import com.mitezo.oa.ui.activity.center.contacts.sort.PinyinComparator;
import com.mitezo.oa.ui.activity.center.contacts.sort.SideBar;
import com.mitezo.oa.ui.adapter.ColleagueAdapter;
import com.mitezo.oa.ui.presenter.center.contacts.ColleagueAllP;
import com.mitezo.oa.uitils.DialogHelper;
import com.mitezo.oa.uitils.Helper;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissionItem;

public class ColleagueAllFragment extends BaseFragment<ColleagueAllP> {
    /**
     * Read from the "intent_key" argument; "intent_contacts" keeps the organization header
     * visible, and the value is also passed to the adapter.
     */
    private String intentType;
    @BindView(R.id.lv_contacts)
    XRecyclerContentLayout xclColleague;
    @BindView(R.id.sidrbar)
    SideBar sideBar;
    /**
     * Overlay that SideBar uses to show the letter being touched; wired in initView.
     */
    @BindView(R.id.dialog)
    TextView dialog;

    private EditText etSearch;
    private ImageView ivClearText;

    private ColleagueAdapter colleagueAdapter;
    private LinearLayout llOrganization;
    /**
     * 汉字转换成拼音的类
     */
    private CharacterParser characterParser;
    private PinyinComparator pinyinComparator;

    /**
     * Full sorted list built by fillData; the empty query shows it and search filters it.
     */
    private List<ColleagueBean> allContactsList = new ArrayList<>();

    /**
     * Seeded from the arguments and given to the adapter after each fillData.
     */
    private List<ColleagueBean> selectedList = new ArrayList<>();

    /**
     * Stores the intent key and the whole selection event as a serializable argument; initData
     * reads both back.
     */
    public static ColleagueAllFragment newInstance(String intentKey, SelectedColleagueListEvent selectedColleagueListEvent) {
        Bundle bundle = new Bundle();
        ColleagueAllFragment colleagueAllFragment = new ColleagueAllFragment();
        bundle.putString("intent_key", intentKey);
        bundle.putSerializable("selected_colleague_list", selectedColleagueListEvent);
        colleagueAllFragment.setArguments(bundle);
        return colleagueAllFragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            intentType = bundle.getString("intent_key");
            SelectedColleagueListEvent selectedListEvent =
                    (SelectedColleagueListEvent) getArguments().getSerializable("selected_colleague_list");
            // Kits.Empty.check covers both a missing event and an empty list, in which case the
            // selection stays empty.
            if (!Kits.Empty.check(selectedListEvent) && !Kits.Empty.check(selectedListEvent.getColleagueSelectedList())) {
                selectedList.addAll(selectedListEvent.getColleagueSelectedList());
            }

        }
        // initListener uses etSearch, ivClearText, llOrganization and colleagueAdapter, which are
        // only assigned in initAdapter, so this order must hold; the list request comes last, once
        // everything fillData touches exists.
        initView();
        initAdapter();
        initListener();
        registerRecentSelectedColleagueEvent();
        getP().doColleagueList();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_colleague;
    }

    @Override
    public ColleagueAllP newP() {
        return new ColleagueAllP();
    }

    private void initView() {
        sideBar.setTextView(dialog);
        //实例化汉字转拼音类
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();
        //根据a-z进行排序源数据
        Collections.sort(allContactsList, pinyinComparator);
    }

    private void initAdapter() {
        xclColleague.getRecyclerView().setRefreshEnabled(false);
        xclColleague.getRecyclerView().setLayoutManager(new LinearLayoutManager(context));
        colleagueAdapter = new ColleagueAdapter(getActivity(), intentType);
        xclColleague.getRecyclerView().setAdapter(colleagueAdapter);
        // Inflated with no parent and added as two headers, so contact rows start at adapter
        // position 2.
        View viewSearch = LayoutInflater.from(context).inflate(R.layout.view_search_head, null);
        View viewOrganization = LayoutInflater.from(context).inflate(R.layout.view_organization_head, null);
        xclColleague.getRecyclerView().addHeaderView(viewSearch);
        xclColleague.getRecyclerView().addHeaderView(viewOrganization);
        initHeadView(viewSearch, viewOrganization);
    }

    private void initHeadView(View viewSearch, View viewOrganization) {
        etSearch = viewSearch.findViewById(R.id.et_search);
        ivClearText = viewSearch.findViewById(R.id.ivClearText);
        llOrganization = viewOrganization.findViewById(R.id.ll_organization);
        // Outside the plain contacts screen the organization entry is hidden, leaving the header
        // in place but empty.
        if (!"intent_contacts".equals(intentType)) {
            llOrganization.setVisibility(View.GONE);
        }
    }

    private void initListener() {
        /**
         * 清空输入框
         */
        ivClearText.setOnClickListener(view -> etSearch.setText(""));
        //监听输入框变化
        RxTextView.textChanges(etSearch)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(charSequence -> {
                    // RxBinding emits the current text when subscribed, so this also runs once at
                    // setup with an empty query, giving the adapter the still-empty full list.
                    String content = etSearch.getText().toString();
                    if ("".equals(content)) {
                        // INVISIBLE keeps the clear icon's space so the field does not shift while
                        // typing.
                        ivClearText.setVisibility(View.INVISIBLE);
                    } else {
                        ivClearText.setVisibility(View.VISIBLE);
                    }
                    if (content.length() > 0) {
                        colleagueAdapter.updateListView(search(content), true);
                    } else {
                        colleagueAdapter.updateListView(allContactsList, true);
                    }
                    // Each change scrolls back to the top so the first match is in view.
                    xclColleague.getRecyclerView().scrollToPosition(0);
                });
        /**
         * 设置右侧[A-Z]快速导航栏触摸监听
         */
        sideBar.setOnTouchingLetterChangedListener(s -> {
            //该字母首次出现的位置
            int position = colleagueAdapter.getPositionForSection(s.charAt(0));
            // getPositionForSection gives -1 when no contact has that letter, and then the list
            // stays where it is.
            if (position != -1) {
                xclColleague.getRecyclerView().scrollToPosition(position + 2); // rows follow the search and organization headers
            }
        });
        //点击联系人item事件
        colleagueAdapter.setRecItemClick(new RecyclerItemCallback<ColleagueBean, ColleagueAdapter.ColleagueHolder>() {
            @Override
            public void onItemClick(int position, ColleagueBean model, int tag, ColleagueAdapter.ColleagueHolder holder) {
                super.onItemClick(position, model, tag, holder);
                // Contacts with an empty or missing mobile ignore taps.
                if (!TextUtils.isEmpty(model.getMobile())) {
                    checkPermission(model.getMobile());
                }
            }
        });
        llOrganization.setOnClickListener(view ->
                ColleagueOrgActivity.launchColleagueOrgActivity(getActivity(), "1", getString(R.string.text_all_company)));
    }

    /**
     * Requests CALL_PHONE through HiPermission; onFinish shows a confirmation dialog and only its
     * positive button dials phoneNum, while closing the request shows a toast and the
     * per-permission callbacks do nothing.
     */
    private void checkPermission(String phoneNum) {
        //拨打电话权限
        List<PermissionItem> permissions = new ArrayList<>();
        permissions.add(new PermissionItem(Manifest.permission.CALL_PHONE, "手机拨打电话权限", R.drawable.permission_ic_phone));
        HiPermission.create(getActivity())
                .title("权限申请")
                .msg("为了能够正常使用，请开启这些权限吧！")
                .permissions(permissions)
                .style(R.style.PermissionDefaultBlueStyle)
                .animStyle(R.style.PermissionAnimScale)
                .checkMutiPermission(new PermissionCallback() {
                    @Override
                    public void onClose() {
                        showTs("用户关闭了权限");
                    }

                    @Override
                    public void onFinish() {
                        DialogHelper.showDialog(context, "提示", "确定要拔打电话吗？", (dialogInterface, i) -> {
                            // Dismisses the dialog before handing the number to Helper.callPhone.
                            dialogInterface.dismiss();
                            Helper.callPhone(getActivity(), phoneNum);
                        });
                    }

                    @Override
                    public void onDeny(String permission, int position) {
                    }

                    @Override
                    public void onGuarantee(String permission, int position) {
                    }
                });
    }

    /**
     * 为列表填充数据
     */
    public void fillData(List<ColleagueBean> colleagueBeanList) {
        // The hint shows the size of the received list, null entries included; ten entries with
        // one null give a hint of 10 but nine rows.
        etSearch.setHint(getString(R.string.text_search_colleague_hint, String.valueOf(colleagueBeanList.size())));
        for (int i = 0; i < colleagueBeanList.size(); i++) {
            if (colleagueBeanList.get(i) != null) {
                ColleagueBean colleagueBeanSource = colleagueBeanList.get(i);
                // Builds a fresh bean from nickname and mobile, then copies the remaining fields
                // one by one; name is set from the nickname, not from any separate name field.
                ColleagueBean sortModel = new ColleagueBean(colleagueBeanSource.getNickname(), colleagueBeanSource.getMobile());
                // The sort letter comes from the nickname; the mobile is tried only when this
                // returns null.
                String sortLetters = getSortLetter(sortModel.nickname);
                if (sortLetters == null) {
                    sortLetters = getSortLetter(sortModel.mobile);
                }
                sortModel.sortLetters = sortLetters;
                sortModel.setId(colleagueBeanSource.getId());
                sortModel.setDepartment_id(colleagueBeanSource.getDepartment_id());
                sortModel.setDepartment_name(colleagueBeanSource.getDepartment_name());
                sortModel.setAvatar(colleagueBeanSource.getAvatar());
                sortModel.setEmail(colleagueBeanSource.getEmail());
                sortModel.setMobile(colleagueBeanSource.getMobile());
                sortModel.setSex(colleagueBeanSource.getSex());
                sortModel.setJob(colleagueBeanSource.getJob());
                sortModel.setName(colleagueBeanSource.getNickname());
                allContactsList.add(sortModel);
            }
        }

        // 根据a-z进行排序源数据
        Collections.sort(allContactsList, pinyinComparator);
        colleagueAdapter.updateListView(allContactsList, true);
        // Selection is applied after the list so the adapter can mark rows that already exist.
        colleagueAdapter.updateSelectedList(selectedList);
    }

    /**
     * Bound to the fragment lifecycle; only events typed "recent_key" change the adapter's
     * selection, and selectedList keeps its seed from the arguments.
     */
    private void registerRecentSelectedColleagueEvent() {
        RxBusImpl.get().toFlowable(SelectedColleagueListEvent.class)
                .compose(bindToLifecycle())
                .subscribe(colleagueListEvent -> {
                    if ("recent_key".equals(colleagueListEvent.getIntentType())) {
                        colleagueAdapter.updateSelectedList(colleagueListEvent.getColleagueSelectedList());
                    }
                });
    }

    /**
     * 设置返回首字母
     */
    private String getSortLetter(String name) {
        // Returns "#" for a null or empty name, or when the first character from getSpelling is not
        // A-Z. For example, "li" gives "L".
        String letter = "#";
        if (!TextUtils.isEmpty(name)) {
            // 正则表达式，判断首字母是否是英文字母
            String sortString = characterParser.getSpelling(name).substring(0, 1).toUpperCase(Locale.CHINESE);
            if (sortString.matches("[A-Z]")) {
                letter = sortString.toUpperCase(Locale.CHINESE);
            }
        }
        return letter;
    }

    /**
     * 按输入框关键字变化开始搜索
     */
    private List<ColleagueBean> search(String keyword) {
        List<ColleagueBean> filterList = new ArrayList<>();
        // A keyword led by a digit or plus is treated as a number: dashes and whitespace are
        // stripped before matching mobiles, so "138-0013" becomes "1380013" and matches
        // "13800138000", while nicknames are matched case-sensitively against the raw keyword.
        if (keyword.matches("^([0-9]|[/+]).*")) {// 正则表达式，以数字或者加号开头
            String simpleStr = keyword.replaceAll("\\-|\\s", "");// 去除短横线和空白字符
            for (ColleagueBean contact : allContactsList) {
                // Contacts missing either mobile or nickname never match, in this branch or the
                // other.
                if (contact.mobile != null && contact.nickname != null && (contact.mobile.contains(simpleStr) || contact.nickname.contains(keyword))) {
                    // Duplicate check uses ColleagueBean's equals, so a contact is listed once
                    // even if both fields match.
                    if (!filterList.contains(contact)) {
                        filterList.add(contact);
                    }
                }
            }
        } else {
            for (ColleagueBean contact : allContactsList) {
                if (contact.mobile != null && contact.nickname != null) {
                    // Other keywords match case-insensitively as substrings of the nickname or
                    // mobile; "LI" finds "li".
                    boolean isNameContains = contact.nickname.toLowerCase(Locale.CHINESE).contains(keyword.toLowerCase(Locale.CHINESE));
                    boolean isMobileContains = contact.mobile.toLowerCase(Locale.CHINESE).contains(keyword.toLowerCase(Locale.CHINESE));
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
}
