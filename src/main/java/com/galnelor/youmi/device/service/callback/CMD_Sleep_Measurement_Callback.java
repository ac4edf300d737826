package com.galnelor.youmi.device.service.callback;

import com.galnelor.youmi.entity.sleep.SleepInfo;

import java.util.List;

/**
 * Sleep result with totals, a score and a detail list. Failure carries a message string.
 */
public interface CMD_Sleep_Measurement_Callback {

    /*  *
     * @MethodName onResult
     * @Description 睡眠测量结果
     * @param [totle, deep, light, wake, sleepScore, list]
     * @return void
     */
    void onResult(int totle, int deep, int light, int wake,int sleepScore, List<SleepInfo.ResultBean.ListBean> list);

    void onFail(String msg);
}
