/*
 * Suspend-style store for SessionToken values: observe or fetch the first one, insert one, or
 * delete them all.
 */
package com.talvario.mobilesdk.core.internal;

import kotlin.coroutines.Continuation;

public interface SessionTokenStore {
    kotlinx.coroutines.flow.Flow<SessionToken> observeFirst();
    Object getFirst(Continuation<? super SessionToken> continuation);
    Object insert(SessionToken token, Continuation<? super kotlin.Unit> continuation);
    Object deleteAll(Continuation<? super kotlin.Unit> continuation);
}
