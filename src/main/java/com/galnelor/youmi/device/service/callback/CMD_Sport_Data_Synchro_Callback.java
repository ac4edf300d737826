package com.galnelor.youmi.device.service.callback;

/**
 * Sport data sync completion. It declares only success, with no failure path.
 */
public interface CMD_Sport_Data_Synchro_Callback {

    /*  *
     * @MethodName success
     * @Description 运动数据同步  成功
     * @param []
     * @return void
     */
    public void success();

}
