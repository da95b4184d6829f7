/*
 * Device id storage contract. saveValue takes a Continuation, so Kotlin callers see it as a
 * suspend function.
 */
package com.talvario.mobilesdk.core.internal;

import kotlin.coroutines.Continuation;

public interface DeviceIdStore {
    kotlinx.coroutines.flow.Flow observeValue();
    Object saveValue(String value, Continuation<? super kotlin.Unit> continuation);
}
