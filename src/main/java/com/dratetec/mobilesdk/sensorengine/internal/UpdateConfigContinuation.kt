/*
 * Calls updateConfig with null on a DelegatingTickFileUploadManager and returns its result.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.DelegatingTickFileUploadManager

internal suspend fun DelegatingTickFileUploadManager.updateConfigContinuation() = updateConfig(null)
