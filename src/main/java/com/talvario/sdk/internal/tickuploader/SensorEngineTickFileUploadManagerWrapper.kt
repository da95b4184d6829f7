package com.talvario.sdk.internal.tickuploader

/**
 * Blocking access to the sensor engine's tick files: rotate the current file, and upload.
 */
interface SensorEngineTickFileUploadManagerWrapper {
    /** Rotates the current tick file and returns what the engine reports for it. */
    fun rotate(): String?

    /** Uploads the recorded files now; false when the upload failed. */
    fun upload(): Boolean
}
