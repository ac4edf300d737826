package com.galnelor.youmi.device.service.callback;

/**
 * Real time data. Heart rate, total steps and calories arrive together in one call.
 */
public interface CMD_Real_Time_Data_Callback {

    /*  *
     * @MethodName onSuccess
     * @Description 实时数据 成功回调
     * @param [heartRate,totleStep,Calories]
     * @return void
     */
    public void onSuccess(int heartRate, int totleStep, int Calories);

    /*  *
     * @MethodName onFail
     * @Description 实时数据 失败回调
     * @param []
     * @return void
     */
    public void onFail();
}
