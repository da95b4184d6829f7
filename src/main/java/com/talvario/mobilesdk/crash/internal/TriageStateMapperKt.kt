/*
 * Derives a TriageState from an InternalCrash using only its confirmation; helpRequested is never
 * set here and keeps its null default.
 */
package com.talvario.mobilesdk.crash.internal

import com.talvario.mobilesdk.crash.api.crashmanagement.model.CrashConfirmation

internal fun InternalCrash.toTriageState(): TriageState {
    return TriageState(
        confirmed = when (confirmed) {
            CrashConfirmation.CONFIRMED -> true
            CrashConfirmation.DISCONFIRMED -> false
            CrashConfirmation.UNSET -> null
        }
    )
}
