package com.galnelor.youmi.device.service.callback;

import java.util.List;

/**
 * Sport result with totals and an integer data list. Failure carries a message.
 */
public interface CMD_SportData_Measure_Callback {

    /*  *
     * @MethodName onResult
     * @Description 运动结果
     * @param [step, calorie, distance, duration, dataList]
     * @return void
     */
    public void onResult(int step, int calorie, int distance, int duration, List<Integer> dataList);

    public void onFail(String msg);
}
