package com.talvario.sdk.internal.udd.selector;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public interface SelectedDriveDetector {
    /**
     * Suspend calls that switch this detector on or off; each returns Unit or the suspension
     * marker.
     */
    Object disable(Continuation<? super Unit> continuation);

    Object enable(Continuation<? super Unit> continuation);
}
