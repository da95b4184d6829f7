package com.talvario.mobilesdk.core.internal;

import kotlin.coroutines.Continuation;

public interface SessionTokenStore {
    kotlinx.coroutines.flow.Flow observeFirst();
    Object getFirst(Continuation<? super SessionToken> continuation);
    Object insert(SessionToken token, Continuation<? super fc.r_2> continuation);
    Object deleteAll(Continuation<? super fc.r_2> continuation);
}
