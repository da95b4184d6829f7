/*
 * Suspending string store. load and clear resume with a String, while save and update take a
 * String and resume with Unit.
 */
package com.talvario.mobilesdk.core.internal;

import kotlin.coroutines.Continuation;

public interface SecureStore {
    Object load(Continuation<? super String> continuation);

    Object save(String value, Continuation<? super kotlin.Unit> continuation);

    Object clear(Continuation<? super String> continuation);

    Object update(String value, Continuation<? super kotlin.Unit> continuation);
}
