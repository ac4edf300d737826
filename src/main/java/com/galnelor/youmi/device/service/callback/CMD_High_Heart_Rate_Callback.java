package com.galnelor.youmi.device.service.callback;

/**
 * Reports the outcome of setting the high heart rate command.
 */
public interface CMD_High_Heart_Rate_Callback {
    /*  *
	 * @MethodName onSuccess
	 * @Description 设置成功
	 * @param []
	 * @return void
	 */
    void onSuccess();

	/*  *
	 * @MethodName onFail
	 * @Description 设置失败
	 * @param []
	 * @return void
	 */
    void onFail();
}
