/*
 * Base fragment for an H5 page. initView prepares the WebView and its "android" JS bridge.
 * initData then has the subclass set the URL, then its cookie, then load the page, in that order.
 */
package com.galnelor.youmi.module.h5;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galnelor.youmi.R;
import com.galnelor.youmi.module.common.MyActivity;
import com.galnelor.youmi.module.common.MyFragment;

/**
 * desc   : 承载 h5 页面的 Fragment 基类：WebView 开启 JavaScript，注册 JS 桥 "android"
 * （宿主 Activity 传给 JS 桥，设备指令经由 H5ViewActivity），页面在本 WebView 内打开
 */
public abstract class BaseWebFragment extends MyFragment<MyActivity> {

    protected String mWebUrl;
    protected WebView mWebView;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_web;
    }

    @Override
    protected void initView() {
        mWebView = getView().findViewById(R.id.web_view);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.addJavascriptInterface(new JavascriptObject(getContext(), getActivity(), mWebView), "android");
    }

    @Override
    protected void initData() {
        // setWebUrl must assign mWebUrl here, because setCookie and initWebData receive that field
        // right after; if it is left unset, both get null.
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
