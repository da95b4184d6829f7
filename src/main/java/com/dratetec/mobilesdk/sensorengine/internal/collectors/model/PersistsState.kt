package com.dratetec.mobilesdk.sensorengine.internal.collectors.model

/**
 * A sample stored with the recording state it was taken in: it takes the source name of the
 * latest state change as its tracking state.
 */
interface PersistsState {
    var trackingState: String

    fun applySourceName(sourceName: String) {
        trackingState = sourceName
    }

    fun stateName(): String = trackingState
}
