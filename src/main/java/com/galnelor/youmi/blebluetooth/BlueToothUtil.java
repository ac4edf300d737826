/*
 * Wraps the phone's default Bluetooth adapter and the shared BleManager behind one lazily created
 * instance. Callers check blueToothIsEmpty before the adapter calls. isConnect looks up the bound
 * device address stored through SPUtils. disConnectBle tears the BLE session down, clears the
 * stored binding and posts refresh events.
 */
package com.galnelor.youmi.blebluetooth;

import android.bluetooth.BluetoothAdapter;
import android.text.TextUtils;

import com.clj.fastble.BleManager;
import com.galnelor.youmi.module.helper.Constants;
import com.galnelor.youmi.module.helper.SPUtils;
import com.hjq.base.eventbus.C;
import com.hjq.base.eventbus.Event;
import com.hjq.base.eventbus.EventBusUtil;

public class BlueToothUtil {


    /**
     * 单例
     */
    private static class Holder {
        /**
         * Class initialisation of Holder runs only on the first getInstance call, so this instance
         * is created once and only when first needed.
         */
        private static final BlueToothUtil INSTANCE = new BlueToothUtil();
    }

    private BlueToothUtil() {
    }

    public static BlueToothUtil getInstance() {
        return BlueToothUtil.Holder.INSTANCE;
    }

    public boolean blueToothIsEmpty() {
        if (getBluetoothAdapter() == null) {//检查手机是否有蓝牙设备
            return true;
        }

        return false;
    }

    /**
     * Calls the adapter without a null check, so on a phone where blueToothIsEmpty returns true
     * this throws NullPointerException; setToothEnabled has the same precondition.
     */
    public boolean blueToothIsEnabled() {
        return getBluetoothAdapter().isEnabled();//确保蓝牙设备可用
    }

    public void setToothEnabled() {
        getBluetoothAdapter().enable();
    }

    private BluetoothAdapter getBluetoothAdapter() {
        return BluetoothAdapter.getDefaultAdapter();
    }


    //指定mac地址的设备连接
    public boolean isConnect() {
        // String concatenation turns the stored value into text. A blank result means no device is
        // bound, so false is returned without asking BleManager.
        String mDeviceMac = "" + SPUtils.getInstance().getData(Constants.C_BINDED_DEVICE_MAC, "");
        if (TextUtils.isEmpty(mDeviceMac))
            return false;
        return BleManager.getInstance().isConnected(mDeviceMac);
    }

    /**
     * 手动断开蓝牙
     */
    public void disConnectBle() {
        BleManager.getInstance().destroy();
        // The stored address is cleared before the events go out, so any receiver that calls
        // isConnect then gets false.
        SPUtils.getInstance().putData(Constants.C_BIND_DEVICE, false);
        SPUtils.getInstance().putData(Constants.C_BINDED_DEVICE_NAME, "");
        SPUtils.getInstance().putData(Constants.C_BINDED_DEVICE_MAC, "");
        EventBusUtil.sendEvent(new Event<>(C.EventCode.fragment_device));
        EventBusUtil.sendEvent(new Event<>(C.EventCode.fragment_status));
        EventBusUtil.sendEvent(new Event<>(C.EventCode.fragment_healthy));
        EventBusUtil.sendEvent(new Event<>(C.EventCode.fragment_device_update_ui));
        EventBusUtil.sendEvent(new Event<>(C.EventCode.ble_connect_state_off));

    }
}
