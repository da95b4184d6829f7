/*
 * Maps a nullable driver answer to the internal confirmation status, and that status to the public
 * CrashConfirmation value.
 */
package com.talvario.mobilesdk.crash.internal

import com.talvario.mobilesdk.crash.api.crashmanagement.model.CrashConfirmation

/**
 * A null answer gives UNSET, true gives CONFIRMED and false gives DISCONFIRMED, so chaining this
 * with toCrashConfirmation keeps all three states distinct.
 */
internal fun Boolean?.toConfirmationState(): DriverConfirmationStatus {
    return when (this) {
        null -> DriverConfirmationStatus.UNSET
        true -> DriverConfirmationStatus.CONFIRMED
        false -> DriverConfirmationStatus.DISCONFIRMED
    }
}

internal fun DriverConfirmationStatus.toCrashConfirmation(): CrashConfirmation =
    when (this) {
        DriverConfirmationStatus.UNSET -> CrashConfirmation.UNSET
        DriverConfirmationStatus.CONFIRMED -> CrashConfirmation.CONFIRMED
        DriverConfirmationStatus.DISCONFIRMED -> CrashConfirmation.DISCONFIRMED
    }
