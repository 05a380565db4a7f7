/*
 * Builds a shareable poster from a background image chosen in a horizontal list, an optional
 * picked code image and a caption typed into etWord. At start it restores the last saved code path
 * and caption from PosterInfoManager, then runs the storage permission flow; only when that flow
 * finishes is the poster list requested, and it arrives in fillData, which loads the first poster.
 * loadPoster reuses a file recorded in MyPosterManager or downloads and records it, and glideImage
 * then shows it and reapplies the cached caption and code once ready. Sharing screenshots the
 * scroll view and saves the current code path and caption.
 */
package com.mitezo.oa.ui.activity.apply;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xdroidmvp.log.XLog;
import cn.droidlover.xdroidmvp.router.Router;
import cn.droidlover.xrecyclerview.RecyclerItemCallback;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.jakewharton.rxbinding2.widget.TextViewTextChangeEvent;
import com.mitezo.oa.R;
import com.mitezo.oa.base.BaseActivity;
import com.mitezo.oa.cache.MyPosterManager;
import com.mitezo.oa.cache.PosterInfoManager;
import com.mitezo.oa.constant.Constants;
import com.mitezo.oa.domain.MyPosterBean;
import com.mitezo.oa.domain.PosterInfoBean;
import com.mitezo.oa.domain.ShareBean;
import com.mitezo.oa.ui.adapter.PosterPicAdapter;
import com.mitezo.oa.ui.presenter.apply.MyPosterP;
import com.mitezo.oa.uitils.CommonUtils;
import com.mitezo.oa.widget.dialog.ShareDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissionItem;

import okhttp3.Call;
import okhttp3.Response;

public class MyPosterActivity extends BaseActivity<MyPosterP> {

    /**
     * Request code for the image picker; onActivityResult handles only results carrying this code.
     */
    private static final int REQUEST_IMAGE_CODE = 1001;
    @BindView(R.id.iv_add_code)
    ImageView ivAddCode;
    @BindView(R.id.iv_code)
    ImageView ivCode;
    @BindView(R.id.iv_poster)
    ImageView ivPoster;
    @BindView(R.id.ll_code)
    LinearLayout llCode;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.xrecy_poster)
    XRecyclerView xrecyPoster;
    @BindView(R.id.et_word)
    EditText etWord;
    @BindView(R.id.ll_word)
    LinearLayout llWord;
    @BindView(R.id.iv_check_pic)
    ImageView ivCheckPic;
    @BindView(R.id.iv_check_word)
    ImageView ivCheckWord;
    @BindView(R.id.iv_title_left)
    ImageView ivTitleLeft;
    @BindView(R.id.iv_title_right1)
    ImageView ivTitleRight1;
    @BindView(R.id.iv_title_right2)
    ImageView ivTitleRight2;
    @BindView(R.id.ll_title_right)
    LinearLayout llTitleRight;
    private PosterPicAdapter picAdapter;
    /**
     * Local file path of the code image, restored from the cache or set by the picker; empty means
     * none has been chosen.
     */
    private String codePath;
    /**
     * Current caption: restored from the cache, then replaced by each debounced edit.
     */
    private String word;
    /**
     * The selected poster entry, set by fillData and by item clicks; its color, when present,
     * tints the caption.
     */
    private MyPosterBean.ListBean listBean;

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle("我的海报");
        setBarRightMsg("分享");
        // Calls the private no-argument overload, not this method again.
        initData();
        initAdapter();
        initListener();
        // Runs last because the poster list is requested only from the permission callback's
        // onFinish.
        checkPermission();
    }

    //初始化本地图片和文字
    private void initData() {
        if (PosterInfoManager.getPosterInfoBean() != null) {
            codePath = PosterInfoManager.getPosterInfoBean().getPosterCode();
            word = PosterInfoManager.getPosterInfoBean().getPosterWord();
            // The code thumbnail is shown only when a path was saved earlier.
            if (!TextUtils.isEmpty(codePath)) {
                Glide.with(this).load(new File(codePath)).into(ivAddCode);
            }
        }
    }

    private void initAdapter() {
        picAdapter = new PosterPicAdapter(context);
        xrecyPoster.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        xrecyPoster.setAdapter(picAdapter);
    }

    private void initListener() {
        picAdapter.setRecItemClick(new RecyclerItemCallback<MyPosterBean.ListBean, PosterPicAdapter.PicHolder>() {
            @Override
            public void onItemClick(int position, MyPosterBean.ListBean model, int tag, PosterPicAdapter.PicHolder holder) {
                super.onItemClick(position, model, tag, holder);
                // The selection is stored before loading, so the caption color and
                // setCacheCodeAndWord use the newly chosen entry.
                listBean = model;
                loadPoster(model.getPosterImg());
            }
        });
        // The caption updates only after typing pauses for 500 ms. observeOn brings the debounced
        // events back to the main thread before views are touched. bindToLifecycle ends the
        // subscription when the screen is destroyed.
        RxTextView.textChangeEvents(etWord)
                .debounce(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Observer<TextViewTextChangeEvent>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(TextViewTextChangeEvent value) {
                        // The caption is re-tinted on each edit, using the selected entry's color
                        // when it has one.
                        if (listBean != null && !TextUtils.isEmpty(listBean.getColor())) {
                            tvDesc.setTextColor(Color.parseColor(listBean.getColor()));
                        }
                        // Keeping word current makes a later setCacheCodeAndWord restore the
                        // latest text rather than the cached one.
                        word = value.text().toString();
                        tvDesc.setText(word);
                        // Scrolls so the caption area at the bottom stays in view while typing.
                        scrollToBottom();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_poster;
    }

    @Override
    public MyPosterP newP() {
        return new MyPosterP();
    }

    public static void launchMyPosterActivity(Activity activity) {
        Router.newIntent(activity).to(MyPosterActivity.class).launch();
    }

    @OnClick({R.id.iv_check_word, R.id.tv_title_right, R.id.iv_add_code, R.id.iv_check_pic})
    public void onViewClicked(View view) {
        // The word and pic buttons toggle between the caption editor and the poster list, swapping
        // both icons to mark the active mode.
        switch (view.getId()) {
            case R.id.iv_check_word:
                ivCheckPic.setImageResource(R.drawable.apply_pic);
                ivCheckWord.setImageResource(R.drawable.apply_word1);
                llWord.setVisibility(View.VISIBLE);
                xrecyPoster.setVisibility(View.GONE);
                break;
            case R.id.iv_check_pic:
                ivCheckPic.setImageResource(R.drawable.apply_pic1);
                ivCheckWord.setImageResource(R.drawable.apply_word);
                llWord.setVisibility(View.GONE);
                xrecyPoster.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_title_right://分享
                // The screenshot of scrollView is taken before the cache is written, so the cached
                // state has no effect on the shared image.
                Bitmap bitmap = CommonUtils.scrollViewScreenShot(scrollView);
                ShareDialog.showDialog(this, new ShareBean(bitmap));
                //保存二维码和海报文字
                saveCodeAndWord(codePath, etWord.getText().toString());
                break;
            case R.id.iv_add_code:
                // The chosen image comes back through onActivityResult under REQUEST_IMAGE_CODE.
                CommonUtils.selectImg(this, REQUEST_IMAGE_CODE);
                break;
        }
    }

    /**
     * 获取我的海报列表成功
     */
    public void fillData(MyPosterBean myPosterBean) {
        // The adapter gets the whole list; only a non-null first entry is selected and loaded, so
        // if index 0 is null nothing loads even when later entries exist.
        picAdapter.setData(myPosterBean.getList());
        if (!Kits.Empty.check(myPosterBean.getList()) && myPosterBean.getList().get(0) != null) {
            listBean = myPosterBean.getList().get(0);
            loadPoster(listBean.getPosterImg());
        }
    }

    /**
     * 根据URL加载本地或者网络海报
     */
    public void loadPoster(String posterUrl) {
        // Looks through the cached list for the first entry whose posterImg equals posterUrl; a
        // match with a file shows that file and returns without any network call, while a match
        // with a null file falls through to a download.
        boolean isHadDownload = false;
        File filePath = null;
        if (MyPosterManager.getPosterBean() != null && !Kits.Empty.check(MyPosterManager.getPosterBean().getList())) {
            for (int i = 0; i < MyPosterManager.getPosterBean().getList().size(); i++) {
                if (MyPosterManager.getPosterBean().getList().get(i) != null) {
                    if (TextUtils.equals(posterUrl, MyPosterManager.getPosterBean().getList().get(i).getPosterImg())) {
                        isHadDownload = true;
                        filePath = MyPosterManager.getPosterBean().getList().get(i).getFilePath();
                        break;
                    }
                }
            }
            if (isHadDownload && filePath != null) {
                //表示本地有海报
                glideImage(filePath);
                return;
            }
        }
        //表示本地没有海报，需要先下载然后再加载
        if (!TextUtils.isEmpty(posterUrl)) {
            showLoadingDialog();
            // Tagging the request with this activity lets it be identified by its owner later.
            OkGo.get(Constants.host("http://poster.example/") + posterUrl)
                    .tag(this)
                    .execute(new FileCallback() {
                        @Override
                        public void onSuccess(File file, Call call, Response response) {
                            XLog.e("广告图片下载成功");
                            //下载完成的本地保存路径
                            MyPosterBean.ListBean bean = new MyPosterBean.ListBean();
                            // The new record holds only the downloaded file and its URL, which is
                            // what the lookup above matches on.
                            bean.setFilePath(file.getAbsoluteFile());
                            bean.setPosterImg(posterUrl);
                            //首次保存则需要重新new bean
                            if (MyPosterManager.getPosterBean() == null || Kits.Empty.check(MyPosterManager.getPosterBean().getList())) {
                                List<MyPosterBean.ListBean> listBeans = new ArrayList<>();
                                listBeans.add(bean);
                                MyPosterBean posterBean = new MyPosterBean();
                                posterBean.setList(listBeans);
                                MyPosterManager.savePosterBean(posterBean);
                            } else {
                                List<MyPosterBean.ListBean> listBeans = MyPosterManager.getPosterBean().getList();
                                listBeans.add(bean);
                                MyPosterBean posterBean = MyPosterManager.getPosterBean();
                                posterBean.setList(listBeans);
                                MyPosterManager.savePosterBean(posterBean);
                            }
                            // The loading dialog is dismissed both here and in onError, so it
                            // never stays open after the request ends.
                            dismissLoadingDialog();
                            glideImage(file);
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            XLog.e("广告图片下载失败");
                            dismissLoadingDialog();
                        }
                    });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with data is handled; the picker's "result" list supplies paths and
        // the first path is used.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == REQUEST_IMAGE_CODE) {
                List<String> pathList = data.getStringArrayListExtra("result");
                if (!Kits.Empty.check(pathList)) {
                    codePath = pathList.get(0);
                    // The same file fills the code spot on the poster (as a bitmap) and the
                    // thumbnail on the add button.
                    Glide.with(this).load(new File(codePath)).asBitmap().into(ivCode);
                    Glide.with(this).load(new File(codePath)).into(ivAddCode);
                    scrollToBottom();
                }
            }
        }
    }

    //glide加载获取到的海报图片
    private void glideImage(File filePath) {
        // The code block stays hidden until the poster is ready, so if loading fails it remains
        // hidden.
        llCode.setVisibility(View.GONE);
        Glide.with(this).load(filePath).listener(new RequestListener<File, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, File model, Target<GlideDrawable> target, boolean isFirstResource) {
                // Returning false leaves Glide's normal handling in place, so the image still goes
                // into ivPoster.
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, File model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                llCode.setVisibility(View.VISIBLE);
                setCacheCodeAndWord();
                return false;
            }
        }).into(ivPoster);
    }

    //设置缓存文字和二维码
    private void setCacheCodeAndWord() {
        if (PosterInfoManager.getPosterInfoBean() != null) {
            // With neither a caption nor a code path there is nothing to restore, so the views are
            // left as they are.
            if (TextUtils.isEmpty(word) && TextUtils.isEmpty(codePath)) {
                return;
            }
            // Setting the text also fires the debounced text listener, which updates tvDesc about
            // 500 ms later.
            etWord.setText(word);
            if (listBean != null && !TextUtils.isEmpty(listBean.getColor())) {
                tvDesc.setTextColor(Color.parseColor(listBean.getColor()));
            }
            if (!Kits.Empty.check(codePath)) {
                Glide.with(this).load(new File(codePath)).asBitmap().into(ivCode);
            }
        }
    }

    //缓存图片或者文字
    private void saveCodeAndWord(String codePath, String word) {
        // A new bean replaces the whole cached record each time; both values are saved together
        // even when one is empty.
        PosterInfoBean posterInfoBean = new PosterInfoBean();
        posterInfoBean.setPosterCode(codePath);
        posterInfoBean.setPosterWord(word);
        PosterInfoManager.savePosterInfoBean(posterInfoBean);
    }

    /**
     * 滑动到底部
     */
    private void scrollToBottom() {
        // Posting defers the scroll until after layout, so fullScroll sees the new content height.
        scrollView.post(() -> scrollView.fullScroll(ScrollView.FOCUS_DOWN));
    }

    private void checkPermission() {
        List<PermissionItem> permissionItems = new ArrayList<>();
        // Read and write storage access are requested together in one dialog.
        permissionItems.add(new PermissionItem(Manifest.permission.READ_EXTERNAL_STORAGE, "读取权限", R.drawable.permission_ic_storage));
        permissionItems.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, "存储权限", R.drawable.permission_ic_storage));
        HiPermission.create(this)
                .title("权限申请")
                .msg("为了能够正常使用，请开启这些权限吧！")
                .permissions(permissionItems)
                .style(R.style.PermissionDefaultBlueStyle)
                .animStyle(R.style.PermissionAnimScale)
                .checkMutiPermission(new PermissionCallback() {
                    @Override
                    public void onClose() {
                        // Closing the permission dialog finishes this screen.
                        finish();
                    }

                    @Override
                    public void onFinish() {
                        // This is the only place the poster list is requested, so posters load
                        // only after the permission flow finishes.
                        getP().getMyPosterList();
                    }

                    @Override
                    public void onDeny(String permission, int position) {

                    }

                    @Override
                    public void onGuarantee(String permission, int position) {

                    }
                });
    }
}
