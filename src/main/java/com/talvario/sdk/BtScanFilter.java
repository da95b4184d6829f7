package com.talvario.sdk;

import java.util.List;

/**
 * One set of beacon UUIDs the legacy (BT4) scan matches, and the listener told of each match.
 */
class BtScanFilter {
    private final String name;
    private final BeaconTagListener listener;
    /** The 16-byte UUIDs compared with bytes 9..24 of a scan record. */
    final List<byte[]> uuids;
    /** Matches since the last reset. */
    private int matches;

    BtScanFilter(String name, BeaconTagListener listener, List<byte[]> uuids) {
        this.name = name;
        this.listener = listener;
        this.uuids = uuids;
    }

    public synchronized void reset() {
        matches = 0;
    }

    public void onMatch(BtScanRecord record) {
        synchronized (this) {
            matches++;
        }
        listener.handleTag(record);
    }

    @Override
    public synchronized String toString() {
        return "BtScanFilter{" + name + " uuids=" + uuids.size() + " matches=" + matches + "}";
    }
}
