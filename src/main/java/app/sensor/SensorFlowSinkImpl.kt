/*
 * Decouples producers of sensor samples from the sensor sink. onSent pushes samples into a large
 * channel without suspending, and await drains the channel and routes each sample by its type.
 * Samples reach the sink only while await is running; until then they accumulate in the buffer.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.MagnetometerData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.PressureData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.QuaternionData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.SentToSensorFlow
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.withContext

class SensorFlowSinkImpl(
  internal val sensorFlowWrapper: SensorSink,
  private val dispatcherProvider: EngineDispatcherProvider,
) : SentToSensorListener {

  override fun onSent(data: SentToSensorFlow) {
    // With DROP_OLDEST a full buffer does not make trySend fail, so any logged failure comes from
    // a closed channel.
    SensorFilterUtils.logChannelSendFailure(sensorChannel.trySend(data), TAG_PUSH)
  }

  override suspend fun await() {
    // Forwarding runs on the default dispatcher, whatever the caller's context is; each sample
    // goes to the sensor flow's call for its kind.
    withContext(dispatcherProvider.defaultDispatcher) {
      // Samples of any other SentToSensorFlow type match no branch and are skipped.
      sensorChannel.receiveAsFlow().collect { data ->
        when (data) {
          is MagnetometerData -> sensorFlowWrapper.onMagnetometer(data)
          is PressureData -> sensorFlowWrapper.onPressure(data)
          is QuaternionData -> sensorFlowWrapper.onQuaternion(data)
        }
      }
    }
  }

  /**
   * Holds up to 60000 samples; when it is full, the oldest is dropped so that senders never wait.
   */
  internal val sensorChannel = Channel<SentToSensorFlow>(
    capacity = SENSOR_BUFFER_SIZE,
    onBufferOverflow = BufferOverflow.DROP_OLDEST
  )

  private companion object {
    private const val TAG_PUSH = "SensorFlowSink.push"
    private const val SENSOR_BUFFER_SIZE = 60000
  }
}
