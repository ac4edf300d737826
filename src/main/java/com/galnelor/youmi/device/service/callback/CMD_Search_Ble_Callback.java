package com.galnelor.youmi.device.service.callback;

/**
 * Outcome of the search-for-device command. Neither path carries any data.
 */
public interface CMD_Search_Ble_Callback {
    /*  *
     * @MethodName onSuccess
     * @Description 寻找设备成功的回调
     * @param []
     * @return void
     */
    public void onSuccess();

    public void onFail();
}
