package com.talvario.sdk.internal.config;


import kotlinx.coroutines.flow.StateFlow;

/**
 * Deprecated; callers read the effective configuration as a StateFlow.
 */
@Deprecated
public interface SyncSdkConfiguration {
    StateFlow getEffectiveConfig();
}
