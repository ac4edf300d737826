// Stands in for OkGo 3's com.lzy.okgo.callback.Callback: every method is called on the main thread.
package com.lzy.okgo.callback;

import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public interface Callback<T> extends Converter<T> {

    /** Before the request is sent. */
    void onStart(Request<T, ? extends Request> request);

    void onSuccess(Response<T> response);

    /** A network failure, an HTTP 404 or 5xx, or a body that could not be converted. */
    void onError(Response<T> response);

    /** After onSuccess or onError. */
    void onFinish();
}
