package com.talvario.sdk.internal.types

import org.json.JSONObject

/**
 * The state a tag's SVR beacon reports; its code travels in intents and work data.
 */
enum class SvrBeaconType(val code: Int) {
    INACTIVE(0),
    ACTIVE(1),
    PARKED(2);

    companion object {
        /**
         * The type with this code; an unknown code (a missing extra reads as -1) counts as INACTIVE.
         */
        @JvmStatic
        fun getBeaconType(code: Int): SvrBeaconType = entries.firstOrNull { it.code == code } ?: INACTIVE

        @JvmStatic
        fun getBeaconTypeAsInt(type: SvrBeaconType): Int = type.code

        /**
         * The "beacon" entry for the filter engine: tag MAC, time in seconds and beacon type.
         */
        @JvmStatic
        fun getJson(mac: String?, tsSeconds: Long, type: SvrBeaconType): String =
            JSONObject()
                .put("mac", mac ?: JSONObject.NULL)
                .put("ts", tsSeconds)
                .put("type", type.code)
                .toString()
    }
}
