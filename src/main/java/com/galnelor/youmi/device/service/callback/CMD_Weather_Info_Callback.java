package com.galnelor.youmi.device.service.callback;

/**
 * Weather info setting outcome. Failure is reported through onFailed, not onFail.
 */
public interface CMD_Weather_Info_Callback {
    /*  *
     * @MethodName onSuccess
     * @Description 设置成功
     * @param
     * @return void
     */
    void onSuccess();

	/*  *
	 * @MethodName onFailed
	 * @Description 设置失败
	 * @param
	 * @return void
	 */
    void onFailed();
}
