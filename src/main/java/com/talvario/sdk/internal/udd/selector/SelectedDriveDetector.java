package com.talvario.sdk.internal.udd.selector;

import common.VoidResult;

import kotlin.coroutines.Continuation;

public interface SelectedDriveDetector {
    /**
     * Suspend calls that switch this detector on or off; each returns VoidResult or the suspension
     * marker.
     */
    Object disable(Continuation<? super VoidResult> continuation);

    Object enable(Continuation<? super VoidResult> continuation);
}
