/*
 * Suspends on the activity transition manager's permission wait and returns whatever it yields.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.ActivityTransitionManager2

internal suspend fun StateContinuation2(owner: ActivityTransitionManager2) = owner.awaitActivityPermission()
