/*
 * Holds one location provider's name and flags; missing means required but not enabled.
 */
package com.talvario.mobilesdk.drivedetector.internal.locationprovider

internal data class LocationProviderStatus(
    val name: String,
    val required: Boolean,
    val available: Boolean
)

internal val LocationProviderStatus.missing: Boolean get() = required && !available
