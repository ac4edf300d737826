package com.galnelor.youmi.device.service.callback;

/**
 * Reports whether closing a continuous measurement succeeded or failed.
 */
public interface CMD_Continuation_Measurment_Close_Callback {

    /*  *
     * @MethodName onSuccess
     * @Description 关闭测量成功
     * @param []
     * @return void
     */
    void onSuccess();

    /*  *
     * @MethodName onFail
     * @Description 关闭测量失败
     * @param []
     * @return void
     */
    void onFail();
}
