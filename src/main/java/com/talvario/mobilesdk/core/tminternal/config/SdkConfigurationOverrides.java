/*
 * Contract for reading SDK configuration overrides as a Flow and setting them through a suspending
 * call that accepts any value type.
 */
package com.talvario.mobilesdk.core.tminternal.config;

import kotlin.Unit;
import java.util.Map;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;
public interface SdkConfigurationOverrides {
    Flow getOverrides();

    Object setOverrides(Map<String, ?> map, Continuation<? super Unit> continuation);
}
