package com.galnelor.youmi.device.service.callback;

/**
 * Message setting outcome. On success it carries the array of setting statuses.
 */
public interface CMD_Msg_Setting_Callback {

    /*  *
     * @MethodName onSuccess
     * @Description 设置成功
     * @param [msgSetStatuses]
     * @return void
     */
    void onSuccess(boolean[] msgSetStatuses);

    /*  *
     * @MethodName onFail
     * @Description 设置失败
     * @param []
     * @return void
     */
    void onFail();
}
