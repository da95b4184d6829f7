package com.talvario.mobilesdk.core.tminternal.config;

import result.VoidResult;

import java.util.Map;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.h_2;

public interface SdkConfigurationOverrides {
    h_2 getOverrides();

    /**
     * Accepts values of any type, unlike ConfigOverridesStore's string-only map.
     */
    Object setOverrides(Map<String, ?> map, Continuation<? super VoidResult> continuation);
}
