package com.talvario.sdk.internal.config;

import kotlinx.coroutines.flow.Flow;

/**
 * The configuration values the app sets locally, as a flow of maps; the latest is replayed.
 */
public interface ConfigurationFlow {
    Flow getEffectiveConfig();
}
