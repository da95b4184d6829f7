package app.sensor

import com.talvario.sdk.sensorflowinterface.SensorFlowDelegate

/**
 * The object the engine hands the native sensor flow to call back into the app (the
 * SensorFlowDelegate of DependencyFactory's case 0). Its callbacks are made from the native side
 * only and SensorFlowDelegate declares none, so no member is written here.
 */
internal class SensorFlowCallbacks : SensorFlowDelegate
