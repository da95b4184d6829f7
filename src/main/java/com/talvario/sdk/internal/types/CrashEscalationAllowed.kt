/*
 * Maps crash detection status to an escalation setting: enabled gives ALLOWED, disabled gives
 * NOT_ALLOWED, and null gives NOT_SET.
 */
package com.talvario.sdk.internal.types

import com.talvario.mobilesdk.crash.tminternal.settings.model.InternalCrashDetectionStatus

internal fun InternalCrashDetectionStatus.toCrashEscalationAllowed() = when (isEnabledForDevice) {
    true -> CrashEscalationAllowed.ALLOWED
    false -> CrashEscalationAllowed.NOT_ALLOWED
    null -> CrashEscalationAllowed.NOT_SET
}
