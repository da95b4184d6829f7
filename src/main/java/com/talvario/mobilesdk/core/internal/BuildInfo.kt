/*
 * Holds a device's manufacturer, model and OS version strings as one value.
 */
package com.talvario.mobilesdk.core.internal

internal data class BuildInfo(
    val manufacturer: String,
    val model: String,
    val osVersion: String,
)
