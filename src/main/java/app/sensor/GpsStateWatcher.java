/*
 * Exposes one untyped Flow through getFlow for callers to collect.
 */
package app.sensor;

import kotlinx.coroutines.flow.Flow;

public interface GpsStateWatcher {

    Flow getFlow();

}
