package com.galnelor.youmi.device.service.callback;

/**
 * Hourly data result. Calories arrive as a double, while the other values are ints.
 */
public interface CMD_Hour_Time_Data_Callback {
	/*  *
	 * @MethodName onSuccess
	 * @Description 成功回调
	 * @param [day, hour, stepNum, distance, calorie]
	 * @return void
	 */
	void onSuccess(int day, int hour, int stepNum, int distance, double calorie);

	/*  *
	 * @MethodName onFail
	 * @Description 失败回调
	 * @param []
	 * @return void
	 */
	void onFail();
}
