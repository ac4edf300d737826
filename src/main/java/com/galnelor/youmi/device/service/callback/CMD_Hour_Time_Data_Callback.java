package com.galnelor.youmi.device.service.callback;

/**
 * Hourly data result. Distance arrives as a double, while the other values are ints.
 */
public interface CMD_Hour_Time_Data_Callback {
	/*  *
	 * @MethodName onSuccess
	 * @Description 成功回调
	 * @param [totleStep, Calories, minuteId, avgPpg, dis]
	 * @return void
	 */
	void onSuccess(int totleStep, int Calories,int minuteId,int avgPpg,double dis);

	/*  *
	 * @MethodName onFail
	 * @Description 失败回调
	 * @param []
	 * @return void
	 */
	void onFail();
}
