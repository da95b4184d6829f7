package com.talvario.sdk.sensorflowinterface

/**
 * The kinds of sensor input the sensor flow is told about (one per started sensor collector).
 */
enum class SensorFlowSensorType {
    ACCELEROMETER,
    GYROSCOPE,
    MAGNETOMETER,
    PRESSURE,
    QUATERNION,
    USER_ACCELERATION,
    LOCATION,
}
