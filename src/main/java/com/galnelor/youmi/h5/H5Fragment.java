/*
 * One pager page that shows a web route under the configured web host and loads it with the stored
 * access token added as a query parameter. The route is kept in a field and also in the arguments
 * bundle. That way setWebUrl can still find it when the fragment was created through the
 * no-argument constructor.
 */
package com.galnelor.youmi.h5;

import android.os.Bundle;

import com.galnelor.youmi.module.h5.BaseWebFragment;
import com.galnelor.youmi.module.helper.Constants;
import com.galnelor.youmi.module.helper.SPUtils;
import com.galnelor.youmi.module.http.Url;

/**
 * @desc : viewpager 内嵌 h5 fragment，按路由加载对应页面
 **/
public class H5Fragment extends BaseWebFragment {

    private String mH5Location;

    /**
     * The framework re-creates fragments through this constructor. The route then comes back
     * from the arguments.
     */
    public H5Fragment(){

    }

    public H5Fragment(String h5Location){
        mH5Location = h5Location;
        Bundle args = new Bundle();
        args.putString("h5Location", h5Location);
        setArguments(args);
    }

    @Override
    protected void setWebUrl() {
        if (mH5Location == null && getArguments() != null) {
            mH5Location = getArguments().getString("h5Location");
        }
        // If no route came from either source, the address ends in the text "null".
        mWebUrl = Url.mWebHost + mH5Location;
    }

    @Override
    protected void initWebData(String webUrl) {
        mWebView.loadUrl(webUrl + "?token=" + SPUtils.getInstance().getData(Constants.C_ACCESS_TOKEN,""));
    }

    @Override
    protected void setCookie(String webUrl) {
    }
}
