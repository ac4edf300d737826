/*
 * Callbacks for a BLE notify subscription: setup success or failure, then each incoming byte
 * payload.
 */
package com.galnelor.youmi.device.service;

import com.clj.fastble.exception.BleException;

public interface BleNotifyLisenter {

    void onNotifySuccess();

    void onNotifyFailure(BleException exception);

    void onCharacteristicChanged(byte[] data);
}
