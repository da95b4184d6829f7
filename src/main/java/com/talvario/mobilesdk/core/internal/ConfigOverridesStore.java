/*
 * Contract for string-keyed config overrides, read as a Flow and written through a suspending
 * setter.
 */
package com.talvario.mobilesdk.core.internal;

import kotlin.Unit;
import java.util.Map;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;
public interface ConfigOverridesStore {
    Flow getOverrides();

    Object setOverrides(Map<String, String> map, Continuation<? super Unit> continuation);
}
