/*
 * Converts crash states to and from their labels; an unknown label yields null.
 */
package com.talvario.mobilesdk.crash.internal

internal class CrashConfirmationCodec {

    private val confirmationLookup = CrashState.entries.associateBy { it.label }::get

    fun toValue(confirmation: CrashState): String = confirmation.label

    fun fromValue(value: String): CrashState? = confirmationLookup(value)
}
