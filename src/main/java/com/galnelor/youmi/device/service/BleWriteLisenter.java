/*
 * BLE write callbacks: progress as current of total with the bytes just written, or a failure.
 */
package com.galnelor.youmi.device.service;

import com.clj.fastble.exception.BleException;

public interface BleWriteLisenter {

    void onWriteSuccess(int current, int total, byte[] justWrite);

    void onWriteFailure(BleException exception);


}
