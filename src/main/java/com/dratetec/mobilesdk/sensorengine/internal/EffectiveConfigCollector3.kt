/*
 * Collects the owner's effective configuration flow with a SwitchingFlowCollector created from 3
 * and that owner, suspending while collection runs.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.RestartingSensorEngine
import app.sensor.SwitchingFlowCollector

internal suspend fun EffectiveConfigCollector3(owner: RestartingSensorEngine) =
    owner.sdkConfiguration.getEffectiveConfig().collect(SwitchingFlowCollector(3, owner))
