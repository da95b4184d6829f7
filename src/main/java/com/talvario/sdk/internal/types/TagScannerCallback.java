package com.talvario.sdk.internal.types;

/**
 * Receives the MAC address of each tag a TagScanner matches.
 */
public interface TagScannerCallback {

    void handleTag(String macAddress);
}
