/*
 * Suspending fetch of a String; a Java caller may get the suspension marker instead.
 */
package com.talvario.mobilesdk.core.internal;

import kotlin.coroutines.Continuation;

public interface SuspendStringSource {
    Object fetch(Continuation<? super String> continuation);
}
