package com.talvario.sdk;

import android.annotation.SuppressLint;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;

import com.talvario.sdk.bluetooth.BtScanVersion;

import java.util.List;
import java.util.Locale;

/**
 * Hands the results of the persistent (PendingIntent) scan of one {@link BtScanType} to its
 * listener as {@link BtScanRecord}s, and keeps the scan's failure state.
 */
public class BtScan8Callback extends BtScanConditions {
    private static final String TAG = "BtScan8Callback";

    private final BtScanType scanType;
    private final BeaconTagListener listener;

    public BtScan8Callback(BtScanType scanType, BeaconTagListener listener, InternalConfiguration internalConfiguration) {
        super(internalConfiguration.getBtScanMinRestartIntervalMs());
        this.scanType = scanType;
        this.listener = listener;
    }

    public BtScanType getScanType() {
        return scanType;
    }

    /**
     * Each result with an advertisement record goes to the listener; a result without one is
     * skipped.
     */
    @SuppressLint("MissingPermission")
    public void onScanResults(List<ScanResult> results) {
        for (ScanResult result : results) {
            ScanRecord scanRecord = result.getScanRecord();
            if (scanRecord == null || result.getDevice() == null) {
                CLog.w(TAG, scanType + " skipping result without scan record");
                continue;
            }
            String address = result.getDevice().getAddress().toLowerCase(Locale.US);
            listener.handleTag(new BtScanRecord(address, scanRecord.getBytes(), result.getRssi(), BtScanVersion.BT8));
        }
    }

    /**
     * Records the failure, so the registrar may register the scan again later.
     */
    public void onScanFailed(int errorCode) {
        CLog.w(TAG, scanType + " scan failed errorCode=" + errorCode);
        setFailure();
    }
}
