package com.galnelor.youmi.device.service.callback;

/**
 * Outcome of setting the device time. Neither path carries any data.
 */
public interface CMD_Set_Time_Callback {

    /*  *
     * @MethodName onSuccess
     * @Description 设置成功
     * @param []
     * @return void
     */
    public void onSuccess();
    
    public void onFail();
}
