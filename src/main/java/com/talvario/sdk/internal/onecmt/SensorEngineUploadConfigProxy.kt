package com.talvario.sdk.internal.onecmt

/**
 * Passes the current upload settings on to the sensor engine's tick file uploader.
 */
interface SensorEngineUploadConfigProxy {
    fun refresh()
}
