/*
 * Records a whitelist set and its honorWhitelist flag under "tag_whitelist".
 */
package com.talvario.sdk.tuple

data class TagWhitelistTuple(
    val whitelist: Set<String>,
    val honorWhitelist: Boolean,
) : WritableTuple("tag_whitelist")
