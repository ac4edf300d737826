/*
 * Screen that hosts a web page. initView enables JavaScript, keeps navigation inside the WebView
 * and registers the JavascriptObject bridge under "android". initData then calls setWebUrl, and
 * after it setCookie and initWebData with mWebUrl, so a subclass's setWebUrl must assign mWebUrl
 * before the other two read it.
 */
package com.galnelor.youmi.module.h5;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galnelor.youmi.R;
import com.galnelor.youmi.module.common.MyActivity;

/**
 * desc   : 承载 h5 页面的 Activity 基类：WebView 开启 JavaScript，注册 JS 桥 "android"，
 * 页面在本 WebView 内打开；子类给出地址、cookie 和加载方式
 */
public abstract class BaseWebActivity extends MyActivity {

    protected String mWebUrl;
    protected WebView mWebView;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_web;
    }

    @Override
    protected void initView() {
        mWebView = findViewById(R.id.web_view);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        mWebView.setWebViewClient(new WebViewClient());
        // The activity is passed as both the context and the activity, together with the WebView.
        // Page scripts reach the bridge through the global name "android".
        mWebView.addJavascriptInterface(new JavascriptObject(this, this, mWebView), "android");
    }

    @Override
    protected void initData() {
        setWebUrl();
        setCookie(mWebUrl);
        initWebData(mWebUrl);
    }

    /**
     * 设置 mWebUrl
     */
    protected abstract void setWebUrl();

    protected abstract void setCookie(String webUrl);

    protected abstract void initWebData(String webUrl);
}
