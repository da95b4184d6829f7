/*
 * Calls the downloader's download with a null argument and returns whatever that call produces.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.ModelDownloader

internal suspend fun MapFlowContinuation(owner: ModelDownloader) = owner.download(null)
