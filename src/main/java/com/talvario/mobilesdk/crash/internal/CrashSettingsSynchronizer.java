/*
 * A single suspend settings sync, in the Continuation-passing form Kotlin suspend functions take
 * when seen from Java.
 */
package com.talvario.mobilesdk.crash.internal;

import kotlin.coroutines.Continuation;

public interface CrashSettingsSynchronizer {
    Object syncSettings(Continuation<? super kotlin.Unit> continuation);
}
