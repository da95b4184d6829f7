/*
 * Interface exposing a single untyped Flow through getFlow.
 */
package app.sensor;

import kotlinx.coroutines.flow.Flow;

public interface PlayServicesStatusSource {
    Flow getFlow();
}
