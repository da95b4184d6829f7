/*
 * Checks each BT4 LE scan record against a list of filters and hands every matching filter a
 * BtScanRecord built from the lowercased address, raw record, RSSI and BT4 version. A filter
 * matches when any of its uuids equals the 16 bytes at offsets 9 through 24 of the record.
 */
package com.talvario.sdk;

import com.talvario.sdk.bluetooth.BtScanVersion;
import com.talvario.sdk.bluetooth.CmtBluetoothDevice;

import java.util.List;
import java.util.Locale;

/** Converts BT4 LE scan results to BtScanRecord for matching filters. */
class BtScan4Callback extends BtScanCallback {
    private final List callbacks;

    public BtScan4Callback(List<BtScanFilter> list) {
        this.callbacks = list;
    }

    @Override
    public void reset() {
        for (Object filter : this.callbacks) {
            ((BtScanFilter) filter).reset();
        }
    }

    @Override
    public void onLeScan(CmtBluetoothDevice cmtBluetoothDevice, int rssi, byte[] scanRecord) {

        String address = cmtBluetoothDevice.getAddress().toLowerCase(Locale.US);
        if (null == scanRecord) {
            CLog.w("BtScan4Callback", "Skipping scanRecord for device with mac: " + address + ",scan record is null");
            return;
        }
        // Bytes 9 to 24 are read, so at least 25 bytes are needed; null or shorter records are
        // skipped for all filters.
        if (scanRecord.length < 25) {
            CLog.w("BtScan4Callback", "Skipping scanRecord for device: " + address + ",scan record is too short (length = " + scanRecord.length + " bytes");
            return;
        }
        for (Object filter : this.callbacks) {
            BtScanFilter btScanFilter = (BtScanFilter) filter;
            boolean matched = false;
            // compare the 16 bytes starting at offset 9 of the scan record with each uuid of the filter
            for (byte[] uuid : (List<byte[]>) btScanFilter.uuids) {
                int offset = 0;
                while (true) {
                    if (offset >= 16) {
                        matched = true;
                        break;
                    } else if (scanRecord[offset + 9] != uuid[offset]) {
                        break;
                    } else {
                        offset++;
                    }
                }
                if (matched) {
                    break;
                }

            }
            if (matched) {
                CLog.v("BtScan4Callback", "MATCH! " + btScanFilter);
                // Several filters can match one record, and each gets its own BtScanRecord.
                btScanFilter.onMatch(new BtScanRecord(cmtBluetoothDevice.getAddress().toLowerCase(Locale.US), scanRecord, rssi, BtScanVersion.BT4));
            }
        }
    }

}
