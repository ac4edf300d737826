// Stands in for lib_zxing's com.uuzuche.lib_zxing.activity.CodeUtils: the result extras CaptureActivity returns
// (callers read them as "result_type" 1/2 and "result_string").
package com.uuzuche.lib_zxing.activity;

public final class CodeUtils {

    public static final String RESULT_TYPE = "result_type";
    public static final String RESULT_STRING = "result_string";
    public static final int RESULT_SUCCESS = 1;
    public static final int RESULT_FAILED = 2;

    private CodeUtils() {
    }
}
