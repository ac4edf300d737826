package com.galnelor.youmi.healthy;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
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
 * Test side of the Healthy-tab and sport tests: the shared server, a signed-in user, the app's
 * BleDeviceService answering bindService, a band connected through it, and waiting on the looper.
 */
final class HealthyTestSupport {

    private HealthyTestSupport() {
    }

    /** Starts the shared server and signs in a new anonymous user; returns the token. */
    static String signIn() throws Exception {
        BackendServer.shared();
        JSONObject reply = post("user/login", null, "{\"loginType\":\"2\"}");
        String token = reply.getJSONObject("result").getString("accessToken");
        SPUtils.getInstance().putData(Constants.C_ACCESS_TOKEN, token);
        return token;
    }

    /** A POST to the server the way the app sends it; returns the parsed reply. */
    static JSONObject post(String path, String token, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("server.url") + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json;charset=utf-8");
        if (token != null) {
            c.setRequestProperty(Constants.TOKEN, token);
        }
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        return JSON.parseObject(read(c.getInputStream()));
    }

    /** A page of the server (e.g. an H5 page). */
    static String get(String url) throws Exception {
        return read(new URL(url).openStream());
    }

    private static String read(InputStream stream) throws Exception {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (InputStream in = stream) {
            in.transferTo(buf);
        }
        return buf.toString("UTF-8");
    }

    /** One service instance answers the bindService calls of every screen, as on a device. */
    static BleDeviceService.BleDeviceBInder serveBleService() {
        Application app = RuntimeEnvironment.getApplication();
        BleDeviceService service = org.robolectric.Robolectric.buildService(BleDeviceService.class).create().get();
        BleDeviceService.BleDeviceBInder binder = (BleDeviceService.BleDeviceBInder) service.onBind(new Intent());
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BleDeviceService.class), binder);
        return binder;
    }

    /** Scans, connects and enables notifications through the service, and stores the bond. */
    static void connect(BleDeviceService.BleDeviceBInder binder, Band band) {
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

    /** Runs the main looper (virtual time moves on) until the condition holds; 60 s real time at most. */
    static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 60_000;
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

    /** Lets virtual time run on the main looper. */
    static void run(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Frames the app wrote to the band with this command byte. */
    static int written(Band band, int cmd) {
        int n = 0;
        for (byte[] frame : band.received) {
            if ((frame[3] & 0xff) == cmd) {
                n++;
            }
        }
        return n;
    }
}
