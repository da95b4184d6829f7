package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.CollectFlowLambda2
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.SentToSensorFlow
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.withContext

class SensorFlowSinkImpl(
  internal val sensorFlowWrapper: SensorSink,
  private val dispatcherProvider: DispatcherProvider2,
) : SensorFlowDataSink {

  override fun pushSensorData(data: SentToSensorFlow) {
    // With DROP_OLDEST a send succeeds while the channel is open. A failure is only logged.
    sensorChannel.trySend(data).logChannelSendFailure(TAG_PUSH)
  }

  override suspend fun forwardSensorData() {
    // Forwarding runs on the default dispatcher, whatever the caller's context is.
    withContext(dispatcherProvider.defaultDispatcher, CollectFlowLambda2(this, null))
  }

  /**
   * Holds up to 60000 items. When full, the oldest is evicted so producers never wait.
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
