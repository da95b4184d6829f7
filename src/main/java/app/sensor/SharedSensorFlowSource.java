/*
 * Serves every observe call from the one MutableSharedFlow created with this instance. Each call
 * wraps it in a new TransformingFlow that carries the requested value.
 */
package app.sensor;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.MutableSharedFlow;

public final class SharedSensorFlowSource implements StateFlowSource {
    public final MutableSharedFlow flow = kotlinx.coroutines.flow.j_2.a(0, 1, BufferOverflow.SUSPEND);

    public SharedSensorFlowSource(FallbackHandler processor) {
    }

    @Override
    public final Flow observe(int value) {
        return new TransformingFlow(this.flow, value, 1);
    }
}
