package com.talvario.mobilesdk.core.internal;

import result.VoidResult;

import java.util.Map;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.h_2;

public interface ConfigOverridesStore {
    h_2 getOverrides();

    /**
     * Takes string values only, while SdkConfigurationOverrides accepts Map<String, ?>.
     */
    Object setOverrides(Map<String, String> map, Continuation<? super VoidResult> continuation);
}
