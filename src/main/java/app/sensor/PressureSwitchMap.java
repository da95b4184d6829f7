/*
 * Maps each ManualState ordinal to a small case number: DRIVING to 1 and NOT_DRIVING to 2, with
 * any other ordinal left at the array default 0.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengineinterface.tminternal.manualstate.ManualState;

// Ordinal lookup table for switching on ManualState.
public abstract class PressureSwitchMap {
    public static final int[] $SwitchMap$com$dratetec$mobilesdk$sensorengineinterface$tminternal$manualstate$ManualState;

    static {
        int[] table = new int[ManualState.values().length];
        // Each entry is filled in its own try. If a constant is missing at run time, the resulting
        // NoSuchFieldError is swallowed for that entry alone, which stays 0.
        try {
            table[ManualState.DRIVING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            table[ManualState.NOT_DRIVING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$dratetec$mobilesdk$sensorengineinterface$tminternal$manualstate$ManualState = table;
    }
}
