package com.galnelor.youmi.device.service.callback;

import com.galnelor.youmi.device.entity.AlarmClockInfo;

import java.util.List;

/**
 * Alarm read outcome. AlarmSetActivity treats entries whose hour or minute is 255 as empty slots.
 */
public interface CMD_Read_Alarm_Clock_Callback {
    /*  *
     * @MethodName onSuccess
     * @param [alarmClockInfos]
     * @return void
     */
    void onSuccess(List<AlarmClockInfo> alarmClockInfos);

    /*  *
     * @MethodName onFail
     * @param []
     * @return void
     */
    void onFail();
}
