package com.galnelor.youmi.device.service.callback;

/**
 * Switch measurement events: a remaining-measurement tip, and each result with its type.
 */
public interface CMD_Switch_Measurements_Callback {

    /*  *
     * @MethodName remainTip
     * @Description 设备剩余待测量提示
     * @param []
     * @return void
     */
    public void remainTip();

    /*  *
     * @MethodName measureMents
     * @Description 测量结果
     * @param [type, value, secondValue]
     * @return void
     */
    public void measureMents(int type, int value, int secondValue);

}
