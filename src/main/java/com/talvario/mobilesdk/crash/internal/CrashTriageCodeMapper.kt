/*
 * Converts RoadsideServiceDataType values to their label strings and back again.
 */
package com.talvario.mobilesdk.crash.internal

internal class CrashTriageCodeMapper {
    private val lookup: (String) -> RoadsideServiceDataType? =
        RoadsideServiceDataType.values().map { it.label to it }.toMap().let { map -> { code: String -> map[code] } }
    fun RoadsideServiceDataType?.toCode(): String? = this?.label
    fun fromCode(value: String?): RoadsideServiceDataType? = value?.let { lookup(it) }
}
