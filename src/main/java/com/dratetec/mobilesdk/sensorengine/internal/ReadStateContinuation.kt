package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.GeofencePlanter2

/**
 * Suspends until the owner's permission wait returns, and passes its result through.
 */
internal suspend fun ReadStateContinuation(owner: GeofencePlanter2) = owner.waitForPermissions()
