package com.galnelor.youmi.device.service.callback;

import com.galnelor.youmi.device.entity.BleSetInfo;

/**
 * Other settings outcome. On success it hands back the settings as a BleSetInfo.
 */
public interface CMD_Other_Set_Callback {
    /*  *
	 * @MethodName onSuccess
	 * @Description 设置成功
	 * @param [bleSetInfo]
	 * @return void
	 */
    void onSuccess(BleSetInfo bleSetInfo);

	/*  *
	 * @MethodName onFail
	 * @Description 设置失败
	 * @param []
	 * @return void
	 */
    void onFail();
}
