package com.galnelor.youmi.device.service.callback;

/**
 * Delivers a single measurement result from a continuation measurement command.
 */
public interface CMD_Continuation_Measurment_Callback {

    /*  *
     * @MethodName measureMents
     * @Description 测量结果
     * @param [result]
     * @return void
     */
    public void measureMents(int result);
}
