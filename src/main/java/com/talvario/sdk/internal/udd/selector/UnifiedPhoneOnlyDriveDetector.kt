package com.talvario.sdk.internal.udd.selector

import javax.inject.Qualifier

/**
 * Marks the unified phone-only drive detector the drive detector controller switches on and off.
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class UnifiedPhoneOnlyDriveDetector
