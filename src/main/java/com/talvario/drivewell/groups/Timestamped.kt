/*
 * Pairs a JSON-serializable item with the timestamp of its last update.
 */
package com.talvario.drivewell.groups

import com.talvario.drivewell.types.groups.SerializableToJSON

data class Timestamped(
    val item: SerializableToJSON,
    val lastUpdatedTS: Long
)
