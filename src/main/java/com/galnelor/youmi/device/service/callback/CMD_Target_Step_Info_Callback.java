package com.galnelor.youmi.device.service.callback;

/**
 * Target step setting outcome. The failure method is named onFailed, not onFail.
 */
public interface CMD_Target_Step_Info_Callback {
    /*  *
	 * @MethodName onSuccess
	 * @Description 设置成功
	 * @param []
	 * @return void
	 */
    void onSuccess();

    /*  *
     * @MethodName onFailed
     * @Description 设置失败
     * @param []
     * @return void
     */
    void onFailed();
}
