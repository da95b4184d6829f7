package com.talvario.sdk.bluetooth;

/**
 * Which scanner produced a tag sighting: the BT4, BT5 or BT8 scan paths, a trip resumed without a
 * new scan, or a test/mock source.
 */
public enum BtScanVersion {
    BT4,
    BT5,
    BT8,
    RESUMED,
    TEST,
    MOCK
}
