package com.talvario.sdk.internal.config;

import fc.c_2;

import kotlinx.coroutines.flow.StateFlow;

/**
 * Deprecated; callers read the effective configuration as a StateFlow.
 */
@Deprecated
@c_2
public interface SyncSdkConfiguration {
    StateFlow getEffectiveConfig();
}
