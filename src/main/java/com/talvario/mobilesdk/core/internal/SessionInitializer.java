/*
 * Declares two steps, both taking a Continuation as Kotlin suspend functions: building an
 * AsyncCoreComponent, and starting with an SdkComponents instance.
 */
package com.talvario.mobilesdk.core.internal;

import kotlin.coroutines.Continuation;

public interface SessionInitializer {
    Object createComponent(Continuation<? super AsyncCoreComponent> continuation);

    Object start(SdkComponents sdkComponents, Continuation<? super kotlin.Unit> continuation);
}
