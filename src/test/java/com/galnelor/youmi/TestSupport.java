package com.galnelor.youmi;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.galnelor.youmi.device.service.BleConnectLisenter;
import com.galnelor.youmi.device.service.BleDeviceService;
import com.galnelor.youmi.device.service.BleNotifyLisenter;
import com.galnelor.youmi.device.service.BleScanLisenter;
import com.galnelor.youmi.module.aop.SingleClickAspect;
import com.galnelor.youmi.module.helper.Constants;
import com.galnelor.youmi.module.helper.SPUtils;
import com.luck.picture.lib.tools.DoubleUtils;

import com.uuzuche.lib_zxing.activity.CaptureActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.rules.TestRule;
import org.junit.runners.model.Statement;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import band.Band;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test side of the app tests: the shared server stand-in (started before the app reads module.http.Url)
 * and users on it, the app's BleDeviceService answering bindService with the band stand-in connected
 * through it, the main looper, and a reset of the static state one test leaves to the next.
 */
public final class TestSupport {

    static {
        try {
            BackendServer.shared();
        } catch (IOException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    /** The crash handler of a process in which the app has installed none. */
    private static final Thread.UncaughtExceptionHandler PROCESS_HANDLER = Thread.getDefaultUncaughtExceptionHandler();

    private TestSupport() {
    }

    /**
     * Every app test's rule: before and after the test, no screen of another test in this sandbox stays
     * registered on the EventBus, no sticky event stays, no earlier click falls in @SingleClick's window or
     * PictureSelector's double-click window and no earlier app's crash handler stays; then the manifest's
     * providers are created, as at a process start.
     */
    public static TestRule reset() {
        return (test, description) -> new Statement() {
            @Override
            public void evaluate() throws Throwable {
                clear();
                createProviders();
                try {
                    test.evaluate();
                } finally {
                    clear();
                }
            }
        };
    }

    /** As the system starts the app's process: each provider of the manifest is created, highest initOrder first. */
    private static void createProviders() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ProviderInfo[] providers = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers;
        Arrays.sort(providers, (a, b) -> b.initOrder - a.initOrder);
        for (ProviderInfo info : providers) {
            Robolectric.buildContentProvider(Class.forName(info.name).asSubclass(ContentProvider.class)).create(info);
        }
    }

    private static void clear() throws Exception {
        EventBus bus = EventBus.getDefault();
        Field subscribers = EventBus.class.getDeclaredField("typesBySubscriber");
        subscribers.setAccessible(true);
        for (Object subscriber : new ArrayList<>(((Map<?, ?>) subscribers.get(bus)).keySet())) {
            bus.unregister(subscriber);
        }
        bus.removeAllStickyEvents();
        Thread.setDefaultUncaughtExceptionHandler(PROCESS_HANDLER);
        SingleClickAspect.ajc$inlineAccessFieldSet$com_galnelor_youmi_module_aop_SingleClickAspect$com_galnelor_youmi_module_aop_SingleClickAspect$mLastTime(SingleClickAspect.aspectOf(), 0);
        Field lastPick = DoubleUtils.class.getDeclaredField("lastClickTime");
        lastPick.setAccessible(true);
        lastPick.setLong(null, 0);
    }

    /** Makes the app act as a new anonymous user; returns the token. */
    public static String signIn() throws Exception {
        JSONObject user = call("user/login", null, "{\"loginType\":\"2\"}");
        signIn(user);
        return user.getString("accessToken");
    }

    /** Makes the app act as this user, as its login does. */
    public static void signIn(JSONObject user) {
        SPUtils.getInstance().putData(Constants.C_ACCESS_TOKEN, user.getString("accessToken"));
        SPUtils.getInstance().putData(Constants.C_USER_ID, user.getIntValue("id"));
    }

    /** A new account logged in on the server, with a profile: {accessToken, id}. */
    public static JSONObject newUser(String nickname) throws Exception {
        JSONObject login = call("user/login", null, "{\"loginType\":\"1\",\"account\":\"1" + (System.nanoTime() % 10000000000L) + "\"}");
        call("user/modifyInfo", login.getString("accessToken"), "{\"nickname\":\"" + nickname
                + "\",\"sex\":1,\"birthday\":\"1990-01-01\",\"stature\":170,\"weight\":60,\"sportsGoal\":8000}");
        return login;
    }

    /** The result of a call that must succeed. */
    public static <T> T call(String path, String token, String json) throws Exception {
        JSONObject r = post(path, token, json);
        if (!"000".equals(r.getString("code"))) {
            throw new AssertionError(path + " -> " + r);
        }
        @SuppressWarnings("unchecked") T result = (T) r.get("result");
        return result;
    }

    /** A POST to the server the way the app sends it; the whole answer {code, msg, result}. */
    public static JSONObject post(String path, String token, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("server.url") + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json;charset=utf-8");
        if (token != null) {
            c.setRequestProperty(Constants.TOKEN, token);
        }
        try (OutputStream out = c.getOutputStream()) {
            out.write((json == null ? "" : json).getBytes(StandardCharsets.UTF_8));
        }
        return JSON.parseObject(read(c.getInputStream()));
    }

    /** A page of the server (e.g. an H5 page). */
    public static String get(String url) throws Exception {
        return read(new URL(url).openStream());
    }

    private static String read(InputStream stream) throws Exception {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (InputStream in = stream) {
            in.transferTo(buf);
        }
        return buf.toString("UTF-8");
    }

    public static String unique(String prefix) {
        return prefix + UUID.randomUUID().toString().substring(0, 6);
    }

    /** One service instance answers the bindService calls of every screen, as on a device. */
    public static BleDeviceService.BleDeviceBInder serveBleService() {
        Application app = RuntimeEnvironment.getApplication();
        BleDeviceService service = Robolectric.buildService(BleDeviceService.class).create().get();
        BleDeviceService.BleDeviceBInder binder = (BleDeviceService.BleDeviceBInder) service.onBind(new Intent());
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BleDeviceService.class), binder);
        return binder;
    }

    /** Scans, connects and enables notifications through the service, as the pairing screen does, and stores the bond. */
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

    /**
     * Answers the scan screen that host has started for a result: a picture of the QR code (a data: URL
     * as the server sends it) stands in for the camera frame, and the scan's result goes back to host.
     */
    public static void scanQrCode(Activity host, String qrDataUrl) throws Exception {
        File picture = File.createTempFile("qrcode", ".png");
        Files.write(picture.toPath(), Base64.getDecoder().decode(qrDataUrl.substring(qrDataUrl.indexOf(',') + 1)));
        ShadowActivity.IntentForResult scan = shadowOf(host).getNextStartedActivityForResult();
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan.intent).setup().get();
        ShadowActivity.IntentForResult pick = shadowOf(capture).getNextStartedActivityForResult();
        shadowOf(capture).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        shadowOf(host).receiveResult(scan.intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
    }

    /** The next screen started in the app, which must be the given one. */
    public static Intent nextStarted(Class<?> screen) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The row at an adapter position, the list laid out on a 1080 x 1920 screen. */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** The activity's window laid out on a w x h screen and drawn into a new Bitmap, as the phone draws it. */
    public static Bitmap draw(Activity activity, int w, int h) {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** The text of a TextView below root; null when there is no such view. */
    public static String text(View root, int id) {
        TextView view = root == null ? null : root.findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    /** Runs the main looper (virtual time moves on) until the condition holds; 60 s real time at most. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 60_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            run(100);
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets virtual time run on the main looper. */
    public static void run(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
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

    /** A frame as the band's notify characteristic delivers it, through the app's gatt callback. */
    public static void fromBand(Band band, byte[] bytes) throws Exception {
        BluetoothGattCharacteristic notify = bandField(band, "notifyChar");
        notify.setValue(bytes);
        TestSupport.<BluetoothGattCallback>bandField(band, "app").onCharacteristicChanged(bandField(band, "gatt"), notify, bytes);
    }

    /** A private field of the band stand-in: the app's callback, the gatt, a characteristic. */
    @SuppressWarnings("unchecked")
    public static <T> T bandField(Band band, String name) throws Exception {
        Field f = Band.class.getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(band);
    }
}
