/*
 * Suspends until the geofence planter's permission wait returns, then yields its result.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.WakeupGeofencePlanter

internal suspend fun ReadStateContinuation(owner: WakeupGeofencePlanter) = owner.waitForPermissions()
