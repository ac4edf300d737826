package com.galnelor.youmi.device.service.callback;

/**
 * Sport data receive. This interface declares only success, with no failure callback.
 */
public interface CMD_Sport_Data_Recive_Callback {
    /*  *
     * @MethodName success
     * @Description 运动数据同步  成功
     * @param [mode, type, heartRate]
     * @return void
     */
    public void success(int mode, int type, int heartRate);

}
