/*
 * Converts between DriverConfirmationStatus and its string value, building the value-to-status map
 * once per instance.
 */
package com.talvario.mobilesdk.crash.internal

internal class EnumNameLookup {
    /**
     * If two statuses share a value, associateBy keeps the later one.
     */
    private val enumNameMap: (String) -> DriverConfirmationStatus? = DriverConfirmationStatus
        .values()
        .associateBy { it.value }
        .let { map -> { name: String -> map[name] } }

    /**
     * Looks up the status whose [DriverConfirmationStatus.value] equals [name].
     * */
    fun findByName(name: String?): DriverConfirmationStatus? = name?.let {
        // An unknown name gives null.
        enumNameMap(it)
    }

    fun nameOf(status: DriverConfirmationStatus?): String? = status?.value
}
