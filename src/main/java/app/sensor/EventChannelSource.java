/*
 * Exposes state transitions as a Flow and accepts new ones through post.
 */
package app.sensor;

import kotlinx.coroutines.flow.Flow;

public interface EventChannelSource {
    Flow<StateTransition> events();

    void post(StateTransition event);
}
