package com.talvario.sdk.internal.config;

import kotlinx.coroutines.B_2;

/**
 * Receives the scope to run in from its caller, so the work's lifetime follows that scope.
 */
public interface ConfigurationChangeListener {
    void runIn(B_2 scope);
}
