/*
 * Turns Android's callback-driven Bluetooth LE API into blocking calls: scan, connect,
 * discoverServices, write and read each start an operation and then block the calling thread until
 * a callback signals, or the timeout runs out. The scan and GATT callbacks record results in
 * per-operation request objects, or in the bleGatt, maxMtu and UUID fields. They then call
 * notifyAll on one shared monitor, lock, which wakes whichever call is waiting. Notifications pass
 * through the splicer into the onRead queue, where read picks them up. The intended order is
 * connect, then discoverServices (which sets the service and characteristic UUIDs), then write and
 * read.
 */
package com.ixtaro.bledev.common;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.tencent.bugly.crashreport.CrashReport;
import com.ixtaro.bledev.bean.IxtaRoBleDevice;
import com.ixtaro.bledev.common.AsyncBleModel.DataSpliceCallable;
import com.ixtaro.bledev.tool.ByteUtil;
import com.ixtaro.lib.loglib.LogUtil;
import com.ixtaro.lib.model.ModelException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Any notifyAll on lock wakes every waiter, whatever callback sent it, so a wait can end before
 * its own event arrives. For that reason each caller re-checks request state or bleGatt after it
 * wakes, rather than trusting the wake itself.
 */
public class SyncBleModel {

    private final int defaultMtu = 20;//蓝牙默认MTU大小是20byte
    private int maxMtu = defaultMtu;//最大传输长度，等于协商后的mtu减去3

    /**
     * The listener, when set, replaces the built-in name filter in onScanFind as the first gate
     * for scan results. ScanRequest's own filter is still applied after it.
     */
    public void setScanListener(OnScanListener scanListener) {
        this.scanListener = scanListener;
    }

    public interface OnScanListener {
        boolean onScanFind(ScanResult result); // 返回true时记录该设备
    }

    /**
     * Delegates to the one-argument constructor, then replaces the splicer. A null callable
     * becomes an identity function, so spliceData is never null after this constructor.
     */
    public SyncBleModel(@NonNull Context mContext, DataSpliceCallable callable) {
        this(mContext);
        if (callable != null) {
            spliceData = callable;
        } else {
            spliceData = (uuid, data) -> data;
        }
    }

    private final Context mContext;
    private BluetoothAdapter bluetoothAdapter;
    public static final int BLE_NEED_POWER = 1004;//需要权限
    public static final int BLE_NEED_LOCATION = 1005;//需要开启手机定位功能
    public static final int BLE_SERVER_NOT_FOUND = 1002;//未发现服务
    public static final int BLE_DISCONNECT = 1003; // 已断开连接
    public static final int BLE_DEVICE_NOT_FOUND = 1006;//没有找到设备
    public static final int BLE_DEVICE_TIMEOUT = 1007;//搜索超时
    public static final int BLE_DEVICE_NOT_SUPPORT = 1008;//不支持蓝牙
    public static final int BLE_NEED_SCAN = 1009;//需要权限
    /**
     * Thrown by connect when connectGatt raises a SecurityException, carrying that exception's
     * message.
     */
    public static final int BLE_NEED_CONNECT = 1010;
    public static final int BLE_DISABLE = 10001;//蓝牙未打开
    public static final int LOCATION_SERVICE_CLOSE = 1011;//定位服务未开启


    private OnScanListener scanListener;
    private final ScanCallback scanCallback;
    private final BluetoothGattCallback gattCallback;
    private final AtomicBoolean isScanning = new AtomicBoolean(false);
    /**
     * Set only when checkEnable passes every check. Once set, later checkEnable calls skip the
     * permission and state checks and only re-fetch the adapter. disconnect and scan clear it,
     * which forces a full recheck.
     */
    private volatile boolean isReady = false;
    /**
     * Non-null only between a STATE_CONNECTED callback and closeGatt. connect tests it to decide
     * success, and write, read and discoverServices refuse to proceed without it.
     */
    private volatile BluetoothGatt bleGatt;//同步
    private volatile WriteRequest writeRequest;
    private volatile FindServiceRequest serviceRequest;
    private volatile ScanRequest scanRequest;
    /**
     * Called on the binder callback thread for every notification. Its non-null results are queued
     * for read.
     */
    private DataSpliceCallable spliceData;
    /**
     * Bounded at 10 entries. offer drops a value when the queue is full. An empty array is queued
     * on disconnect so that a blocked read wakes and returns null.
     */
    public final ArrayBlockingQueue<byte[]> onRead;
    /**
     * The single monitor every blocking call waits on and every callback notifies. bleGatt itself
     * is guarded separately, by the SyncBleModel.class monitor.
     */
    private final Object lock = new Object();
    private final Handler mainHandler;
    private final String logTag = "SyncBleModel";


    public SyncBleModel(Context mContext) {
        this.onRead = new ArrayBlockingQueue<>(10);
        this.mContext = mContext;
        // Identity splicer by default: each notification value is queued unchanged.
        this.spliceData = new DataSpliceCallable() {
            @Override
            public byte[] spliceData(String uuid, byte[] value) {
                return value;
            }
        };
        mainHandler = new Handler(Looper.getMainLooper());
        scanCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                super.onScanResult(callbackType, result);
                // The device name is used only for logging here. Filtering happens in onScanFind.
                String name = result.getDevice().getName();
                if (!TextUtils.isEmpty(name)) {
                    LogUtil.v("SyncBleModel onScanResult=" + result.getDevice().getAddress() + ",rssi=" + result.getRssi() + ",name=" + name);

                }
                onScanFind(result);
            }

            @Override
            public void onBatchScanResults(List<ScanResult> results) {
                super.onBatchScanResults(results);
                if (results != null && results.size() > 0) {
                    for (ScanResult result : results) {
                        onScanFind(result);
                    }
                }

            }

            @Override
            public void onScanFailed(int errorCode) {
                super.onScanFailed(errorCode);
                if (errorCode == ScanCallback.SCAN_FAILED_APPLICATION_REGISTRATION_FAILED) {
                    LogUtil.v("扫描失败，errorCode=" + errorCode + ", SCAN_FAILED_APPLICATION_REGISTRATION_FAILED");
                } else {
                    LogUtil.v("扫描失败，errorCode=" + errorCode);
                }
                if (bluetoothAdapter != null && !bluetoothAdapter.isEnabled()) {//蓝牙未开启时尝试打开
                    bluetoothAdapter.enable();
                }
                if (bluetoothAdapter != null && bluetoothAdapter.getBluetoothLeScanner() != null && bluetoothAdapter.isEnabled()) {
                    bluetoothAdapter.getBluetoothLeScanner().stopScan(scanCallback);
                }
                if (SyncBleModel.this.scanRequest != null) {
                    SyncBleModel.this.scanRequest.scanFail = new ModelException(errorCode, "搜索蓝牙设备失败");
                    synchronized (lock) {
                        lock.notifyAll();
                        Log.v(logTag, "onScanFailed notifyAll");
                    }
                }
            }
        };
        gattCallback = new BluetoothGattCallback() {

            @Override
            public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
                super.onConnectionStateChange(gatt, status, newState);
                // This switch only logs the status. The outcome is decided by newState alone
                // below.
                switch (status) {
                    case BluetoothGatt.GATT_FAILURE:
                        LogUtil.i(logTag + String.format(" onConnectionStateChange ,status=%s(%s), newState=%s,", "GATT_FAILURE", status, newState));
                        break;
                    case BluetoothGatt.GATT_INVALID_OFFSET:
                        LogUtil.i(logTag + String.format(" onConnectionStateChange ,status=%s(%s), newState=%s,", "GATT_INVALID_OFFSET", status, newState));
                        break;
                    case BluetoothGatt.GATT_READ_NOT_PERMITTED:
                        LogUtil.i(logTag + String.format(" onConnectionStateChange ,status=%s(%s), newState=%s,", "GATT_READ_NOT_PERMITTED", status, newState));
                        break;
                    case BluetoothGatt.GATT_REQUEST_NOT_SUPPORTED:
                        LogUtil.i(logTag + String.format(" onConnectionStateChange ,status=%s(%s), newState=%s,", "GATT_REQUEST_NOT_SUPPORTED", status, newState));
                        LogUtil.i(logTag + String.format(" onConnectionStateChange ,status=%s, newState=%s", status, newState));
                        break;
                    case BluetoothGatt.GATT_INSUFFICIENT_AUTHENTICATION:
                        LogUtil.i(logTag + String.format(" onConnectionStateChange ,status=%s(%s), newState=%s,", "GATT_INSUFFICIENT_AUTHENTICATION", status, newState));
                        break;
                    case BluetoothGatt.GATT_INSUFFICIENT_ENCRYPTION:
                        LogUtil.i(logTag + String.format(" onConnectionStateChange ,status=%s(%s), newState=%s,", "GATT_INSUFFICIENT_ENCRYPTION", status, newState));
                        break;
                    case BluetoothGatt.GATT_SUCCESS:
                        LogUtil.i(logTag + String.format(" onConnectionStateChange ,status=%s(%s), newState=%s,", "GATT_SUCCESS", status, newState));
                        break;
                    case 0x8f:
                        LogUtil.i(logTag, String.format(" onConnectionStateChange ,status=%s(%s), newState=%s,", "GATT_CONNECTION_CONGESTED", status, newState));
                        break;
                    default:
                        LogUtil.i(logTag + String.format(" onConnectionStateChange ,status=%s, newState=%s", status, newState));
                }
                // On connect, the gatt is stored under the class monitor shared with closeGatt and
                // isConnect. Then high priority and a 512-byte MTU are requested. The waiting
                // connect() is normally woken by onMtuChanged. If requestMtu is refused, it is
                // woken here instead, and maxMtu stays at the 20-byte default.
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    LogUtil.i("连接设备成功" + gatt.getDevice().getName() + gatt.getDevice().getAddress());
                    synchronized (SyncBleModel.class) {
                        SyncBleModel.this.bleGatt = gatt;
                    }
                    boolean isPr = gatt.requestConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_HIGH);//设置高优先级
                    boolean isRMtu = bleGatt.requestMtu(512);
                    LogUtil.i("requestMtu 512 " + isRMtu + ",Priority=" + isPr);
                    if (!isRMtu) {
                        synchronized (lock) {
                            lock.notifyAll();
                        }
                    }
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    if (SyncBleModel.this.bleGatt == null) {
                        gatt.close();
                    }
                    closeGatt();
                    onRead.offer(new byte[0]); // 唤醒读取数据时的线程，返回空即断开连接
                    synchronized (lock) {
                        lock.notifyAll();
                        Log.v(logTag, "onConnectionStateChange fail notifyAll");
                    }
                }
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt gatt, int status) {
                super.onServicesDiscovered(gatt, status);
                LogUtil.v("SyncBleModel" + "onServicesDiscovered isConnect= " + (status == BluetoothGatt.GATT_SUCCESS) + " serviceRequest !=null" + (serviceRequest != null));
                // Stays true on every path except an accepted descriptor write. In that case the
                // waiting discoverServices is woken later, by onDescriptorWrite.
                boolean releaseCountDownLatch = true;// 除描述符写入成功外都要唤醒等待线程
                if (serviceRequest != null) {
                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        // The stored gatt is replaced when a different instance reports services,
                        // so that later writes go through the gatt that actually discovered them.
                        if (bleGatt != gatt) {
                            synchronized (SyncBleModel.class) {
                                LogUtil.e("bleGatt 替换");
                                bleGatt = gatt;
                            }
                        }
                        // Looks up service serverId, then characteristic readId, then descriptor
                        // describeId. Notifications are enabled locally, and the descriptor is
                        // written with ENABLE_NOTIFICATION_VALUE.
                        BluetoothGattService service = gatt.getService(UUID.fromString(serviceRequest.serverId));
                        if (service != null) {
                            BluetoothGattCharacteristic bluetoothGattCharacteristic = service.getCharacteristic(UUID.fromString(serviceRequest.readId));
                            if (bluetoothGattCharacteristic != null) {
                                gatt.setCharacteristicNotification(bluetoothGattCharacteristic, true);
                                BluetoothGattDescriptor descriptor = bluetoothGattCharacteristic.getDescriptor(UUID.fromString(serviceRequest.describeId));
                                // A missing descriptor records BLE_SERVER_NOT_FOUND and drops the
                                // connection. A missing service or characteristic is only logged,
                                // so the waiter wakes with no failure set, and discoverServices
                                // returns false unless its timeout has already passed.
                                if (descriptor == null) {
                                    serviceRequest.fail = new ModelException(BLE_SERVER_NOT_FOUND, "未发现通信服务");
                                    disconnect();//断开连接。
                                } else {    //设置可通知MCU改变characteristic的值
                                    boolean b = descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                                    b = b && bleGatt.writeDescriptor(descriptor);
                                    releaseCountDownLatch = !b;
                                    if (!b) {
                                        serviceRequest.fail = new ModelException("服务连接失败");
                                    }
                                }
                            } else {
                                LogUtil.i(String.format("onServicesDiscovered readId %s == null", serviceRequest.readId));
                            }
                        } else {
                            LogUtil.i(String.format("onServicesDiscovered service %s == null", serviceRequest.serverId));
                        }
                    } else {
                        serviceRequest.fail = new ModelException(BLE_SERVER_NOT_FOUND, "未发现服务");
                    }
                }

                if (releaseCountDownLatch) {
                    synchronized (lock) {
                        lock.notifyAll();
                        Log.v(logTag, "onServicesDiscovered fail notifyAll");
                    }
                }
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
                super.onDescriptorWrite(gatt, descriptor, status);
                Log.v(logTag, "onDescriptorWrite response " + (status == BluetoothGatt.GATT_SUCCESS));
                // Only a successful descriptor write completes discovery. It stores the three
                // UUIDs that writeLess20 and read depend on, marks isFind, and wakes
                // discoverServices.
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    if (serviceRequest != null) {
                        serverUuid = UUID.fromString(serviceRequest.serverId);
                        writeUuid = UUID.fromString(serviceRequest.writeId);
                        readUuid = UUID.fromString(serviceRequest.readId);
                        serviceRequest.isFind = true;
                        synchronized (lock) {
                            lock.notifyAll();
                            Log.v(logTag, "onDescriptorWrite and check desriptor ok notifyAll");
                        }
                    }
                } else {
                    if (serviceRequest != null) {
                        serviceRequest.fail = new ModelException(BLE_DISCONNECT, "已断开连接");
                    }
                    disconnect();
                }
            }

            @Override
            public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
                super.onCharacteristicRead(gatt, characteristic, status);
                Log.v(logTag, "onCharacteristicRead " + (status == BluetoothGatt.GATT_SUCCESS));
            }

            @Override
            public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
                super.onCharacteristicChanged(gatt, characteristic);
                Log.v(logTag, String.format("onCharacteristicChanged read value=%s", ByteUtil.bytes2HexStringWithSpace(characteristic.getValue())));
                if ((characteristic.getProperties() | BluetoothGattCharacteristic.PROPERTY_READ) > 0) {//拼接收到的数据后放入读取队列
                    String uuid = characteristic.getUuid().toString();
                    // The splicer receives the characteristic UUID string and the raw value. Its
                    // null results are not queued, so read waits on until a non-null value arrives
                    // or its timeout ends.
                    byte[] bytes = spliceData.spliceData(uuid, characteristic.getValue());
                    Log.v(logTag, "解析数据=" + ByteUtil.byte2Hex(bytes));
                    if (bytes != null) {
                        onRead.offer(bytes);
                    }
                }
                // This notifyAll also wakes writeLess20's wait. That is why that wait runs in a
                // loop that re-checks isSend and the failure.
                synchronized (SyncBleModel.this.lock) {
                    lock.notifyAll();
                    Log.v(logTag, "onCharacteristicChanged lock notifyAll");
                }

            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
                super.onCharacteristicWrite(gatt, characteristic, status);
                boolean isWrite = (status == BluetoothGatt.GATT_SUCCESS);
                Log.v(logTag, String.format("onCharacteristicWrite isWrite =%s", isWrite));
                // Logs an error when a write callback arrives with no pending request, or for a
                // request that already failed. The result is still recorded on whatever request
                // exists.
                if (SyncBleModel.this.writeRequest == null || writeRequest.fail != null) {
                    LogUtil.e("onCharacteristicWrite 数据异常，没有待处理的回调。" + ByteUtil.bytes2HexStringWithSpace(characteristic.getValue()));
                }
                // isSend is what stops writeLess20's wait loop. A non-success status also sets
                // fail, which ends the loop with a "send failed" exception.
                if (SyncBleModel.this.writeRequest != null) {
                    SyncBleModel.this.writeRequest.isSend = isWrite;
                    if (!isWrite) {
                        SyncBleModel.this.writeRequest.fail = new ModelException("发送失败");
                    }
                }
                synchronized (SyncBleModel.this.lock) {
                    lock.notifyAll();
                }
            }

            @Override
            public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
                super.onDescriptorRead(gatt, descriptor, status);
                Log.v(logTag, "onDescriptorRead =" + status);
            }

            @Override
            public void onReliableWriteCompleted(BluetoothGatt gatt, int status) {
                super.onReliableWriteCompleted(gatt, status);
                Log.v(logTag, "onReliableWriteCompleted =" + status);

            }

            @Override
            public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
                super.onReadRemoteRssi(gatt, rssi, status);
                Log.v(logTag, "onReadRemoteRssi status=" + status + ",rssi=" + rssi);
            }

            @Override
            public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
                super.onMtuChanged(gatt, mtu, status);
                boolean isOk = status == BluetoothGatt.GATT_SUCCESS;
                if (isOk) {
                    // Subtracts the 3-byte ATT header to get the payload size per write. For
                    // example, a negotiated mtu of 512 gives maxMtu 509, and 23 gives 20. A result
                    // of 0 or less leaves maxMtu unchanged.
                    int mtuVal = mtu - 3;
                    if (mtuVal > 0) {
                        maxMtu = mtuVal;
                    }
                    LogUtil.i(logTag, "onMtuChanged = mtu:" + mtu + ",status:" + status);
                }
                // Wakes connect() whether or not the MTU change succeeded. connect judges success
                // only by bleGatt.
                synchronized (lock) {
                    lock.notifyAll();
                }
            }

            @Override
            public void onServiceChanged(@NonNull BluetoothGatt gatt) {
                super.onServiceChanged(gatt);
                Log.v(logTag, "onServiceChanged");
            }
        };
    }

    /**
     * Resets the chunk size to 20 and forces the next checkEnable to run all checks. It stops any
     * scan in progress. If a gatt exists, it asks for disconnection and waits up to 2000 ms for
     * the disconnect callback's notifyAll, then closes the gatt either way.
     */
    public void disconnect() {
        maxMtu=defaultMtu;
        isReady = false;
        if (bluetoothAdapter != null && isScanning.get()) {
            if (bluetoothAdapter.getBluetoothLeScanner() != null) {
                bluetoothAdapter.getBluetoothLeScanner().stopScan(scanCallback);
            }
            isScanning.set(false);
        }
        if (bleGatt != null) {
            synchronized (lock) {
                try {
                    bleGatt.disconnect();
                    lock.wait(2000);
                } catch (Exception e) {
                    LogUtil.e(e);
                }
            }
            LogUtil.i("disconnect bleGatt");
            closeGatt();
        }
    }

    /**
     * Double-checked under the class monitor, so a close from the disconnect callback and one from
     * disconnect() release the gatt at most once. It also drops the adapter reference, which
     * checkEnable fetches again on next use.
     */
    private void closeGatt() {
        if (bleGatt != null) {
            synchronized (SyncBleModel.class) {
                if (bleGatt != null) {
                    bleGatt.close();
                    bleGatt = null;
                }
            }
        }
        bluetoothAdapter = null;
    }

    @SuppressLint("MissingPermission")
    public boolean connect(IxtaRoBleDevice ble, int timeout, @Nullable boolean... setAutoConnect) throws ModelException {
        // Tears down any previous link first, so that each call starts with bleGatt null and the
        // success check below reflects only this attempt.
        disconnect(); // 防止重复连接
        checkEnable();//有权限
        checkCondition();
        // The adapter is non-null here because checkEnable fetches it before returning.
        bluetoothAdapter.cancelDiscovery();
        if (ble == null || ble.dev == null) {//没有找到设备
            throw new ModelException("未找到蓝牙设备");
        }

        BluetoothGatt gatt;
        boolean isAutoConnect = false;
        if (setAutoConnect != null && setAutoConnect.length > 0) {
            isAutoConnect = setAutoConnect[0];//是否自动重连
        }
        LogUtil.i(logTag, "connectGatt start" + ble.dev.getAddress() + ",name=" + ble.dev.getName() + ",setReConnect=" + isAutoConnect);

        try {
            // From API 26 the LE transport and 1M PHY are requested explicitly, from API 23 only
            // the LE transport, and below that the platform defaults apply.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                gatt = ble.dev.connectGatt(mContext, isAutoConnect, gattCallback, BluetoothDevice.TRANSPORT_LE, BluetoothDevice.PHY_LE_1M_MASK);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                gatt = ble.dev.connectGatt(mContext, isAutoConnect, gattCallback, BluetoothDevice.TRANSPORT_LE);
            } else {
                gatt = ble.dev.connectGatt(mContext, isAutoConnect, gattCallback);
            }
        } catch (Exception e) {
            if (e instanceof SecurityException) {
                throw new ModelException(BLE_NEED_CONNECT, e.getMessage());
            } else {
                throw new ModelException(e);
            }
        }
        boolean isWait = false;
        if (gatt != null) {
            // A NullPointerException from connect() is reported to the crash reporter along with
            // the device model and OS release. The call then still waits, but for two minutes, on
            // the expectation that a failure callback or the timeout ends the wait first.
            try {
                isWait = gatt.connect();
            } catch (NullPointerException ex) {
                CrashReport.postCatchedException(ex);
                String model = Build.MODEL + "";
                String version = Build.VERSION.RELEASE + "";
                CrashReport.postCatchedException(new Throwable(String.format("型号：%s, 版本: %s", model, version)));
                LogUtil.i(model + "," + version);
                isWait = true;
                timeout = 1000 * 60 * 2; // 等待2分钟,会先触发失败回调或超时
            }
        }

        // When connect() returns false, nothing waits and the method returns false at once.
        if (isWait) {
            // The wait ends on onMtuChanged, on a refused MTU request, on a disconnect, on any
            // other notifyAll, or at the timeout. A gatt that did not connect is closed before
            // false is returned.
            synchronized (lock) {
                try {
                    lock.wait(timeout);
                    boolean isSuccess = bleGatt != null;
                    Log.i(logTag, "connectGatt end " + isSuccess);
                    if (!isSuccess) {
                        gatt.close();
                    }
                    return isSuccess;
                } catch (InterruptedException e) {
                    throw new ModelException(e);
                }
            }
        }
        return false;
    }

    private boolean isNotEmptyAndNull(String str) {
        // Rejects the literal text "null" as well as null or empty names.
        return !TextUtils.isEmpty(str) && !(str.equals("null"));
    }

    public void setSpliceData(DataSpliceCallable callable) {
        this.spliceData = callable;
    }

    /**
     * filter decides per device whether a result is kept. isComplete is asked after each added
     * device and ends the scan early when it returns true.
     */
    public interface ScanFilterCallable {
        boolean filter(BluetoothDevice dev);

        boolean isComplete(List<IxtaRoBleDevice> devs);
    }

    @SuppressLint("MissingPermission")
    public List<IxtaRoBleDevice> scan(int timeout, ScanFilterCallable filters, ScanFilter... scanFilters) throws ModelException {
        isReady = false;
        checkEnable();
        checkCondition();

        // A scan left running from an earlier call is stopped before the new request replaces
        // scanRequest.
        if (isScanning.get()) {
            if (bluetoothAdapter.getBluetoothLeScanner() != null) {
                bluetoothAdapter.getBluetoothLeScanner().stopScan(scanCallback);//停止扫描
            }
            isScanning.set(false);
        }
        ScanSettings.Builder builder = new ScanSettings.Builder();
        builder.setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            builder.setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES); // 搜索到所有满足特征值的广播。
            builder.setMatchMode(ScanSettings.MATCH_MODE_AGGRESSIVE);
        }
        LogUtil.v("startScan " + timeout + ",isScan=" + isScanning.get());
        isScanning.set(true);
        scanRequest = new ScanRequest(timeout, filters);
        try {
            // The platform filters are passed as a list when given. Otherwise the scan is
            // unfiltered, and filtering happens only in onScanFind.
            if (scanFilters != null && scanFilters.length > 0) {
                List<ScanFilter> pms = new ArrayList<>(Arrays.asList(scanFilters));
                bluetoothAdapter.getBluetoothLeScanner().startScan(pms, builder.build(), scanCallback);
            } else {
                bluetoothAdapter.getBluetoothLeScanner().startScan(null, builder.build(), scanCallback);
            }
        } catch (Exception ex) {
            if (ex instanceof SecurityException) {
                throw new ModelException(BLE_NEED_SCAN, ex.getMessage());
            }
            throw new ModelException(ex);
        }
        long start = SystemClock.elapsedRealtime();
        // Woken early when isAllFind is satisfied, when the scan fails, or by any other notifyAll
        // on lock. Otherwise the method returns after timeout ms. An interrupt only ends the wait.
        synchronized (lock) {
            try {
                lock.wait(timeout);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        try {
            // A NullPointerException here, for example when the adapter has since been turned off
            // and no scanner is available, is caught so the collected results are still returned.
            bluetoothAdapter.getBluetoothLeScanner().stopScan(scanCallback);//停止扫描
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }
        LogUtil.i("搜索蓝牙设备持续" + (SystemClock.elapsedRealtime() - start) + "ms");

        if (scanRequest.scanFail != null) {
            throw scanRequest.scanFail;
        }
        return new ArrayList<>(scanRequest.scanResult);
    }

    /**
     * Compares addresses with colons removed and case ignored. For example, "aabbccddeeff" matches
     * a device at "AA:BB:CC:DD:EE:FF". A null device or an empty name never matches.
     */
    public static boolean equalMac(String bleName, BluetoothDevice data) {
        if (data == null || TextUtils.isEmpty(bleName)) {
            return false;
        }
        bleName = bleName.replace(":", "");
        String dev = data.getAddress().replace(":", "");
        return bleName.equalsIgnoreCase(dev);
    }

    /**
     * Scans for the listed MAC addresses. With no addresses, every device passes the filter and
     * isComplete is always false, so the scan runs for the full timeout.
     */
    public List<IxtaRoBleDevice> scan(int timeout, final String... bleName1) throws ModelException {
        return scan(timeout, new ScanFilterCallable() {
            @Override
            public boolean filter(BluetoothDevice data) {
                boolean isFind = bleName1 == null || bleName1.length == 0;
                if (!isFind) {
                    for (String bleName : bleName1) {
                        isFind = SyncBleModel.equalMac(bleName, data);
                        if (isFind) {
                            break;
                        }
                    }
                }
                return isFind;
            }

            @Override
            public boolean isComplete(List<IxtaRoBleDevice> devs) {
                // Results are deduplicated by address, so the count reaches the number of
                // addresses once each one has been seen. For example, two addresses complete after
                // the second distinct match.
                return bleName1 != null && bleName1.length > 0 && bleName1.length == devs.size();
            }
        });
    }

    @SuppressLint("MissingPermission")
    void onScanFind(ScanResult result) {
        // A callback arriving with no request stops the scanner and returns without recording
        // anything.
        if (scanRequest == null) {
            if (bluetoothAdapter != null && bluetoothAdapter.getBluetoothLeScanner() != null) {
                bluetoothAdapter.getBluetoothLeScanner().stopScan(scanCallback);
            }
            return;
        }
        BluetoothLeScanner scanner = null;
        if (scanRequest != null && bluetoothAdapter != null) {
            scanner = bluetoothAdapter.getBluetoothLeScanner();
        }
        // After the request's timeout the scanner is stopped, but the current result is still
        // recorded below.
        if (scanRequest.isTimeOut()) {//超时后关闭扫描
            if (scanner != null) {
                scanner.stopScan(scanCallback);
            }
        }
        if (scanRequest != null) {
            // The listener's verdict is a first gate only. addScanResult still applies the
            // request's filter and deduplicates.
            if (this.scanListener != null) {
                boolean isSuccess = scanListener.onScanFind(result);
                if (isSuccess) {
                    scanRequest.addScanResult(new IxtaRoBleDevice(result.getRssi(), result.getDevice()));
                    if (scanRequest.isAllFind()) {
                        if (scanner != null) {
                            scanner.stopScan(scanCallback);
                        }
                        synchronized (lock) {
                            lock.notifyAll();
                            Log.v(logTag, "onScanFind lock notifyAll");
                        }
                    }
                }
            } else {
                // Without a listener, only devices whose name, uppercased, begins with "E" are
                // considered. Empty names and the text "null" are skipped.
                String bleName = result.getDevice().getName();// 只搜索以 E 开头的设备
                if (isNotEmptyAndNull(bleName) && (bleName.toUpperCase().startsWith("E"))) {
                    scanRequest.addScanResult(new IxtaRoBleDevice(result.getRssi(), result.getDevice()));
                    if (scanRequest.isAllFind()) {
                        if (bluetoothAdapter != null && bluetoothAdapter.getBluetoothLeScanner() != null) {
                            bluetoothAdapter.getBluetoothLeScanner().stopScan(scanCallback);
                        }
                        synchronized (lock) {
                            lock.notifyAll();
                            Log.v(logTag, "onScanFind lock notifyAll");
                        }
                    }
                }
            }
        }
    }

    @SuppressLint("MissingPermission")
    public boolean discoverServices(String serverId, String writeId, String readId, String describeId, final int timeout) throws ModelException {
        checkEnable();
        checkCondition();
        if (bleGatt == null) {
            return false;
        }
        LogUtil.v(String.format("start discoverServices serverId=%s,writeId=%s,readId=%s,describeId=%s,timeout=%s", serverId, writeId, readId, describeId, timeout));
        serviceRequest = new FindServiceRequest(serverId, writeId, readId, describeId, timeout);
        long start = SystemClock.elapsedRealtime();
        // discoverServices is started while the lock is held. onServicesDiscovered must acquire
        // the lock to notify, so its notifyAll cannot run before this thread is waiting.
        synchronized (lock) {
            try {
                bleGatt.discoverServices();//异步等待回调
                lock.wait(timeout);
            } catch (InterruptedException e) {
                serviceRequest.fail = new ModelException(e);
            }
        }
        LogUtil.e(String.format("discoverServices end success= %s, duration=%s", serviceRequest.isFind, SystemClock.elapsedRealtime() - start));
        if (serviceRequest.isFind) {
            return true;
        } else {
            // getFail replaces any recorded failure with a timeout exception once the full timeout
            // has elapsed.
            ModelException exception = serviceRequest.getFail();
            if (exception != null) {
                throw exception;
            } else {
                return false;
            }
        }
    }

    /**
     * Set only by a successful onDescriptorWrite. A non-null serverUuid is the precondition that
     * writeLess20 and read check.
     */
    private UUID serverUuid;
    private UUID writeUuid, readUuid;

    /**
     * Splits bytes into chunks of at most maxMtu and sends each through writeLess20. For example,
     * 45 bytes with maxMtu 20 go out as 20, 20 and 5 bytes. A failed chunk throws a message chosen
     * by the action prefix ("updateUser", "pushData" or other). A single-chunk write returns false
     * instead of throwing.
     */
    public boolean write(byte[] bytes, int timeout, String... actions) throws ModelException {
        // Queued notifications are discarded first, so that a read after this write sees only data
        // that arrives from now on.
        clearReadCache();
        boolean isSuccess = true;
        String action = (actions != null && actions.length > 0) ? actions[0] : "";
        // One request is shared by every chunk, so its timeout check in getFail measures from the
        // start of the whole write, not from each chunk.
        writeRequest = new WriteRequest(timeout);

        if (bytes.length > maxMtu) {
            int length = bytes.length;
            int offset = 0;
            while (offset < length) {
                int writeLength = Math.min(maxMtu, length - offset);
                byte[] data = new byte[writeLength];
                System.arraycopy(bytes, offset, data, 0, writeLength);
                isSuccess = writeLess20(data, timeout, actions);
                if (!isSuccess) {
                    if (action.startsWith("updateUser")) {
                        throw new ModelException("建档指令发送失败,请确保手机与设备间的距离较近");
                    } else if (action.startsWith("pushData")) {
                        throw new ModelException("向设备推送数据失败,请确保手机与设备间的距离较近");
                    } else {
                        throw new ModelException("蓝牙发送数据失败 " + action);
                    }
                }
                offset += writeLength;
            }
        } else {
            isSuccess = writeLess20(bytes, timeout, actions);
        }
        return isSuccess;
    }

    /**
     * 写入不超过一个MTU长度的数据，并最多等待 timeout 毫秒的写回调
     */
    @SuppressLint("MissingPermission")
    private boolean writeLess20(byte[] bytes, int timeout, String... actions) throws ModelException {
        checkEnable();
        // Null or empty data counts as success and sends nothing.
        if (bytes == null || bytes.length == 0) {
            return true;
        }
        String action = (actions != null && actions.length > 0) ? actions[0] : "";
        boolean isSuccess = false;
        if (bleGatt == null || serverUuid == null) {
            LogUtil.v(action + " writeLess20 fail because disconnect");
            throw new ModelException(BLE_DISCONNECT, "已断开连接");
        }
        // If the service has gone while the gatt still exists, the link is dropped so that a
        // caller can reconnect, and the write throws.
        BluetoothGattService service = bleGatt.getService(serverUuid);
        if (service == null) {
            LogUtil.v(action + " bleGatt.getService()==null，主动断开");
            disconnect();// 没有断开，但是找不到设备，可以尝试断开重连。
            throw new ModelException("未发现服务");
        }
        synchronized (lock) {
            BluetoothGattCharacteristic characteristic = service.getCharacteristic(writeUuid);
            // Once a larger MTU has been negotiated, the write type is forced to
            // write-with-response. At the default size, the characteristic's current write type is
            // used.
            if (maxMtu > defaultMtu) { // 大于20时采用默认（有回复）的写模式。
                characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
            }
            isSuccess = characteristic.setValue(bytes);
            // Cleared per chunk so that only this chunk's callback can end the wait loop below.
            writeRequest.isSend = false;
            if (isSuccess) {
                isSuccess = bleGatt.writeCharacteristic(characteristic);
                if (isSuccess) { // 如果写成功后，会触发onCharacteristicWrite，如果不成功，则不会触发onCharacteristicWrite。所以不需要再等待writeRequest堵塞
                    try {
                        // Notifications wake the lock too, so the wait goes on until this chunk's
                        // write callback, a failure or a disconnect, or until the time runs out.
                        long end = SystemClock.elapsedRealtime() + timeout;
                        long left = timeout;
                        while (!writeRequest.isSend && writeRequest.fail == null && bleGatt != null && left > 0) {
                            lock.wait(left);
                            left = end - SystemClock.elapsedRealtime();
                        }
                    } catch (InterruptedException e) {
                        writeRequest.fail = new ModelException(e);
                    }
                }
            }
        }
        if (!isSuccess) {
            return false;
        }
        // isSend is set by the write callback. Without it the result is the failure, or a timeout
        // exception if the time has run out, otherwise false.
        if (writeRequest.isSend) {
            return true;
        } else {
            ModelException exception = writeRequest.getFail();
            if (exception != null) {
                throw exception;
            }
            return false;
        }
    }

    /**
     * Blocks up to timeout ms for the next queued notification. It returns null on timeout, on the
     * empty array queued by a disconnect, or on interruption. It requires a connection with
     * discovered services, and throws BLE_DISCONNECT otherwise.
     */
    public byte[] read(int timeout, String... actions) throws ModelException {
        checkEnable();
        checkCondition();
        String action = (actions != null && actions.length > 0) ? actions[0] : "";
        if (bleGatt == null || serverUuid == null) {
            LogUtil.v(action + " read fail because disconnect");
            throw new ModelException(BLE_DISCONNECT, "已断开连接");
        }
        byte[] value = null;
        Log.v(action, String.format("%s 等待读", action));
        try {
            value = onRead.poll(timeout, TimeUnit.MILLISECONDS);
            if (value == null || value.length == 0) {
                LogUtil.v(String.format("%s read 空字节", action));
                return null;
            } else {
                LogUtil.v(String.format("%s read %s", action, ByteUtil.bytes2HexStringWithSpace(value)));
                return value;
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }

    private void clearReadCache() {
        onRead.clear();
    }

    public Context getContext() {
        return mContext;
    }

    @SuppressLint("MissingPermission")
    private void checkEnable() throws ModelException {
        if (isReady) {
            if (bluetoothAdapter == null) {
                BluetoothManager bluetoothManager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
                bluetoothAdapter = bluetoothManager.getAdapter();
            }
            return;
        }
        //Android手机支持低功耗蓝牙
        if (!mContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE))//该设备不支持蓝牙
        {
            throw new ModelException("不支持低功耗蓝牙");
        }
        if (bluetoothAdapter == null) {
            BluetoothManager bluetoothManager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
            bluetoothAdapter = bluetoothManager.getAdapter();
        }
        //判断设备是否支持蓝牙
        if (bluetoothAdapter == null) {
            throw new ModelException("不支持蓝牙");
        }
        if (!bluetoothAdapter.isEnabled()) {
            throw new ModelException(BLE_DISABLE, "蓝牙未打开");
        }
        // On API 31 and later, with the app targeting 31 or later, both BLUETOOTH_CONNECT and
        // BLUETOOTH_SCAN must be granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && mContext.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.S) {
            //android12需要的权限
            if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                throw new ModelException(BLE_NEED_POWER, "使用蓝牙功能需要允许连接附近设备权限");
            }
            if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED) {
                throw new ModelException(BLE_NEED_POWER, "使用蓝牙功能需要允许扫描附近设备权限");
            }
        }

        // On API 23 to 30, fine location must be granted and a location provider enabled,
        // otherwise scanning is refused.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            //sdk >= 23 需要获取手机定位权限
            if (mContext.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                LogUtil.v(String.format("需要权限：%s, %s",
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION));
                throw new ModelException(BLE_NEED_POWER, "使用蓝牙功能需要定位权限");
            }
            if (!isOpenLocService(mContext)) {
                throw new ModelException(BLE_NEED_LOCATION, "蓝牙扫描周边设备需要开启手机定位功能");
            }

        }
        isReady = true;
    }

    /**
     * Throws on the main thread, because the blocking calls wait on lock for up to their full
     * timeout.
     */
    void checkCondition() throws ModelException {
        if (Looper.myLooper() != mainHandler.getLooper()) {
            return;
        } else {
            throw new ModelException("不允许在主线程执行");
        }

    }

    /**
     * Reads bleGatt under the same class monitor used where it is set and closed.
     */
    public boolean isConnect() {
        synchronized (SyncBleModel.class) {
            return bleGatt != null;
        }
    }

    /**
     * Uses the cached adapter, which exists only after checkEnable and is cleared again by
     * closeGatt.
     */
    public BluetoothDevice getBluetoothDevice(String address) {
        return bluetoothAdapter.getRemoteDevice(address);
    }

    /**
     * Throws when the device has no Bluetooth manager or adapter. Otherwise it reports whether the
     * adapter is enabled.
     */
    public static boolean isOpenBle(Context context) throws ModelException {
        BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        if (bluetoothManager == null) {
            throw new ModelException("不支持蓝牙");
        }
        BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();
        if (bluetoothAdapter == null) {
            throw new ModelException("不支持蓝牙");
        }
        return bluetoothAdapter.isEnabled();
    }


    /**
     * Holds one scan's results, its start time and its filter. scanFail is set from the scan
     * failure callback.
     */
    static class ScanRequest {
        ModelException scanFail;
        final List<IxtaRoBleDevice> scanResult = new ArrayList<>();
        final int timeout;
        final long createAt;
        final ScanFilterCallable filter;

        public ScanRequest(int timeout, ScanFilterCallable filter) {
            this.timeout = timeout;
            this.createAt = SystemClock.elapsedRealtime();
            this.filter = filter;
        }

        /**
         * Keeps the first result for each address, including its RSSI. Later sightings of the same
         * device are ignored.
         */
        public void addScanResult(IxtaRoBleDevice result) {
            if (filter.filter(result.dev)) {
                boolean isFind = false;
                for (IxtaRoBleDevice xsble : scanResult) {
                    if (xsble.dev.getAddress().equals(result.dev.getAddress())) {
                        isFind = true;
                        break;
                    }
                }
                if (!isFind) {
                    scanResult.add(result);
                }
            }
        }

        public boolean isTimeOut() {
            return SystemClock.elapsedRealtime() - createAt >= timeout;
        }

        public boolean isAllFind() {//当前设置固定搜索的方式,即搜索完所需MAC，再停止搜调
            return filter.isComplete(scanResult);
        }
    }

    /**
     * Written by the GATT callback thread and read by the thread in discoverServices. fail is
     * volatile for that reason.
     */
    static class FindServiceRequest {
        volatile ModelException fail;
        public boolean isFind = false;
        final String serverId, writeId, readId, describeId;
        final int timeout;
        final long start;

        public FindServiceRequest(String serverId, String writeId, String readId, String describeId, int timeout) {
            this.serverId = serverId;
            this.writeId = writeId;
            this.readId = readId;
            this.describeId = describeId;
            this.timeout = timeout;
            this.start = SystemClock.elapsedRealtime();
        }

        /**
         * Once timeout ms have passed since creation, this replaces any earlier failure with a "no
         * response" timeout exception.
         */
        public ModelException getFail() {
            if (SystemClock.elapsedRealtime() - start >= timeout) {
                fail = new ModelException("蓝牙服务无响应，请重试");
                LogUtil.e("FindServiceRequest 超时" + timeout + "毫秒");
            }
            return fail;
        }
    }

    /**
     * Counts location as on when either GPS or network location is enabled. A null context or a
     * missing location service counts as off.
     */
    public static boolean isOpenLocService(Context context) {
        boolean isOpen = false;
        if (context != null) {
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE); // 获取定位服务
            boolean networkProvider = false, gps = false;
            if (lm != null) {
                gps = lm.isProviderEnabled(LocationManager.GPS_PROVIDER); // 判断是否开启GPS定位
                networkProvider = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER); //判断是否开启网络定位
            }
            isOpen = gps || networkProvider;
        }
        return isOpen;
    }

    /**
     * Shared by all chunks of one write() call. isSend and fail are set from
     * onCharacteristicWrite.
     */
    static class WriteRequest {
        ModelException fail;
        public boolean isSend = false;
        final int timeout;
        final long start;

        public WriteRequest(int timeout) {
            this.timeout = timeout;
            this.start = SystemClock.elapsedRealtime();
        }

        /**
         * As with FindServiceRequest, after timeout ms this returns a timeout exception instead of
         * any recorded failure.
         */
        public ModelException getFail() {
            if (SystemClock.elapsedRealtime() - start >= timeout) {
                fail = new ModelException("写消息无响应，请重试");
                LogUtil.e("WriteRequest 超时" + timeout + "豪秒");
            }
            return fail;
        }
    }

    /**
     * Returns an intent asking the user to turn Bluetooth on. The caller must start it.
     */
    public static Intent openBle(Context context) {
        Intent openBle = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);//跳转蓝牙打开窗口,启动后会回调到onActivityResult中，可自己处理
        return openBle;
    }

    /**
     * Needs the adapter cached by checkEnable.
     */
    public void enableBle(boolean enabled) {
        if (enabled) {
            bluetoothAdapter.enable();
        } else {
            bluetoothAdapter.disable();
        }
    }

    /**
     * 跳转定位设置
     */
    public static Intent openGps(Context context) {
        // Returns the location settings intent only if some activity can handle it. Otherwise, or
        // on any exception, it returns null.
        try {
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PackageManager packageManager = context.getPackageManager();
            ComponentName componentName = intent.resolveActivity(packageManager);
            if (componentName != null) {
                return intent;
            }
        } catch (Exception ignored) {

        }
        return null;
    }

    /**
     * 允许蓝牙被搜索
     */
    public static Intent enableBle(int s) {
        // The action is replaced by the discoverable request, with s as the discoverable duration
        // in seconds.
        Intent openBle = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);//跳转蓝牙打开窗口,启动后会回调到onActivityResult中，可自己处理
        openBle.setAction(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE);//跳转设置其被外部搜索
        openBle.putExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, s);
        return openBle;
    }

    public Handler getMainHandler() {
        return mainHandler;
    }
}
