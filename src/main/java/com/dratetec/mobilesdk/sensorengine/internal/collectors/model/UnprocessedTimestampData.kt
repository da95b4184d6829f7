package com.dratetec.mobilesdk.sensorengine.internal.collectors.model

/** A sample whose sensor timestamp is still to be turned into engine time (microseconds). */
interface UnprocessedTimestampData {
    var timestampInMicros: Long
}
