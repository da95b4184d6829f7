/*
 * Records the milestones of one tag connection as milliseconds since startConnection.
 * startConnection resets every field, so one instance can be reused for each connection. Each
 * milestone time stays -1 until its callback runs. onConnected also marks the connection a
 * success, and onTagLogRead adds up bytes over its calls. The callbacks and field getters are
 * synchronized.
 */
package com.talvario.sdk.internal.types;

import android.os.SystemClock;

/**
 * Timings and counts of one tag connection, from the attempt to the disconnect; logged to the
 * device log when the connection ends.
 */
public class TagConnectionStats implements EventSource {

    private String tagMacAddress;
    private boolean mule;
    /**
     * Marked transient. sinceStart subtracts it from elapsedRealtime, a clock that keeps counting
     * in deep sleep and is not changed by wall-clock adjustments.
     */
    private transient long startElapsedMs;
    private long servicesDiscoveredMs = -1;
    private long initializedMs = -1;
    private long connectedMs = -1;
    private long connectionDurationMs = -1;
    private int tagLogBytesDownloaded;
    private int tagLogBytesRemaining;
    private boolean success;
    private MuleDailyTotals muleDailyTotals;

    /**
     * Example: a start at 5000 ms and services discovered at 5320 ms give 320. Before the first
     * startConnection, startElapsedMs is 0, so the result is the whole uptime.
     */
    private long sinceStart() {
        return SystemClock.elapsedRealtime() - startElapsedMs;
    }

    public synchronized void startConnection(TagConnectData connectData) {
        tagMacAddress = connectData.getMac();
        mule = connectData.isMule();
        startElapsedMs = SystemClock.elapsedRealtime();
        servicesDiscoveredMs = -1;
        initializedMs = -1;
        connectedMs = -1;
        connectionDurationMs = -1;
        tagLogBytesDownloaded = 0;
        tagLogBytesRemaining = 0;
        success = false;
        muleDailyTotals = null;
    }

    public synchronized void onServicesDiscovered() {
        servicesDiscoveredMs = sinceStart();
    }

    public synchronized void onInitialized() {
        initializedMs = sinceStart();
    }

    /**
     * The status block was read: the connection counts as a success from here on.
     */
    public synchronized void onConnected() {
        connectedMs = sinceStart();
        success = true;
    }

    /**
     * Downloaded bytes add up across reads, while remaining keeps only the latest value: reads of
     * 200 and 300 bytes, with 500 and then 200 remaining, leave 500 downloaded and 200 remaining.
     */
    public synchronized void onTagLogRead(int bytesRead, int bytesRemaining) {
        tagLogBytesDownloaded += bytesRead;
        tagLogBytesRemaining = bytesRemaining;
    }

    public synchronized void onDisconnect() {
        connectionDurationMs = sinceStart();
    }

    public synchronized void setMuleDailyTotals(MuleDailyTotals muleDailyTotals) {
        this.muleDailyTotals = muleDailyTotals;
    }

    public synchronized int getTagLogBytesDownloaded() {
        return tagLogBytesDownloaded;
    }

    public synchronized boolean getSuccess() {
        return success;
    }

    public synchronized long getConnectionDurationMs() {
        return connectionDurationMs;
    }

    public synchronized String getTagMacAddress() {
        return tagMacAddress;
    }

    public synchronized boolean isMule() {
        return mule;
    }

    @Override
    public String getDeviceLogKey() {
        return TAG_DISCONNECTED;
    }

    @Override
    public com.talvario.sdk.clog.JsonEntryEvent toJsonEntryEvent() {
        return DefaultImpls.toJsonEntryEvent(this);
    }
}
