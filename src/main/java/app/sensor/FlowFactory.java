/*
 * Creates a Flow from a sensor count, an acceleration configuration and a block.
 */
package app.sensor;

import kotlinx.coroutines.flow.Flow;

public interface FlowFactory {
    <T> Flow create(int sensorCount, AccelerationConfiguration config, kotlin.jvm.functions.Function1 block);
}
