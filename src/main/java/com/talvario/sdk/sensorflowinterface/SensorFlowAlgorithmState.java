package com.talvario.sdk.sensorflowinterface;

/**
 * State of one sensor flow algorithm. The native side reports each state as an index into
 * values(); the Java code names no state itself, so the constants are those the native module
 * defines.
 */
public enum SensorFlowAlgorithmState {
}
