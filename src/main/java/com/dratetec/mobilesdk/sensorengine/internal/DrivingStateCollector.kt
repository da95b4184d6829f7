/*
 * Feeds the flow that the owner's flowRegistry holds under DrivingStateController into an
 * IndexedCollector made with 3 and the owner, suspending while it runs.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.IndexedCollector
import app.sensor.UploadCoordinator2
import kotlinx.coroutines.CoroutineScope

internal class DrivingStateCollector (private val owner : UploadCoordinator2) {
  suspend fun collect(
    coroutineScope : CoroutineScope) {
    owner.flowRegistry.flowFor("DrivingStateController").collect(IndexedCollector(3, owner))
  }
}
