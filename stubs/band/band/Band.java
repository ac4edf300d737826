// The wristband stand-in for tests (not app code): under Robolectric's Bluetooth shadows it
// advertises as "M001-…", accepts the GATT connection, offers the be940000 service with its
// notify (be940001) and write (be940002) characteristics, and answers each command frame the app
// writes ([5A][sum][len][cmd][payload], reply cmd = request cmd, cmd|0x80 = refused) from the state
// it keeps. Tests read and change that state through the public fields, and make it send the
// band's own messages (camera, sport) with camera() and sport().
//
//   Band band = Band.install();          // before the app scans
//   ... app scans, connects, writes; ShadowLooper.idleMainLooper() lets the replies arrive
//   band.alarms[0], band.notices, band.received ...
package band;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class Band {

    public static final UUID SERVICE = UUID.fromString("be940000-7333-be46-b7ae-689e71722bd5");
    public static final UUID NOTIFY = UUID.fromString("be940001-7333-be46-b7ae-689e71722bd5");
    public static final UUID WRITE = UUID.fromString("be940002-7333-be46-b7ae-689e71722bd5");
    private static final UUID CCC = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /** How often a continuous heart-rate measurement reports, in ms. */
    public static final long BEAT_MS = 5000;

    public final String name;
    public final String mac;
    private final Handler main = new Handler(Looper.getMainLooper());
    private BluetoothGatt gatt;
    private BluetoothGattCallback app;
    private BluetoothGattCharacteristic notifyChar;
    private boolean notifying;

    // ---- state ----
    public int battery = 80;
    /** Last time the app set (null until then), and its weekday byte (Monday = 0). */
    public Calendar clock;
    public int weekday;
    /** Four days of [weather code, temperature, humidity]. */
    public byte[] weather = new byte[12];
    public int stepTarget;
    /** Five slots of {open, hour, minute, repeat bits}; null = empty. */
    public final int[][] alarms = new int[5][];
    /** Bit 0 call, 1 SMS, 2 QQ, 3 WeChat. */
    public int msgMask;
    /** wear, screen, sedentary, dnd, dnd start h, m, end h, m, weather, 24h, km, celsius, as the app writes them. */
    public final int[] settings = new int[12];
    public int maxHeartRate;
    public int heartRate = 72;
    public int diastolic = 80;
    public int systolic = 135;
    public int oxygen = 98;
    public boolean continuous;
    public int sportMode;
    public int sportState;
    public int cameraMode;
    public int findCount;
    public int resetCount;
    /** Push notices received whole, as "type:text". */
    public final List<String> notices = new ArrayList<>();
    /** Every frame the app wrote, in order. */
    public final List<byte[]> received = new ArrayList<>();
    /** Commands answered with cmd|0x80. */
    public final Set<Integer> refuse = new HashSet<>();
    private final Map<Integer, int[]> hours = new HashMap<>();
    private final Map<Integer, int[]> sleep = new HashMap<>();
    private final ByteArrayOutputStream notice = new ByteArrayOutputStream();
    private final Runnable beat = new Runnable() {
        @Override
        public void run() {
            if (continuous && notifying) {
                send(0x14, 1, 1, heartRate);
                main.postDelayed(this, BEAT_MS);
            }
        }
    };

    private Band(String name, String mac) {
        this.name = name;
        this.mac = mac;
        factoryReset();
    }

    public static Band install() {
        return install("M001-A1B2", "C0:FF:EE:00:00:01");
    }

    /**
     * Turns Bluetooth on and puts the band in range: scans started from now on (and any running)
     * find it, and a connectGatt to it reaches this band.
     */
    public static Band install(String name, String mac) {
        Band band = new Band(name, mac);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        ((ShadowBluetoothAdapter) Shadow.extract(adapter)).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice(mac);
        ShadowBluetoothDevice shadowDevice = Shadow.extract(device);
        shadowDevice.setName(name);
        shadowDevice.setGattConnectionInterceptor(band::accept);
        ScanResult result = new ScanResult(device, null, -50, SystemClock.elapsedRealtimeNanos());
        ShadowBluetoothLeScanner scanner = Shadow.extract(adapter.getBluetoothLeScanner());
        scanner.addScanResult(result);
        for (ScanCallback callback : scanner.getScanCallbacks()) {
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
        }
        return band;
    }

    /** The band drops the link, as when it goes out of range. */
    public void disconnect() {
        if (gatt != null) {
            ((ShadowBluetoothGatt) Shadow.extract(gatt)).notifyDisconnection(mac);
        }
    }

    /** The band's camera key: 1 open the camera screen, 2 take a photo, 3 close it. */
    public void camera(int type) {
        send(0x02, type);
    }

    /** The band's sport message: action 1 start, 2 end, 0 heart rate; mode 1-9. */
    public void sport(int mode, int action, int heart) {
        send(0x25, mode, action, heart);
    }

    /** Sets the hourly record of a day (0 = today) and hour that command 0x1F reads. */
    public void setHour(int day, int hour, int steps, int metres, int kcal) {
        hours.put(day * 24 + hour, new int[]{steps, metres, kcal});
    }

    /** Sets the sleep segments of a day and hour as (minutes, type) pairs; type 1 light, 2 deep, 3 awake. */
    public void setSleep(int day, int hour, int... pairs) {
        sleep.put(day * 24 + hour, pairs);
    }

    private int[] hour(int day, int hour) {
        int[] set = hours.get(day * 24 + hour);
        if (set != null) {
            return set;
        }
        int steps = hour >= 7 && hour <= 21 ? 200 + 37 * ((hour * 7 + day * 3) % 11) : 0;
        return new int[]{steps, steps * 7 / 10, steps / 20};
    }

    private int[] sleep(int day, int hour) {
        int[] set = sleep.get(day * 24 + hour);
        if (set != null) {
            return set;
        }
        if (day == 1 && hour == 22) {
            return new int[]{30, 3, 30, 1};
        }
        if (day == 1 && hour == 23 || day == 0 && hour < 6) {
            return new int[]{20, 1, 40, 2};
        }
        return day == 0 && hour == 6 ? new int[]{40, 1, 20, 3} : new int[0];
    }

    private void factoryReset() {
        Arrays.fill(alarms, null);
        msgMask = 0;
        stepTarget = 8000;
        maxHeartRate = 180;
        int[] defaults = {1, 1, 2, 2, 22, 0, 7, 0, 1, 0, 0, 0};
        System.arraycopy(defaults, 0, settings, 0, defaults.length);
    }

    // ---- link ----

    private void accept(BluetoothGatt g) {
        ShadowBluetoothGatt shadowGatt = Shadow.extract(g);
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(NOTIFY,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        notify.addDescriptor(new BluetoothGattDescriptor(CCC,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(notify);
        service.addCharacteristic(new BluetoothGattCharacteristic(WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                BluetoothGattCharacteristic.PERMISSION_WRITE));
        shadowGatt.addDiscoverableService(service);
        shadowGatt.allowCharacteristicNotification(notify);
        BluetoothGattCallback appCallback = shadowGatt.getGattCallback();
        gatt = g;
        app = appCallback;
        notifyChar = notify;
        notifying = false;
        shadowGatt.setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                if (newState == BluetoothProfile.STATE_DISCONNECTED && g == gatt) {
                    notifying = false;
                }
                appCallback.onConnectionStateChange(g, status, newState);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                appCallback.onServicesDiscovered(g, status);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
                if (g == gatt) {
                    notifying = Arrays.equals(descriptor.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                }
                appCallback.onDescriptorWrite(g, descriptor, status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
                byte[] frame = characteristic.getValue().clone();
                appCallback.onCharacteristicWrite(g, characteristic, status);
                if (g == gatt) {
                    main.post(() -> receive(frame));
                }
            }
        });
        main.post(() -> shadowGatt.notifyConnection(mac));
    }

    private void send(int cmd, int... payload) {
        byte[] frame = new byte[4 + payload.length];
        frame[0] = 0x5A;
        frame[2] = (byte) frame.length;
        frame[3] = (byte) cmd;
        for (int i = 0; i < payload.length; i++) {
            frame[4 + i] = (byte) payload[i];
        }
        frame[1] = sum(frame);
        if (gatt != null && notifying) {
            notifyChar.setValue(frame);
            app.onCharacteristicChanged(gatt, notifyChar, frame);
        }
    }

    private static byte sum(byte[] frame) {
        int sum = 0;
        for (int i = 2; i < frame.length; i++) {
            sum += frame[i];
        }
        return (byte) sum;
    }

    private static int u24(byte[] p, int at) {
        return (p[at] & 0xff) | (p[at + 1] & 0xff) << 8 | (p[at + 2] & 0xff) << 16;
    }

    private static int[] ints(byte[] bytes) {
        int[] out = new int[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            out[i] = bytes[i] & 0xff;
        }
        return out;
    }

    private static int[] concat(int[] head, int... tail) {
        int[] out = Arrays.copyOf(head, head.length + tail.length);
        System.arraycopy(tail, 0, out, head.length, tail.length);
        return out;
    }

    private static int[] le3(int... values) {
        int[] out = new int[values.length * 3];
        for (int i = 0; i < values.length; i++) {
            out[3 * i] = values[i] & 0xff;
            out[3 * i + 1] = values[i] >> 8 & 0xff;
            out[3 * i + 2] = values[i] >> 16 & 0xff;
        }
        return out;
    }

    // ---- commands ----

    private void receive(byte[] f) {
        received.add(f);
        if (f.length < 4 || (f[0] & 0xff) != 0x5A || f[1] != sum(f) || (f[2] & 0xff) != f.length) {
            return;
        }
        int cmd = f[3] & 0xff;
        byte[] p = Arrays.copyOfRange(f, 4, f.length);
        int[] echo = ints(p);
        if (refuse.contains(cmd)) {
            send(cmd | 0x80);
            return;
        }
        switch (cmd) {
            case 0x01: // set time: year-2000, month, day, hour, minute, second, weekday, felt
                clock = Calendar.getInstance();
                clock.set(2000 + p[0], p[1] - 1, p[2], p[3], p[4], p[5]);
                weekday = p[6];
                send(cmd, echo);
                break;
            case 0x02: // camera state from the phone: no answer
                cameraMode = p[0];
                break;
            case 0x03:
                send(cmd, battery);
                break;
            case 0x0A:
                weather = p.clone();
                send(cmd, echo);
                break;
            case 0x0E: // target: 2, steps LE3, ...
                stepTarget = u24(p, 1);
                send(cmd, echo);
                break;
            case 0x0F: { // set alarm [id, open, hour, minute, repeat]; id 0x80 + slot deletes
                int id = p[0] & 0x7f;
                if (id >= alarms.length) {
                    send(cmd | 0x80);
                    break;
                }
                alarms[id] = (p[0] & 0x80) != 0 ? null : new int[]{p[1], p[2] & 0xff, p[3] & 0xff, p[4] & 0xff};
                send(cmd, echo);
                break;
            }
            case 0x10: { // read alarms: open mask (bit 4 = slot 0), then (repeat, hour, minute) per slot
                int mask = 0;
                int[] slots = new int[0];
                for (int i = 0; i < alarms.length; i++) {
                    int[] a = alarms[i];
                    if (a != null && a[0] == 1) {
                        mask |= 1 << (4 - i);
                    }
                    slots = a == null ? concat(slots, 0, 255, 255) : concat(slots, a[3], a[1], a[2]);
                }
                send(cmd, concat(new int[]{mask}, slots));
                break;
            }
            case 0x11: // message switches: [1, 0] read, [2, mask] set
                if (p[0] == 2) {
                    msgMask = p[1] & 0xff;
                }
                send(cmd, p[0], msgMask);
                break;
            case 0x12:
                findCount++;
                send(cmd);
                break;
            case 0x13: // factory reset: no answer
                resetCount++;
                factoryReset();
                break;
            case 0x14: // measure [on, type, option]; type 1 with option 1 is continuous
                if (p[0] == 0) {
                    continuous = false;
                    main.removeCallbacks(beat);
                    send(cmd, 0);
                } else if (p[1] == 2) {
                    send(cmd, 1, 2, diastolic, systolic);
                } else if (p[1] == 3) {
                    send(cmd, 1, 3, oxygen);
                } else {
                    send(cmd, 1, 1, heartRate);
                    if (p[2] == 1 && !continuous) {
                        continuous = true;
                        main.postDelayed(beat, BEAT_MS);
                    }
                }
                break;
            case 0x16: { // today's totals so far, then the time
                Calendar now = Calendar.getInstance();
                int[] total = new int[3];
                for (int h = 0; h <= now.get(Calendar.HOUR_OF_DAY); h++) {
                    int[] v = hour(0, h);
                    for (int i = 0; i < 3; i++) {
                        total[i] += v[i];
                    }
                }
                send(cmd, concat(le3(total), now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE)));
                break;
            }
            case 0x1A: // sleep of [day, hour]: (minutes, type) pairs
                send(cmd, concat(new int[]{p[0], p[1]}, sleep(p[0], p[1])));
                break;
            case 0x1F: // steps, metres, kcal of [day, hour]
                send(cmd, concat(new int[]{p[0], p[1]}, le3(hour(p[0], p[1]))));
                break;
            case 0x22: // settings: [1, 0] read, [2, 12 values] set; answer holds all 12
                if (p[0] == 2) {
                    for (int i = 0; i < settings.length; i++) {
                        settings[i] = p[1 + i] & 0xff;
                    }
                }
                send(cmd, concat(new int[]{p[0]}, settings));
                break;
            case 0x24: // sport sync [mode, state 1 start / 2 end / 3 pause / 4 resume, ...]
                sportMode = p[0];
                sportState = p[1];
                send(cmd, echo);
                break;
            case 0x26: // [2, max heart rate]
                maxHeartRate = p[1] & 0xff;
                send(cmd, echo);
                break;
            case 0x27: { // push notice [serial, count, type, up to 13 bytes of UTF-8]
                if (p[0] == 0) {
                    notice.reset();
                }
                notice.write(p, 3, p.length - 3);
                if (p[0] + 1 == p[1]) {
                    notices.add(p[2] + ":" + new String(notice.toByteArray(), StandardCharsets.UTF_8));
                }
                send(cmd, p[0]);
                break;
            }
            default:
                break;
        }
    }
}
