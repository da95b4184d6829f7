package com.talvario.mobilesdk.crash.internal;

import kotlinx.coroutines.flow.h_2;

public interface PollingConfigDao {
    /**
     * Returns a flow instead of suspending; each collector observes the data.
     */
    h_2 observePollingConfigs();
}
