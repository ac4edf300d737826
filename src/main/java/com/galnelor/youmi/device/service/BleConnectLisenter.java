/*
 * Callbacks for one BLE connection: start, failure with a FastBle exception, success with the GATT
 * handle and status, and disconnect with a flag for active disconnects.
 */
package com.galnelor.youmi.device.service;

import android.bluetooth.BluetoothGatt;

import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;

public interface BleConnectLisenter {
    void onStartConnect();

    void onConnectFail(BleDevice bleDevice, BleException exception);

    void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status);

    void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status);

}
