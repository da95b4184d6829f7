package app.sensor;

import com.talvario.FilterEngine.DuplicateListener;
import com.talvario.FilterEngine.EngineEventListener;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * The sensor engine's view of the filter engine: configuration, clock, the pushes that feed it
 * samples and JSON entries, and the tick file it writes. The methods taking a Continuation are
 * suspend functions for Kotlin callers.
 */
public interface FilterEngineBridge {
    void configure(boolean detectImpacts, boolean useSensorflow, boolean pushServerTimestamp,
            boolean compensateClockJump, boolean compensateInputLag, boolean pauseTicksDuringStill,
            String configName, int useOldTicksFileCode, boolean compressTicksFile);

    void allowClockJumps(boolean allow);

    Object pushSensorSamples(int sensorType, long clock, float[] values, Continuation<? super Unit> continuation);

    Object pushFileEntry(String key, String value, Continuation<? super Unit> continuation);

    /** Closes the current tick file and returns its name. */
    Object closeFile(Continuation<? super String> continuation);

    void enableWritingOptionalTickFileEntries(boolean enabled);

    void flagTagSeriesBreak();

    long getClockInMicros();

    boolean isRunning();

    Object pushJSON(String tag, String json, Continuation<? super Unit> continuation);

    Object pushJSONListEntry(String tag, String entry, Continuation<? super Unit> continuation);

    Object pushLocationAsJSON(String json, boolean compensatingLag, Continuation<? super Unit> continuation);

    Object pushRawTagPacket(byte[] packet, String assemblerInfo, Continuation<? super Unit> continuation);

    Object pushRawTagStatus(byte[] status, Continuation<? super Integer> continuation);

    void pushServerTimestamp(long serverTimestamp);

    Object retrieveTicksHistory(int maxBarsSought, int totalBars, Continuation<? super String> continuation);

    long servtimeMicros();

    boolean servtimeReady();

    void setListeners(DuplicateListener duplicateListener, EngineEventListener engineEventListener);

    void setRate(int rateHz);

    void tagDisconnected();

    Object updateTicksHistory(int maxBarsSought, Continuation<? super String> continuation);
}
