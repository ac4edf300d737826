package com.galnelor.youmi.blebluetooth;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.galnelor.youmi.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import band.Band;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * BleControl on raw GATT against the band stand-in: frames parsed and built, the write queue, the link.
 */
@RunWith(RobolectricTestRunner.class)
public class BleControlTest {

    @Rule
    public final TestRule reset = TestSupport.reset();

    /**
     * The tests reach isCall, write_thread, bluetoothLeScanner and mBluetoothGatt directly on this
     * shared instance.
     */
    private final BleControl ble = BleControl.getInstance();
    private final List<Object> got = new ArrayList<>();
    private Band band;
    private BluetoothDevice device;

    private static void run() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void connect() {
        band = Band.install();
        device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(band.mac);
        ble.Connect(RuntimeEnvironment.getApplication(), device);
        run();
    }

    @After
    public void close() throws Exception {
        drop();
    }

    @Test
    public void repliesParseAndDndGoesOutHourFirst() throws Exception {
        // All three requests go out before any reply, and each callback fires when the frame with
        // its command byte comes back. The expected values are M001 from the model reply, 36.8
        // from the temperature bytes, and 180 from the heart-rate reply's first data cell.
        ble.GetDevModel((ok, model) -> got.add(model));
        ble.SportsPageData((ok, page) -> got.add(page.getBodytemperature()));
        ble.GetTimingHeartrate(0, 8, (ok, rate) -> got.add(rate.getData()[0][0]));
        fromBand(0x20, 'M', '0', '0', '1');
        fromBand(0x23, 0, 0, 0, 0, 0, 0, 0, 0x70, 0x01, 0, 0); // 0x170 = 368 tenths
        fromBand(0x19, 0, 8, 180, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        assertEquals(Arrays.asList("M001", 36.8F, 180), got);

        // Do-not-disturb on from 22:30 to 7:15 goes out as cmd 0x15, then the 2 argument, 1 for
        // on, then hour and minute of the start and of the end. Bytes 3 to 9 of the last written
        // frame hold the command byte and these six payload bytes.
        ble.DNDMode(2, new BleData.DNDMode(true, 22, 30, 7, 15), null);
        run();
        byte[] frame = band.received.get(band.received.size() - 1);
        assertArrayEquals(new byte[]{0x15, 2, 1, 22, 30, 7, 15}, Arrays.copyOfRange(frame, 3, 10));
    }

    @Test
    public void linkKeepsWorkingAndQueueSendsEveryFrame() throws Exception {
        ble.ReadData();
        ble.ReadPower((ok, power) -> got.add(power));
        run();
        ble.isCall = false; // a write is outstanding when the band goes out of range
        drop();
        ble.Connect(RuntimeEnvironment.getApplication(), device);
        run();
        ble.ReadPower((ok, power) -> got.add(power));
        run();
        // The second 80 arrives only if writes go out again after the drop and reconnect, even
        // though isCall was false at the drop.
        assertEquals(Arrays.asList(80, 80), got);

        // Waits up to 1 s for the write thread to park, so the four commands below all land in the
        // queue while it is idle.
        for (int i = 0; i < 100 && ble.write_thread.getState() != Thread.State.WAITING; i++) {
            Thread.sleep(10);
        }
        ble.isCall = false; // four commands arrive while a GATT operation is pending
        for (int i = 0; i < 4; i++) {
            ble.FindLowercrew(null);
        }
        ble.isCall = true;
        // Polls for up to 5 s, idling the looper each round; findCount 4 shows that no command
        // queued while isCall was false was lost.
        for (int i = 0; i < 50 && band.findCount < 4; i++) {
            Thread.sleep(100);
            run();
        }
        assertEquals(4, band.findCount);
    }

    @Test
    public void scanWorksOnceBluetoothIsOn() {
        ble.bluetoothLeScanner = null; // as when Bluetooth was off when BleControl was created
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH,
                Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        ScanCallback callback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                got.add(result.getDevice().getAddress());
            }
        };
        // The band's address must be the only scan result, which needs BleControl to obtain a
        // scanner again because the one it holds is null.
        ble.Scanble(activity, 1, callback);
        run();
        ble.stopscan(callback);
        assertEquals(Arrays.asList(band.mac), got);
    }

    /**
     * The link drops and BleControl hears it once, as from the system (the shadow's disconnect would
     * call back again from inside CloseConn).
     */
    private void drop() throws Exception {
        shadowOf(ble.mBluetoothGatt).setGattCallback(null);
        TestSupport.<BluetoothGattCallback>bandField(band, "app").onConnectionStateChange(ble.mBluetoothGatt, 0, BluetoothProfile.STATE_DISCONNECTED);
    }

    /** A frame as the band's notify characteristic delivers it: [5A][sum][len][cmd][payload]. */
    private void fromBand(int cmd, int... payload) throws Exception {
        byte[] bytes = new byte[4 + payload.length];
        bytes[0] = 0x5A;
        // The length byte counts the whole frame, header included; for example, it is 8 for the
        // model reply 'M','0','0','1'.
        bytes[2] = (byte) bytes.length;
        bytes[3] = (byte) cmd;
        for (int i = 0; i < payload.length; i++) {
            bytes[4 + i] = (byte) payload[i];
        }
        // The checksum is filled in last because Check_crc is given the finished array from index
        // 2 on, covering length, command and payload.
        bytes[1] = (byte) Communication.getInstance().Check_crc(bytes, 2, bytes.length);
        TestSupport.fromBand(band, bytes);
        // Idling afterwards lets the reply reach its callback before the caller asserts.
        run();
    }
}
