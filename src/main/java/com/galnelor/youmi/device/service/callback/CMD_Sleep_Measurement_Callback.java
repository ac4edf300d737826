package com.galnelor.youmi.device.service.callback;

import com.galnelor.youmi.entity.sleep.SleepInfo;

import java.util.List;

/**
 * Sleep result for one hour: the day and hour asked for, the awake, light and deep minutes, and
 * the detail list. Failure carries a message string.
 */
public interface CMD_Sleep_Measurement_Callback {

    /*  *
     * @MethodName onResult
     * @Description 睡眠测量结果
     * @param [day, hour, awake, light, deep, list]
     * @return void
     */
    void onResult(int day, int hour, int awake, int light, int deep, List<SleepInfo.ResultBean.ListBean> list);

    void onFail(String msg);
}
