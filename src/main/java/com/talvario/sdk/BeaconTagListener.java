package com.talvario.sdk;

/**
 * Told of each tag beacon a Bluetooth scan sees.
 */
public interface BeaconTagListener {

    void handleTag(BtScanRecord record);
}
