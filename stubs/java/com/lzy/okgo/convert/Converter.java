// Stands in for OkGo 3's com.lzy.okgo.convert.Converter: turns OkHttp's response into the callback's type.
package com.lzy.okgo.convert;

public interface Converter<T> {

    /** Runs on OkHttp's thread. */
    T convertResponse(okhttp3.Response response) throws Throwable;
}
