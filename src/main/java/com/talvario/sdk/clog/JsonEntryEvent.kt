/*
 * Holds a typed JSON event whose toString serializes it with the shared Gson, returning an empty
 * string on failure; truncate drops the data and sets a transient flag.
 */
package com.talvario.sdk.clog

import com.talvario.sdk.util.GsonHelper
import com.google.gson.JsonObject

class JsonEntryEvent(val type: String, data: JsonObject?) {
    var data: JsonObject? = data
    @JvmField
    @kotlin.jvm.Transient
    var isTruncated = false
    override fun toString(): String {
        return try {
            GsonHelper.getGson().toJson(this, JsonEntryEvent::class.java)
        } catch (_: Throwable) {
            ""
        }
    }

    fun truncate() {
        isTruncated = true
        data = null
    }
}
