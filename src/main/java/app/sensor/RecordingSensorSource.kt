/*
 * Wraps another ScreenStateFlowSource, combining its sensor flow with a ForwardMappedLambda bound
 * to this instance through l0_2.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.ForwardMappedLambda
import kotlinx.coroutines.flow.Flow

/** Tees sensor events from the delegate into the recorder. */
internal class RecordingSensorSource(
    val delegate: ScreenStateFlowSource,
    val recorderSink: PayloadHandler,
    val options: InitialValue?
) : ScreenStateFlowSource {
    override fun sensorFlow(): Flow<Any?> {
        // The delegate's flow is fetched anew on every sensorFlow call.
        val upstream = delegate.sensorFlow()
        val recorder = ForwardMappedLambda(this, null)
        return kotlinx.coroutines.flow.l0_2(upstream, recorder, 4)
    }
}
