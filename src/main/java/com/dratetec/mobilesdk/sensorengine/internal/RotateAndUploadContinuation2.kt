package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.RecordingController2

/**
 * Continuation that resumes the owner's rotate-and-upload suspend call.
 */
internal class RotateAndUploadContinuation2(private val owner: RecordingController2) {
    /**
     * Returns the owner's result unchanged; the caller must cast from Any?.
     */
    suspend fun run(): Any? = owner.rotateAndUpload()
}
