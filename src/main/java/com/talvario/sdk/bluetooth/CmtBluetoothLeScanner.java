package com.talvario.sdk.bluetooth;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;

import java.util.List;

/**
 * The low-energy scanner of a Bluetooth adapter: the calls of android.bluetooth.le.BluetoothLeScanner
 * the persistent (PendingIntent) tag scan makes.
 */
public interface CmtBluetoothLeScanner {

    /**
     * Starts a scan whose results are delivered to the PendingIntent; 0 means started, other
     * values are the platform's scan failure codes.
     */
    int startScan(List<ScanFilter> filters, ScanSettings settings, PendingIntent callbackIntent);

    void stopScan(PendingIntent callbackIntent);

    /**
     * Wraps the platform scanner; null when the adapter has none (Bluetooth off).
     */
    static CmtBluetoothLeScanner of(BluetoothLeScanner scanner) {
        return scanner == null ? null : new Real(scanner);
    }

    @SuppressLint("MissingPermission")
    final class Real implements CmtBluetoothLeScanner {
        private final BluetoothLeScanner scanner;

        Real(BluetoothLeScanner scanner) {
            this.scanner = scanner;
        }

        @Override
        public int startScan(List<ScanFilter> filters, ScanSettings settings, PendingIntent callbackIntent) {
            return scanner.startScan(filters, settings, callbackIntent);
        }

        @Override
        public void stopScan(PendingIntent callbackIntent) {
            scanner.stopScan(callbackIntent);
        }
    }
}
