package com.talvario.sdk.internal.config;

import fc.c_2;

import kotlinx.coroutines.flow.c1_2;

/**
 * Deprecated; callers read the effective configuration as a c1_2.
 */
@Deprecated
@c_2
public interface SyncSdkConfiguration {
    c1_2 getEffectiveConfig();
}
