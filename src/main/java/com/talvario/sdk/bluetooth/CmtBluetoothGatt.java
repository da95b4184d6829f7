/*
 * Lets the tag code drive a GATT link through one interface, whatever implementation stands behind
 * it, such as the platform wrapper in CmtBluetoothProvider.
 */
package com.talvario.sdk.bluetooth;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import java.util.UUID;

/**
 * A GATT connection to a tag: the calls of android.bluetooth.BluetoothGatt the tag code makes.
 */
public interface CmtBluetoothGatt {

    void close();

    boolean connect();

    void disconnect();

    boolean discoverServices();

    CmtBluetoothDevice getDevice();

    BluetoothGattService getService(UUID uuid);

    /**
     * As with the platform call, true only means the request was started; the result arrives later
     * through CmtBluetoothGattCallback.
     */
    boolean readCharacteristic(BluetoothGattCharacteristic characteristic);

    boolean requestConnectionPriority(int connectionPriority);

    boolean setCharacteristicNotification(BluetoothGattCharacteristic characteristic, boolean enable);

    boolean writeCharacteristic(BluetoothGattCharacteristic characteristic);
}
