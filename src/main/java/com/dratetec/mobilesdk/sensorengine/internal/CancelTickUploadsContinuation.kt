/*
 * Suspend extension that calls runSecond on a TickUploadScheduler and returns whatever that call
 * yields.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.TickUploadScheduler

internal suspend fun TickUploadScheduler.cancelTickUploadsContinuation() = runSecond()
