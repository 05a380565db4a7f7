/*
 * Hosts a web page in a WebView and links it to native screens. initData reads the launch extras,
 * shows or hides the title bar, sets up the WebView, registers the picture-dialog listener and
 * subscribes to ChangeExamineEvent. Page links are sorted in shouldOverrideUrlLoading: they close
 * this screen, open a new instance of it, or preview a file natively. The page's JavaScript calls
 * SelectColleague to open ContactsActivity, and onActivityResult sends the chosen people back by
 * calling a window function in the page. File inputs store a pending callback, go through the
 * picture dialog and checkPermission, and onActivityResult answers and clears that callback.
 */
package com.mitezo.oa.base;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xdroidmvp.kit.PictureUtils;
import cn.droidlover.xdroidmvp.log.XLog;
import cn.droidlover.xdroidmvp.router.Router;
import cn.droidlover.xstatecontroller.XStateController;

import com.alibaba.fastjson.JSON;
import com.mitezo.oa.R;
import com.mitezo.oa.domain.ColleagueBean;
import com.mitezo.oa.domain.JsParam1Bean;
import com.mitezo.oa.domain.JsParam2Bean;
import com.mitezo.oa.domain.event.ChangeExamineEvent;
import com.mitezo.oa.domain.event.KillSelfEvent;
import com.mitezo.oa.domain.event.SelectedColleagueListEvent;
import com.mitezo.oa.domain.event.SelectedDepartmentListEvent;
import com.mitezo.oa.manager.ActivityManager;
import com.mitezo.oa.ui.activity.center.contacts.ContactsActivity;
import com.mitezo.oa.ui.activity.common.PreviewImageActivity;
import com.mitezo.oa.ui.activity.common.TbsReaderViewActivity;
import com.mitezo.oa.ui.presenter.message.MessageP;
import com.mitezo.oa.uitils.GsonUtils;
import com.mitezo.oa.uitils.JSONUtils;
import com.mitezo.oa.widget.dialog.SelectPicDialog;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissionItem;

/**
 * 类描述：BaseWebViewActivity(WebView基类)
 */
public class BaseWebViewActivity extends BaseActivity {
    public static final String TAG = "BaseWebViewActivity";
    /**
     * Passed to the photo kits in checkPermission and matched by requestCode in onActivityResult,
     * so the two values must stay distinct.
     */
    private static final int REQUEST_CODE_PICK_IMAGE = 555;
    private static final int REQUEST_CODE_TAKE_PHOTO = 333;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.contentLayout)
    XStateController contentLayout;

    /**
     * Pending file-chooser callbacks. uploadFiles comes from onShowFileChooser and uploadFile from
     * the openFileChooser overloads. Each is answered once with a Uri or null and then set to
     * null, so the page is not left waiting and an old callback is not reused.
     */
    private ValueCallback<Uri[]> uploadFiles;
    private ValueCallback<Uri> uploadFile;
    /**
     * getStringExtra replaces this default in initData and returns null when the extra is absent.
     * Only "1" shows the title bar; null or any other value hides it.
     */
    private String type = "0";
    private String title;
    /**
     * Set by takePhoto in checkPermission and read back when the camera result arrives.
     */
    private String photoPath;
    /**
     * Starting URL. It is overwritten with the current page URL whenever loading reaches 100%, so
     * a later initWebView call from a ChangeExamineEvent reloads the page the user is on, not the
     * first one.
     */
    private String intentUrl;

    //选择人员
    private String changeType;
    /**
     * key, data and format are filled by SelectColleague.launch from the page's JSON. key and
     * changeType must survive until ContactsActivity returns, because onActivityResult uses them
     * to build the reply and choose the JS function.
     */
    private String key;
    private String format;
    private String data;
    /**
     * Current selections. They seed ContactsActivity before it opens and are replaced by its
     * returned extras, which may be null; this is why every use is null-checked.
     */
    private SelectedColleagueListEvent rangeColleagueSelectedEvent = new SelectedColleagueListEvent();
    private SelectedDepartmentListEvent rangeDepartmentSelectedEvent = new SelectedDepartmentListEvent();

    /**
     * Without the type and title extras, initData hides the title bar.
     */
    public static void launchBaseWebViewActivity(Activity activity, String intentUrl) {
        Router.newIntent(activity)
                .putString("intentUrl", intentUrl)
                .to(BaseWebViewActivity.class)
                .launch();
    }

    /**
     * Pass type "1" to show the title bar with the given title.
     */
    public static void launchBaseWebViewActivity(Activity activity, String intentUrl, String title, String type) {
        Router.newIntent(activity)
                .putString("intentUrl", intentUrl)
                .putString("type", type)
                .putString("title", title)
                .to(BaseWebViewActivity.class)
                .launch();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_base_webview;
    }

    @Override
    public MessageP newP() {
        // This screen uses no presenter.
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if (getIntent() != null) {
            type = getIntent().getStringExtra("type");
            title = getIntent().getStringExtra("title");
            intentUrl = getIntent().getStringExtra("intentUrl");
        }
        // TextUtils.equals accepts null, so a missing type simply hides the title.
        if (TextUtils.equals(type, "1")) {
            showTitle();
        } else {
            hideTitle();
        }
        setTitle(title);
        initWebView();
        initListener();
        // registerEvent must follow initWebView because its subscription reruns initWebView.
        registerEvent();
    }

    /**
     * Registers a listener on SelectPicDialog. Both items forward the dialog's flag to
     * checkPermission, where "1" means camera and "2" means album.
     */
    private void initListener() {
        //监听用户选择点击了哪一个Item
        SelectPicDialog.OnclickItem(new SelectPicDialog.ItemListener() {
            @Override
            public void onClickOne(String flag) {
                checkPermission(flag);
            }

            @Override
            public void onClickTwo(String flag) {
                checkPermission(flag);
            }
        });
    }

    private void initWebView() {
        webView.setWebChromeClient(new WebChromeClient() {

            //进程监听
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Below 100 the loading dialog is shown on every progress tick. At 100 the content
                // is shown, the dialog dismissed and the URL recorded.
                if (newProgress == 100) {
                    if (contentLayout != null) {
                        contentLayout.showContent();
                        dismissLoadingDialog();
                    }
                    if (webView != null) {
                        intentUrl = webView.getUrl();
                    }
                } else {
                    showLoadingDialog();
                }
            }

            //上传附件，开启相机或拍照功能
            public void openFileChooser(ValueCallback<Uri> uploadMsgs) {
                // Single-Uri chooser entry. It keeps the callback for onActivityResult and lets
                // the user pick camera or album through the dialog.
                Log.i("test", "openFileChooser 2");
                uploadFile = uploadMsgs;
                SelectPicDialog.showDialog(BaseWebViewActivity.this);
            }

            //支持多张上传
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> uploadMsgs, WebChromeClient.FileChooserParams fileChooserParams) {
                Log.i("test", "openFileChooser 4:" + uploadMsgs.toString());
                // Inputs that ask for capture skip the dialog and go straight to the camera flag
                // "1". Returning true tells the WebView that this code will answer uploadMsgs
                // through onReceiveValue.
                uploadFiles = uploadMsgs;
                if (fileChooserParams.isCaptureEnabled()) {
                    checkPermission("1");
                } else {
                    SelectPicDialog.showDialog(BaseWebViewActivity.this);
                }
                return true;
            }

            //上传相片
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                Log.i("test", "openFileChooser 1");
                uploadFile = uploadMsg;
                SelectPicDialog.showDialog(BaseWebViewActivity.this);
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                Log.i("test", "openFileChooser 3");
                uploadFile = uploadMsg;
                SelectPicDialog.showDialog(BaseWebViewActivity.this);
            }
        });
        //WebView状态监听
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The first matching substring wins, tested top to bottom. "popaction" closes this
                // screen. "redirect_login" posts KillSelfEvent for its subscribers. Detail and
                // create pages open in a new instance of this activity, so Back returns here.
                // "view_file" is previewed natively. Any other URL returns false and the WebView
                // loads it itself.
                if (url.contains("popaction")) {
                    finish();
                } else if (url.contains("redirect_login")) {
                    BusProvider.getBus().post(new KillSelfEvent());
                } else if (url.contains("bulletin_detail")
                        || url.contains("workout_detail")
                        || url.contains("approval_detail")
                        || url.contains("bmap")
                        || url.contains("reply")
                        || url.contains("link_detail")
                        || url.contains("link_create")
                        || url.contains("change_examine")) {
                    launchBaseWebViewActivity(BaseWebViewActivity.this, url);
                } else if (url.contains("view_file")) {
                    // The file path is everything after the last "path=", URL-decoded. For
                    // example, "...view_file?path=%2Fdocs%2Fplan.pdf" gives "/docs/plan.pdf". If
                    // "path=" is absent, lastIndexOf returns -1 and the substring starts at offset
                    // 4.
                    int index = url.lastIndexOf("path=");
                    try {
                        String path = URLDecoder.decode(url.substring(index + 5, url.length()), "UTF-8");
                        // The extension is the text after the last dot, so "plan.pdf" gives "pdf"
                        // and goes to TbsReaderViewActivity. A path with no dot makes ind -1, and
                        // the whole path becomes fileType.
                        int ind = path.lastIndexOf(".");
                        String fileType = path.substring(ind + 1, path.length());
                        // The match is case-sensitive: only lowercase jpg, png and jpeg open in
                        // the image preview.
                        if (TextUtils.equals(fileType, "jpg")
                                || TextUtils.equals(fileType, "png")
                                || TextUtils.equals(fileType, "jpeg")) {
                            PreviewImageActivity.launchPreviewImageActivity(context, path);
                        } else {
                            TbsReaderViewActivity.launchTbsReaderViewActivity(context, path, "");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                } else {
                    return false;
                }
                // Every branch that did not return false above returns true here, which keeps the
                // WebView from loading the URL.
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Load errors are only logged. contentLayout is not switched to any error state.
                super.onReceivedError(view, errorCode, description, failingUrl);
                Log.i(TAG, "onReceivedError: ------->errorCode" + errorCode + ":" + description);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                Log.i(TAG, "onReceivedError: " + error.getErrorCode() + "\n" + error.getDescription());
            }
        });

        //WebView配置
        WebSettings webSetting = webView.getSettings();
        // Wide viewport and overview mode fit the page to the screen width. Zoom works by gesture
        // with no on-screen buttons. JavaScript must stay enabled for the calladdressbook bridge
        // and the javascript: calls in onActivityResult.
        webSetting.setUseWideViewPort(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setSupportZoom(true);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setDisplayZoomControls(false);
        webSetting.setAllowFileAccess(true);
        webSetting.setSupportMultipleWindows(true);
        webSetting.setAppCacheEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setGeolocationEnabled(true);
        webSetting.setAppCacheMaxSize(Long.MAX_VALUE);
        webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setAllowContentAccess(true);
        // Pages opened from file URLs may not read other files or reach other origins.
        webSetting.setAllowFileAccessFromFileURLs(false);//文件URL不可访问其他文件
        webSetting.setAllowUniversalAccessFromFileURLs(false);
        webSetting.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSetting.setDatabaseEnabled(true);
        // One directory under the app's private files dir holds both the database cache and the
        // application cache.
        String cacheDirPath = getFilesDir().getAbsolutePath() + "/webcache";
        XLog.e("webview缓存", "cacheDirPath=" + cacheDirPath);
        //设置数据库缓存路径
        webSetting.setDatabasePath(cacheDirPath);
        //设置Application caches缓存目录
        webSetting.setAppCachePath(cacheDirPath);
        // Exposes SelectColleague to the page as window.calladdressbook, so the page can call
        // calladdressbook.launch(json). runOnUiThread runs this at once when already on the UI
        // thread and posts it otherwise. Each initWebView call registers the bridge again under
        // the same name.
        runOnUiThread(() -> webView.addJavascriptInterface(new SelectColleague(), "calladdressbook"));
        webView.loadUrl(intentUrl);
    }

    public class SelectColleague {
        @JavascriptInterface
        public void launch(String jsonData) {
            //key:回调的key值
            //data:详细的人员数据结构
            //format:决定打开哪个查询去，为部门还是人员
            key = JSONUtils.getString(jsonData, "key", "");
            data = JSONUtils.getString(jsonData, "data", "");
            format = JSONUtils.getString(jsonData, "format", "");
            changeType = JSONUtils.getString(jsonData, "type", "");

            // Type "1" preselects the colleagues parsed from data, clears the departments and
            // opens single-colleague mode.
            if (TextUtils.equals(changeType, "1")) {//单独选择联系人
                if (rangeColleagueSelectedEvent != null) {
                    List<ColleagueBean> colleagueBeanList = GsonUtils.jsonToList(data, ColleagueBean.class);
                    rangeColleagueSelectedEvent.setColleagueSelectedList(colleagueBeanList);
                }
                if (rangeDepartmentSelectedEvent != null) {
                    rangeDepartmentSelectedEvent.setDepartmentSelectedList(new ArrayList<>());
                }
                ContactsActivity.launchContactsActivity(context, "single_colleague", rangeColleagueSelectedEvent, rangeDepartmentSelectedEvent);
            } else if (TextUtils.equals(changeType, "2")) {//多条件选择
                // Type "2": if data does not parse, the previous selections are kept as they are
                // before the range picker opens.
                JsParam1Bean bean = GsonUtils.jsonToBean(data, JsParam1Bean.class);
                if (bean != null) {
                    if (rangeColleagueSelectedEvent != null) {
                        rangeColleagueSelectedEvent.setColleagueSelectedList(bean.getEmployees());
                    }
                    if (rangeDepartmentSelectedEvent != null) {
                        rangeDepartmentSelectedEvent.setDepartmentSelectedList(bean.getDepartments());
                    }
                }
                ContactsActivity.launchContactsActivity(context, "intent_range", rangeColleagueSelectedEvent, rangeDepartmentSelectedEvent);
            } else if (TextUtils.equals(changeType, "3") || TextUtils.equals(changeType, "4")) {
                // Types "3" and "4": when data does not parse, both lists are cleared first.
                // format then picks the mode. If format is not "1", "2" or "3", the lists are
                // updated but no screen opens.
                JsParam1Bean bean = GsonUtils.jsonToBean(data, JsParam1Bean.class);
                if (bean == null) {
                    if (rangeColleagueSelectedEvent != null) {
                        rangeColleagueSelectedEvent.setColleagueSelectedList(new ArrayList<>());
                    }
                    if (rangeDepartmentSelectedEvent != null) {
                        rangeDepartmentSelectedEvent.setDepartmentSelectedList(new ArrayList<>());
                    }
                }

                if (TextUtils.equals(format, "1")) {//只能选部门
                    if (bean != null) {
                        if (rangeColleagueSelectedEvent != null) {
                            rangeColleagueSelectedEvent.setColleagueSelectedList(new ArrayList<>());
                        }
                        if (rangeDepartmentSelectedEvent != null) {
                            rangeDepartmentSelectedEvent.setDepartmentSelectedList(bean.getDepartments());
                        }
                    }
                    ContactsActivity.launchContactsActivity(context, "single_department", rangeColleagueSelectedEvent, rangeDepartmentSelectedEvent);
                } else if (TextUtils.equals(format, "2")) {//只能选联系人
                    if (bean != null) {
                        if (rangeColleagueSelectedEvent != null) {
                            rangeColleagueSelectedEvent.setColleagueSelectedList(bean.getEmployees());
                        }
                        if (rangeDepartmentSelectedEvent != null) {
                            rangeDepartmentSelectedEvent.setDepartmentSelectedList(new ArrayList<>());
                        }
                    }
                    ContactsActivity.launchContactsActivity(context, "single_colleague", rangeColleagueSelectedEvent, rangeDepartmentSelectedEvent);
                } else if (TextUtils.equals(format, "3")) {//部门和联系人都可以选
                    if (bean != null) {
                        if (rangeColleagueSelectedEvent != null) {
                            rangeColleagueSelectedEvent.setColleagueSelectedList(bean.getEmployees());
                        }
                        if (rangeDepartmentSelectedEvent != null) {
                            rangeDepartmentSelectedEvent.setDepartmentSelectedList(bean.getDepartments());
                        }
                    }
                    ContactsActivity.launchContactsActivity(context, "intent_range", rangeColleagueSelectedEvent, rangeDepartmentSelectedEvent);
                }
            }
            // Logs the raw data string that the page sent.
            Log.i(TAG, data);
        }

        @JavascriptInterface
        public void addapprovalcomplete(String jsonData) {
            // Closes this screen, then has ActivityManager finish activities of this class.
            finish();
            ActivityManager.getActivityManager().finishActivity(BaseWebViewActivity.class);
        }

        @JavascriptInterface
        public void editapprovalcomplete(String jsonData) {
            // Closes this screen and posts ChangeExamineEvent. Other instances subscribed in
            // registerEvent rebuild their WebView and reload their last URL.
            finish();
            BusProvider.getBus().post(new ChangeExamineEvent());
        }

        @JavascriptInterface
        public void change_examine_complete(String jsonData) {
            finish();
            BusProvider.getBus().post(new ChangeExamineEvent());
        }
    }

    /**
     * 转义后放入JS单引号字符串中
     */
    private static String escapeJs(String json) {
        return json.replace("\\", "\\\\").replace("'", "\\'");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //选择范围返回
        if (resultCode == ContactsActivity.RESULT_CODE_RANGE) {
            rangeColleagueSelectedEvent = (SelectedColleagueListEvent) data.getSerializableExtra("selected_colleague_result_data_key");
            rangeDepartmentSelectedEvent = (SelectedDepartmentListEvent) data.getSerializableExtra("selected_department_result_data_key");
            String json;
            // changeType from the last launch picks the reply. "1" sends a bare colleague array to
            // changeExaminer. "2" sends {employees, departments} to changeCopyTo. "3" and "4" wrap
            // that object with key and type for changeEmployees or changeDetailEmployees.
            if (TextUtils.equals(changeType, "1")) {
                if (rangeColleagueSelectedEvent != null) {
                    json = JSON.toJSONString(rangeColleagueSelectedEvent.getColleagueSelectedList());
                    webView.loadUrl("javascript:window.changeExaminer('" + escapeJs(json) + "')");
                }
            } else if (TextUtils.equals(changeType, "2")) {
                JsParam1Bean bean = new JsParam1Bean();
                if (rangeColleagueSelectedEvent != null) {
                    bean.setEmployees(rangeColleagueSelectedEvent.getColleagueSelectedList());
                }
                if (rangeDepartmentSelectedEvent != null) {
                    bean.setDepartments(rangeDepartmentSelectedEvent.getDepartmentSelectedList());
                }
                json = JSON.toJSONString(bean);
                webView.loadUrl("javascript:window.changeCopyTo('" + escapeJs(json) + "')");
            } else if (TextUtils.equals(changeType, "3")) {
                JsParam1Bean bean = new JsParam1Bean();
                if (rangeColleagueSelectedEvent != null) {
                    bean.setEmployees(rangeColleagueSelectedEvent.getColleagueSelectedList());
                }
                if (rangeDepartmentSelectedEvent != null) {
                    bean.setDepartments(rangeDepartmentSelectedEvent.getDepartmentSelectedList());
                }
                JsParam2Bean jsParam2Bean = new JsParam2Bean();
                jsParam2Bean.setKey(key);
                jsParam2Bean.setType(changeType);
                jsParam2Bean.setData(bean);
                json = JSON.toJSONString(jsParam2Bean);
                webView.loadUrl("javascript:window.changeEmployees('" + escapeJs(json) + "')");
            } else if (TextUtils.equals(changeType, "4")) {
                JsParam1Bean bean = new JsParam1Bean();
                if (rangeColleagueSelectedEvent != null) {
                    bean.setEmployees(rangeColleagueSelectedEvent.getColleagueSelectedList());
                }
                if (rangeDepartmentSelectedEvent != null) {
                    bean.setDepartments(rangeDepartmentSelectedEvent.getDepartmentSelectedList());
                }
                JsParam2Bean jsParam2Bean = new JsParam2Bean();
                jsParam2Bean.setKey(key);
                jsParam2Bean.setType(changeType);
                jsParam2Bean.setData(bean);
                json = JSON.toJSONString(jsParam2Bean);
                webView.loadUrl("javascript:window.changeDetailEmployees('" + escapeJs(json) + "')");
            }
        }


        // This switch runs even after the range branch above, since it checks requestCode, not
        // resultCode.
        switch (requestCode) {
            case REQUEST_CODE_TAKE_PHOTO:
                // A cancelled or failed camera answers both callbacks with null, so the page's
                // file input can be used again.
                if (resultCode != Activity.RESULT_OK) {
                    if (uploadFile != null) {
                        uploadFile.onReceiveValue(null);
                        uploadFile = null;
                    }
                    if (uploadFiles != null) {
                        uploadFiles.onReceiveValue(null);
                        uploadFiles = null;
                    }
                    break;
                }
                if (uploadFile != null) {
                    // Sends the file written by takePhoto, as a single Uri or a one-element array
                    // depending on which callback is pending.
                    Uri result = Uri.fromFile(new File(photoPath));
                    uploadFile.onReceiveValue(result);
                    uploadFile = null;
                }
                if (uploadFiles != null) {
                    Uri result = Uri.fromFile(new File(photoPath));
                    uploadFiles.onReceiveValue(new Uri[]{result});
                    uploadFiles = null;
                }
                break;
            case REQUEST_CODE_PICK_IMAGE:
                if (data != null) {
                    Uri urlFrom = data.getData();

                    String path = "";
                    // The content Uri from the album is resolved to a file path with the helper
                    // for the running API level. An empty path leaves the callbacks for the null
                    // answers below.
                    if (Integer.valueOf(Build.VERSION.SDK) >= Build.VERSION_CODES.KITKAT) {
                        path = PictureUtils.getPath_above19(this, urlFrom);
                    } else {
                        path = PictureUtils.getFilePath_below19(this, urlFrom);
                    }

                    if (!TextUtils.isEmpty(path)) {
                        if (uploadFile != null) {
                            Uri result = Uri.fromFile(new File(path));
                            uploadFile.onReceiveValue(result);
                            uploadFile = null;
                        }
                        if (uploadFiles != null) {
                            Uri result = Uri.fromFile(new File(path));
                            uploadFiles.onReceiveValue(new Uri[]{result});
                            uploadFiles = null;
                        }
                    }
                }
                // This also runs after a success, but the delivered callbacks were already set to
                // null. So it only answers when the Intent was null or the path empty.
                if (uploadFile != null) {
                    uploadFile.onReceiveValue(null);
                    uploadFile = null;
                }
                if (uploadFiles != null) {
                    uploadFiles.onReceiveValue(null);
                    uploadFiles = null;
                }
                break;
            default:
                break;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps back through the WebView history and only closes the screen at the
        // first page. Either way the key is consumed.
        if ((event.getAction() == KeyEvent.ACTION_DOWN)) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        finish();
                    }
                    return true;
                default:
                    return super.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    private void registerEvent() {
        if (webView != null) {
            // Resumes the WebView. Each ChangeExamineEvent reruns initWebView, which resets the
            // clients and settings and reloads intentUrl. bindToLifecycle ends the subscription
            // with this activity's lifecycle.
            webView.onResume();
            BusProvider.getBus().toFlowable(ChangeExamineEvent.class)
                    .compose(this.bindToLifecycle())
                    .subscribe(changeExamineEvent -> initWebView());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (webView != null) {
            // The WebView is detached from its parent and its children are removed before destroy
            // is called.
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }

            webView.removeAllViews();
            webView.destroy();
        }
    }


    /**
     * 判断权限集合权限
     */
    private void checkPermission(final String flag) {
        // Storage read and write are always requested, and the camera only for flag "1". onClose
        // answers any pending callbacks with null. onFinish opens the camera for "1" or the album
        // for "2". Any other flag asks for permissions but opens nothing.
        List<PermissionItem> permissionItems = new ArrayList<PermissionItem>();
        if ("1".equals(flag)) {
            permissionItems.add(new PermissionItem(Manifest.permission.CAMERA, "手机拍照", R.drawable.permission_ic_camera));
        }
        permissionItems.add(new PermissionItem(Manifest.permission.READ_EXTERNAL_STORAGE, "存储空间", R.drawable.permission_ic_storage));
        permissionItems.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, "存储空间", R.drawable.permission_ic_storage));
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
                        if (uploadFile != null) {
                            uploadFile.onReceiveValue(null);
                            uploadFile = null;
                        }
                        if (uploadFiles != null) {
                            uploadFiles.onReceiveValue(null);
                            uploadFiles = null;
                        }
                    }

                    @Override
                    public void onFinish() {
                        if ("1".equals(flag)) {
                            // The returned path is kept so onActivityResult can build the file Uri
                            // for the page.
                            photoPath = Kits.PHOTO.takePhoto(BaseWebViewActivity.this, "com.mitezo.oa", REQUEST_CODE_TAKE_PHOTO);
                        } else if ("2".equals(flag)) {
                            Kits.PHOTO.getImageFromAlbum(BaseWebViewActivity.this, REQUEST_CODE_PICK_IMAGE);
                        }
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
