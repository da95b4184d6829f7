/*
 * Gives each impact detection reason a readable name for the coordinator's request logs.
 */
package com.talvario.sdk.internal.coordinate

/**
 * Without an else branch, any new reason must be named here to compile.
 */
internal val ImpactDetectionReason.pretty
    get() = when (this) {
        ImpactDetectionReason.Moving -> "Moving"
        ImpactDetectionReason.Driving -> "Driving"
        ImpactDetectionReason.Impact -> "Impact"
        ImpactDetectionReason.Forever -> "Forever"
    }
