package com.galnelor.youmi.device.service.callback;

/**
 * Alarm write outcome. AlarmSetActivity also uses this interface for alarm deletion.
 */
public interface CMD_Set_Alarm_Clock_Callback {

    /*  *
     * @MethodName onSuccess
     * @Description 设置闹钟成功
     * @param []
     * @return void
     */
    public void onSuccess();

    /*  *
     * @MethodName onFail
     * @Description 设置闹钟失败
     * @param []
     * @return void
     */
    public void onFail();
}
