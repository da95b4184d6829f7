package com.talvario.sdk.internal.types

/**
 * Which phone-only drive detector runs: the legacy one or the unified one.
 */
enum class PhoneOnlyDriveDetectorType {
    LEGACY,
    UNIFIED;

    companion object {
        /**
         * The type with this name, or LEGACY when the name is null or unknown.
         */
        @JvmStatic
        fun safeValueOf(name: String?): PhoneOnlyDriveDetectorType =
            entries.firstOrNull { it.name == name } ?: LEGACY
    }
}
