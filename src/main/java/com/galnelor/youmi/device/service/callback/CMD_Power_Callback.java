package com.galnelor.youmi.device.service.callback;

/**
 * Battery read outcome. On success it carries the level as a percent.
 */
public interface CMD_Power_Callback {
	/*  *
	 * @MethodName readPower
	 * @Description 读取电量
	 * @param [percent]
	 * @return void
	 */
	void readPower(int percent);

	/*  *
	 * @MethodName readPowerFail
	 * @Description 电量获取失败
	 * @param []
	 * @return void
	 */
	void readPowerFail();
}
