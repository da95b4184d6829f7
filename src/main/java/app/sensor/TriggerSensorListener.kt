/*
 * Sends each trigger event into the channel, then re-arms the trigger sensor, because Android
 * cancels a trigger request once it fires. If the sensor is missing or re-arming is refused, the
 * channel is closed with that exception, which ends the stream. trySend's result is ignored, so an
 * event the channel cannot accept is dropped.
 */
package app.sensor

import android.hardware.TriggerEvent
import android.hardware.TriggerEventListener
import com.dratetec.mobilesdk.sensorengine.internal.SensorNotFoundException
import com.dratetec.mobilesdk.sensorengine.internal.TriggerRequestException
import kotlinx.coroutines.channels.SendChannel

class TriggerSensorListener(
    private val channel: SendChannel<TriggerEventData>,
    private val sensorHolder: SensorFlowSource,
    private val sensorType: Int,
) : TriggerEventListener() {

    override fun onTrigger(event: TriggerEvent) {
        val data = TriggerEventData(event)
        channel.trySend(data)
        try {
            val sensor = sensorHolder.sensorManager.getDefaultSensor(sensorType)
                ?: throw SensorNotFoundException(sensorType)
            val accepted = sensorHolder.sensorManager.requestTriggerSensor(this, sensor)
            if (!accepted) {
                throw TriggerRequestException(sensorType)
            }
        } catch (e: Exception) {
            channel.close(e)
        }
    }
}
