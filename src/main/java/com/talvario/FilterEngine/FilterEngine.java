package com.talvario.FilterEngine;

import app.sensor.FilterEngineLoader;

/**
 * The filter engine of the native library "filterengine". Loading the class loads the library
 * (FilterEngineLoader logs a failed load instead of throwing); every engine call then goes to the
 * native side, so on a platform without the library the first call throws UnsatisfiedLinkError.
 */
public class FilterEngine implements FilterEngineIF {

    static {
        new FilterEngineLoader();
    }

    public native void setLogger(FilterEngineLogger logger);

    public native void setLogLevel(int level);

    public native void initialize(String filesDir, String etcDir, int bufferSeconds, boolean active);

    @Override
    public native void configureOneCmt(boolean detectImpacts, boolean useSensorflow, boolean pushServerTimestamp,
            boolean compensateClockJump, boolean compensateInputLag, boolean pauseTicksDuringStill,
            String configName, int useOldTicksFileCode, boolean compressTicksFile);

    @Override
    public native void allowClockJumps(boolean allow);

    @Override
    public native void pushEvent(int sensorType, long clock, float[] values);

    @Override
    public native void pushJSONCompensatingLag(String key, String value);

    @Override
    public native void pushJSON(String tag, String json);

    @Override
    public native void pushJSONListEntry(String tag, String entry);

    @Override
    public native void pushLocationAsJSON(String json, boolean gpsTaggingEnabled);

    @Override
    public native void pushRawTagPacket(byte[] rawTagPacket, String assemblerInfo);

    @Override
    public native int pushRawTagStatus(byte[] status);

    @Override
    public native void pushServerTimestamp(long serverTimestamp);

    @Override
    public native String closeFile();

    @Override
    public native void enableWritingOptionalTickFileEntries(boolean enabled);

    @Override
    public native void flagTagSeriesBreak();

    @Override
    public native long getClockInMicros();

    @Override
    public native String retrieveTicksHistory(int maxBarsSought, int totalBars);

    @Override
    public native String updateTicksHistory(int maxBarsSought);

    @Override
    public native long servtimeMicros();

    @Override
    public native boolean servtimeReady();

    @Override
    public native void setListeners(DuplicateListener duplicateListener, EngineEventListener engineEventListener);

    @Override
    public native void setSensorFlowListener(EngineEventListener listener);

    @Override
    public native void setRate(int rateHz);

    @Override
    public native void tagDisconnected();
}
