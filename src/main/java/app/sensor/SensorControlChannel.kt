package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.CollectorState
import kotlinx.coroutines.flow.Flow

/**
 * Tracks where each sensor collector, named by its configuration, is in its life (StateRegistry):
 * the collectors report their state, observers see the whole map.
 */
interface SensorControlChannel {
    fun process(collector: BaseComponent, collectorState: CollectorState)

    fun observeEvents(): Flow<Map<BaseComponent, CollectorState>>

    fun reset()
}
