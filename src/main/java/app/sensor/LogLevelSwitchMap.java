/*
 * Maps each SensorFlowLogLevel ordinal to a case number from 1 to 4, for switch statements on that
 * enum. Any ordinal not listed keeps the value 0.
 */
package app.sensor;

import com.talvario.sdk.sensorflowinterface.SensorFlowLogLevel;

public abstract class LogLevelSwitchMap {
    public static final int[] $SwitchMap$com$talvario$sdk$sensorflowinterface$SensorFlowLogLevel;

    static {
        int[] mapping = new int[SensorFlowLogLevel.values().length];
        // Each entry sits in its own try block. If a constant is missing at run time, the
        // NoSuchFieldError skips only that entry and the other entries are still mapped.
        try {
            mapping[SensorFlowLogLevel.DEBUG.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[SensorFlowLogLevel.INFO.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[SensorFlowLogLevel.WARNING.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[SensorFlowLogLevel.ERROR.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$talvario$sdk$sensorflowinterface$SensorFlowLogLevel = mapping;
    }
}
