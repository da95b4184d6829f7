package com.talvario.mobilesdk.core.internal

/**
 * These only forward to RedactionSettingsHolder and add no redaction rules of their own.
 */
fun String.redactEmail(piiRedacter: RedactionSettingsHolder): String {
    return piiRedacter.redactEmail(this)
}

fun String.redactPhoneNumber(piiRedacter: RedactionSettingsHolder): String {
    return piiRedacter.redactPhoneNumber(this)
}

fun String.redactName(piiRedacter: RedactionSettingsHolder): String {
    return piiRedacter.redactName(this)
}

fun String.redactAddress(piiRedacter: RedactionSettingsHolder): String {
    return piiRedacter.redactAddress(this)
}

fun String.redactLocation(piiRedacter: RedactionSettingsHolder): String {
    return piiRedacter.redactLocation(this)
}
