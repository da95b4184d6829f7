/*
 * Pairs a dayIndex, 0 by default, with a mutable, initially empty String-to-Long mac2ts map.
 */
package com.talvario.sdk.internal.types

internal data class MuleLastConnectMap(
    val dayIndex: Int = 0,
    val mac2ts: MutableMap<String,Long> = mutableMapOf()
)
