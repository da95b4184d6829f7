/*
 * Builds the recognition event flow. observeByFlag(false) is wrapped by ReceiverFlowOperator with
 * this collector and 6, and then consecutive items that RecognitionEquivalence treats as equal are
 * dropped.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.RecognitionEquivalence
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged

class RecognitionSource(
    private val recognitionClient: TimedFlowQuery,
    internal val stateFlow: DrivingAdapter,
) : ConfigurableCollector() {

    override fun handleEvent(config: BaseComponent): Flow<Any?> {
        // Only checks the type: a wrong config throws ClassCastException, and its values are not
        // used.
        config as RecognitionConfig
        return ReceiverFlowOperator(recognitionClient.observeByFlag(false), this, 6)
            .distinctUntilChanged(RecognitionEquivalence.INSTANCE)
    }
}
