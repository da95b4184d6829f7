/*
 * Forwards an error raised while collecting a flow to SensorCollector2.onCollectionError, together
 * with the owning collector instance.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.SensorCollector2
import kotlinx.coroutines.flow.FlowCollector

class CollectionErrorHandler(private val owner: SensorCollector2) {

    suspend operator fun invoke(collector: FlowCollector<Any?>, error: Throwable) {
        SensorCollector2.onCollectionError(owner, error)
    }
}
