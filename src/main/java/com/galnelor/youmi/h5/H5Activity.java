/*
 * Opens one web page in the base web screen and takes the address from the launching intent.
 * setWebUrl turns the extra into mWebUrl: an address containing "http" is kept as is, and any
 * other value gets the configured web host put in front. initWebData adds the stored access token
 * as a query parameter only to pages on that same host and loads every other page unchanged. No
 * cookies are set.
 */
package com.galnelor.youmi.h5;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.galnelor.youmi.module.h5.BaseWebActivity;
import com.galnelor.youmi.module.helper.Constants;
import com.galnelor.youmi.module.helper.SPUtils;
import com.galnelor.youmi.module.http.Url;

public class H5Activity extends BaseWebActivity {

    @Override
    protected void setCookie(String webUrl) {
    }

    @Override
    protected void setWebUrl() {
        Intent intent = getIntent();
        if(null != intent){
            Bundle bundle = intent.getExtras();
            if(null != bundle){
                String webUrl = bundle.getString(Constants.C_WEB_URL);
                if(!TextUtils.isEmpty(webUrl)){
                    // This is a substring test, so any value that contains "http" anywhere is
                    // treated as a full address.
                    if(webUrl.contains("http")){
                        mWebUrl = webUrl;
                    }else {
                        mWebUrl = Url.mWebHost + webUrl;
                    }

                }
            }
        }

    }

    @Override
    protected void initWebData(String webUrl) {
        if (isWebHostUrl(webUrl)) {
            mWebView.loadUrl(webUrl + "?token=" + SPUtils.getInstance().getData(Constants.C_ACCESS_TOKEN,""));
        } else {
            mWebView.loadUrl(webUrl);
        }
    }

    /**
     * Scheme, host and port must all match the web host. For example, http and https on the same
     * host do not match, and an explicit default port differs from an omitted one because
     * Uri.getPort returns -1 when no port is given.
     */
    private boolean isWebHostUrl(String url) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(Url.mWebHost)) {
            return false;
        }
        Uri base = Uri.parse(Url.mWebHost);
        Uri target = Uri.parse(url);
        return base.getHost() != null && base.getHost().equalsIgnoreCase(target.getHost())
                && base.getScheme() != null && base.getScheme().equalsIgnoreCase(target.getScheme())
                && base.getPort() == target.getPort();
    }
}
