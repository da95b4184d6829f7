/*
 * Builds a table from each SensorEnginePlaybackMode ordinal to a fixed case number: NONE to 1,
 * PLAYBACK to 2, RECORD to 3. A switch can then branch on these numbers without depending on the
 * enum's declaration order. Any other constant keeps slot value 0.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengineinterface.tminternal.playback.SensorEnginePlaybackMode;

public abstract class SensorEnginePlaybackModeSwitchMap {
    // Switch indices for SensorEnginePlaybackMode values.
    public static final int[] $SwitchMap$com$dratetec$mobilesdk$sensorengineinterface$tminternal$playback$SensorEnginePlaybackMode;

    static {
        // Sized from values() at runtime, so every constant present has a slot.
        int[] indices = new int[SensorEnginePlaybackMode.values().length];
        // NoSuchFieldError is swallowed so a constant absent at runtime just leaves its slot 0,
        // and class initialisation still succeeds.
        try {
            indices[SensorEnginePlaybackMode.NONE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            indices[SensorEnginePlaybackMode.PLAYBACK.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            indices[SensorEnginePlaybackMode.RECORD.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$dratetec$mobilesdk$sensorengineinterface$tminternal$playback$SensorEnginePlaybackMode = indices;
    }
}
