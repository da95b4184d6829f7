/*
 * Copies a JSONObject's entries into a new mutable map.
 */
package com.talvario.mobilesdk.util.tminternal.mapper

import org.json.JSONObject

internal fun JSONObject.toMap(): Map<String, Any> {
    val map = mutableMapOf<String, Any>()
    val keys = this.keys()
    while (keys.hasNext()) {
        val key = keys.next()
        // Drops JSON null values, so such keys are absent from the map.
        if (this.isNull(key)) continue
        val value = this[key]
        map[key] = value
    }
    return map
}
