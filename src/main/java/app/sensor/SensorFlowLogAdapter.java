package app.sensor;

import com.talvario.sdk.sensorflowinterface.SensorFlowLogLevel;
import com.talvario.sdk.sensorflowinterface.SensorFlowLogger;

import java.util.Collections;
import java.util.Map;

/**
 * The logger the engine hands the sensor flow (the FallbackHandler(13) of DependencyFactory's
 * case 0): each line goes to the engine's shared logger at the matching level, under the tag the
 * sensor flow gives.
 */
public final class SensorFlowLogAdapter implements SensorFlowLogger {
    @Override
    public void logSensorFlow(SensorFlowLogLevel level, String tag, String message) {
        Map<String, String> data = Collections.emptyMap();
        switch (LogLevelSwitchMap.$SwitchMap$com$talvario$sdk$sensorflowinterface$SensorFlowLogLevel[level.ordinal()]) {
            case 2:
                SharedLogger.INSTANCE.i(tag, message, data, null);
                break;
            case 3:
                SharedLogger.INSTANCE.w(tag, message, data, null);
                break;
            case 4:
                SharedLogger.INSTANCE.e(tag, message, data, null);
                break;
            default:
                SharedLogger.INSTANCE.d(tag, message, data, null);
                break;
        }
    }
}
