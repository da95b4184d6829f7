package app.sensor;

import kotlinx.coroutines.flow.Flow;

public interface FlowSource5 {

    /**
     * Returns a Flow for callers to collect.
     */
    Flow getFlow();

}
