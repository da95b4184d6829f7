/*
 * Filters legacy LE scan results down to tag beacons before they reach the tag listener. Each
 * record is searched for the service UUID bytes, then its company id is checked against the
 * allowed list. A record that passes raises the match count and goes to the listener as a BT4 scan
 * record. reset and toString share the count under the object's lock.
 */
package com.talvario.sdk;

import com.talvario.sdk.bluetooth.BtScanVersion;
import com.talvario.sdk.bluetooth.CmtBluetoothDevice;
import com.talvario.sdk.util.TagUtils;

import java.util.List;
import java.util.Locale;

/**
 * Legacy (BT4) scan callback in service-beacon mode: a record that lists the tag service UUID
 * 0xB10D ("03:02:0D:B1") and whose company id is connectable goes to the tag listener.
 */
class ServiceBeaconScanCallback extends BtScanCallback {
    private static final String TAG = "ServiceBeaconScanCallback";
    private static final byte[] SERVICE_UUID_AD = {0x03, 0x02, 0x0D, (byte) 0xB1};

    /** Empty means every company id is connectable. */
    private final List<Short> connectableCompanyIds;
    private final BeaconTagListener listener;
    /**
     * Records passed on since the last reset; guarded by this.
     */
    private int matches;

    ServiceBeaconScanCallback(List<Short> connectableCompanyIds, BeaconTagListener listener) {
        this.connectableCompanyIds = connectableCompanyIds;
        this.listener = listener;
    }

    @Override
    public synchronized void reset() {
        matches = 0;
    }

    @Override
    public void onLeScan(CmtBluetoothDevice device, int rssi, byte[] scanRecord) {
        // A null record cannot be searched, so it is dropped before any company id is read.
        if (scanRecord == null || !containsServiceUuid(scanRecord)) {
            return;
        }
        short companyId = TagUtils.getCompanyIdFromBeacon(scanRecord);
        // For example, with allowed ids [0x0102], a record whose id is 0x0103 is logged and
        // dropped.
        if (!connectableCompanyIds.isEmpty() && !connectableCompanyIds.contains(companyId)) {
            CLog.v(TAG, "not connectable companyId=" + companyId);
            return;
        }
        synchronized (this) {
            // Only the counter is locked, so the listener call below runs without holding this
            // object's lock.
            matches++;
        }
        // Lower-cases the address with a fixed locale, so the same tag always gives the same key
        // whatever the device's default locale.
        listener.handleTag(new BtScanRecord(device.getAddress().toLowerCase(Locale.US), scanRecord, rssi, BtScanVersion.BT4));
    }

    private static boolean containsServiceUuid(byte[] scanRecord) {
        // Slides a four-byte window over the record: a 10-byte record tries starts 0 through 6,
        // and a record shorter than four bytes tries none and gives false.
        for (int i = 0; i + SERVICE_UUID_AD.length <= scanRecord.length; i++) {
            boolean match = true;
            for (int j = 0; j < SERVICE_UUID_AD.length; j++) {
                if (scanRecord[i + j] != SERVICE_UUID_AD[j]) {
                    match = false;
                    break;
                }
            }
            if (match) {
                return true;
            }
        }
        return false;
    }

    @Override
    public synchronized String toString() {
        return "ServiceBeaconScanCallback{companyIds=" + connectableCompanyIds + " matches=" + matches + "}";
    }
}
