/*
 * OkHttp interceptor that puts the saved access token on outgoing requests that lack the token
 * header. It reads the token from SPUtils on each request, so a new login takes effect on the next
 * call without rebuilding the client.
 */
package com.galnelor.youmi.module.http;

import android.text.TextUtils;

import com.galnelor.youmi.module.helper.Constants;
import com.galnelor.youmi.module.helper.SPUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 给没有带 token 请求头的请求加上登录保存的 token
 */
public class TokenInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // A token header already set by the caller is left as is.
        if (request.header(Constants.TOKEN) == null) {
            // The "" default makes a missing key come back as an empty string. The cast assumes
            // the token was saved as a String.
            String token = (String) SPUtils.getInstance().getData(Constants.C_ACCESS_TOKEN, "");
            if (!TextUtils.isEmpty(token)) {
                // OkHttp requests are immutable, so the header goes onto a rebuilt copy.
                request = request.newBuilder().header(Constants.TOKEN, token).build();
            }
        }
        return chain.proceed(request);
    }
}
