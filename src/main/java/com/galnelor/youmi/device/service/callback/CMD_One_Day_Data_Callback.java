package com.galnelor.youmi.device.service.callback;

/**
 * One day totals. Distance here is an int, unlike the hourly callback's double.
 */
public interface CMD_One_Day_Data_Callback {
	/*  *
	 * @MethodName onSuccess
	 * @Description 一天数据 成功回调
	 * @param [step,calorie,distance,duration]
	 * @return void
	 */
	void onSuccess(int step,int calorie,int distance,int duration);

	/*  *
	 * @MethodName onFail
	 * @Description 一天数据 失败回调
	 * @param []
	 * @return void
	 */
	void onFail();
}
