/*
 * Turns a stored label into a crash state and maps each crash state onto the public escalation
 * state of the same name.
 */
package com.talvario.mobilesdk.crash.internal

import com.talvario.mobilesdk.crash.api.crashmanagement.model.EscalationState

private val confirmationLookup = CrashState.entries.associateBy { it.label }

/**
 * Unlike the codec's fromValue, an unknown label throws IllegalStateException instead of returning
 * null.
 */
internal fun String.parseConfirmation(): CrashState = confirmationLookup[this]
    ?: throw IllegalStateException("Unexpected crash confirmation $this")

internal fun CrashState.toEscalationState(): EscalationState = when (this) {
    CrashState.TRIAGE -> EscalationState.TRIAGE
    CrashState.SERVICES -> EscalationState.SERVICES
    CrashState.CLOSED -> EscalationState.CLOSED
    CrashState.PROCESSING -> EscalationState.PROCESSING
    CrashState.EMS_PENDING -> EscalationState.EMS_PENDING
}
