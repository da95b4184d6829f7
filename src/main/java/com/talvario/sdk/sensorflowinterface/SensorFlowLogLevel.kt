package com.talvario.sdk.sensorflowinterface

/**
 * Log levels of the sensor flow, least to most severe. The native side receives the ordinal, so
 * the order of the constants must not change.
 */
enum class SensorFlowLogLevel {
    DEBUG,
    INFO,
    WARNING,
    ERROR,
}
