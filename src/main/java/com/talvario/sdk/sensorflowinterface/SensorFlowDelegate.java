package com.talvario.sdk.sensorflowinterface;

/**
 * The object the native sensor flow is given at creation to call back into the app. Its
 * callbacks are made from the native side only; no Java code calls them.
 */
public interface SensorFlowDelegate {
}
