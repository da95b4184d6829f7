/*
 * Returns a Flow for a given long since argument.
 */
package app.sensor;

import kotlinx.coroutines.flow.Flow;

public interface TimedFlowSource2 {
    Flow observe(long since);
}
