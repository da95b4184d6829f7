/*
 * Tracks trip and connection counts for one tag address, copyable unchanged.
 */
package com.talvario.sdk.internal.tag

internal data class TagTrip(
    val tagMacAddress: String,
    val tripCount: Int,
    val tagConnectionCount: Int,
) {
    fun copy(): TagTrip = TagTrip(tagMacAddress, tripCount, tagConnectionCount)
}
