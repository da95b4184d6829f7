/*
 * Returns true only when the given configuration snapshot is null.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.ConfigSnapshot

internal suspend fun isNullResult(value: ConfigSnapshot?): Boolean = value == null
