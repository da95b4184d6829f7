/*
 * Declares the operations of a filter engine. Callers set listeners and feed it server timestamps,
 * JSON queue entries, raw tag packets and status, and locations; they read back clock values and
 * tick-history strings.
 */
package com.talvario.sdk.internal.engine;

import com.talvario.FilterEngine.DuplicateListener;
import com.talvario.FilterEngine.EngineEventListener;

public interface FilterEngineInterface {
    void setListeners(DuplicateListener duplicateListener, EngineEventListener engineEventListener);

    void reconfigureFilterEngineIfNecessary(boolean bledBlanked);

    void pushServerTimestamp(long timestampMs);

    long servtimeMicros();

    boolean servtimeReady();

    long getClockInMicros();

    void pushJSONListEntry(String queue, String entry);

    void pushJSON(String queue, String entry);

    void pushRawTagPacket(byte[] scanData, String tagId);

    /**
     * Unlike pushRawTagPacket, this returns an int result for the status bytes.
     */
    int pushRawTagStatus(byte[] statusData);

    void tagDisconnected();

    void flagTagSeriesBreak();

    void pushLocationAsJSON(String location, boolean isLocationServiceAccess);

    void allowClockJumps(boolean allow);

    String closeFile();

    String updateTicksHistory(int historyIncrementSeconds);

    String retrieveTicksHistory(int serverTimeSeconds, int clockTimeSeconds);
}
