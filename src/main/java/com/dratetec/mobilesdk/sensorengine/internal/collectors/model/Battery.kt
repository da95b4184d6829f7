package com.dratetec.mobilesdk.sensorengine.internal.collectors.model

/** A sample that carries the battery level at the time it was taken. */
interface Battery {
    var batteryLevel: Float
}
