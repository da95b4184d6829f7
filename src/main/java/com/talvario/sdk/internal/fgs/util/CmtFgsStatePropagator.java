/*
 * Declares a suspending run operation and a setter that supplies the CmtFgsManager it works from.
 */
package com.talvario.sdk.internal.fgs.util;

import com.talvario.mobilesdk.fgs.tminternal.CmtFgsManager;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public interface CmtFgsStatePropagator {
    Object run(Continuation<? super Unit> continuation);

    void setSource(CmtFgsManager cmtFgsManager);
}
