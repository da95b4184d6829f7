/*
 * Calls stop on an UploadScheduler and returns whatever that call yields.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.UploadScheduler

internal suspend fun UploadScheduler.mutexGuardContinuation() = stop()
