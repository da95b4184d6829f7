/*
 * Extracts message-tracking data from either a push payload map, whose ump_data entry is a JSON
 * object, or from Intent extras. It holds the device id, short user id, message id, message type
 * and send time. The companion newInstance factories return null instead of throwing when anything
 * is missing or malformed. The map property carries the values onward under the same keys the
 * Intent constructor reads.
 */
package com.talvario.sdk.types

import android.content.Intent
import com.talvario.sdk.tuple.DeviceEvent
import com.talvario.sdk.tuple.DeviceEventTuple
import com.talvario.sdk.util.GsonHelper
import com.google.gson.JsonObject
import com.google.gson.JsonParseException

/**
 *  Internal class for holding the UUID specified in UMP map with arbitrary data.
 */
class MessageUUID {
    /**
     * Any failed require or requireNotNull here throws IllegalArgumentException, which newInstance
     * turns into null. It does the same with the JsonParseException of an ump_data that is not a
     * JSON object and the UnsupportedOperationException of a field in it that is JSON null.
     */
    private constructor(
        map: Map<String?, String?>?,
        deviceId: String?,
        shortUserId: Long?
    ) {
        // The device id and short user id are checked before the map is touched, so a null
        // argument fails even when the payload is well formed.
        val localDeviceId = requireNotNull(deviceId)
        this.deviceId = localDeviceId
        val localShortUserId = requireNotNull(shortUserId)
        this.shortUserId = localShortUserId
        requireNotNull(map)
        require(map.containsKey(UMP_DATA_KEY))
        // Gson returns null for a null ump_data value, which requireNotNull then turns into
        // IllegalArgumentException.
        val obj = requireNotNull(GsonHelper.gson.fromJson(map[UMP_DATA_KEY], JsonObject::class.java))
        // A string element such as "42" is parsed to 42; a non-numeric string throws
        // NumberFormatException, a subclass of IllegalArgumentException, so it also ends in null.
        val localMessageId = requireNotNull(obj.get(MESSAGE_ID_KEY)).asInt
        this.messageId = localMessageId

        val localMessageType = requireNotNull(obj.get(MESSAGE_TYPE_KEY)).asString
        this.messageType = localMessageType

        val localSentUtcTime = requireNotNull(obj.get(SENT_TIME_UTC_KEY)).asLong
        this.sentTimeUTC = localSentUtcTime
    }

    private constructor(infoIntent: Intent) {
        val localDeviceId = requireNotNull(infoIntent.getStringExtra(DEVICE_ID_KEY))
        this.deviceId = localDeviceId

        // getIntExtra falls back to 0 when the extra is absent, so without hasExtra a missing id
        // would silently become 0; the same holds for the two long extras below.
        require(infoIntent.hasExtra(MESSAGE_ID_KEY))
        val localMessageId = infoIntent.getIntExtra(MESSAGE_ID_KEY, 0)
        this.messageId = localMessageId

        val localMessageType = requireNotNull(infoIntent.getStringExtra(MESSAGE_TYPE_KEY))
        this.messageType = localMessageType

        require(infoIntent.hasExtra(SENT_TIME_UTC_KEY))
        val localSentTimeUTC = infoIntent.getLongExtra(SENT_TIME_UTC_KEY, 0)
        this.sentTimeUTC = localSentTimeUTC

        require(infoIntent.hasExtra(SHORT_USER_ID_KEY))
        val localShortUserId = infoIntent.getLongExtra(SHORT_USER_ID_KEY, 0)
        this.shortUserId = localShortUserId
    }

    fun addToIntentExtras(intent: Intent) = putMessageUUIDExtra(intent, this)

    fun createDeviceEventTuple(deviceEvent: DeviceEvent) = DeviceEventTuple(deviceEvent, map)

    /**
     * This is built afresh on each read, so every caller gets its own mutable HashMap.
     */
    val map: Map<String, Any?>
        get() = hashMapOf(
            SHORT_USER_ID_KEY to shortUserId,
            SENT_TIME_UTC_KEY to sentTimeUTC,
            MESSAGE_ID_KEY to messageId,
            MESSAGE_TYPE_KEY to messageType,
            DEVICE_ID_KEY to deviceId
        )

    val deviceId: String
    val shortUserId: Long
    val sentTimeUTC: Long
    val messageId: Int
    val messageType: String

    companion object {
        const val SHORT_USER_ID_KEY = "short_user_id"
        const val MESSAGE_ID_KEY = "message_id"
        const val SENT_TIME_UTC_KEY = "sent_time_utc"
        const val MESSAGE_TYPE_KEY = "message_type"
        const val DEVICE_ID_KEY = "device_id"
        const val UMP_DATA_KEY = "ump_data"

        @JvmStatic
        fun newInstance(map: Map<String?, String?>?, deviceId: String?, shortUserId: Long?): MessageUUID? = try {
            MessageUUID(map, deviceId, shortUserId)
        } catch (e: IllegalArgumentException) {
            null
        } catch (e: JsonParseException) {
            null
        } catch (e: UnsupportedOperationException) {
            null
        }

        @JvmStatic
        fun newInstance(intent: Intent): MessageUUID? = try {
            // Only IllegalArgumentException is caught here, since this constructor reads extras
            // and parses no JSON.
            MessageUUID(intent)
        } catch (e: IllegalArgumentException) {
            null
        }
    }
}
