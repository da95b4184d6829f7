/*
 * Calls uploadNow on a DelegatingTickFileUploadManager and returns what that call yields.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.DelegatingTickFileUploadManager

internal suspend fun DelegatingTickFileUploadManager.uploadNowContinuation() = uploadNow()
