/*
 * Shows the colleagues of one department as a RecyclerView with a search header and a letter side
 * bar. initData builds the views, wires listeners and then asks ColleagueP for the department
 * passed by launchColleagueActivity. fillData takes the result, gives each entry a sort letter,
 * appends it to mAllContactsList, sorts and shows that list. Typing in the search box filters
 * mAllContactsList through search, and tapping a letter scrolls to its section. Tapping a
 * colleague with a mobile number asks for the call permission before dialing.
 */
package com.mitezo.oa.ui.activity.center.contacts;

import android.Manifest;
import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.router.Router;
import cn.droidlover.xrecyclerview.RecyclerItemCallback;
import cn.droidlover.xrecyclerview.XRecyclerContentLayout;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.mitezo.oa.R;
import com.mitezo.oa.base.BaseActivity;
import com.mitezo.oa.domain.ColleagueBean;
import com.mitezo.oa.domain.DepartmentBean;
import com.mitezo.oa.ui.activity.center.contacts.sort.CharacterParser;
import com.mitezo.oa.ui.activity.center.contacts.sort.PinyinComparator;
import com.mitezo.oa.ui.activity.center.contacts.sort.SideBar;
import com.mitezo.oa.ui.adapter.ColleagueAdapter;
import com.mitezo.oa.ui.presenter.center.contacts.ColleagueP;
import com.mitezo.oa.uitils.Helper;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissionItem;

/**
 * 同事列表
 */
public class ColleagueActivity extends BaseActivity<ColleagueP> {


    @BindView(R.id.lv_contacts)
    XRecyclerContentLayout xclColleague;
    @BindView(R.id.dialog)
    TextView dialog;
    @BindView(R.id.sidrbar)
    SideBar sideBar;
    private EditText etSearch;
    private ImageView ivClearText;

    private List<ColleagueBean> mAllContactsList = new ArrayList<>();//带索引的联系人列表


    private ColleagueAdapter colleagueAdapter;
    /**
     * Must be set in initView before fillData runs, because getSortLetter uses it.
     */
    private CharacterParser characterParser;
    private PinyinComparator pinyinComparator;

    private static final String DEPARTMENT_KEY = "department_key";
    private DepartmentBean departmentBean;

    @Override
    public void initData(Bundle savedInstanceState) {
        // The order matters: initAdapter creates the adapter and finds etSearch and ivClearText,
        // and initListener uses all three.
        initView();
        initAdapter();
        initListener();
        // Reads the DepartmentBean that launchColleagueActivity puts under DEPARTMENT_KEY. Its id
        // is sent to the presenter, and its name becomes the title.
        if(getIntent()!=null){
            departmentBean = (DepartmentBean) getIntent().getSerializableExtra(DEPARTMENT_KEY);
            setTitle(departmentBean.getDepartment_name());
            getP().doColleagueList(departmentBean.getId());
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_colleague;
    }

    @Override
    public ColleagueP newP() {
        return new ColleagueP();
    }


    private void initView() {
        sideBar.setTextView(dialog);
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();
        Collections.sort(mAllContactsList, pinyinComparator);
    }

    /**
     * The search box is added as a header row, so adapter position 0 ends up at list position 1.
     */
    private void initAdapter() {
        xclColleague.getRecyclerView().setRefreshEnabled(false);
        xclColleague.getRecyclerView().setLayoutManager(new LinearLayoutManager(context));
        colleagueAdapter = new ColleagueAdapter(this,"intent_contacts");
        xclColleague.getRecyclerView().setAdapter(colleagueAdapter);
        View searchView = LayoutInflater.from(context).inflate(R.layout.view_search_head, null);
        xclColleague.getRecyclerView().addHeaderView(searchView);
        initHeadView(searchView);
    }

    /**初始化头部的资料***/
    private void initHeadView(View viewSearch) {
        etSearch = viewSearch.findViewById(R.id.et_search);
        ivClearText = viewSearch.findViewById(R.id.ivClearText);
    }

    private void initListener() {
        //点击清空的图标清空搜索关键字
        ivClearText.setOnClickListener(v -> {
            etSearch.setText("");
        });

        //搜索关键字实时筛选
        RxTextView.textChanges(etSearch)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(charSequence -> {

                    // textChanges emits the current text on subscribe as well as on each edit. So
                    // this first runs with an empty box, hides the clear icon and shows the full
                    // list.
                    String content = etSearch.getText().toString();
                    if ("".equals(content)) {
                        ivClearText.setVisibility(View.INVISIBLE);
                    } else {
                        ivClearText.setVisibility(View.VISIBLE);
                    }
                    // An empty box restores the full sorted list; any other text shows only the
                    // matches from search.
                    if (content.length() > 0) {
                        colleagueAdapter.updateListView(search(content), true);
                    } else {
                        colleagueAdapter.updateListView(mAllContactsList, true);
                    }
                    xclColleague.getRecyclerView().scrollToPosition(0);
                });

        //右边索引栏点击监听
        sideBar.setOnTouchingLetterChangedListener(s -> {
            //根据索引获取控件的位置，滚动RecyclerView到对应的联系人所在的位置。
            int position = colleagueAdapter.getPositionForSection(s.charAt(0));
            if (position != -1) {
                xclColleague.getRecyclerView().scrollToPosition(position + 1); // rows follow the search header
            }
        });

        colleagueAdapter.setRecItemClick(new RecyclerItemCallback<ColleagueBean, ColleagueAdapter.ColleagueHolder>() {
            @Override
            public void onItemClick(int position, ColleagueBean model, int tag, ColleagueAdapter.ColleagueHolder holder) {
                super.onItemClick(position, model, tag, holder);
                // Rows with a null or empty mobile are ignored, so no permission dialog opens for
                // them.
                if (!TextUtils.isEmpty(model.getMobile())) {
                    checkPermission(model.getMobile());
                }

            }
        });
    }

    /**
     * The bean travels as a Serializable extra, which is what initData reads back.
     */
    public static void launchColleagueActivity(Activity activity,DepartmentBean departmentBean){
        Router.newIntent(activity)
                .putSerializable(DEPARTMENT_KEY,departmentBean)
                .to(ColleagueActivity.class)
                .launch();
    }

    /*填充数据 *
    @param colleagueBeanSources*/

    public void fillData(List<ColleagueBean> colleagueBeanSources) {
        //搜索框提示同事人数
        etSearch.setHint( getString(R.string.text_search_colleague_hint,String.valueOf(colleagueBeanSources.size())));
        // Sets the hint to the count of incoming colleagues, then copies each source bean into a
        // new ColleagueBean that carries a sort letter. The copies are appended to
        // mAllContactsList; the list is not cleared here. The whole list is then sorted by pinyin
        // and pushed to the adapter.
        for (int i = 0; i < colleagueBeanSources.size(); i++) {
            ColleagueBean colleagueBeanSource = colleagueBeanSources.get(i);
            ColleagueBean colleagueBean = new ColleagueBean(colleagueBeanSources.get(i).getNickname(), colleagueBeanSources.get(i).getMobile());
            //汉字转换成拼音
            String sortLetters = getSortLetter(colleagueBean.nickname);
            if (sortLetters == null) {
                sortLetters = getSortLetter(colleagueBean.mobile);
            }
            colleagueBean.sortLetters = sortLetters;
            colleagueBean.setId(colleagueBeanSource.getId());
            colleagueBean.setDepartment_id(colleagueBeanSource.getDepartment_id());
            colleagueBean.setDepartment_name(colleagueBeanSource.getDepartment_name());
            colleagueBean.setAvatar(colleagueBeanSource.getAvatar());
            colleagueBean.setEmail(colleagueBeanSource.getEmail());
            colleagueBean.setMobile(colleagueBeanSource.getMobile());
            colleagueBean.setSex(colleagueBeanSource.getSex());
            colleagueBean.setJob(colleagueBeanSource.getJob());
            // The new entry is added to the same list that search filters and that an empty search
            // box restores.
            mAllContactsList.add(colleagueBean);
        }
        // Sorting happens after every entry is added, so the side bar sections the adapter looks
        // up match the final order.
        Collections.sort(mAllContactsList, pinyinComparator);
        colleagueAdapter.updateListView(mAllContactsList, true);
    }


    /*检查是否开启权限

     @param phoneNum*/

    private void checkPermission(String phoneNum) {

        // Asks only for CALL_PHONE through HiPermission. The number is dialed from onFinish, and
        // closing the dialog only shows a toast.
        List<PermissionItem> permissionItems = new ArrayList<>();
        permissionItems.add(new PermissionItem(Manifest.permission.CALL_PHONE, "手机拨打电话权限", R.drawable.permission_ic_phone));
        HiPermission.create(this)
                .title("权限申请")
                .msg("为了能够正常使用，请开启这些权限吧！")
                .permissions(permissionItems)
                .style(R.style.PermissionDefaultBlueStyle)
                .animStyle(R.style.PermissionAnimScale)
                .checkMutiPermission(new PermissionCallback() {
                    @Override
                    public void onClose() {
                        showTs("用户关闭了权限");
                    }

                    @Override
                    public void onFinish() {
                        // phoneNum is the non-empty mobile checked by the row click listener.
                        Helper.callPhone(ColleagueActivity.this, phoneNum);

                    }

                    // Single-permission denials and grants need no action; dialing waits for
                    // onFinish.
                    @Override
                    public void onDeny(String permisson, int position) {
                    }

                    @Override
                    public void onGuarantee(String permisson, int position) {
                    }
                });
    }

    /***
     * 获取Sort字母

     @param name
     @return*/

    private String getSortLetter(String name) {
        // A null or empty name gets "#".
        String sortString = "#";
        // Maps a name to one uppercase letter or "#". For example, if the spelling starts with "l"
        // the result is "L". If it starts with a digit such as "8", the regex fails and the result
        // is "#".
        if (!TextUtils.isEmpty(name)) {
            String pinyin = characterParser.getSpelling(name);
            // Takes only the first character of the spelling, uppercased with the Chinese locale.
            sortString = pinyin.substring(0, 1).toUpperCase(Locale.CHINESE);

            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                sortString = sortString.toUpperCase(Locale.CHINESE);
            } else {
                sortString = "#";
            }
        }
        return sortString;
    }

    /**
     * 根据输入框中的值来过滤数据
     *
     * @param str
     * @return
     */
    private List<ColleagueBean> search(String str) {
        // Builds a new list on every call, so mAllContactsList itself is never changed by
        // searching.
        List<ColleagueBean> filterList = new ArrayList<>();//过滤后的list
        // Input starting with a digit, "+" or "/" is treated as a phone number. Hyphens and
        // whitespace are stripped for the mobile match, so "138-12 34" becomes "1381234". The
        // nickname is still matched against the raw text, case-sensitively.
        if (str.matches("^([0-9]|[/+]).*")) {
            //去掉横线和空白字符
            String simpleStr = str.replaceAll("\\-|\\s", "");
            for (ColleagueBean contact : mAllContactsList) {
                // Entries with a null mobile or null nickname are skipped in both branches.
                if (null != contact.mobile && null != contact.nickname) {
                    if ((contact.mobile.contains(simpleStr) || contact.nickname.contains(str))) {
                        // Skips an entry equal to one already added, so equal beans in the source
                        // list show only once.
                        if (!filterList.contains(contact)) {
                            filterList.add(contact);
                        }
                    }
                }
            }
        } else {
            for (ColleagueBean contact : mAllContactsList) {
                if (null != contact.mobile && null != contact.nickname) {
                    // Other input matches case-insensitively against both nickname and mobile, so
                    // "li" finds "Li Na".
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

}
