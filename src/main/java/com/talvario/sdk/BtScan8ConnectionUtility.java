/*
 * Contract for starting and stopping a Bluetooth scan of a given BtScanType. Each method completes
 * with a Boolean through a Kotlin Continuation, following the suspend calling convention.
 */
package com.talvario.sdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.coroutines.Continuation;

public interface BtScan8ConnectionUtility {
    @Nullable
    Object startScan(@NonNull BtScanType type, @NonNull Continuation<? super Boolean> continuation);

    @NonNull
    Object stopScan(@NonNull BtScanType type, @NonNull Continuation<? super Boolean> continuation);
}
