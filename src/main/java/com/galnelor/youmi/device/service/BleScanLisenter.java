/*
 * Callbacks for a BLE scan: whether it started, each device as it is found, then the full result
 * list.
 */
package com.galnelor.youmi.device.service;

import com.clj.fastble.data.BleDevice;

import java.util.List;

public interface BleScanLisenter {
    void onScanStarted(boolean success);

    void onScanning(BleDevice result);

    void onScanFinished(List<BleDevice> scanResultList);
}
