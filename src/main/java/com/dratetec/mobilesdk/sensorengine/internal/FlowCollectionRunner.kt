/*
 * Collects the owner's permissionsFlow, handing each value to a SessionInfoCollector built from 11
 * and the owner, until the flow ends.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.PermissionRefresherImpl
import core.SessionInfoCollector

import kotlinx.coroutines.CoroutineScope

internal class FlowCollectionRunner(private val owner: PermissionRefresherImpl) {

    suspend operator fun invoke(it: CoroutineScope) = owner.permissionsFlow
        .collect(SessionInfoCollector(11, owner))
}
