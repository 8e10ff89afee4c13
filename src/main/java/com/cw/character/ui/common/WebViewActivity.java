/*
 * Shows a web page or inline HTML in an X5 WebView and bridges it to the app. setData reads the
 * intent (url or content, title, share flag, the WEB_FORM source tag, and JSON for a class, a
 * student and page data), styles the toolbar, starts the load, and then configures the view in
 * initWebView. Pages call the PGAndroid methods of AndroidJSClass, which reply by running
 * window.<name>('<data>') through JsFunc, JsFuncRole or callJsFunc, or which open other screens.
 * EventBus student events either schedule a reload for onResume or close the activity.
 */
package com.cw.character.ui.common;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.basis.utils.KToast;
import com.basis.utils.UserInfoManager;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.StringUtils;
import com.cw.character.R;
import com.cw.character.base.BaseSupportActivity;
import com.cw.character.di.component.DaggerCommonComponent;
import com.cw.character.di.module.CommonModule;
import com.cw.character.enmu.MessageEnum;
import com.cw.character.enmu.WebFrom;
import com.cw.character.entity.CharInst;
import com.cw.character.entity.ClassEntity;
import com.cw.character.entity.MessageEntity;
import com.cw.character.entity.RoleType;
import com.cw.character.entity.StudentBean;
import com.cw.character.entity.js.ActiveApplyJson;
import com.cw.character.entity.js.StuData;
import com.cw.character.mvp.contract.CommonContract;
import com.cw.character.mvp.presenter.CommonPresenter;
import com.cw.character.utils.Intents;
import com.cw.character.utils.Invite;
import com.cw.character.utils.StatusBarUtils;
import com.jess.arms.di.component.AppComponent;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.zackratos.ultimatebarx.ultimatebarx.java.UltimateBarX;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WebViewActivity extends BaseSupportActivity<CommonPresenter> implements CommonContract.View {

    Toolbar tb_title;
    FrameLayout fl_video;
    View title_line;
    private String url, title;
    private WebView webView;
    private boolean isFile;
    /**
     * Taken from the WEB_FORM extra and null when that extra is absent. It selects the header
     * image, the white back icon and title colour, and which sources the share button acts on.
     */
    WebFrom webFrom;
    /**
     * Raw json_content extra. JsFunc passes it unchanged to page functions, and the share button
     * parses it as CharInst.
     */
    private String jsonContent;
    /**
     * Parsed from CLASS_ENTITY and STU_ENTITY; each stays null when its extra is empty or parsing
     * stops early.
     */
    ClassEntity entity;
    StudentBean studentBean;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerCommonComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .commonModule(new CommonModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_webview;
    }

    @Override
    public void setData(@Nullable Bundle bundle) {
        UltimateBarX.addStatusBarTopPadding(findViewById(R.id.title));
        UltimateBarX.addStatusBarTopPadding(findViewById(R.id.title_line));
        StatusBarUtils.setResStatusBarForActivity(this, false, false);
        setTitle("");
        webFrom = (WebFrom) getIntent().getSerializableExtra("WEB_FORM");
        ImageView background = findViewById(R.id.iv_title_bg);
        // Only these two sources change the header background; for any other source it stays as
        // the layout defines it.
        if (webFrom == WebFrom.STU_DATA) {
            background.setVisibility(View.VISIBLE);
            background.setImageResource(R.mipmap.bg_title_studata);
        } else if (webFrom == WebFrom.HONOUR_LIST) {
            background.setVisibility(View.VISIBLE);
            background.setImageResource(com.basis.R.color.bg_40);
        }
        jsonContent = getIntent().getStringExtra("json_content");
        String json = getIntent().getStringExtra("CLASS_ENTITY");
        String stuJson = getIntent().getStringExtra("STU_ENTITY");
        boolean share_enable = getIntent().getBooleanExtra("share_enable", false);
        // One try covers all three parses, so the first failure skips the rest: a malformed
        // CLASS_ENTITY leaves stuDataJson and studentBean null even if their JSON is valid.
        try {
            if (!StringUtils.isEmpty(json))
                entity = GsonUtils.fromJson(json, ClassEntity.class);
            if (!StringUtils.isEmpty(jsonContent))
                stuDataJson = GsonUtils.fromJson(jsonContent, StuData.class);
            if (!StringUtils.isEmpty(stuJson))
                studentBean = GsonUtils.fromJson(stuJson, StudentBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        ImageView toolbar_right_img = findViewById(R.id.toolbar_right_img);
        ImageView toolbar_back = findViewById(R.id.toolbar_back);
        TextView toolbar_title = findViewById(R.id.toolbar_title);
        // The white back icon and white title are applied only for HONOUR_LIST, to match its
        // header background.
        if (toolbar_back != null)
            if (webFrom == WebFrom.HONOUR_LIST)
                toolbar_back.setImageResource(R.mipmap.ic_back_w);
        if (toolbar_title != null)
            if (webFrom == WebFrom.HONOUR_LIST)
                toolbar_title.setTextColor(getResources().getColor(R.color.white));
        if (toolbar_right_img != null) {
            // The button shows only when share_enable is true, and a click shares only for
            // EDU_INFO and CHILD_ACTIVE; other sources do nothing.
            toolbar_right_img.setVisibility(share_enable ? View.VISIBLE : View.GONE);
            toolbar_right_img.setImageResource(R.mipmap.ic_share);
            toolbar_right_img.setOnClickListener(v -> {
                if (webFrom != null)
                    switch (webFrom) {
                        case EDU_INFO:
                        case CHILD_ACTIVE:
                            // This local entity shadows the ClassEntity field. If it parses to
                            // null, the link still uses the current url but with empty title,
                            // subtitle and picture.
                            CharInst entity = GsonUtils.fromJson(jsonContent, CharInst.class);
                            Invite.sharelink(this, "分享到", entity == null ? "" : entity.getTitle(), entity != null ? entity.getSubtitle() : "", url, entity == null ? "" : entity.getPicture());
                            break;
                    }
            });
        }
        fl_video = findViewById(R.id.fl_video);
        tb_title = (Toolbar) findViewById(R.id.title);
        title_line = findViewById(R.id.title_line);
        webView = (WebView) findViewById(R.id.x5_webView);
        url = getIntent().getStringExtra("url");
        isFile = getIntent().getBooleanExtra("isFile", false);
        LogUtils.e("WebViewActivity Load URL : \n" + url);
        title = getIntent().getStringExtra("title");
        if (ObjectUtils.isNotEmpty(title)) {
            setTitle(title);
        }
        String content = getIntent().getStringExtra("content");
        // Non-empty content takes priority: it is loaded as HTML with an empty base URL, and url
        // is loaded only when no content is given.
        if (ObjectUtils.isNotEmpty(content)) {
            webView.loadDataWithBaseURL("", content, "text/html", "UTF-8", "");
        }else {
            webView.loadUrl(url);
        }
        // Settings, the clients and the PGAndroid bridge are applied here, after the load above
        // has been started.
        initWebView();
        LogUtils.e("QbSdk.initX5Environment-------------------  " + QbSdk.getX5CoreLoadHelp(this));
    }

    void initWebView() {
        //-----------------设置webView缩放参数---------------
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true); //允许加载Javascript脚本
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true); //使网页自适应手机屏幕，一般使用false，会缩小
        webSettings.setSupportZoom(true); // 设置支持缩放
        webSettings.setBuiltInZoomControls(true); //是否使用内置缩放机制
        webSettings.setDisplayZoomControls(false); //隐藏第三方缩放控件。
        // With LOAD_NO_CACHE, every load skips the cache, including the reload in onResume.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        //------------关键步---------------
        webView.addJavascriptInterface(new AndroidJSClass(), "PGAndroid");
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                try {
                    // Any certificate error cancels that load, so the page does not show.
                    sslErrorHandler.cancel();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                LogUtils.i(WebViewActivity.this.TAG, "shouldOverrideUrlLoading: " + url);
                followLink(WebViewActivity.this, webView, WebViewActivity.this.url, url);
                return true;
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            // mCustomView is non-null exactly while a full-screen view sits in fl_video; the
            // callback is kept to report when it is hidden.
            private IX5WebChromeClient.CustomViewCallback mCustomViewCallback;
            private View mCustomView;

            @Override
            public void onReceivedTitle(com.tencent.smtt.sdk.WebView webView, String receivefTitle) {
                // A non-empty page title replaces the toolbar title unless it is "about:blank"
                // while an intent title exists. So with no intent title, even "about:blank" is
                // shown.
                if (!TextUtils.isEmpty(receivefTitle) && (TextUtils.isEmpty(title) || !TextUtils.equals(receivefTitle, "about:blank"))) {
                    setTitle(receivefTitle);
                }

            }

            // --------兼容WebViewX5Console----------
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                LogUtils.d("onConsoleMessage", consoleMessage.message() + "\n -- From line " + consoleMessage.lineNumber() + "\n of " + consoleMessage.sourceId());
                return super.onConsoleMessage(consoleMessage);
            }

            @Override
            public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
                super.onShowCustomView(view, callback);
                // A second show request while one is already visible is refused at once by
                // reporting it hidden.
                if (mCustomView != null) {
                    callback.onCustomViewHidden();
                    return;
                }
                mCustomView = view;
                mCustomView.setVisibility(View.VISIBLE);
                mCustomViewCallback = callback;
                fl_video.addView(mCustomView);
                fl_video.setVisibility(View.VISIBLE);
                fl_video.bringToFront();
                // Full-screen playback forces landscape; hiding it switches to portrait, not to
                // whatever orientation was in effect before.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }

            @Override
            public void onHideCustomView() {
                super.onHideCustomView();
                if (mCustomView == null)
                    return;
                mCustomView.setVisibility(View.GONE);
                fl_video.removeView(mCustomView);
                mCustomView = null;
                fl_video.setVisibility(View.GONE);
                try {
                    mCustomViewCallback.onCustomViewHidden();
                } catch (Exception ignored) {

                }
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        });
    }

    /**
     * Only a link on the host the page was opened on (home) loads in the page, with the app's
     * bridge; any other site opens in the browser.
     */
    static void followLink(Activity activity, WebView webView, String home, String link) {
        // A null home sends every link to the browser. Hosts are compared exactly, so a subdomain
        // counts as another site, and two links with no host count as equal.
        if (home != null && TextUtils.equals(Uri.parse(link).getHost(), Uri.parse(home).getHost())) {
            webView.loadUrl(link);
        } else {
            try {
                // When no app can handle the link, the exception is printed and nothing opens.
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }


    /**
     * The page calls these methods through the bridge; replies to the page go through
     * runOnUiThread in JsFunc, JsFuncRole and callJsFunc.
     */
    public class AndroidJSClass {

        @JavascriptInterface
        public void modify() {
            KToast.show("modify");
        }

        @JavascriptInterface
        public void modify(String content) {
            KToast.show("modify : json");
        }

        @JavascriptInterface
        public void activityRegistration(String json) {
            LogUtils.e("activityRegistration : " + json);
            // A child id of 0 means no child has been added; the apply screen opens only
            // otherwise, with the JSON parsed as ActiveApplyJson.
            if (UserInfoManager.get().getChildId() == 0) {
                KToast.show("你尚未添加孩子，请添加后参与活动");
            } else {
                Intents.toActiveApply(WebViewActivity.this, GsonUtils.fromJson(json, ActiveApplyJson.class));
            }
        }

        @JavascriptInterface
        public void pgInitGetHonorData(String json) {
            try {
                LogUtils.e("pgInitGetHonorData : " + json);
                // The key names the page function to call back, and it receives jsonContent:
                // {"key":"f"} runs window.f('<json_content>').
                String key = GsonUtils.fromJson(json, JsFuncJson.class).getKey();
                JsFunc(key);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void initPage(String json) {
            // Replies with the user's role id wrapped in a RoleType instead of the page data.
            String key = GsonUtils.fromJson(json, JsFuncJson.class).getKey();
            JsFuncRole(key);
        }

        @JavascriptInterface
        public void appInitPage(String json) {
            try {
                LogUtils.e("appInitPage : " + json);
                String key = GsonUtils.fromJson(json, JsFuncJson.class).getKey();
                // The key "appUerToken" gets the access token instead of the page data; a missing
                // key throws on equals, and that exception is caught below.
                if (key.equals("appUerToken"))
                    appUerToken();
                else
                    JsFunc(key);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void appUpdateStudent(String json) {
            try {
                LogUtils.e("appUpdateStudent : " + json);
                // studentBean is passed as it is, which is null if STU_ENTITY was missing or
                // failed to parse.
                Intents.toStudentEdit(WebViewActivity.this, studentBean);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void appShowCommentDetail(String json) {
            try {
                LogUtils.e("appShowCommentDetail : " + json);
                // Opens the student file only for a teacher, and only when json_content parsed as
                // StuData.
                if (stuDataJson != null && UserInfoManager.get().isTea())
                    Intents.toStuFile(WebViewActivity.this, studentBean, entity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void appShare(String json) {
            try {
                LogUtils.e("appShare : " + json);
                JsFuncJson jsFuncJson = GsonUtils.fromJson(json, JsFuncJson.class);
                // shareImage is null when the payload has no such field, and it is passed to
                // Invite.shareImage unchanged.
                String shareImage = jsFuncJson.getShareImage();

                Invite.shareImage(WebViewActivity.this, "分享到", shareImage);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void appInviteParent(String json) {
            try {
                LogUtils.e("pgInitGetHonorData : " + json);
                // Sends an invite for the ClassEntity parsed from CLASS_ENTITY, which may be null.
                Invite.to(WebViewActivity.this, false, entity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Gson target for bridge payloads; any field absent from the JSON stays null.
     */
    public class JsFuncJson {
        private String key;
        private String shareImage;

        public String getShareImage() {
            return shareImage;
        }

        public void setShareImage(String shareImage) {
            this.shareImage = shareImage;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroying the view releases it; the field is then cleared, and any exception is only
        // printed.
        try {
            webView.destroy();
            webView = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void JsFuncRole(String funcName) {
        // The role id is sent to the page wrapped in a RoleType and serialized by the app's own
        // GsonUtils.
        int role = UserInfoManager.get().getRole().getId();
        String jsCode = String.format("window.%s('%s')", funcName, com.cw.character.utils.GsonUtils.toJson(new RoleType(role)));
        LogUtils.e("jsCode : " + jsCode);
        // evaluateJavascript is posted to the UI thread because callers include bridge methods;
        // the page's return value is only logged.
        runOnUiThread(() -> webView.evaluateJavascript(jsCode, value -> LogUtils.e(jsCode + "\n" + value)));
    }


    public void JsFunc(String funcName) {
        // jsonContent is placed inside single quotes without escaping, so it must hold no single
        // quote or line break for the script to parse.
        String jsCode = String.format("window.%s('%s')", funcName, jsonContent);
        LogUtils.e("jsCode : " + jsCode);
        runOnUiThread(() -> webView.evaluateJavascript(jsCode, value -> LogUtils.e(jsCode + "\n" + value)));
    }

    /**
     * Builds {"Authorization": token} and passes it to window.appUerToken as a JSON string
     * argument.
     */
    public void appUerToken() {
        Map<String, String> authorization = new HashMap<>();
        authorization.put("Authorization", UserInfoManager.get().getAccessToken());
        callJsFunc("appUerToken", com.cw.character.utils.GsonUtils.toJson(authorization));
    }

    public void callJsFunc(String funcName, String data) {
        String jsCode = String.format("window.%s('%s')", funcName, data);
        // the script carries the passed data (e.g. the access token), so only the function name is logged
        runOnUiThread(() -> webView.evaluateJavascript(jsCode, value -> LogUtils.e("evaluateJavascript: \n" + funcName + "\n" + value)));
    }

    /**
     * event_STU_EDIT is set by the edit event and cleared in onResume after the reload;
     * event_STU_DEL is set just before finishing.
     */
    boolean event_STU_EDIT = false, event_STU_DEL = false;

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    public void onMessageEvent(MessageEntity entity) {
        try {
            LogUtils.e("WebViewActivity " + entity.getWhat());
            if (entity.getWhat() == MessageEnum.STU_EDIT) {
                StudentBean obj = (StudentBean) entity.getObj();
                if (studentBean != null) {
                    studentBean.setUsername(obj.getUsername());
                    studentBean.setStuImage(obj.getStuImage());
                }
                event_STU_EDIT = true;
            }
            if (entity.getWhat() == MessageEnum.STU_DEL) {
                event_STU_DEL = true;
                finish();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parsed from json_content; it is only checked for null before opening the student file.
     */
    StuData stuDataJson;

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads url once per edit event, even when the page was first shown from inline content.
        if (event_STU_EDIT) {
            webView.loadUrl(url);
            event_STU_EDIT = false;
        }
    }
}
