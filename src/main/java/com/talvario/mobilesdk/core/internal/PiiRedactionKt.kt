/*
 * Adds String extension functions that each hand the receiver to the matching PiiRedactor method,
 * so call sites can write value.redactEmail(redactor).
 */
package com.talvario.mobilesdk.core.internal

/**
 * These only forward to PiiRedactor and add no redaction rules of their own.
 */
fun String.redactEmail(piiRedacter: PiiRedactor): String {
    return piiRedacter.redactEmail(this)
}

fun String.redactPhoneNumber(piiRedacter: PiiRedactor): String {
    return piiRedacter.redactPhoneNumber(this)
}

fun String.redactName(piiRedacter: PiiRedactor): String {
    return piiRedacter.redactName(this)
}

fun String.redactAddress(piiRedacter: PiiRedactor): String {
    return piiRedacter.redactAddress(this)
}

fun String.redactLocation(piiRedacter: PiiRedactor): String {
    return piiRedacter.redactLocation(this)
}

fun String.redactUserId(piiRedacter: PiiRedactor): String {
    return piiRedacter.redactUserId(this)
}

/**
 * PINs are treated as tokens, so this calls redactToken rather than a PIN-specific method.
 */
fun String.redactPin(piiRedacter: PiiRedactor): String {
    return piiRedacter.redactToken(this)
}

/**
 * A null value skips the redactor, and toString turns the null into the text "null", so
 * redact(null, r) returns "null".
 */
fun redact(value: String?, piiRedacter: PiiRedactor): String {
    return value?.let { piiRedacter.redactToken(it) }.toString()
}
