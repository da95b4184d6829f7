/*
 * Calls uploadChunks with a null argument and returns its result as Any?.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.UploadCollector

private suspend fun SuspendCallContinuation2(owner: UploadCollector): Any? =
    owner.uploadChunks(null)
