// Stand-in for FastBle's com.clj.fastble.BleManager (library not served): LE scan, GATT connection
// with connect timeout and reconnect count, notifications through the CCC descriptor and
// characteristic writes, done on android.bluetooth. Results are handed over on the main thread.
package com.clj.fastble;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.BluetoothStatusCodes;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;
import com.clj.fastble.utils.BleLog;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * This stub offers only scan, connect, disconnect, notify and write, whereas FastBle also has
 * read, readRssi, setMtu, indicate and stopNotify.
 */
public class BleManager {

    private static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final BleManager INSTANCE = new BleManager();

    private Context context;
    private BleScanRuleConfig scanRule = new BleScanRuleConfig.Builder().build();
    private int reConnectCount = 0;
    private long reConnectInterval = 5000;
    private long connectOverTime = 10000;
    private int operateTimeout = 5000;
    private Handler handler;

    private BluetoothLeScanner scanner;
    private ScanCallback activeScan;
    private BleScanCallback scanCallback;
    private List<BleDevice> scanResults;
    private final Runnable scanTimeout = this::cancelScan;

    private final Map<String, Connection> connections = new LinkedHashMap<>();

    public static BleManager getInstance() {
        return INSTANCE;
    }

    public void init(Application app) {
        destroy();
        context = app;
    }

    public BleManager enableLog(boolean enable) {
        BleLog.isPrint = enable;
        return this;
    }

    public BleManager setReConnectCount(int count, long interval) {
        reConnectCount = Math.max(count, 0);
        reConnectInterval = Math.max(interval, 0);
        return this;
    }

    public BleManager setConnectOverTime(long time) {
        connectOverTime = time;
        return this;
    }

    public BleManager setOperateTimeout(int timeout) {
        operateTimeout = timeout;
        return this;
    }

    public void initScanRule(BleScanRuleConfig config) {
        scanRule = config;
    }

    private Handler main() {
        if (handler == null || handler.getLooper() != Looper.getMainLooper()) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    private static BluetoothAdapter enabledAdapter() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled() ? adapter : null;
    }

    // ---- scan ----

    public void scan(BleScanCallback callback) {
        BluetoothAdapter adapter = enabledAdapter();
        BluetoothLeScanner leScanner = adapter == null ? null : adapter.getBluetoothLeScanner();
        if (leScanner == null || activeScan != null) {
            BleLog.w("scan: Bluetooth not enabled or a scan is running");
            callback.onScanStarted(false);
            return;
        }
        ScanCallback sc = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                BluetoothDevice device = result.getDevice();
                main().post(() -> onFound(this, device));
            }

            @Override
            public void onBatchScanResults(List<ScanResult> results) {
                for (ScanResult result : results) {
                    onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
                }
            }

            @Override
            public void onScanFailed(int errorCode) {
                BleLog.w("scan failed: " + errorCode);
                main().post(() -> {
                    if (activeScan == this) {
                        cancelScan();
                    }
                });
            }
        };
        scanner = leScanner;
        activeScan = sc;
        scanCallback = callback;
        scanResults = new ArrayList<>();
        callback.onScanStarted(true);
        // No scan filter is applied: only the scan rule's timeout is used, and its service UUIDs,
        // names and MAC are ignored, whereas FastBle filters results by them.
        leScanner.startScan(null, new ScanSettings.Builder().build(), sc);
        if (scanRule.getScanTimeOut() > 0) {
            main().postDelayed(scanTimeout, scanRule.getScanTimeOut());
        }
    }

    private void onFound(ScanCallback sc, BluetoothDevice device) {
        if (sc != activeScan) {
            return;
        }
        // The ScanResult's RSSI and scan record are dropped, so the BleDevice carries neither,
        // whereas FastBle fills both in from the scan.
        BleDevice bleDevice = new BleDevice(device);
        scanCallback.onLeScan(bleDevice);
        for (BleDevice known : scanResults) {
            if (known.getMac().equals(bleDevice.getMac())) {
                return;
            }
        }
        scanResults.add(bleDevice);
        scanCallback.onScanning(bleDevice);
    }

    /**
     * Stops a running scan, which then reports its devices through onScanFinished.
     */
    public void cancelScan() {
        if (activeScan == null) {
            return;
        }
        main().removeCallbacks(scanTimeout);
        try {
            scanner.stopScan(activeScan);
        } catch (IllegalStateException e) {
            BleLog.w("stopScan: " + e.getMessage());
        }
        BleScanCallback callback = scanCallback;
        List<BleDevice> results = scanResults;
        activeScan = null;
        scanCallback = null;
        scanResults = null;
        callback.onScanFinished(results);
    }

    // ---- connection ----

    public BluetoothGatt connect(BleDevice bleDevice, BleGattCallback callback) {
        if (enabledAdapter() == null) {
            callback.onConnectFail(bleDevice, new BleException("Bluetooth not enable!"));
            return null;
        }
        Connection old = connections.remove(bleDevice.getMac());
        if (old != null) {
            old.release();
        }
        Connection connection = new Connection(bleDevice, callback);
        connections.put(bleDevice.getMac(), connection);
        callback.onStartConnect();
        connection.open();
        return connection.gatt;
    }

    public void disconnect(BleDevice bleDevice) {
        Connection connection = connection(bleDevice);
        if (connection == null) {
            return;
        }
        if (connection.connected) {
            connection.activeDisconnect = true;
            connection.gatt.disconnect();
        } else {
            connections.remove(bleDevice.getMac());
            connection.release();
        }
    }

    /** The device's connection; none for a device that is not there (null). */
    private Connection connection(BleDevice bleDevice) {
        return bleDevice == null ? null : connections.get(bleDevice.getMac());
    }

    public boolean isConnected(String mac) {
        Connection connection = connections.get(mac);
        return connection != null && connection.connected;
    }

    public List<BleDevice> getAllConnectedDevice() {
        List<BleDevice> devices = new ArrayList<>();
        for (Connection connection : connections.values()) {
            if (connection.connected) {
                devices.add(connection.device);
            }
        }
        return devices;
    }

    /**
     * Stops the scan and drops every connection without calling their callbacks.
     */
    public void destroy() {
        cancelScan();
        for (Connection connection : connections.values()) {
            connection.release();
        }
        connections.clear();
    }

    // ---- notify / write ----

    public void notify(BleDevice bleDevice, String uuidService, String uuidNotify, BleNotifyCallback callback) {
        Connection connection = connection(bleDevice);
        if (connection == null || !connection.connected) {
            callback.onNotifyFailure(new BleException("This device not connect!"));
            return;
        }
        BluetoothGattCharacteristic characteristic = connection.characteristic(uuidService, uuidNotify);
        if (characteristic == null || (characteristic.getProperties()
                & (BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_INDICATE)) == 0) {
            callback.onNotifyFailure(new BleException("this characteristic not support notify!"));
            return;
        }
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
        if (!connection.gatt.setCharacteristicNotification(characteristic, true) || descriptor == null) {
            callback.onNotifyFailure(new BleException("gatt setCharacteristicNotification fail"));
            return;
        }
        connection.notifyCallbacks.put(characteristic.getUuid(), callback);
        connection.pendingNotify = callback;
        main().postDelayed(connection.notifyTimeout, operateTimeout);
        boolean ok;
        if (Build.VERSION.SDK_INT >= 33) {
            ok = connection.gatt.writeDescriptor(descriptor, BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)
                    == BluetoothStatusCodes.SUCCESS;
        } else {
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            ok = connection.gatt.writeDescriptor(descriptor);
        }
        if (!ok) {
            main().removeCallbacks(connection.notifyTimeout);
            connection.pendingNotify = null;
            connection.notifyCallbacks.remove(characteristic.getUuid());
            callback.onNotifyFailure(new BleException("gatt writeDescriptor fail"));
        }
    }

    public void write(BleDevice bleDevice, String uuidService, String uuidWrite, byte[] data, BleWriteCallback callback) {
        Connection connection = connection(bleDevice);
        if (connection == null || !connection.connected) {
            callback.onWriteFailure(new BleException("This device not connect!"));
            return;
        }
        if (data == null || data.length == 0) {
            callback.onWriteFailure(new BleException("the data to be written is empty"));
            return;
        }
        BluetoothGattCharacteristic characteristic = connection.characteristic(uuidService, uuidWrite);
        if (characteristic == null || (characteristic.getProperties()
                & (BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) == 0) {
            callback.onWriteFailure(new BleException("this characteristic not support write!"));
            return;
        }
        // The whole array goes out as one characteristic write, whereas FastBle by default splits
        // data longer than 20 bytes into packets and reports each packet.
        PendingWrite pending = new PendingWrite(connection, callback, data);
        connection.writes.add(pending);
        main().postDelayed(pending, operateTimeout);
        boolean ok;
        if (Build.VERSION.SDK_INT >= 33) {
            ok = connection.gatt.writeCharacteristic(characteristic, data,
                    BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT) == BluetoothStatusCodes.SUCCESS;
        } else {
            characteristic.setValue(data);
            characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
            ok = connection.gatt.writeCharacteristic(characteristic);
        }
        if (!ok && connection.writes.remove(pending)) {
            main().removeCallbacks(pending);
            callback.onWriteFailure(new BleException("gatt writeCharacteristic fail"));
        }
    }

    /**
     * A write waiting for its onCharacteristicWrite; run as a Runnable it is the write's timeout.
     */
    private class PendingWrite implements Runnable {
        final Connection connection;
        final BleWriteCallback callback;
        final byte[] data;

        PendingWrite(Connection connection, BleWriteCallback callback, byte[] data) {
            this.connection = connection;
            this.callback = callback;
            this.data = data;
        }

        @Override
        public void run() {
            if (connection.writes.remove(this)) {
                callback.onWriteFailure(new BleException("Timeout Exception Occurred!"));
            }
        }
    }

    /**
     * One device's GATT link, from connectGatt until it is closed. Callbacks of a gatt that is no
     * longer this connection's current one are ignored.
     */
    private class Connection {
        final BleDevice device;
        final BleGattCallback callback;
        BluetoothGatt gatt;
        boolean connected;
        boolean activeDisconnect;
        int retries;
        final Map<UUID, BleNotifyCallback> notifyCallbacks = new HashMap<>();
        BleNotifyCallback pendingNotify;
        final ArrayDeque<PendingWrite> writes = new ArrayDeque<>();

        final Runnable connectTimeout = () -> attemptFailed("Timeout Exception Occurred!");
        final Runnable reconnect = this::open;
        final Runnable notifyTimeout = () -> {
            BleNotifyCallback cb = pendingNotify;
            pendingNotify = null;
            if (cb != null) {
                notifyCallbacks.values().remove(cb);
                cb.onNotifyFailure(new BleException("Timeout Exception Occurred!"));
            }
        };

        final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                main().post(() -> onStateChange(g, status, newState));
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                main().post(() -> onDiscovered(g, status));
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
                main().post(() -> onNotifyEnabled(g, descriptor, status));
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
                main().post(() -> onWritten(g, status));
            }

            @Override
            public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
                onChanged(g, characteristic.getUuid(), characteristic.getValue());
            }

            @Override
            public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic, byte[] value) {
                onChanged(g, characteristic.getUuid(), value);
            }
        };

        Connection(BleDevice device, BleGattCallback callback) {
            this.device = device;
            this.callback = callback;
        }

        void open() {
            if (connections.get(device.getMac()) != this) {
                return;
            }
            gatt = device.getDevice().connectGatt(context, false, gattCallback, BluetoothDevice.TRANSPORT_LE);
            main().postDelayed(connectTimeout, connectOverTime);
        }

        BluetoothGattCharacteristic characteristic(String uuidService, String uuidCharacteristic) {
            BluetoothGattService service = gatt.getService(UUID.fromString(uuidService));
            return service == null ? null : service.getCharacteristic(UUID.fromString(uuidCharacteristic));
        }

        /**
         * Closes the gatt and cancels everything pending, without callbacks.
         */
        void release() {
            main().removeCallbacks(connectTimeout);
            main().removeCallbacks(reconnect);
            main().removeCallbacks(notifyTimeout);
            for (PendingWrite pending : writes) {
                main().removeCallbacks(pending);
            }
            writes.clear();
            connected = false;
            BluetoothGatt g = gatt;
            gatt = null;
            if (g != null) {
                g.disconnect();
                g.close();
            }
        }

        private void attemptFailed(String reason) {
            BleLog.w("connect " + device.getMac() + " failed: " + reason);
            release();
            if (connections.get(device.getMac()) != this) {
                return;
            }
            if (retries < reConnectCount) {
                retries++;
                main().postDelayed(reconnect, reConnectInterval);
            } else {
                connections.remove(device.getMac());
                callback.onConnectFail(device, new BleException(reason));
            }
        }

        private void onStateChange(BluetoothGatt g, int status, int newState) {
            if (g != gatt) {
                return;
            }
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                if (!connected && !g.discoverServices()) {
                    attemptFailed("GATT discover services exception occurred!");
                }
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                if (connected) {
                    connections.remove(device.getMac());
                    release();
                    callback.onDisConnected(activeDisconnect, device, g, status);
                } else {
                    attemptFailed("Gatt Exception Occurred! status " + status);
                }
            }
        }

        private void onDiscovered(BluetoothGatt g, int status) {
            if (g != gatt || connected) {
                return;
            }
            if (status != BluetoothGatt.GATT_SUCCESS) {
                attemptFailed("GATT discover services exception occurred!");
                return;
            }
            main().removeCallbacks(connectTimeout);
            connected = true;
            callback.onConnectSuccess(device, g, status);
        }

        private void onNotifyEnabled(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            BleNotifyCallback cb = pendingNotify;
            if (g != gatt || cb == null || !CLIENT_CHARACTERISTIC_CONFIG.equals(descriptor.getUuid())) {
                return;
            }
            main().removeCallbacks(notifyTimeout);
            pendingNotify = null;
            if (status == BluetoothGatt.GATT_SUCCESS) {
                cb.onNotifySuccess();
            } else {
                notifyCallbacks.values().remove(cb);
                cb.onNotifyFailure(new BleException("gatt descriptor write status " + status));
            }
        }

        private void onWritten(BluetoothGatt g, int status) {
            PendingWrite pending = g == gatt ? writes.poll() : null;
            if (pending == null) {
                return;
            }
            main().removeCallbacks(pending);
            if (status == BluetoothGatt.GATT_SUCCESS) {
                // The packet counters are always 1 and 1 here, because the data is never split.
                pending.callback.onWriteSuccess(1, 1, pending.data);
            } else {
                pending.callback.onWriteFailure(new BleException("gatt write status " + status));
            }
        }

        private void onChanged(BluetoothGatt g, UUID uuid, byte[] value) {
            byte[] data = value == null ? new byte[0] : value.clone();
            main().post(() -> {
                BleNotifyCallback cb = g == gatt ? notifyCallbacks.get(uuid) : null;
                if (cb != null) {
                    cb.onCharacteristicChanged(data);
                }
            });
        }
    }
}
