/*
 * Keeps a map of configuration overrides in a state flow that starts as an empty map. setOverrides
 * swaps in a whole new map, and anyone collecting getOverrides or getOverridesFlow, which hand out
 * the same read-only view, sees each new value.
 */
package com.talvario.mobilesdk.core.internal;

import com.talvario.mobilesdk.core.tminternal.config.SdkConfigurationOverrides;

import java.util.Map;

import kotlin.coroutines.Continuation;

/** Mutable holder for configuration overrides. */
public final class ConfigurationOverridesImpl implements SdkConfigurationOverrides {
    private final kotlinx.coroutines.flow.MutableStateFlow mutableOverrides = kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow(kotlin.collections.MapsKt.emptyMap());
    private final kotlinx.coroutines.flow.StateFlow overridesFlow = kotlinx.coroutines.flow.FlowKt.asStateFlow(mutableOverrides);

    public kotlinx.coroutines.flow.StateFlow getOverridesFlow() {
        return overridesFlow;
    }

    @Override
    public kotlinx.coroutines.flow.Flow getOverrides() {
        return overridesFlow;
    }

    @Override
    public Object setOverrides(Map<String, ? extends Object> overrides, Continuation<? super kotlin.Unit> continuation) {
        // Replaces rather than merges; StateFlow emits nothing if the new map equals the current
        // one, and the call finishes without suspending.
        mutableOverrides.setValue(overrides);
        return kotlin.Unit.INSTANCE;
    }
}
