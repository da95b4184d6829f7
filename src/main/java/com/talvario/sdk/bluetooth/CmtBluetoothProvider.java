/*
 * Wraps the platform Bluetooth classes so that each call the tag code makes goes through the Cmt
 * interfaces. getCmtBluetoothManager is the entry point: RealManager hands out RealAdapter, which
 * hands out RealDevice for scan results and remote addresses. RealDevice.connectGatt builds a
 * RealGatt whose forwarding callback turns each platform GATT event into a
 * CmtBluetoothGattCallback event that carries the wrapper. RealAdapter keeps a process-wide map
 * from each caller's scan callback to the platform callback made for it; startLeScan fills it and
 * stopLeScan empties it. The permission checks stand apart and look only at the API level and the
 * granted permissions.
 */
package com.talvario.sdk.bluetooth;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Hands out the Bluetooth stack the tag code talks to, and answers the Bluetooth permission
 * questions. REAL wraps the device's android.bluetooth classes; the MOCK socket shim is not part
 * of this build, so asking for it gives null.
 */
public class CmtBluetoothProvider {

    /**
     * Below Android 12 (S) there is no runtime BLUETOOTH_CONNECT permission, so this is true there.
     */
    public static boolean hasBluetoothConnectPermission(Context context) {
        // Android 12 is API 31; on API 30, for example, this returns true without asking the
        // package manager.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return true;
        }
        // From API 31 on, only a granted BLUETOOTH_CONNECT permission gives true.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Below Android 12 (S) there is no runtime BLUETOOTH_SCAN permission, so this is true there.
     */
    public static boolean hasBluetoothScanPermission(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return true;
        }
        // Same rule as the connect check, for BLUETOOTH_SCAN.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Null when the device has no Bluetooth service, or for MOCK.
     */
    public static CmtBluetoothManager getCmtBluetoothManager(Context context, CmtBluetoothType type) {
        // A non-REAL type, MOCK included, and a null context both give null before any system
        // service is asked for.
        if (type != CmtBluetoothType.REAL || context == null) {
            return null;
        }
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        // Nothing is cached, so each call builds a new RealManager around the system service.
        return manager == null ? null : new RealManager(manager);
    }

    private static class RealManager implements CmtBluetoothManager {
        private final BluetoothManager manager;

        RealManager(BluetoothManager manager) {
            this.manager = manager;
        }

        @Override
        public CmtBluetoothAdapter getAdapter() {
            BluetoothAdapter adapter = manager.getAdapter();
            // A device without Bluetooth hardware gives a null platform adapter, passed on as
            // null; otherwise each call makes a new RealAdapter, though all of them share the
            // static callback map.
            return adapter == null ? null : new RealAdapter(adapter);
        }

        @Override
        public List<CmtBluetoothDevice> getConnectedDevices(int profile) {
            // Builds a fresh list with one RealDevice per platform device, in the platform's
            // order; with no connected devices the list is empty.
            List<CmtBluetoothDevice> devices = new ArrayList<>();
            for (BluetoothDevice device : manager.getConnectedDevices(profile)) {
                devices.add(new RealDevice(device));
            }
            return devices;
        }

        @Override
        public int getConnectionState(CmtBluetoothDevice device, int profile) {
            // The device must be a RealDevice handed out by this provider; any other
            // CmtBluetoothDevice fails the cast with ClassCastException.
            return manager.getConnectionState(((RealDevice) device).device, profile);
        }
    }

    private static class RealAdapter implements CmtBluetoothAdapter {
        private final BluetoothAdapter adapter;
        // stopLeScan must hand the adapter the same callback object that startLeScan gave it.
        private static final Map<LeScanCallback, BluetoothAdapter.LeScanCallback> callbacks = new HashMap<>();

        RealAdapter(BluetoothAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public boolean isEnabled() {
            return adapter.isEnabled();
        }

        @Override
        public boolean enable() {
            return adapter.enable();
        }

        @Override
        public boolean disable() {
            return adapter.disable();
        }

        @Override
        public boolean startLeScan(final LeScanCallback callback) {
            // Each start makes a new platform callback that wraps every reported device in a new
            // RealDevice, so the caller never sees the platform BluetoothDevice.
            BluetoothAdapter.LeScanCallback leScanCallback = new BluetoothAdapter.LeScanCallback() {
                @Override
                public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
                    callback.onLeScan(new RealDevice(device), rssi, scanRecord);
                }
            };
            // The map is static and shared by every RealAdapter, and a HashMap has no locking of
            // its own, so each read and write holds the map's lock.
            synchronized (callbacks) {
                // The entry is stored before the scan starts and stays even when startLeScan
                // returns false; a later stopLeScan with the same callback removes it.
                callbacks.put(callback, leScanCallback);
            }
            return adapter.startLeScan(leScanCallback);
        }

        @Override
        public void stopLeScan(LeScanCallback callback) {
            BluetoothAdapter.LeScanCallback leScanCallback;
            synchronized (callbacks) {
                // remove both finds the wrapper and forgets it, so a second stopLeScan for the
                // same callback finds nothing and makes no platform call.
                leScanCallback = callbacks.remove(callback);
            }
            // A callback that was never started, or was already stopped, is ignored rather than
            // passed to the adapter.
            if (leScanCallback != null) {
                adapter.stopLeScan(leScanCallback);
            }
        }

        @Override
        public CmtBluetoothDevice getRemoteDevice(String address) {
            // The platform call throws IllegalArgumentException for an address that is not a valid
            // Bluetooth address.
            BluetoothDevice device = adapter.getRemoteDevice(address);
            return device == null ? null : new RealDevice(device);
        }

        @Override
        public CmtBluetoothLeScanner getBluetoothLeScanner() {
            // Gives null when the platform has no LE scanner, as when Bluetooth is off.
            return CmtBluetoothLeScanner.of(adapter.getBluetoothLeScanner());
        }
    }

    private static class RealDevice implements CmtBluetoothDevice {
        /**
         * Package-visible so RealManager.getConnectionState can unwrap it.
         */
        final BluetoothDevice device;

        RealDevice(BluetoothDevice device) {
            this.device = device;
        }

        @Override
        public String getAddress() {
            return device.getAddress();
        }

        @Override
        public int getType() {
            return device.getType();
        }

        @Override
        public CmtBluetoothGatt connectGatt(Context context, boolean autoConnect, CmtBluetoothGattCallback callback) {
            // The RealGatt exists before the platform connect, so its forwarding callback can hand
            // each event this same wrapper; its gatt field is filled right after.
            RealGatt gatt = new RealGatt(this);
            gatt.gatt = device.connectGatt(context, autoConnect, gatt.forward(callback));
            // A null platform result means no connection was started, so the caller gets null
            // rather than a wrapper without a link.
            return gatt.gatt == null ? null : gatt;
        }

        @Override
        public CmtBluetoothGatt connectGatt(Context context, boolean autoConnect, CmtBluetoothGattCallback callback, int transport) {
            RealGatt gatt = new RealGatt(this);
            // Same as the three-argument form, with the transport constant passed through
            // unchanged.
            gatt.gatt = device.connectGatt(context, autoConnect, gatt.forward(callback), transport);
            return gatt.gatt == null ? null : gatt;
        }
    }

    private static class RealGatt implements CmtBluetoothGatt {
        private final RealDevice device;
        /**
         * Volatile because it is assigned on the connecting thread after connectGatt returns,
         * while calls into the wrapper may come from the thread that delivers GATT callbacks.
         */
        volatile BluetoothGatt gatt;

        RealGatt(RealDevice device) {
            this.device = device;
        }

        BluetoothGattCallback forward(final CmtBluetoothGattCallback callback) {
            return new BluetoothGattCallback() {
                @Override
                public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                    // Each forwarded event passes RealGatt.this instead of the platform object g,
                    // so handlers always get the same wrapper that connectGatt returned.
                    callback.onConnectionStateChange(RealGatt.this, status, newState);
                }

                @Override
                public void onServicesDiscovered(BluetoothGatt g, int status) {
                    callback.onServicesDiscovered(RealGatt.this, status);
                }

                @Override
                public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
                    callback.onCharacteristicRead(RealGatt.this, characteristic, status);
                }

                @Override
                public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
                    callback.onCharacteristicWrite(RealGatt.this, characteristic, status);
                }

                @Override
                public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
                    callback.onCharacteristicChanged(RealGatt.this, characteristic);
                }

                @Override
                public void onReadRemoteRssi(BluetoothGatt g, int rssi, int status) {
                    callback.onReadRemoteRssi(RealGatt.this, rssi, status);
                }
            };
        }

        @Override
        public void close() {
            // close releases the platform GATT client, while disconnect only drops the link and
            // leaves the client able to connect again.
            gatt.close();
        }

        @Override
        public boolean connect() {
            return gatt.connect();
        }

        @Override
        public void disconnect() {
            gatt.disconnect();
        }

        @Override
        public boolean discoverServices() {
            return gatt.discoverServices();
        }

        @Override
        public CmtBluetoothDevice getDevice() {
            // Returns the RealDevice that opened the connection, not a new wrapper around
            // gatt.getDevice(), so the device object stays the same.
            return device;
        }

        @Override
        public BluetoothGattService getService(UUID uuid) {
            return gatt.getService(uuid);
        }

        @Override
        public boolean readCharacteristic(BluetoothGattCharacteristic characteristic) {
            return gatt.readCharacteristic(characteristic);
        }

        @Override
        public boolean requestConnectionPriority(int connectionPriority) {
            // The value is one of the BluetoothGatt CONNECTION_PRIORITY constants, passed through
            // unchanged.
            return gatt.requestConnectionPriority(connectionPriority);
        }

        @Override
        public boolean setCharacteristicNotification(BluetoothGattCharacteristic characteristic, boolean enable) {
            // Only turns on local delivery of notifications; telling the tag itself to send them
            // is a separate descriptor write by the caller.
            return gatt.setCharacteristicNotification(characteristic, enable);
        }

        @Override
        public boolean writeCharacteristic(BluetoothGattCharacteristic characteristic) {
            return gatt.writeCharacteristic(characteristic);
        }
    }
}
