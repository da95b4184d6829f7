package com.talvario.sdk.internal.fgs.util;

import com.talvario.mobilesdk.fgs.tminternal.CmtFgsManager;

import fc.r_2;

import kotlin.coroutines.Continuation;

public interface CmtFgsStatePropagator {
    /**
     * A Kotlin suspend function; callers pass the continuation that receives the result.
     */
    Object run(Continuation<? super r_2> continuation);

    void setSource(CmtFgsManager cmtFgsManager);
}
