// Stand-in for the Bluetooth radio and the door devices around the phone (test only). It drives
// Robolectric's Bluetooth shadows: turns the adapter and the BLE feature on, grants the Bluetooth
// permissions, advertises the in-range devices to every active scan and hands each new GATT
// connection to its device. All answers come on the "radio" thread, a few ms later, as a radio would.
package stubble;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.pm.PackageManager;
import android.os.SystemClock;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothLeScanner;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Test API:
 * <pre>
 *   FakeBle.enable();                                   // once per test (addLock/addReader also call it)
 *   FakeLock lock = FakeBle.addLock("ET0001", "AA:BB:CC:DD:EE:01");
 *   FakeReader reader = FakeBle.addReader("ED0002", "AA:BB:CC:DD:EE:02");
 *   FakeBle.outOfRange("AA:BB:CC:DD:EE:01");            // or lock.outOfRange() / lock.inRange()
 *   lock.cards / faces / records / realNames / serverData / opens / lastOpener / pwdVersion / clock()
 *   lock.denied.add("12345");  lock.mute = true;  reader.presentCard("uuid");  FakeBle.setBluetoothOn(false)
 *   FakeBle.shutdown();                                 // after the test
 * </pre>
 */
public class FakeBle {
    /** Delay of every callback and answer, in ms. */
    static final int DELAY = 15;
    /** Delay of the link procedures (connection, MTU exchange, service discovery), in ms. */
    static final int LINK = 150;
    /** Advertising interval, in ms. */
    static final int ADVERTISE = 50;

    static ScheduledExecutorService radio;
    static final Map<String, FakeLock> devices = new ConcurrentHashMap<>();

    /**
     * Bluetooth on, BLE feature, Bluetooth/location permissions, empty neighbourhood, radio running.
     */
    public static void enable() {
        shutdown();
        Application app = RuntimeEnvironment.getApplication();
        ShadowPackageManager pm = Shadow.extract(app.getPackageManager());
        pm.setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        ShadowApplication shadowApp = Shadow.extract(app);
        shadowApp.grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ShadowBluetoothAdapter adapter = Shadow.extract(BluetoothAdapter.getDefaultAdapter());
        adapter.setEnabled(true);
        radio = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "radio");
            t.setDaemon(true);
            return t;
        });
        radio.scheduleWithFixedDelay(FakeBle::advertise, 0, ADVERTISE, TimeUnit.MILLISECONDS);
    }

    /** Stops the radio and forgets the devices. */
    public static void shutdown() {
        if (radio != null) {
            radio.shutdownNow();
            radio = null;
        }
        devices.clear();
    }

    /** True when no device is connected to the phone. */
    public static boolean idle() {
        for (FakeLock lock : devices.values()) {
            if (lock.isConnected()) {
                return false;
            }
        }
        return true;
    }

    /** Turns the phone's Bluetooth off or on. */
    public static void setBluetoothOn(boolean on) {
        ShadowBluetoothAdapter adapter = Shadow.extract(BluetoothAdapter.getDefaultAdapter());
        adapter.setEnabled(on);
    }

    /** An "ET" door lock, in range. */
    public static FakeLock addLock(String name, String mac) {
        return add(new FakeLock(name, mac));
    }

    /** An "ED"/"EO" card-reader lock, in range. */
    public static FakeReader addReader(String name, String mac) {
        return add(new FakeReader(name, mac));
    }

    public static FakeLock get(String mac) {
        return devices.get(mac.toUpperCase());
    }

    public static void outOfRange(String mac) {
        get(mac).outOfRange();
    }

    public static void inRange(String mac) {
        get(mac).inRange();
    }

    static <T extends FakeLock> T add(T lock) {
        if (radio == null) {
            enable();
        }
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(lock.mac);
        ShadowBluetoothDevice shadow = Shadow.extract(device);
        shadow.setName(lock.name);
        shadow.setGattConnectionInterceptor(lock::onNewGattConnection);
        lock.device = device;
        devices.put(lock.mac, lock);
        return lock;
    }

    static void post(Runnable r) {
        post(r, DELAY);
    }

    static void post(Runnable r, int delay) {
        ScheduledExecutorService executor = radio;
        if (executor != null && !executor.isShutdown()) {
            executor.schedule(() -> {
                try {
                    r.run();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }, delay, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * One advertising round: every in-range device is reported to every active scan.
     */
    static void advertise() {
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (!adapter.isEnabled() || adapter.getBluetoothLeScanner() == null) {
                return;
            }
            ShadowBluetoothLeScanner scanner = Shadow.extract(adapter.getBluetoothLeScanner());
            List<ScanCallback> callbacks;
            try {
                callbacks = new ArrayList<>(scanner.getScanCallbacks());
            } catch (ConcurrentModificationException e) {
                return;
            }
            for (FakeLock lock : devices.values()) {
                if (!lock.inRange) {
                    continue;
                }
                ScanResult result = new ScanResult(lock.device, null, lock.rssi, SystemClock.elapsedRealtimeNanos());
                for (ScanCallback callback : callbacks) {
                    callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
