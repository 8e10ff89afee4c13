/*
 * Opens the URL from the intent in a WebView that the activity builds in code and makes
 * transparent, so the screen below shows through. The page calls PGAndroid.appInitPage with a JSON
 * object that names a global function, and the activity calls that function with the json_content
 * extra as a string argument. Every link the page tries to follow is passed to
 * WebViewActivity.followLink instead of loading in place.
 */
package com.cw.character.ui.common;

import android.graphics.Color;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.LogUtils;
import com.cw.character.base.BaseSupportActivity;
import com.cw.character.di.component.DaggerCommonComponent;
import com.cw.character.di.module.CommonModule;
import com.cw.character.mvp.contract.CommonContract;
import com.cw.character.mvp.presenter.CommonPresenter;
import com.jess.arms.di.component.AppComponent;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.json.JSONObject;

/**
 * A web page over the previous screen (translucent theme, transparent WebView, no toolbar). Extras
 * as from Intents.toWebViewTrans: url, title, json_content; the page asks for json_content through
 * PGAndroid.appInitPage({key}), as in WebViewActivity.
 */
public class WebViewTransActivity extends BaseSupportActivity<CommonPresenter> implements CommonContract.View {
    private WebView webView;
    private String jsonContent;
    private String url;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerCommonComponent.builder()
                .appComponent(appComponent)
                .commonModule(new CommonModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        // Returns no layout id; setData installs the WebView it creates as the content view.
        return 0;
    }

    @Override
    public void setData(@Nullable Bundle savedInstanceState) {
        setTitle(getIntent().getStringExtra("title"));
        jsonContent = getIntent().getStringExtra("json_content");
        webView = new WebView(this);
        // A transparent background lets the translucent window show the previous screen behind the
        // page.
        webView.setBackgroundColor(Color.TRANSPARENT);
        setContentView(webView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // LOAD_NO_CACHE makes the WebView fetch the page fresh each time instead of reading it
        // from the cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Added before loadUrl, so PGAndroid already exists for the scripts of the first page.
        webView.addJavascriptInterface(new AndroidJSClass(), "PGAndroid");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String link) {
                // Passes the starting url along with the clicked link. url is assigned below but
                // before loadUrl, so it is set by the time any link is followed. Returning true
                // stops the WebView from loading the link itself.
                WebViewActivity.followLink(WebViewTransActivity.this, view, url, link);
                return true;
            }
        });
        url = getIntent().getStringExtra("url");
        LogUtils.e("WebViewTransActivity Load URL : \n" + url);
        webView.loadUrl(url);
    }

    public class AndroidJSClass {
        @JavascriptInterface
        public void appInitPage(String json) {
            try {
                // A body that is not JSON or has no string "key" throws here; the error is only
                // printed and nothing is sent back to the page.
                String key = new JSONObject(json).getString("key");
                // With {"key":"init"} and json_content {"a":1}, this builds
                // window.init("{\"a\":1}"). quote turns the content into a JS string literal with
                // its quotes escaped, so the page receives text that it must parse itself.
                String jsCode = String.format("window.%s(%s)", key, JSONObject.quote(jsonContent));
                // JavaScript interface methods run off the main thread, and the WebView may only
                // be used on the UI thread, so the call is posted there.
                runOnUiThread(() -> webView.evaluateJavascript(jsCode, null));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before setData created the WebView;
        // clearing the field afterwards stops any later use of the destroyed view.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
    }
}
