package com.talvario.FilterEngine;

/**
 * The filter engine as its callers use it: configuration, the pushes of sensor samples and JSON
 * entries, its clock and the tick file it writes.
 */
public interface FilterEngineIF {
    void configureOneCmt(boolean detectImpacts, boolean useSensorflow, boolean pushServerTimestamp,
            boolean compensateClockJump, boolean compensateInputLag, boolean pauseTicksDuringStill,
            String configName, int useOldTicksFileCode, boolean compressTicksFile);

    void allowClockJumps(boolean allow);

    void pushEvent(int sensorType, long clock, float[] values);

    void pushJSONCompensatingLag(String key, String value);

    void pushJSON(String tag, String json);

    void pushJSONListEntry(String tag, String entry);

    void pushLocationAsJSON(String json, boolean gpsTaggingEnabled);

    void pushRawTagPacket(byte[] rawTagPacket, String assemblerInfo);

    int pushRawTagStatus(byte[] status);

    void pushServerTimestamp(long serverTimestamp);

    /** Closes the current tick file and returns its name. */
    String closeFile();

    void enableWritingOptionalTickFileEntries(boolean enabled);

    void flagTagSeriesBreak();

    long getClockInMicros();

    String retrieveTicksHistory(int maxBarsSought, int totalBars);

    String updateTicksHistory(int maxBarsSought);

    long servtimeMicros();

    boolean servtimeReady();

    void setListeners(DuplicateListener duplicateListener, EngineEventListener engineEventListener);

    /** The listener that receives the engine's events for the sensor flow; null detaches it. */
    void setSensorFlowListener(EngineEventListener listener);

    void setRate(int rateHz);

    void tagDisconnected();
}
