package com.galnelor.youmi.device;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.alibaba.fastjson.JSON;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.galnelor.youmi.device.service.BleConnectLisenter;
import com.galnelor.youmi.device.service.BleDeviceService;
import com.galnelor.youmi.device.service.BleNotifyLisenter;
import com.galnelor.youmi.device.service.BleScanLisenter;
import com.galnelor.youmi.module.helper.Constants;
import com.galnelor.youmi.module.helper.SPUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import band.Band;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test side of the Device-tab tests: the shared server, a signed-in user, the band in range, the
 * app's BleDeviceService answering every bindService, and a band connected through it.
 */
public final class DeviceTestSupport {

    private DeviceTestSupport() {
    }

    /** Starts the shared server and signs in a new anonymous user. */
    public static void signIn() throws Exception {
        BackendServer.shared();
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("server.url") + "user/login").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json;charset=utf-8");
        try (OutputStream out = c.getOutputStream()) {
            out.write("{\"loginType\":\"2\"}".getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            in.transferTo(buf);
        }
        String token = JSON.parseObject(buf.toString("UTF-8")).getJSONObject("result").getString("accessToken");
        SPUtils.getInstance().putData(Constants.C_ACCESS_TOKEN, token);
    }

    /** One service instance answers the bindService calls of every screen, as on a device. */
    public static BleDeviceService.BleDeviceBInder serveBleService() {
        Application app = RuntimeEnvironment.getApplication();
        BleDeviceService service = org.robolectric.Robolectric.buildService(BleDeviceService.class).create().get();
        BleDeviceService.BleDeviceBInder binder = (BleDeviceService.BleDeviceBInder) service.onBind(new Intent());
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BleDeviceService.class), binder);
        return binder;
    }

    /** Scans, connects and enables notifications through the service, as the pairing screen does. */
    public static void connect(BleDeviceService.BleDeviceBInder binder, Band band) {
        final BleDevice[] found = new BleDevice[1];
        final boolean[] ready = new boolean[1];
        binder.startScanDevices(new BleScanLisenter() {
            @Override
            public void onScanStarted(boolean success) {
            }

            @Override
            public void onScanning(BleDevice result) {
            }

            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {
                for (BleDevice d : scanResultList) {
                    if (band.name.equals(d.getName())) {
                        found[0] = d;
                    }
                }
            }
        });
        waitFor("scan", () -> found[0] != null);
        binder.startConnectDevice(found[0], new BleConnectLisenter() {
            @Override
            public void onStartConnect() {
            }

            @Override
            public void onConnectFail(BleDevice bleDevice, BleException exception) {
            }

            @Override
            public void onConnectSuccess(BleDevice bleDevice, android.bluetooth.BluetoothGatt gatt, int status) {
                binder.notifyDevice(bleDevice, new BleNotifyLisenter() {
                    @Override
                    public void onNotifySuccess() {
                        ready[0] = true;
                    }

                    @Override
                    public void onNotifyFailure(BleException exception) {
                    }

                    @Override
                    public void onCharacteristicChanged(byte[] data) {
                    }
                });
            }

            @Override
            public void onDisConnected(boolean isActiveDisConnected, BleDevice device, android.bluetooth.BluetoothGatt gatt, int status) {
            }
        });
        waitFor("connect", () -> ready[0]);
        SPUtils.getInstance().putData(Constants.C_BIND_DEVICE, true);
        SPUtils.getInstance().putData(Constants.C_BINDED_DEVICE_NAME, band.name);
        SPUtils.getInstance().putData(Constants.C_BINDED_DEVICE_MAC, band.mac);
    }

    /** Runs the main looper (virtual time moves on) until the condition holds; 30 s real time at most. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets pending work on the main looper run. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Frames the app wrote to the band with this command byte. */
    public static int written(Band band, int cmd) {
        int n = 0;
        for (byte[] frame : band.received) {
            if ((frame[3] & 0xff) == cmd) {
                n++;
            }
        }
        return n;
    }
}
