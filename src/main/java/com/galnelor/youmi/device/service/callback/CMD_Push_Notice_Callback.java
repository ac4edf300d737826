package com.galnelor.youmi.device.service.callback;

/**
 * Push notice setting outcome. On success it carries an index.
 */
public interface CMD_Push_Notice_Callback {
    /*  *
	 * @MethodName onSuccess
	 * @Description 设置成功
	 * @param [index]
	 * @return void
	 */
    void onSuccess(int index);

	/*  *
	 * @MethodName onFail
	 * @Description 设置失败
	 * @param []
	 * @return void
	 */
    void onFail();
}
