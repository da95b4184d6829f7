package com.talvario.mobilesdk.core.internal

/**
 * These only forward to StringMapper2 and add no redaction rules of their own.
 */
fun String.redactEmail(piiRedacter: StringMapper2): String {
    return piiRedacter.redactEmail(this)
}

fun String.redactPhoneNumber(piiRedacter: StringMapper2): String {
    return piiRedacter.redactPhoneNumber(this)
}

fun String.redactName(piiRedacter: StringMapper2): String {
    return piiRedacter.redactName(this)
}

fun String.redactAddress(piiRedacter: StringMapper2): String {
    return piiRedacter.redactAddress(this)
}

fun String.redactLocation(piiRedacter: StringMapper2): String {
    return piiRedacter.redactLocation(this)
}

fun String.redactUserId(piiRedacter: StringMapper2): String {
    return piiRedacter.redactUserId(this)
}

fun String.redactPin(piiRedacter: StringMapper2): String {
    return piiRedacter.redactToken(this)
}

fun redact(value: String?, piiRedacter: StringMapper2): String {
    return value?.let { piiRedacter.redactToken(it) }.toString()
}
